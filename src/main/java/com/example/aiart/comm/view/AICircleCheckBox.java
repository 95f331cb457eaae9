/*
 * An image view used as a round radio-style check box. The checked flag chooses between two
 * drawables. setChecked updates the flag without notifying anyone, and a tap toggles it and passes
 * the new state to the registered listener. Without a listener there is no click handler, so taps
 * leave the state unchanged.
 */
package com.example.aiart.comm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.example.aiart.DrawableIds;

public class AICircleCheckBox extends AppCompatImageView {
    /**
     * False at construction, so the unselected drawable is shown first.
     */
    public boolean checked = false;
    public OnCircleCheckedChangeListener listener = null;

    public AICircleCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCheckBoxBackground(checked);
    }

    public void setCheckBoxBackground(boolean checked){
        if(checked){
            setBackgroundResource(DrawableIds.radio_54_s);
        } else {
            setBackgroundResource(DrawableIds.radio_54_u);
        }
    }

    /**
     * A call with the current value is a no-op, and the listener is never invoked from here.
     */
    public void setChecked(boolean checked) {
        if(this.checked != checked){
            this.checked = checked;
            setCheckBoxBackground(checked);
        }
    }

    /**
     * null detaches the click handler entirely rather than just muting callbacks.
     */
    public void setOnCheckedChangeListener(OnCircleCheckedChangeListener listener) {
        this.listener = listener;
        if(listener == null){
            setOnClickListener(null);
        } else {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the state before notifying, so the listener receives the value now
                    // shown.
                    checked = !checked;
                    setCheckBoxBackground(checked);
                    if(AICircleCheckBox.this.listener != null){
                        AICircleCheckBox.this.listener.onCheckedChanged(AICircleCheckBox.this, checked);
                    }
                }
            });
        }
    }

    public interface OnCircleCheckedChangeListener {
        void onCheckedChanged(AICircleCheckBox checkbox, boolean checked);
    }
}
