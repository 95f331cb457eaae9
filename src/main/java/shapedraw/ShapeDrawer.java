/*
 * Turns ShapeParams into GradientDrawables: applyShape picks which set of colours applies and
 * build makes one drawable from them. A selected view gets a single drawable from the select
 * fields, with no pressed state. Otherwise a StateListDrawable adds a pressed look when
 * pressedSolidColor or pressedStartColor is nonzero. Zero counts as unset for colours, widths and
 * radii throughout.
 */
package shapedraw;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import shapemodel.ShapeParams;

/** Draws a view's background from its ShapeParams. */
public final class ShapeDrawer {
    private ShapeDrawer() {
    }

    /**
     * Sets the view's background: the selected look when params.selected is set, otherwise the
     * normal look with the pressed look while touched. Null params leave the background alone.
     */
    public static void applyShape(View view, ShapeParams params) {
        if (params == null) {
            return;
        }
        if (params.selected) {
            view.setBackground(build(params, params.selectSolidColor, params.selectStartColor,
                    params.selectCenterColor, params.selectEndColor, params.selectStrokeColor,
                    params.selectStrokeWidth));
            return;
        }
        GradientDrawable normal = build(params, params.solidColor, params.startColor, params.centerColor,
                params.endColor, params.strokeColor, params.strokeWidth);
        // Only the pressed solid and start colours decide this; a pressed centre or end colour
        // alone is ignored.
        if (params.pressedSolidColor == 0 && params.pressedStartColor == 0) {
            view.setBackground(normal);
            return;
        }
        StateListDrawable states = new StateListDrawable();
        // The pressed drawable reuses the normal stroke colour and width.
        states.addState(new int[] {android.R.attr.state_pressed}, build(params, params.pressedSolidColor,
                params.pressedStartColor, params.pressedCenterColor, params.pressedEndColor,
                params.strokeColor, params.strokeWidth));
        // The empty state set matches any state, and StateListDrawable takes the first match, so
        // this entry must come after the pressed one.
        states.addState(new int[0], normal);
        view.setBackground(states);
    }

    private static GradientDrawable build(ShapeParams params, int solid, int start, int center, int end,
            int strokeColor, float strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(params.shapeType);
        // A gradient needs both ends nonzero; for example, a red start with end 0 falls back to
        // the solid colour.
        if (start != 0 && end != 0) {
            drawable.setOrientation(orientation(params.colorOrientation));
            // A centre colour of 0 gives a two-colour gradient.
            drawable.setColors(center != 0 ? new int[] {start, center, end} : new int[] {start, end});
        } else {
            drawable.setColor(solid);
        }
        // The width is truncated to whole pixels, so 2.7 becomes 2.
        if (strokeWidth > 0) {
            drawable.setStroke((int) strokeWidth, strokeColor, params.dashWidth, params.dashGap);
        }
        // A positive cornersRadius overrides the four per-corner radii; in the array, each corner
        // takes two slots, x then y.
        if (params.cornersRadius > 0) {
            drawable.setCornerRadius(params.cornersRadius);
        } else {
            drawable.setCornerRadii(new float[] {params.topLeftRadius, params.topLeftRadius,
                    params.topRightRadius, params.topRightRadius, params.bottomRightRadius,
                    params.bottomRightRadius, params.bottomLeftRadius, params.bottomLeftRadius});
        }
        return drawable;
    }

    /** The codes AnsenFrameLayout.setColorOrientation stores: 1 LEFT_RIGHT up to 8 TL_BR. */
    private static GradientDrawable.Orientation orientation(int code) {
        // Code 1, 0 and any out-of-range value fall to LEFT_RIGHT.
        switch (code) {
            case 2:
                return GradientDrawable.Orientation.RIGHT_LEFT;
            case 3:
                return GradientDrawable.Orientation.TOP_BOTTOM;
            case 4:
                return GradientDrawable.Orientation.BOTTOM_TOP;
            case 5:
                return GradientDrawable.Orientation.TR_BL;
            case 6:
                return GradientDrawable.Orientation.BR_TL;
            case 7:
                return GradientDrawable.Orientation.BL_TR;
            case 8:
                return GradientDrawable.Orientation.TL_BR;
            default:
                return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }
}
