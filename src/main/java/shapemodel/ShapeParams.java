package shapemodel;

/**
 * How a shape view draws its background: colours for the normal, selected and pressed states (a
 * gradient when start and end colours are set), the stroke, the corner radii and the shape type.
 */
public class ShapeParams {
    /**
     * Every colour field uses 0 as unset: ShapeDrawer reads start, end, center and pressed colours
     * of 0 as absent.
     */
    public int solidColor;
    public int selectSolidColor;
    public int pressedSolidColor;
    public int startColor;
    public int centerColor;
    public int endColor;
    public int selectStartColor;
    public int selectCenterColor;
    public int selectEndColor;
    public int pressedStartColor;
    public int pressedCenterColor;
    public int pressedEndColor;
    /** 1 LEFT_RIGHT, 2 RIGHT_LEFT, 3 TOP_BOTTOM, 4 BOTTOM_TOP, 5 TR_BL, 6 BR_TL, 7 BL_TR, 8 TL_BR. */
    public int colorOrientation;
    public int strokeColor;
    public int selectStrokeColor;
    public float strokeWidth;
    public float selectStrokeWidth;
    public int strokeDirection;
    public float dashWidth;
    public float dashGap;
    /**
     * When above 0, this overrides the four per-corner radii below.
     */
    public float cornersRadius;
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;
    /** 0 rectangle, 1 oval, 2 line, 3 ring (GradientDrawable's shapes). */
    public int shapeType;
    public boolean selected;
}
