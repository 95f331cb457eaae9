/*
 * A stateless shared click handler that flips the clicked view's selected state on each click.
 */
package com.example.aiart.ui.more;

import android.view.View;

public final class ToggleSelectClickListener implements View.OnClickListener {
    public static final ToggleSelectClickListener INSTANCE = new ToggleSelectClickListener();
    @Override
    public final void onClick(View v) {
        v.setSelected(!v.isSelected());
    }
}
