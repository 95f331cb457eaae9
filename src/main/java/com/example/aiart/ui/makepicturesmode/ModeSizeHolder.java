/*
 * An empty final class whose constructor takes an int and stores nothing.
 */
package com.example.aiart.ui.makepicturesmode;

public final class ModeSizeHolder {
    public ModeSizeHolder(int i) {
    }
}
