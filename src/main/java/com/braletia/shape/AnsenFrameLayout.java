/*
 * Builds a frame layout's background from shape attributes. The constructor reads colors, gradient
 * stops for the normal, selected and pressed states, stroke, dash, corner radii and a shape code
 * into one ShapeParams, keeps it in shape, and passes it to ShapeDrawer.applyShape. The setters
 * write straight into that same object. Only the constructor and setSelected call applyShape, so a
 * setter's change appears at the next setSelected call. getShape returns the live object, so edits
 * made through it are shared in the same way.
 */
package com.braletia.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import shaperes.ShapeViewStyleable;
import shapemodel.ShapeParams;
import shapedraw.ShapeDrawer;

public class AnsenFrameLayout extends FrameLayout {
    /**
     * Live style state shared by drawing and every setter; getShape returns this same object
     * rather than a copy.
     */
    public ShapeParams shape;

    public AnsenFrameLayout(Context context, AttributeSet attributeSet) {
        // Calls the three-argument superclass constructor with 0 as the default style attribute.
        super(context, attributeSet, 0);
        ShapeParams params = new ShapeParams();
        // Only attributes of ShapeViewStyleable.ShapeView are read; the array is recycled once
        // reading is done.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, ShapeViewStyleable.ShapeView);
        // Every color defaults to 0, a fully transparent color, when its attribute is absent.
        params.solidColor = obtainStyledAttributes.getColor(ShapeViewStyleable.ShapeView_solid_color, 0);
        params.selectSolidColor = obtainStyledAttributes.getColor(ShapeViewStyleable.ShapeView_select_solid_color, 0);
        params.pressedSolidColor = obtainStyledAttributes.getColor(ShapeViewStyleable.ShapeView_pressed_solid_color, 0);
        params.startColor = obtainStyledAttributes.getColor(ShapeViewStyleable.ShapeView_start_color, 0);
        params.centerColor = obtainStyledAttributes.getColor(ShapeViewStyleable.ShapeView_center_color, 0);
        params.endColor = obtainStyledAttributes.getColor(ShapeViewStyleable.ShapeView_end_color, 0);
        params.selectStartColor = obtainStyledAttributes.getColor(ShapeViewStyleable.ShapeView_select_start_color, 0);
        params.selectCenterColor = obtainStyledAttributes.getColor(ShapeViewStyleable.ShapeView_select_center_color, 0);
        params.selectEndColor = obtainStyledAttributes.getColor(ShapeViewStyleable.ShapeView_select_end_color, 0);
        params.pressedStartColor = obtainStyledAttributes.getColor(ShapeViewStyleable.ShapeView_pressed_start_color, 0);
        params.pressedCenterColor = obtainStyledAttributes.getColor(ShapeViewStyleable.ShapeView_pressed_center_color, 0);
        params.pressedEndColor = obtainStyledAttributes.getColor(ShapeViewStyleable.ShapeView_pressed_end_color, 0);
        // Defaults to 1, the same code setColorOrientation assigns to LEFT_RIGHT.
        params.colorOrientation = obtainStyledAttributes.getInt(ShapeViewStyleable.ShapeView_color_orientation, 1);
        params.strokeColor = obtainStyledAttributes.getColor(ShapeViewStyleable.ShapeView_stroke_color, 0);
        params.selectStrokeColor = obtainStyledAttributes.getColor(ShapeViewStyleable.ShapeView_select_stroke_color, 0);
        // Dimensions come back in pixels as floats, already scaled from their XML unit; absent
        // ones are 0.
        params.strokeWidth = obtainStyledAttributes.getDimension(ShapeViewStyleable.ShapeView_stroke_width, 0.0f);
        params.selectStrokeWidth = obtainStyledAttributes.getDimension(ShapeViewStyleable.ShapeView_select_stroke_width, 0.0f);
        params.strokeDirection = obtainStyledAttributes.getInt(ShapeViewStyleable.ShapeView_stroke_direction, 0);
        params.dashWidth = obtainStyledAttributes.getDimension(ShapeViewStyleable.ShapeView_dash_width, 0.0f);
        params.dashGap = obtainStyledAttributes.getDimension(ShapeViewStyleable.ShapeView_dash_gap, 0.0f);
        // One radius for all corners sits next to the four per-corner radii; all five default to
        // 0.
        params.cornersRadius = obtainStyledAttributes.getDimension(ShapeViewStyleable.ShapeView_corners_radius, 0.0f);
        params.topLeftRadius = obtainStyledAttributes.getDimension(ShapeViewStyleable.ShapeView_top_left_radius, 0.0f);
        params.topRightRadius = obtainStyledAttributes.getDimension(ShapeViewStyleable.ShapeView_top_right_radius, 0.0f);
        params.bottomLeftRadius = obtainStyledAttributes.getDimension(ShapeViewStyleable.ShapeView_bottom_left_radius, 0.0f);
        params.bottomRightRadius = obtainStyledAttributes.getDimension(ShapeViewStyleable.ShapeView_bottom_right_radius, 0.0f);
        // Integer shape code; setShape later writes the same field.
        params.shapeType = obtainStyledAttributes.getInt(ShapeViewStyleable.ShapeView_shape_view, 0);
        obtainStyledAttributes.getInt(ShapeViewStyleable.ShapeView_scale_type, 0);
        obtainStyledAttributes.getDimension(ShapeViewStyleable.ShapeView_stroke_space, 0.0f);
        obtainStyledAttributes.getString(ShapeViewStyleable.ShapeView_text);
        obtainStyledAttributes.getString(ShapeViewStyleable.ShapeView_select_text);
        obtainStyledAttributes.getColor(ShapeViewStyleable.ShapeView_text_color, 0);
        obtainStyledAttributes.getColor(ShapeViewStyleable.ShapeView_select_text_color, 0);
        obtainStyledAttributes.getDimensionPixelSize(ShapeViewStyleable.ShapeView_text_size, 0);
        obtainStyledAttributes.getDimensionPixelSize(ShapeViewStyleable.ShapeView_select_text_size, 0);
        obtainStyledAttributes.getDrawable(ShapeViewStyleable.ShapeView_unselect_drawable);
        obtainStyledAttributes.getDrawable(ShapeViewStyleable.ShapeView_select_drawable);
        obtainStyledAttributes.getInt(ShapeViewStyleable.ShapeView_drawable_direction, 0);
        obtainStyledAttributes.getBoolean(ShapeViewStyleable.ShapeView_border_gradient, false);
        obtainStyledAttributes.getBoolean(ShapeViewStyleable.ShapeView_text_gradient, false);
        obtainStyledAttributes.getBoolean(ShapeViewStyleable.ShapeView_selected_reset_background, true);
        // Recycles the TypedArray once every value has been read; the array must not be used after
        // this call.
        obtainStyledAttributes.recycle();
        // Stored before the first draw, so the params that are drawn and the object later setters
        // change are the same one.
        this.shape = params;
        ShapeDrawer.applyShape(this, params);
    }

