/*
 * Wraps one mutable int index, which starts at the constructor's value.
 */
package com.example.aiart.ui.inspiration.generate;

public final class IndexHolder {
    public int index;

    public IndexHolder(int i) {
        this.index = i;
    }
}
