/*
 * Holds named int constants whose values are fixed at compile time, so code that refers to them,
 * including switch case labels, gets the literal copied in and must be recompiled to see an edited
 * value. Names are declared in alphabetical order, and the values rise in the same order.
 */
package com.example.aiart;

public final class Drawable2 {
    public static final int anim_create_artwork_loading = 2131951616;
    public static final int anim_generating_loading = 2131951617;
    public static final int anim_image_loading = 2131951618;
    public static final int anim_play_music = 2131951619;
    public static final int anim_upload_video = 2131951620;
    public static final int anim_watch_ad = 2131951621;
    public static final int artwork_style = 2131951622;
    public static final int awsconfiguration = 2131951623;
    public static final int awsdownloadconfiguration = 2131951624;
    public static final int bg = 2131951625;
    public static final int bg_inspiration = 2131951626;
    public static final int dn1_awsconfiguration = 2131951627;
    public static final int dn1_awsdownloadconfiguration = 2131951628;
    /**
     * Values mostly step up by one, but there are gaps. This one is 2131951630, two above the
     * previous 2131951628, and the next constant jumps to 2131951672, which is 42 higher.
     */
    public static final int icon_save_img_loading_progress_anim = 2131951630;
    public static final int loading = 2131951672;
    public static final int loading_t2i_land = 2131951673;
    public static final int loading_t2i_port = 2131951674;
    public static final int loading_t2i_square = 2131951675;
    public static final int logo = 2131951676;
    public static final int overlay = 2131951677;
    public static final int overlay2 = 2131951678;
    public static final int share_merry_bg_audio = 2131951680;
    public static final int sub = 2131951682;
    public static final int subpage_aigirl = 2131951683;
    public static final int subpage_other = 2131951684;
    public static final int subpage_rlhd_1 = 2131951685;
    public static final int subpage_tattoo_2 = 2131951686;
    public static final int watermark = 2131951687;
}