    /**
     * Returns the live params; edits made through it behave like the setters and need a later
     * applyShape to appear.
     */
    public ShapeParams getShape() {
        return this.shape;
    }

    /**
     * Like the other setters below, this only changes the stored params and does not redraw. The
     * change appears at the next applyShape, which in this class only setSelected triggers.
     */
    public void setBottomLeftRadius(float radius) {
        this.shape.bottomLeftRadius = radius;
    }

    public void setBottomRightRadius(float radius) {
        this.shape.bottomRightRadius = radius;
    }

    public void setCenterColor(int color) {
        this.shape.centerColor = color;
    }

    /**
     * Maps a GradientDrawable orientation to the int code kept in colorOrientation: LEFT_RIGHT 1,
     * RIGHT_LEFT 2, TOP_BOTTOM 3, BOTTOM_TOP 4, TR_BL 5, BR_TL 6, BL_TR 7, TL_BR 8. Any other
     * value, null included, keeps the starting 1. For example, TOP_BOTTOM fails the first test,
     * misses RIGHT_LEFT and matches the next branch, giving 3.
     */
    public void setColorOrientation(GradientDrawable.Orientation orientation) {
        int value = 1;
        if (orientation != GradientDrawable.Orientation.LEFT_RIGHT) {
            if (orientation == GradientDrawable.Orientation.RIGHT_LEFT) {
                value = 2;
            } else if (orientation == GradientDrawable.Orientation.TOP_BOTTOM) {
                value = 3;
            } else if (orientation == GradientDrawable.Orientation.BOTTOM_TOP) {
                value = 4;
            } else if (orientation == GradientDrawable.Orientation.TR_BL) {
                value = 5;
            } else if (orientation == GradientDrawable.Orientation.BR_TL) {
                value = 6;
            } else if (orientation == GradientDrawable.Orientation.BL_TR) {
                value = 7;
            } else if (orientation == GradientDrawable.Orientation.TL_BR) {
                value = 8;
            }
        }
        this.shape.colorOrientation = value;
    }

    public void setCornersRadius(float radius) {
        this.shape.cornersRadius = radius;
    }

    public void setEndColor(int color) {
        this.shape.endColor = color;
    }

    public void setPressedSolidColor(int color) {
        this.shape.pressedSolidColor = color;
    }

    /**
     * The view updates its own selected state first. The flag is then copied into the params and
     * the shape redrawn, which also applies any setter changes made since the last draw.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        ShapeParams params = this.shape;
        params.selected = selected;
        ShapeDrawer.applyShape(this, params);
    }

    /**
     * Takes the same int code as the shape_view XML attribute.
     */
    public void setShape(int shapeType) {
        this.shape.shapeType = shapeType;
    }

    public void setSolidColor(int color) {
        this.shape.solidColor = color;
    }

    public void setStartColor(int color) {
        this.shape.startColor = color;
    }

    public void setStrokeColor(int color) {
        this.shape.strokeColor = color;
    }

    public void setStrokeWidth(float width) {
        this.shape.strokeWidth = width;
    }

    public void setTopLeftRadius(float radius) {
        this.shape.topLeftRadius = radius;
    }

    public void setTopRightRadius(float radius) {
        this.shape.topRightRadius = radius;
    }
}
