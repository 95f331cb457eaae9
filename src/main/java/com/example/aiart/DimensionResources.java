/*
 * Maps dimension-style names to int identifiers, for callers that need an integer dimension
 * resource reference rather than a measured size. The class has no logic, so its whole behavior is
 * the value bound to each name. As compile-time constants, the values are inlined into every class
 * that reads them, so edits here reach those callers only when they are rebuilt.
 */
package com.example.aiart;

/**
 * Unlike ColorResources, this class declares its public no-argument constructor explicitly, though
 * it has no instance state; being final, it cannot be subclassed.
 */
public final class DimensionResources {
    public static final int activity_horizontal_margin = 2131165265;
    public static final int activity_vertical_margin = 2131165266;
    public static final int bottom_bar_height = 2131165268;
    public static final int btn_height_32 = 2131165271;
    public static final int btn_height_48 = 2131165272;
    public static final int btn_height_52 = 2131165273;

    public static final int com_image_border_width = 2131165279;

    public static final int design_bottom_navigation_margin = 2131165298;
    /**
     * The dp and sp prefixes are labels only: dp0 holds 2131165338 and dp10 holds 2131165341, so a
     * field value is an identifier, not a size to compute with, and the underscore in dp0_5 is
     * just part of the name.
     */
    public static final int dp0 = 2131165338;
    public static final int dp0_5 = 2131165339;
    /**
     * Values follow the names sorted as strings, not by number: dp1 is 2131165340, dp10 2131165341
     * and dp100 2131165342, while dp1_5 comes only at 2131165356, right after dp19 at 2131165355,
     * because '_' sorts after every digit.
     */
    public static final int dp1 = 2131165340;
    public static final int dp10 = 2131165341;
    public static final int dp100 = 2131165342;
    public static final int dp106 = 2131165343;
    public static final int dp11 = 2131165344;
    public static final int dp115 = 2131165345;
    public static final int dp12 = 2131165346;
    public static final int dp120 = 2131165347;
    public static final int dp13 = 2131165348;
    public static final int dp14 = 2131165349;
    public static final int dp15 = 2131165350;
    public static final int dp16 = 2131165351;
    public static final int dp160 = 2131165352;
    public static final int dp17 = 2131165353;
    public static final int dp18 = 2131165354;
    public static final int dp19 = 2131165355;
    public static final int dp1_5 = 2131165356;
    public static final int dp2 = 2131165357;
    public static final int dp20 = 2131165358;
    public static final int dp21 = 2131165359;
    public static final int dp22 = 2131165360;
    public static final int dp23 = 2131165361;
    public static final int dp24 = 2131165362;
    public static final int dp240 = 2131165363;
    public static final int dp25 = 2131165364;
    public static final int dp26 = 2131165365;
    public static final int dp260 = 2131165366;
    public static final int dp27 = 2131165367;
    public static final int dp28 = 2131165368;
    public static final int dp29 = 2131165369;
    /**
     * The same string ordering puts dp2_5 at 2131165370, after dp29 at 2131165369 and before dp3
     * at 2131165371.
     */
    public static final int dp2_5 = 2131165370;
    public static final int dp3 = 2131165371;
    public static final int dp30 = 2131165372;
    public static final int dp31 = 2131165373;
    public static final int dp32 = 2131165374;
    public static final int dp33 = 2131165375;
    public static final int dp34 = 2131165376;
    public static final int dp35 = 2131165377;
    public static final int dp36 = 2131165378;
    public static final int dp37 = 2131165379;
    public static final int dp38 = 2131165380;
    public static final int dp39 = 2131165381;
    public static final int dp3_5 = 2131165382;
    public static final int dp4 = 2131165383;
    public static final int dp40 = 2131165384;
    public static final int dp44 = 2131165385;
    public static final int dp48 = 2131165386;
    /**
     * dp4_5 at 2131165387 likewise follows dp48 at 2131165386 instead of sitting between dp4 and
     * dp5.
     */
    public static final int dp4_5 = 2131165387;
    public static final int dp5 = 2131165388;
    public static final int dp50 = 2131165389;
    public static final int dp52 = 2131165390;
    public static final int dp54 = 2131165391;
    public static final int dp56 = 2131165392;
    public static final int dp58 = 2131165393;
    public static final int dp6 = 2131165394;
    public static final int dp60 = 2131165395;
    public static final int dp7 = 2131165396;
    public static final int dp70 = 2131165397;
    public static final int dp75 = 2131165398;
    public static final int dp8 = 2131165399;
    public static final int dp80 = 2131165400;
    public static final int dp85 = 2131165401;
    public static final int dp9 = 2131165402;
    public static final int dp90 = 2131165403;
    public static final int generate_create_hint_top = 2131165407;
    public static final int generate_pic_top = 2131165408;
    public static final int generate_pic_width = 2131165409;
    /**
     * A large step separates generate_pic_width at 2131165409 from this entry at 2131166030; the
     * order still rises, so code keyed by these ints may rely on ascending values but not on
     * consecutive ones.
     */
    public static final int product_padding_vertical = 2131166030;
    public static final int product_year_product_top = 2131166031;

    public static final int share_image_width = 2131166032;

    /**
     * The sp entries continue the same ascending sequence as the dp ones, so every value in this
     * class is distinct and a given int maps back to a single name.
     */
    public static final int sp10 = 2131166034;
    public static final int sp11 = 2131166035;
    public static final int sp12 = 2131166036;
    public static final int sp13 = 2131166037;
    public static final int sp14 = 2131166038;
    public static final int sp15 = 2131166039;
    public static final int sp16 = 2131166040;
    public static final int sp18 = 2131166041;
    public static final int sp20 = 2131166042;
    public static final int sp24 = 2131166043;
    public static final int sp28 = 2131166044;
    public static final int sub_btn_bottom = 2131166052;
    public static final int sub_btn_top = 2131166053;
    public static final int sub_product_failed_top = 2131166054;
    public static final int title_bar_height = 2131166055;

    /**
     * Highest value in the class, at 2131166087; it is not adjacent to title_bar_height at
     * 2131166055.
     */
    public static final int video_margin = 2131166087;

    /**
     * Does nothing; no field depends on it, because every member is a static constant that needs
     * no instance.
     */
    public DimensionResources() {
    }
}
