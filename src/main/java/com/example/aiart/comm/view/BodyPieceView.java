/*
 * A frame layout that inflates the body-piece layout into itself. It holds a label, a selected
 * index and a selection listener; the listener is reachable both as a public field and through its
 * getter and setter.
 */
package com.example.aiart.comm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 身体部位视图
 */
public final class BodyPieceView extends FrameLayout {
    public String label;
    public int selectedIndex;

    public OnPieceSelectedListener listener;

    public BodyPieceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // bit 4 of the last argument selects the default style attribute 0
        super(context, null, (defStyleRes & 4) != 0 ? 0 : defStyleAttr);
        View.inflate(context, com.example.aiart.Layout.view_body_piece_view, this);
        // Starts at -1, before any index has been stored.
        selectedIndex = -1;
    }

    public BodyPieceView(Context context) {
        // Passes flag 4, so the default style attribute becomes 0.
        this(context, null, 0, 4);
    }

    /**
     * Receives an index and label; no method shown here invokes it.
     */
    public interface OnPieceSelectedListener {
        void onPieceSelected(int index, String label);
    }

    public final OnPieceSelectedListener getMListener() {
        return this.listener;
    }

    public final void setMListener(OnPieceSelectedListener listener) {
        this.listener = listener;
    }
}
