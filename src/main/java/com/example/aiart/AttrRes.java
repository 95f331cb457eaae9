/*
 * Lists integer IDs for custom view attributes, grouped by name: the aspect pair, faceucrop_, the
 * indicator entries, size limits, mprl_, spi_, ssb_, and a few step and title entries. The
 * constants are ordered by ascending value, and that order also matches the character order of
 * their names. Each one is a compile-time constant, so its value is copied into every class that
 * reads it. The values are opaque IDs, not positions: many neighbouring entries leave gaps between
 * their numbers.
 */
package com.example.aiart;

public final class AttrRes {
    public static final int aspectPic = 2130968645;
    public static final int aspectTitle = 2130968646;
    /**
     * The thirteen faceucrop_ IDs run consecutively in name order, from faceucrop_aspect_ratio_x
     * through faceucrop_show_oval_crop_frame.
     */
    public static final int faceucrop_aspect_ratio_x = 2130969076;
    public static final int faceucrop_aspect_ratio_y = 2130969077;
    public static final int faceucrop_circle_dimmed_layer = 2130969078;
    public static final int faceucrop_dimmed_color = 2130969079;
    public static final int faceucrop_frame_color = 2130969080;
    public static final int faceucrop_frame_stroke_size = 2130969081;
    public static final int faceucrop_grid_color = 2130969082;
    public static final int faceucrop_grid_column_count = 2130969083;
    public static final int faceucrop_grid_row_count = 2130969084;
    public static final int faceucrop_grid_stroke_size = 2130969085;
    public static final int faceucrop_show_frame = 2130969086;
    public static final int faceucrop_show_grid = 2130969087;
    public static final int faceucrop_show_oval_crop_frame = 2130969088;
    /**
     * The indicator entries are not consecutive; indicatorColor and indicatorName are five apart,
     * so these values cannot be used as a dense index.
     */
    public static final int indicatorColor = 2130969196;
    public static final int indicatorName = 2130969201;
    public static final int indicator_bg = 2130969203;
    public static final int indicator_height = 2130969204;
    public static final int indicator_margin_right = 2130969205;
    public static final int indicator_width = 2130969206;
    public static final int loading_drawable = 2130969369;
    /**
     * These four size-limit attributes have gaps between their values, unlike the prefixed groups
     * around them.
     */
    public static final int maxHeight = 2130969447;
    public static final int maxWidth = 2130969452;
    public static final int minHeight = 2130969459;
    public static final int minWidth = 2130969463;
    /**
     * The twenty-three mprl_ IDs run consecutively in name order, from mprl_autoLoadingEnable to
     * mprl_twinkEnable.
     */
    public static final int mprl_autoLoadingEnable = 2130969516;
    public static final int mprl_downOverScrollMaxTriggerOffset = 2130969517;
    public static final int mprl_dragDampingRatio = 2130969518;
    public static final int mprl_footerFront = 2130969519;
    public static final int mprl_footerShowGravity = 2130969520;
    public static final int mprl_footerViewId = 2130969521;
    public static final int mprl_headerFront = 2130969522;
    public static final int mprl_headerShowGravity = 2130969523;
    public static final int mprl_headerViewId = 2130969524;
    public static final int mprl_loadMoreEnable = 2130969525;
    public static final int mprl_loadTriggerDistance = 2130969526;
    public static final int mprl_overScrollAdjustValue = 2130969527;
    public static final int mprl_overScrollDampingRatio = 2130969528;
    public static final int mprl_overScrollMinDuring = 2130969529;
    public static final int mprl_pullDownMaxDistance = 2130969530;
    public static final int mprl_pullUpMaxDistance = 2130969531;
    public static final int mprl_refreshAnimationDuring = 2130969532;
    public static final int mprl_refreshEnable = 2130969533;
    public static final int mprl_refreshTriggerDistance = 2130969534;
    public static final int mprl_resetAnimationDuring = 2130969535;
    public static final int mprl_targetId = 2130969536;
    public static final int mprl_topOverScrollMaxTriggerOffset = 2130969537;
    public static final int mprl_twinkEnable = 2130969538;
    public static final int navIcon = 2130969541;
    public static final int scrollingPagerIndicatorStyle = 2130969663;
    /**
     * The twelve spi_ IDs run consecutively in name order, from spi_dotColor to
     * spi_visibleDotThreshold.
     */
    public static final int spi_dotColor = 2130969730;
    public static final int spi_dotMinimumSize = 2130969731;
    public static final int spi_dotSelectedColor = 2130969732;
    public static final int spi_dotSelectedSize = 2130969733;
    public static final int spi_dotSize = 2130969734;
    public static final int spi_dotSpacing = 2130969735;
    public static final int spi_firstDotDrawable = 2130969736;
    public static final int spi_lastDotDrawable = 2130969737;
    public static final int spi_looped = 2130969738;
    public static final int spi_orientation = 2130969739;
    public static final int spi_visibleDotCount = 2130969740;
    public static final int spi_visibleDotThreshold = 2130969741;
    /**
     * The forty-five ssb_ IDs form the longest consecutive run, from ssb_anim_duration to
     * ssb_unusable_color.
     */
    public static final int ssb_anim_duration = 2130969757;
    public static final int ssb_auto_adjust_section_mark = 2130969758;
    public static final int ssb_is_float_type = 2130969759;
    public static final int ssb_max = 2130969760;
    public static final int ssb_min = 2130969761;
    public static final int ssb_progress = 2130969762;
    public static final int ssb_second_track_color = 2130969763;
    public static final int ssb_second_track_size = 2130969764;
    public static final int ssb_section_count = 2130969765;
    public static final int ssb_section_text_color = 2130969766;
    public static final int ssb_section_text_interval = 2130969767;
    public static final int ssb_section_text_position = 2130969768;
    public static final int ssb_section_text_size = 2130969769;
    public static final int ssb_seek_by_section = 2130969770;
    public static final int ssb_show_progress_in_float = 2130969771;
    public static final int ssb_show_section_mark = 2130969772;
    public static final int ssb_show_section_text = 2130969773;
    public static final int ssb_show_sign = 2130969774;
    public static final int ssb_show_thumb_shadow = 2130969775;
    public static final int ssb_show_thumb_text = 2130969776;
    public static final int ssb_sides_labels = 2130969777;
    public static final int ssb_sign_arrow_autofloat = 2130969778;
    public static final int ssb_sign_arrow_height = 2130969779;
    public static final int ssb_sign_arrow_width = 2130969780;
    public static final int ssb_sign_border_color = 2130969781;
    public static final int ssb_sign_border_size = 2130969782;
    public static final int ssb_sign_color = 2130969783;
    public static final int ssb_sign_height = 2130969784;
    public static final int ssb_sign_round = 2130969785;
    public static final int ssb_sign_show_border = 2130969786;
    public static final int ssb_sign_text_color = 2130969787;
    public static final int ssb_sign_text_size = 2130969788;
    public static final int ssb_sign_width = 2130969789;
    public static final int ssb_text_space = 2130969790;
    public static final int ssb_thumb_bg_alpha = 2130969791;
    public static final int ssb_thumb_color = 2130969792;
    public static final int ssb_thumb_radius = 2130969793;
    public static final int ssb_thumb_radius_on_dragging = 2130969794;
    public static final int ssb_thumb_ratio = 2130969795;
    public static final int ssb_thumb_text_color = 2130969796;
    public static final int ssb_thumb_text_size = 2130969797;
    public static final int ssb_touch_to_seek = 2130969798;
    public static final int ssb_track_color = 2130969799;
    public static final int ssb_track_size = 2130969800;
    public static final int ssb_unusable_color = 2130969801;
    /**
     * steps, title, titleColor and titleSize close the list, with gaps between their values.
     */
    public static final int steps = 2130969825;
    public static final int title = 2130969982;
    public static final int titleColor = 2130969985;
    public static final int titleSize = 2130969994;
}
