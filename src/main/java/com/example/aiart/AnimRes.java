/*
 * Lists integer IDs for the app's animation resources, one static final constant per animation.
 * These are compile-time constants, so their values are copied into every class that uses them,
 * and changing one here requires those classes to be recompiled.
 */
package com.example.aiart;

public final class AnimRes {
    public static final int ai_bottom_pop_in = 2130771980;
    public static final int ai_bottom_pop_out = 2130771981;
    public static final int anim_guide_generate_img = 2130771982;
    public static final int anim_guide_hand = 2130771983;
    public static final int anim_nav_enter = 2130771984;
    public static final int anim_nav_exit = 2130771985;
    public static final int guide_enter_anim = 2130772003;
    public static final int guide_exit_anim = 2130772004;
    public static final int rotate_prg = 2130772022;
    public static final int slide_in_bottom = 2130772023;
    public static final int slide_out_bottom = 2130772024;
    public static final int text_slide_up_in = 2130772025;
    public static final int text_slide_up_out = 2130772026;
}
