/*
 * An image view that works as a two-state check box: the checked flag picks one of two background
 * drawables. setChecked changes the state silently, while a tap flips it and reports the new value
 * to the listener. Taps do anything only while a non-null listener is registered.
 */
package com.example.aiart.comm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.example.aiart.DrawableIds;

public class AICheckBox extends AppCompatImageView {
    /**
     * Starts false, so the constructor always paints the off drawable.
     */
    public boolean checked = false;
    public OnCheckedChangeListener listener = null;

    public AICheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCheckBoxBackground(checked);
    }

    public void setCheckBoxBackground(boolean checked){
        if(checked){
            setBackgroundResource(DrawableIds.ai_select_on_on_new);
        } else {
            setBackgroundResource(DrawableIds.ai_select_on_off_new);
        }
    }

    /**
     * Redraws only on a real change and never calls the listener, so setting the state from code
     * does not echo back as a callback.
     */
    public void setChecked(boolean checked) {
        if(this.checked != checked){
            this.checked = checked;
            setCheckBoxBackground(checked);
        }
    }


    /**
     * Passing null also removes the click handler, so the box stops toggling on tap.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        if(listener == null){
            setOnClickListener(null);
        } else {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    checked = !checked;
                    setCheckBoxBackground(checked);
                    // Reads the field at click time instead of the captured parameter.
                    if(AICheckBox.this.listener != null){
                        AICheckBox.this.listener.onCheckedChanged(AICheckBox.this, checked);
                    }
                }
            });
        }
    }

    public interface OnCheckedChangeListener{
        void onCheckedChanged(AICheckBox checkbox, boolean checked);
    }
}
