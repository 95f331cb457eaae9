/*
 * Holds one StyleSelectDialog in the final field state, set once by the constructor.
 */
package com.example.aiart.ui.inspiration.generate;

public final class GenerateViewModelHolder {
    public final StyleSelectDialog state;

    public GenerateViewModelHolder(StyleSelectDialog styleSelectDialog) {
        this.state = styleSelectDialog;
    }
}
