/*
 * Maps each custom view's XML attributes to positions for lookup. Each int array lists the R.attr
 * resource ids for one view, and each companion int constant gives the position of one attribute
 * in that array. In Android's styled-attribute lookup, such an array names the attributes to
 * resolve, and values in the returned TypedArray are read back by the same positions, so an array
 * and its constants must change together. All members are static constants, so there is no shared
 * state and no call order.
 */
package com.example.aiart;

/**
 * Styleable attribute arrays for the custom views and the index of each attribute within them.
 */
public final class StyleableAttributes {
    /**
     * Two entries, so only indices 0 and 1 are valid. As in every array here, the entries are in
     * alphabetical order of attribute name, and the index constants below follow that order.
     */
    public static final int[] AspectRadioView = {
            R.attr.aspectPic, R.attr.aspectTitle
    };
    /**
     * Each index equals the entry's position in the array. aspectPic is first, so it is 0.
     * Inserting a new attribute ahead of it would shift every later constant by one.
     */
    public static final int AspectRadioView_aspectPic = 0;
    public static final int AspectRadioView_aspectTitle = 1;
    /**
     * A single-entry array, so its only valid index is 0.
     */
    public static final int[] LoadingView = {
            R.attr.loading_drawable
    };
    public static final int LoadingView_loading_drawable = 0;
    /**
     * Twelve entries, so the constants run from 0 to 11. spi_dotColor, at position 0, maps to
     * index 0, and spi_visibleDotThreshold, at position 11, maps to index 11.
     */
    public static final int[] ScrollingPagerIndicator = {
            R.attr.spi_dotColor, R.attr.spi_dotMinimumSize, R.attr.spi_dotSelectedColor, R.attr.spi_dotSelectedSize,
            R.attr.spi_dotSize, R.attr.spi_dotSpacing, R.attr.spi_firstDotDrawable, R.attr.spi_lastDotDrawable,
            R.attr.spi_looped, R.attr.spi_orientation, R.attr.spi_visibleDotCount, R.attr.spi_visibleDotThreshold
    };
    /**
     * An index of 12 or more is outside this array, so it names no attribute in a result built
     * from it.
     */
    public static final int ScrollingPagerIndicator_spi_dotColor = 0;
    public static final int ScrollingPagerIndicator_spi_dotMinimumSize = 1;
    public static final int ScrollingPagerIndicator_spi_dotSelectedColor = 2;
    public static final int ScrollingPagerIndicator_spi_dotSelectedSize = 3;
    public static final int ScrollingPagerIndicator_spi_dotSize = 4;
    public static final int ScrollingPagerIndicator_spi_dotSpacing = 5;
    /**
     * The first and last dot drawables get 6 and 7 because their names sort after spi_dotSpacing
     * (5) and before spi_looped (8).
     */
    public static final int ScrollingPagerIndicator_spi_firstDotDrawable = 6;
    public static final int ScrollingPagerIndicator_spi_lastDotDrawable = 7;
    public static final int ScrollingPagerIndicator_spi_looped = 8;
    public static final int ScrollingPagerIndicator_spi_orientation = 9;
    public static final int ScrollingPagerIndicator_spi_visibleDotCount = 10;
    public static final int ScrollingPagerIndicator_spi_visibleDotThreshold = 11;
    /**
     * Thirteen entries, indexed 0 to 12. The three show_ flags sort last, so show_oval_crop_frame
     * takes 12.
     */
    public static final int[] faceucrop_UCropView = {
            R.attr.faceucrop_aspect_ratio_x, R.attr.faceucrop_aspect_ratio_y, R.attr.faceucrop_circle_dimmed_layer,
            R.attr.faceucrop_dimmed_color, R.attr.faceucrop_frame_color, R.attr.faceucrop_frame_stroke_size,
            R.attr.faceucrop_grid_color, R.attr.faceucrop_grid_column_count, R.attr.faceucrop_grid_row_count,
            R.attr.faceucrop_grid_stroke_size, R.attr.faceucrop_show_frame, R.attr.faceucrop_show_grid,
            R.attr.faceucrop_show_oval_crop_frame
    };
    /**
     * The x and y aspect-ratio attributes sort first and sit next to each other at 0 and 1, so
     * reading one with the other's constant silently swaps the ratio.
     */
    public static final int faceucrop_UCropView_faceucrop_aspect_ratio_x = 0;
    public static final int faceucrop_UCropView_faceucrop_aspect_ratio_y = 1;
    public static final int faceucrop_UCropView_faceucrop_circle_dimmed_layer = 2;
    public static final int faceucrop_UCropView_faceucrop_dimmed_color = 3;
    public static final int faceucrop_UCropView_faceucrop_frame_color = 4;
    public static final int faceucrop_UCropView_faceucrop_frame_stroke_size = 5;
    public static final int faceucrop_UCropView_faceucrop_grid_color = 6;
    public static final int faceucrop_UCropView_faceucrop_grid_column_count = 7;
    public static final int faceucrop_UCropView_faceucrop_grid_row_count = 8;
    public static final int faceucrop_UCropView_faceucrop_grid_stroke_size = 9;
    public static final int faceucrop_UCropView_faceucrop_show_frame = 10;
    public static final int faceucrop_UCropView_faceucrop_show_grid = 11;
    public static final int faceucrop_UCropView_faceucrop_show_oval_crop_frame = 12;
    /**
     * Six entries: indicatorColor, indicatorName, then the max and the min size pairs, giving
     * indices 0 to 5.
     */
    public static final int[] IndicatorLoadingView = {
            R.attr.indicatorColor, R.attr.indicatorName, R.attr.maxHeight, R.attr.maxWidth, R.attr.minHeight, R.attr.minWidth
    };
    public static final int IndicatorLoadingView_indicatorColor = 0;
    public static final int IndicatorLoadingView_indicatorName = 1;
    public static final int IndicatorLoadingView_maxHeight = 2;
    public static final int IndicatorLoadingView_maxWidth = 3;
    public static final int IndicatorLoadingView_minHeight = 4;
    public static final int IndicatorLoadingView_minWidth = 5;
    /**
     * Four entries, but the index constants are not declared together. navIcon follows right below
     * at 0, while title, titleColor and titleSize are declared further down at 1, 2 and 3. Their
     * values still match the array positions, so the order of declaration in this class has no
     * effect.
     */
    public static final int[] Title_Bar = {
            R.attr.navIcon, R.attr.title, R.attr.titleColor, R.attr.titleSize
    };
    public static final int Title_Bar_navIcon = 0;
    /**
     * Five entries, indexed 0 to 4. steps sorts after the four indicator_ names, so it takes the
     * last position.
     */
    public static final int[] HorIndicator = {
            R.attr.indicator_bg, R.attr.indicator_height, R.attr.indicator_margin_right, R.attr.indicator_width,
            R.attr.steps
    };
    public static final int HorIndicator_indicator_bg = 0;
    public static final int HorIndicator_indicator_height = 1;
    public static final int HorIndicator_indicator_margin_right = 2;
    public static final int HorIndicator_indicator_width = 3;
    public static final int HorIndicator_steps = 4;
    /**
     * Twenty-three entries, so the valid indices are 0 to 22. For example, mprl_refreshEnable is
     * the eighteenth entry and therefore has index 17.
     */
    public static final int[] PullRefreshLayout = {
            R.attr.mprl_autoLoadingEnable, R.attr.mprl_downOverScrollMaxTriggerOffset, R.attr.mprl_dragDampingRatio, R.attr.mprl_footerFront,
            R.attr.mprl_footerShowGravity, R.attr.mprl_footerViewId, R.attr.mprl_headerFront, R.attr.mprl_headerShowGravity,
            R.attr.mprl_headerViewId, R.attr.mprl_loadMoreEnable, R.attr.mprl_loadTriggerDistance, R.attr.mprl_overScrollAdjustValue,
            R.attr.mprl_overScrollDampingRatio, R.attr.mprl_overScrollMinDuring, R.attr.mprl_pullDownMaxDistance, R.attr.mprl_pullUpMaxDistance,
            R.attr.mprl_refreshAnimationDuring, R.attr.mprl_refreshEnable, R.attr.mprl_refreshTriggerDistance, R.attr.mprl_resetAnimationDuring,
            R.attr.mprl_targetId, R.attr.mprl_topOverScrollMaxTriggerOffset, R.attr.mprl_twinkEnable
    };
    public static final int PullRefreshLayout_mprl_autoLoadingEnable = 0;
    public static final int PullRefreshLayout_mprl_downOverScrollMaxTriggerOffset = 1;
    public static final int PullRefreshLayout_mprl_dragDampingRatio = 2;
    public static final int PullRefreshLayout_mprl_footerFront = 3;
    public static final int PullRefreshLayout_mprl_footerShowGravity = 4;
    /**
     * footerViewId (5), headerViewId (8) and targetId (20) have separate positions. Each value
     * must be read with its own constant, because a neighbouring index reads a different
     * attribute.
     */
    public static final int PullRefreshLayout_mprl_footerViewId = 5;
    public static final int PullRefreshLayout_mprl_headerFront = 6;
    public static final int PullRefreshLayout_mprl_headerShowGravity = 7;
    public static final int PullRefreshLayout_mprl_headerViewId = 8;
    public static final int PullRefreshLayout_mprl_loadMoreEnable = 9;
    public static final int PullRefreshLayout_mprl_loadTriggerDistance = 10;
    public static final int PullRefreshLayout_mprl_overScrollAdjustValue = 11;
    public static final int PullRefreshLayout_mprl_overScrollDampingRatio = 12;
    public static final int PullRefreshLayout_mprl_overScrollMinDuring = 13;
    public static final int PullRefreshLayout_mprl_pullDownMaxDistance = 14;
    public static final int PullRefreshLayout_mprl_pullUpMaxDistance = 15;
    public static final int PullRefreshLayout_mprl_refreshAnimationDuring = 16;
    public static final int PullRefreshLayout_mprl_refreshEnable = 17;
    public static final int PullRefreshLayout_mprl_refreshTriggerDistance = 18;
    public static final int PullRefreshLayout_mprl_resetAnimationDuring = 19;
    public static final int PullRefreshLayout_mprl_targetId = 20;
    public static final int PullRefreshLayout_mprl_topOverScrollMaxTriggerOffset = 21;
    public static final int PullRefreshLayout_mprl_twinkEnable = 22;
    /**
     * These three positions belong with Title_Bar_navIcon above. Together they cover 0 to 3 of the
     * four-entry Title_Bar array, with no gap and no duplicate.
     */
    public static final int Title_Bar_title = 1;
    public static final int Title_Bar_titleColor = 2;
    public static final int Title_Bar_titleSize = 3;
    /**
     * The largest array here, with 45 entries, so the valid indices are 0 to 44, and
     * ssb_unusable_color, the last entry, is 44. Removing an entry from the middle would leave
     * every later constant pointing one position too far.
     */
    public static final int[] SignSeekBar = {
            R.attr.ssb_anim_duration, R.attr.ssb_auto_adjust_section_mark, R.attr.ssb_is_float_type, R.attr.ssb_max,
            R.attr.ssb_min, R.attr.ssb_progress, R.attr.ssb_second_track_color, R.attr.ssb_second_track_size,
            R.attr.ssb_section_count, R.attr.ssb_section_text_color, R.attr.ssb_section_text_interval, R.attr.ssb_section_text_position,
            R.attr.ssb_section_text_size, R.attr.ssb_seek_by_section, R.attr.ssb_show_progress_in_float, R.attr.ssb_show_section_mark,
            R.attr.ssb_show_section_text, R.attr.ssb_show_sign, R.attr.ssb_show_thumb_shadow, R.attr.ssb_show_thumb_text,
            R.attr.ssb_sides_labels, R.attr.ssb_sign_arrow_autofloat, R.attr.ssb_sign_arrow_height, R.attr.ssb_sign_arrow_width,
            R.attr.ssb_sign_border_color, R.attr.ssb_sign_border_size, R.attr.ssb_sign_color, R.attr.ssb_sign_height,
            R.attr.ssb_sign_round, R.attr.ssb_sign_show_border, R.attr.ssb_sign_text_color, R.attr.ssb_sign_text_size,
            R.attr.ssb_sign_width, R.attr.ssb_text_space, R.attr.ssb_thumb_bg_alpha, R.attr.ssb_thumb_color,
            R.attr.ssb_thumb_radius, R.attr.ssb_thumb_radius_on_dragging, R.attr.ssb_thumb_ratio, R.attr.ssb_thumb_text_color,
            R.attr.ssb_thumb_text_size, R.attr.ssb_touch_to_seek, R.attr.ssb_track_color, R.attr.ssb_track_size,
            R.attr.ssb_unusable_color
    };
    /**
     * Positions follow name sort order. ssb_anim_duration sorts first and gets 0. ssb_max and
     * ssb_min land at 3 and 4 because ssb_is_float_type (2) sorts before them.
     */
    public static final int SignSeekBar_ssb_anim_duration = 0;
    public static final int SignSeekBar_ssb_auto_adjust_section_mark = 1;
    public static final int SignSeekBar_ssb_is_float_type = 2;
    public static final int SignSeekBar_ssb_max = 3;
    public static final int SignSeekBar_ssb_min = 4;
    public static final int SignSeekBar_ssb_progress = 5;
    public static final int SignSeekBar_ssb_second_track_color = 6;
    public static final int SignSeekBar_ssb_second_track_size = 7;
    public static final int SignSeekBar_ssb_section_count = 8;
    public static final int SignSeekBar_ssb_section_text_color = 9;
    public static final int SignSeekBar_ssb_section_text_interval = 10;
    public static final int SignSeekBar_ssb_section_text_position = 11;
    public static final int SignSeekBar_ssb_section_text_size = 12;
    public static final int SignSeekBar_ssb_seek_by_section = 13;
    public static final int SignSeekBar_ssb_show_progress_in_float = 14;
    public static final int SignSeekBar_ssb_show_section_mark = 15;
    public static final int SignSeekBar_ssb_show_section_text = 16;
    /**
     * The six ssb_show_ flags fill 14 through 19, with ssb_show_sign at 17. They are not grouped
     * with ssb_sign_show_border, which sorts under ssb_sign_ and sits at 29.
     */
    public static final int SignSeekBar_ssb_show_sign = 17;
    public static final int SignSeekBar_ssb_show_thumb_shadow = 18;
    public static final int SignSeekBar_ssb_show_thumb_text = 19;
    public static final int SignSeekBar_ssb_sides_labels = 20;
    public static final int SignSeekBar_ssb_sign_arrow_autofloat = 21;
    public static final int SignSeekBar_ssb_sign_arrow_height = 22;
    public static final int SignSeekBar_ssb_sign_arrow_width = 23;
    public static final int SignSeekBar_ssb_sign_border_color = 24;
    public static final int SignSeekBar_ssb_sign_border_size = 25;
    public static final int SignSeekBar_ssb_sign_color = 26;
    public static final int SignSeekBar_ssb_sign_height = 27;
    public static final int SignSeekBar_ssb_sign_round = 28;
    public static final int SignSeekBar_ssb_sign_show_border = 29;
    public static final int SignSeekBar_ssb_sign_text_color = 30;
    public static final int SignSeekBar_ssb_sign_text_size = 31;
    public static final int SignSeekBar_ssb_sign_width = 32;
    public static final int SignSeekBar_ssb_text_space = 33;
    public static final int SignSeekBar_ssb_thumb_bg_alpha = 34;
    public static final int SignSeekBar_ssb_thumb_color = 35;
    /**
     * ssb_thumb_radius (36), ssb_thumb_radius_on_dragging (37) and ssb_thumb_ratio (38) have
     * similar names but distinct positions. Mixing them up reads a neighbouring attribute.
     */
    public static final int SignSeekBar_ssb_thumb_radius = 36;
    public static final int SignSeekBar_ssb_thumb_radius_on_dragging = 37;
    public static final int SignSeekBar_ssb_thumb_ratio = 38;
    public static final int SignSeekBar_ssb_thumb_text_color = 39;
    public static final int SignSeekBar_ssb_thumb_text_size = 40;
    public static final int SignSeekBar_ssb_touch_to_seek = 41;
    public static final int SignSeekBar_ssb_track_color = 42;
    public static final int SignSeekBar_ssb_track_size = 43;
    /**
     * This last constant must stay one less than the array length. If entries are added at the
     * end, new constants continue from 45.
     */
    public static final int SignSeekBar_ssb_unusable_color = 44;
}
