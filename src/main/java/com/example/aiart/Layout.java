/*
 * Maps each name to a distinct int constant. Names are declared in alphabetical order, and the
 * values ascend in the same order, from 2131558428 up to 2131558764. Every field is a compile-time
 * constant, so referring classes hold the literal instead of reading this class, and a changed
 * value takes effect only in code recompiled after the change. The whole range lies below every
 * value in Drawable2 and Style, so no value here equals one declared there.
 */
package com.example.aiart;

/**
 * The class is final and its only members are static fields, so it is used purely through those
 * fields and cannot be extended.
 */
public final class Layout {
    /**
     * The first four values, 2131558428 to 2131558431, are consecutive. The next constant skips
     * 2131558432, so a name sorting between activity_avatars_detail_info and activity_choose_style
     * could take that free value and keep both orders intact.
     */
    public static final int activity_about = 2131558428;
    public static final int activity_artwrok_detail_info = 2131558429;
    public static final int activity_avatars = 2131558430;
    public static final int activity_avatars_detail_info = 2131558431;
    /**
     * From here through activity_web_image_search the values run without a break: 62 constants
     * from 2131558433 to 2131558494, since 2131558494 minus 2131558433 is 61.
     */
    public static final int activity_choose_style = 2131558433;
    /**
     * A name that extends another name sorts directly after it, so activity_choose_style2 follows
     * activity_choose_style and its value is exactly one higher.
     */
    public static final int activity_choose_style2 = 2131558434;
    public static final int activity_chri_my_album = 2131558435;
    public static final int activity_chri_my_album_details = 2131558436;
    public static final int activity_chri_share_un_lock = 2131558437;
    public static final int activity_chris_gene_fail = 2131558438;
    public static final int activity_christmas_event = 2131558439;
    public static final int activity_christmas_making_pic = 2131558440;
    public static final int activity_christmas_one_pay = 2131558441;
    public static final int activity_christmas_unlock_my_album = 2131558442;
    public static final int activity_create_artwork = 2131558443;
    public static final int activity_create_artwork_from_image = 2131558444;
    public static final int activity_create_artwork_from_image_avatar_mask = 2131558445;
    public static final int activity_create_artwork_from_image_avatar_none = 2131558446;
    public static final int activity_create_artwork_from_image_editer = 2131558447;
    public static final int activity_create_artwork_from_image_effect_item_cover = 2131558448;
    public static final int activity_create_artwork_from_image_effect_item_object = 2131558449;
    public static final int activity_create_artwork_from_image_effect_item_style = 2131558450;
    public static final int activity_create_artwork_from_text = 2131558451;
    public static final int activity_create_artwork_v1 = 2131558452;
    public static final int activity_custom_camera = 2131558453;
    public static final int activity_custom_select_pic = 2131558454;
    public static final int activity_discover = 2131558455;
    public static final int activity_face_detect = 2131558456;
    public static final int activity_face_detect_demo = 2131558457;
    public static final int activity_feature_picture = 2131558458;
    public static final int activity_feedback = 2131558459;
    public static final int activity_first_guide = 2131558460;
    public static final int activity_fragment_container = 2131558461;
    public static final int activity_generate_girl_friend = 2131558462;
    public static final int activity_generating = 2131558463;
    public static final int activity_generation_result = 2131558464;
    public static final int activity_guide_313 = 2131558465;
    public static final int activity_inspiration_gallery = 2131558466;
    public static final int activity_inspiration_merge = 2131558467;
    public static final int activity_inspired_v2_detail = 2131558468;
    /**
     * All values are positive and below Integer.MAX_VALUE. The largest in this class, 2131558764,
     * leaves 2147483647 minus 2131558764, or 15924883, of headroom before an int would overflow.
     */
    public static final int activity_main = 2131558469;
    public static final int activity_pic_view = 2131558470;
    public static final int activity_picture_select = 2131558471;
    public static final int activity_picture_setting = 2131558472;
    public static final int activity_prompt_builder = 2131558473;
    public static final int activity_prompt_polishing = 2131558474;
    public static final int activity_prompt_polishing_v2 = 2131558475;
    public static final int activity_prompt_search_match_result = 2131558476;
    public static final int activity_scale_image_view_activity = 2131558477;
    public static final int activity_scale_image_view_fragment = 2131558478;
    public static final int activity_scale_image_view_item = 2131558479;
    public static final int activity_sea_all = 2131558480;
    public static final int activity_sea_all_video = 2131558481;
    public static final int activity_select_photosl = 2131558482;
    public static final int activity_setting_blur = 2131558483;
    public static final int activity_simple_generate = 2131558484;
    public static final int activity_simple_generate_style1 = 2131558485;
    public static final int activity_single_photo = 2131558486;
    public static final int activity_splash = 2131558487;
    public static final int activity_style_all = 2131558488;
    public static final int activity_style_detail = 2131558489;
    public static final int activity_sub_guide = 2131558490;
    public static final int activity_video_select = 2131558491;
    public static final int activity_video_trim = 2131558492;
    public static final int activity_video_upload = 2131558493;
    public static final int activity_web_image_search = 2131558494;
    /**
     * 2131558495 is not declared, so art_sub_hint_default sits two above activity_web_image_search
     * at 2131558496. Its longer variants with the _270 and _290 suffixes follow at consecutive
     * values.
     */
    public static final int art_sub_hint_default = 2131558496;
    public static final int art_sub_hint_default_270 = 2131558497;
    public static final int art_sub_hint_default_290 = 2131558498;
    public static final int art_sub_loading = 2131558499;
    /**
     * This value is three above art_sub_loading, leaving 2131558500 and 2131558501 unused. The
     * next constant skips 2131558503.
     */
    public static final int crop_aspect_radio_view = 2131558502;
    public static final int default_select_item = 2131558504;
    /**
     * The values jump by 16 here, from 2131558504 to 2131558520, so the fifteen values 2131558505
     * to 2131558519 are unused between default_select_item and dialog_about_style_tips.
     */
    public static final int dialog_about_style_tips = 2131558520;
    public static final int dialog_ad = 2131558521;
    public static final int dialog_ad_v2 = 2131558522;
    public static final int dialog_adjust_similarity_view = 2131558523;
    public static final int dialog_all_styles = 2131558524;
    public static final int dialog_all_styles_generate = 2131558525;
    public static final int dialog_announce = 2131558526;
    /**
     * dialog_aspect_ratio_lists_view comes before dialog_aspect_ration_item because an underscore
     * (code 95) sorts before 'n' (code 110). Their values, 2131558527 and 2131558528, follow that
     * same order.
     */
    public static final int dialog_aspect_ratio_lists_view = 2131558527;
    public static final int dialog_aspect_ration_item = 2131558528;
    public static final int dialog_bind_discord = 2131558529;
    public static final int dialog_choose_steps_view = 2131558530;
    public static final int dialog_chris_image_details = 2131558531;
    public static final int dialog_christmas_photo = 2131558532;
    /**
     * 2131558533 is skipped between dialog_christmas_photo and this constant, which sits at
     * 2131558534.
     */
    public static final int dialog_custom_camera_no_face = 2131558534;
    public static final int dialog_delete_account = 2131558535;
    public static final int dialog_delete_history = 2131558536;
    public static final int dialog_discord = 2131558537;
    public static final int dialog_evaluate_app = 2131558538;
    public static final int dialog_feedback = 2131558539;
    public static final int dialog_free_limit_sub_guide = 2131558540;
    /**
     * Each value here has to stay unique. If two constants shared a value, a switch using both as
     * case labels would fail to compile.
     */
    public static final int dialog_go_sub = 2131558541;
    public static final int dialog_mark_pictures = 2131558542;
    /**
     * The values step by three here, from 2131558542 to 2131558545, leaving 2131558543 and
     * 2131558544 undeclared.
     */
    public static final int dialog_prompt_build_confirm = 2131558545;
    public static final int dialog_prompt_image_tip_view = 2131558546;
    public static final int dialog_reference_photo = 2131558547;
    public static final int dialog_request_push_permission = 2131558548;
    public static final int dialog_retry = 2131558549;
    public static final int dialog_risk = 2131558550;
    public static final int dialog_satisfaction_gen_pic = 2131558551;
    public static final int dialog_satisfaction_tips = 2131558552;
    public static final int dialog_save_img_result = 2131558553;
    public static final int dialog_select_chris_picture = 2131558554;
    public static final int dialog_select_photos_ios = 2131558555;
    public static final int dialog_select_prompt_build_view = 2131558556;
    public static final int dialog_select_reference_images_item = 2131558557;
    public static final int dialog_select_reference_images_view = 2131558558;
    public static final int dialog_share_video = 2131558559;
    public static final int dialog_share_video_guide = 2131558560;
    public static final int dialog_share_video_only = 2131558561;
    public static final int dialog_show_mask_guide = 2131558562;
    public static final int dialog_show_recomend_mask = 2131558563;
    public static final int dialog_sub_sale = 2131558564;
    public static final int dialog_tiktok_guide = 2131558565;
    /**
     * From here through layout_ai_style_popupwindow the values are consecutive again: 75 constants
     * from 2131558566 to 2131558640.
     */
    public static final int explore_recommand_pic_item_view = 2131558566;
    public static final int face_ucop_view = 2131558567;
    public static final int fail_save_img_toast = 2131558568;
    public static final int float_sub = 2131558569;
    public static final int fragment_ai_tools = 2131558570;
    public static final int fragment_art_sub = 2131558571;
    public static final int fragment_create_artwork = 2131558572;
    public static final int fragment_create_artwork_from_text = 2131558573;
    public static final int fragment_custom_crop_pic = 2131558574;
    public static final int fragment_first_guide = 2131558575;
    public static final int fragment_gallery = 2131558576;
    public static final int fragment_generate_v2 = 2131558577;
    public static final int fragment_generation_video_result = 2131558578;
    public static final int fragment_get_inspiration = 2131558579;
    public static final int fragment_guide1 = 2131558580;
    public static final int fragment_guide2 = 2131558581;
    public static final int fragment_guide3 = 2131558582;
    public static final int fragment_history = 2131558583;
    public static final int fragment_homepage = 2131558584;
    public static final int fragment_inspiration = 2131558585;
    public static final int fragment_inspire_detail = 2131558586;
    public static final int fragment_more = 2131558587;
    public static final int fragment_more_no_sub = 2131558588;
    public static final int fragment_more_sub = 2131558589;
    public static final int fragment_sub_guide1 = 2131558590;
    public static final int fragment_sub_guide2 = 2131558591;
    public static final int fragment_sub_guide3 = 2131558592;
    public static final int fragment_web_image = 2131558593;
    public static final int gallery_history_avatar_item_view = 2131558594;
    public static final int gallery_history_pic_item_view = 2131558595;
    public static final int generation_pic_item_view = 2131558596;
    public static final int include_start_work = 2131558597;
    public static final int item_ai_tools = 2131558598;
    /**
     * item_aspect_radio_v_view sorts before item_aspect_radio_view because an underscore (95) is
     * below 'i' (105) in character code order. Accordingly, 2131558599 precedes 2131558600.
     */
    public static final int item_aspect_radio_v_view = 2131558599;
    public static final int item_aspect_radio_view = 2131558600;
    public static final int item_avatars_class_name = 2131558601;
    public static final int item_chri_album_image = 2131558602;
    public static final int item_chri_my_album = 2131558603;
    public static final int item_custom_folder_photo_item = 2131558604;
    public static final int item_custom_photo_item = 2131558605;
    public static final int item_dialog_all_style = 2131558606;
    public static final int item_features = 2131558607;
    public static final int item_features_type = 2131558608;
    public static final int item_flow_layout = 2131558609;
    public static final int item_flow_layout_generate_style = 2131558610;
    public static final int item_flow_layout_prompt = 2131558611;
    public static final int item_generate_page_radio_view = 2131558612;
    public static final int item_generate_page_style = 2131558613;
    public static final int item_generate_page_style_double = 2131558614;
    public static final int item_generate_page_wanfa_v2 = 2131558615;
    public static final int item_guide_prompt_text = 2131558616;
    public static final int item_homepage_all_list = 2131558617;
    public static final int item_homepage_banner_item = 2131558618;
    public static final int item_homepage_image = 2131558619;
    public static final int item_homepage_model = 2131558620;
    public static final int item_homepage_model_child = 2131558621;
    public static final int item_homepage_recommend = 2131558622;
    public static final int item_homepage_search = 2131558623;
    public static final int item_homepage_video_container = 2131558624;
    public static final int item_inspiratioin_gallery = 2131558625;
    public static final int item_inspiration_style = 2131558626;
    public static final int item_inspiration_style_title = 2131558627;
    public static final int item_inspired_v2_item = 2131558628;
    public static final int item_make_pictures_album = 2131558629;
    public static final int item_make_pictures_history = 2131558630;
    public static final int item_mark_pictures_select_album = 2131558631;
    public static final int item_prompt_match_result_page_item = 2131558632;
    public static final int item_recommend_word = 2131558633;
    public static final int item_select_feature = 2131558634;
    public static final int item_style_detail_view = 2131558635;
    public static final int item_tab_layout = 2131558636;
    public static final int item_video_list = 2131558637;
    public static final int item_wanfa_item_rv_item = 2131558638;
    public static final int layout_ai_promptbuild_popupwindow = 2131558639;
    public static final int layout_ai_style_popupwindow = 2131558640;
    /**
     * This is four above the previous value, 2131558640, so 2131558641 to 2131558643 are
     * undeclared.
     */
    public static final int layout_back_pressed_confirm_dialog = 2131558644;
    public static final int layout_default_select_item = 2131558645;
    public static final int layout_guide_gallery_item = 2131558646;
    /**
     * Another gap: 2131558647 to 2131558649 are unused between layout_guide_gallery_item and this
     * constant at 2131558650.
     */
    public static final int layout_prompt_polish_toast = 2131558650;
    public static final int layout_recommend_prompt_item = 2131558651;
    public static final int layout_recommend_prompt_spacer = 2131558652;
    public static final int lifeview_feature = 2131558653;
    public static final int lifeview_feature_fragment = 2131558654;
    public static final int lifeview_feature_style = 2131558655;
    public static final int lifeview_prompt_input = 2131558656;
    public static final int list_item_generate_result_thumb = 2131558657;
    public static final int list_item_pic_view = 2131558658;
    public static final int list_item_product_week = 2131558659;
    public static final int list_item_product_year = 2131558660;
    public static final int list_item_video_style = 2131558661;
    /**
     * This is the largest step in the class: 2131558713 is 52 above list_item_video_style at
     * 2131558661.
     */
    public static final int no_data_layout = 2131558713;
    /**
     * This is seven above 2131558713. The run that follows, through prompt_builder_subject_item,
     * covers 2131558720 to 2131558732 with no break.
     */
    public static final int notification_view = 2131558720;
    public static final int partial_camera_face_mask = 2131558721;
    public static final int partial_custom_select_pic_detect_face = 2131558722;
    public static final int partial_generate_page_inputing_prompt_part = 2131558723;
    public static final int partial_generate_page_styles_and_wanfa_part = 2131558724;
    public static final int partial_generate_page_top_view_part = 2131558725;
    public static final int photos_type_item = 2131558726;
    public static final int prompt_builder_dialog_subject_child_inner_item = 2131558727;
    public static final int prompt_builder_dialog_subject_child_item = 2131558728;
    public static final int prompt_builder_favorate_child_item = 2131558729;
    public static final int prompt_builder_subject_child_choosed_item = 2131558730;
    public static final int prompt_builder_subject_child_item = 2131558731;
    public static final int prompt_builder_subject_item = 2131558732;
    public static final int saved_successful = 2131558733;
    /**
     * 2131558734 to 2131558736 are skipped before this constant. 2131558738 is skipped before
     * style_select_all_item, and 2131558741 and 2131558742 are skipped before
     * toast_feedback_success.
     */
    public static final int select_photos_item_view = 2131558737;
    public static final int style_select_all_item = 2131558739;
    public static final int style_select_item = 2131558740;
    public static final int toast_feedback_success = 2131558743;
    /**
     * This is eight above toast_feedback_success. It and the entries after it, up to
     * view_title_center, occupy 2131558751 to 2131558762 without a break.
     */
    public static final int video_result = 2131558751;
    public static final int video_thumb_item_layout = 2131558752;
    public static final int view_animation_image = 2131558753;
    public static final int view_banner = 2131558754;
    public static final int view_body_piece_view = 2131558755;
    public static final int view_christmas_event_float_view = 2131558756;
    public static final int view_compare_image_view = 2131558757;
    public static final int view_generate_page_mask = 2131558758;
    public static final int view_generating_banner = 2131558759;
    public static final int view_indicator = 2131558760;
    public static final int view_recycler_loading = 2131558761;
    public static final int view_title_center = 2131558762;
    /**
     * The last and largest value, 2131558764, is two above view_title_center, so 2131558763 is
     * free. A name sorting after xbanner_item_image_with_blur would need a value above 2131558764
     * to keep names and values in the same order.
     */
    public static final int xbanner_item_image_with_blur = 2131558764;
}
