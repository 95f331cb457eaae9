/*
 * Holds one AllStylesDialog in the final field state, set by the constructor.
 */
package com.example.aiart.ui.inspiration.generate;

public final class GenerateStateHolder {
    public final AllStylesDialog state;

    public GenerateStateHolder(AllStylesDialog allStylesDialog) {
        this.state = allStylesDialog;
    }
}
