/*
 * Holds a ChristmasIntroPresenter reference that is set once, at construction.
 */
package com.example.aiart.ui.chris;

public final class ChristmasIntroHolder {
    public final ChristmasIntroPresenter presenter;

    public ChristmasIntroHolder(ChristmasIntroPresenter presenter) {
        this.presenter = presenter;
    }
}
