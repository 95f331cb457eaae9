/*
 * Declares int constants for named styles and themes. They are compile-time constants, so
 * referring code holds copies of the literals. Names are sorted by character code, with capitals
 * before lower case, but the values do not follow that order. All values lie between 2132082976
 * and 2132083828.
 */
package com.example.aiart;

public final class Style {
    public static final int BottomDialogAnimation = 2132082976;
    public static final int CustomSeekbarStyle = 2132082980;
    public static final int EditTextStyle = 2132082982;
    public static final int IndicatorLoadingView = 2132082983;
    public static final int InputEditTextStyle = 2132082984;
    public static final int MyDialog = 2132083005;
    public static final int NotificationInfo = 2132083006;
    public static final int NotificationTitle = 2132083007;
    public static final int ScrollingPagerIndicator = 2132083039;
    public static final int Splash = 2132083099;
    public static final int Subtitle = 2132083100;
    public static final int ThemeAIArt = 2132083332;
    public static final int ThemeAIArt_Inspiration = 2132083333;
    public static final int ThemeAIArt_Main = 2132083334;
    /**
     * Theme_AIArt sorts after the ThemeAIArt entries because '_' (95) follows 'A' (65). Yet its
     * value, 2132083221, is 113 below ThemeAIArt_Main at 2132083334.
     */
    public static final int Theme_AIArt = 2132083221;
    public static final int Theme_App_Starting = 2132083222;
    public static final int Theme_TestSplashScreen_Starting = 2132083330;
    public static final int Theme_Transparent = 2132083331;
    public static final int Title = 2132083446;
    public static final int ai_bottom_pop = 2132083821;
    public static final int bottom_tab_title_active = 2132083822;
    public static final int bottom_tab_title_inactive = 2132083823;
    public static final int commonDialog = 2132083824;
    public static final int common_dialog = 2132083825;
    public static final int dialog_center_anim = 2132083826;
    public static final int pageTitleCenterStyle = 2132083827;
    public static final int style_common_btn_guide = 2132083828;
}
