/*
 * Holds int constants, each named after a color or a color selector, for callers that need an
 * integer color resource identifier. The class has no state and no methods, so its whole contract
 * is the value bound to each name. Every field is static final with a literal initializer, which
 * makes it a compile-time constant that javac copies into each class that reads it. A changed
 * value therefore reaches those classes only after they are recompiled.
 */
package com.example.aiart;

/**
 * Declared final with no explicit constructor, so Java supplies a public no-argument one; nothing
 * here needs an instance, and callers read the fields through the class name.
 */
public final class ColorResources {
    /**
     * Values rise strictly from top to bottom, so no two names in this class share a value, and a
     * number read back from a view or a log maps to at most one name here; keep that order and
     * uniqueness when adding an entry.
     */
    public static final int app_color = 2131099678;
    public static final int aspect_radio_text_color = 2131099679;
    public static final int black = 2131099690;
    public static final int black_40 = 2131099691;
    public static final int black_60 = 2131099692;
    public static final int black_70 = 2131099693;
    public static final int black_85 = 2131099694;
    /**
     * The hex-style names are only labels, and nothing in this class turns them into a color:
     * color_333 holds 2131099722, which has no arithmetic link to the digits in its name.
     */
    public static final int color_0D0968 = 2131099713;
    public static final int color_0F084D = 2131099714;
    public static final int color_101014 = 2131099715;
    public static final int color_14442dff = 2131099716;
    public static final int color_202020 = 2131099717;
    public static final int color_2085FF = 2131099718;
    public static final int color_232532 = 2131099719;
    public static final int color_25aaff = 2131099720;
    public static final int color_2b2b2e = 2131099721;
    public static final int color_333 = 2131099722;
    public static final int color_4CFFFF = 2131099723;
    public static final int color_565965 = 2131099724;
    public static final int color_666 = 2131099725;
    public static final int color_67ACFF = 2131099726;
    public static final int color_737A9B = 2131099727;
    public static final int color_7959FF = 2131099728;
    public static final int color_79E4FF = 2131099729;
    public static final int color_8D80FF = 2131099730;
    public static final int color_8F8F8F = 2131099731;
    public static final int color_9551FF = 2131099732;
    public static final int color_999 = 2131099733;
    public static final int color_C5C0EC = 2131099734;
    public static final int color_CDCDCD = 2131099735;
    public static final int color_E8E5FF = 2131099736;
    public static final int color_F4F4F4 = 2131099737;
    public static final int color_FF00FE = 2131099738;
    public static final int color_FF392D = 2131099739;
    public static final int color_FF3B30 = 2131099740;
    public static final int color_FF5600 = 2131099741;
    public static final int color_FF9500 = 2131099742;
    public static final int color_afffffff = 2131099743;
    public static final int color_bbb = 2131099744;
    public static final int color_ccc = 2131099745;
    public static final int color_d8d8d8 = 2131099746;
    public static final int color_e5e5e5 = 2131099747;
    public static final int line_color = 2131099807;
    public static final int main_nav_tab_selected_color = 2131100220;
    public static final int navbar_color = 2131100432;
    public static final int page_bg = 2131100435;
    public static final int purple_200 = 2131100444;
    public static final int purple_500 = 2131100445;
    public static final int purple_700 = 2131100446;
    /**
     * Entries prefixed selector_ hold plain ints exactly like the rest; any per-state behavior the
     * name suggests is not carried by this class.
     */
    public static final int selector_0f084d_442dff = 2131100453;
    public static final int selector_442ddf_565965 = 2131100454;
    public static final int selector_565965_fff = 2131100455;
    public static final int selector_737a98_232532 = 2131100456;
    public static final int selector_btn_text = 2131100457;
    public static final int selector_generate_text = 2131100458;
    public static final int selector_normal_text = 2131100459;
    public static final int selector_sub_text = 2131100460;
    public static final int selector_sub_text_gold = 2131100461;
    public static final int selector_submit_text = 2131100462;
    public static final int selector_tab_features_type = 2131100463;
    public static final int selector_tab_item = 2131100464;
    public static final int teal_200 = 2131100471;
    public static final int teal_700 = 2131100472;
    public static final int transparent = 2131100475;
    public static final int white = 2131100501;
    public static final int white_08 = 2131100502;
    public static final int white_09 = 2131100503;
    public static final int white_20 = 2131100504;
    public static final int white_30 = 2131100505;
    public static final int white_40 = 2131100506;
    public static final int white_50 = 2131100507;
    public static final int white_60 = 2131100508;
    public static final int white_80 = 2131100509;
    public static final int white_90 = 2131100510;
    /**
     * Last and highest entry, at 2131100511; a new entry placed after it needs a larger value to
     * keep the ascending order described above.
     */
    public static final int white_no_alpha = 2131100511;
}
