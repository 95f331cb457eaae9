/*
 * Copies the ShapeView styleable ids out of R so shape views can read their XML attributes by
 * these names. ShapeView is the attribute array passed to obtainStyledAttributes. Every other
 * field is an index into the TypedArray that call returns, so an index is only meaningful with
 * this array. The reading view should recycle the TypedArray once done.
 */
package shaperes;

import com.example.aiart.R;

/** The ShapeView XML attributes the shape layouts read (res/values/attrs_shape.xml). */
public final class ShapeViewStyleable {
    /**
     * The order of this array defines the indices below.
     */
    public static final int[] ShapeView = R.styleable.ShapeView;
    /**
     * State colours; TypedArray.getColor returns the caller's default when the layout leaves the
     * attribute out.
     */
    public static final int ShapeView_solid_color = R.styleable.ShapeView_solid_color;
    public static final int ShapeView_select_solid_color = R.styleable.ShapeView_select_solid_color;
    public static final int ShapeView_pressed_solid_color = R.styleable.ShapeView_pressed_solid_color;
    /**
     * Gradient start, centre and end colours; the nine indices come in triples for normal,
     * selected and pressed.
     */
    public static final int ShapeView_start_color = R.styleable.ShapeView_start_color;
    public static final int ShapeView_center_color = R.styleable.ShapeView_center_color;
    public static final int ShapeView_end_color = R.styleable.ShapeView_end_color;
    public static final int ShapeView_select_start_color = R.styleable.ShapeView_select_start_color;
    public static final int ShapeView_select_center_color = R.styleable.ShapeView_select_center_color;
    public static final int ShapeView_select_end_color = R.styleable.ShapeView_select_end_color;
    public static final int ShapeView_pressed_start_color = R.styleable.ShapeView_pressed_start_color;
    public static final int ShapeView_pressed_center_color = R.styleable.ShapeView_pressed_center_color;
    public static final int ShapeView_pressed_end_color = R.styleable.ShapeView_pressed_end_color;
    public static final int ShapeView_color_orientation = R.styleable.ShapeView_color_orientation;
    /**
     * Stroke colours and widths; getDimension returns dp or sp values already converted to pixels
     * as a float.
     */
    public static final int ShapeView_stroke_color = R.styleable.ShapeView_stroke_color;
    public static final int ShapeView_select_stroke_color = R.styleable.ShapeView_select_stroke_color;
    public static final int ShapeView_stroke_width = R.styleable.ShapeView_stroke_width;
    public static final int ShapeView_select_stroke_width = R.styleable.ShapeView_select_stroke_width;
    public static final int ShapeView_stroke_direction = R.styleable.ShapeView_stroke_direction;
    /**
     * Dash sizes, also pixel dimensions once read.
     */
    public static final int ShapeView_dash_width = R.styleable.ShapeView_dash_width;
    public static final int ShapeView_dash_gap = R.styleable.ShapeView_dash_gap;
    /**
     * One radius for all corners, then one per corner.
     */
    public static final int ShapeView_corners_radius = R.styleable.ShapeView_corners_radius;
    public static final int ShapeView_top_left_radius = R.styleable.ShapeView_top_left_radius;
    public static final int ShapeView_top_right_radius = R.styleable.ShapeView_top_right_radius;
    public static final int ShapeView_bottom_left_radius = R.styleable.ShapeView_bottom_left_radius;
    public static final int ShapeView_bottom_right_radius = R.styleable.ShapeView_bottom_right_radius;
    public static final int ShapeView_shape_view = R.styleable.ShapeView_shape_view;
    public static final int ShapeView_scale_type = R.styleable.ShapeView_scale_type;
    public static final int ShapeView_stroke_space = R.styleable.ShapeView_stroke_space;
    /**
     * Text and drawable attributes in unselected and selected pairs; getString and getDrawable
     * return null when the layout leaves them out.
     */
    public static final int ShapeView_text = R.styleable.ShapeView_text;
    public static final int ShapeView_select_text = R.styleable.ShapeView_select_text;
    public static final int ShapeView_text_color = R.styleable.ShapeView_text_color;
    public static final int ShapeView_select_text_color = R.styleable.ShapeView_select_text_color;
    public static final int ShapeView_text_size = R.styleable.ShapeView_text_size;
    public static final int ShapeView_select_text_size = R.styleable.ShapeView_select_text_size;
    public static final int ShapeView_unselect_drawable = R.styleable.ShapeView_unselect_drawable;
    public static final int ShapeView_select_drawable = R.styleable.ShapeView_select_drawable;
    public static final int ShapeView_drawable_direction = R.styleable.ShapeView_drawable_direction;
    /**
     * Boolean flags; getBoolean returns the caller's default when unset.
     */
    public static final int ShapeView_border_gradient = R.styleable.ShapeView_border_gradient;
    public static final int ShapeView_text_gradient = R.styleable.ShapeView_text_gradient;
    public static final int ShapeView_selected_reset_background = R.styleable.ShapeView_selected_reset_background;

    private ShapeViewStyleable() {
    }
}
