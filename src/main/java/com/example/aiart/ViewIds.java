package com.example.aiart;

/**
 * 视图 ID 常量
 */
public final class ViewIds {

    /**
     * Action between the first two sub guide pages, holding 2131361864. The alias
     * action_guide1_to_guide2 is initialised from this field rather than from a literal, so the
     * two names carry the same number. Editing this literal moves both names at once, but any
     * class already compiled against either name keeps the old number until it is rebuilt.
     */
    public static final int action_subGuide1Fragment_to_subGuide2Fragment = 2131361864;

    /**
     * Action from the second to the third sub guide page, holding 2131361865, one above the first
     * action. The alias action_guide2_to_guide3 reads this field, so the same rule applies: both
     * names change together, and callers pick up the change only on recompilation. These action
     * numbers differ from the page IDs subGuide1Fragment to subGuide3Fragment further down
     * (2131362837 to 2131362839), despite the similar names.
     */
    public static final int action_subGuide2Fragment_to_subGuide3Fragment = 2131361865;

    /** The sub guide's actions under the names its pages navigate with. */
    public static final int action_guide3_to_generate = 2131361863;

    /**
     * Alias that copies 2131361864 from the field above. It must stay below that field. A static
     * field initializer that names a later static field by its simple name is an illegal forward
     * reference, so moving the alias up breaks the build. Because the initializer is a constant
     * expression, the alias is still a constant variable and can be a switch case label. One
     * switch cannot list both this name and the original, though, because two equal case constants
     * do not compile.
     */
    public static final int action_guide1_to_guide2 = action_subGuide1Fragment_to_subGuide2Fragment;

    /**
     * Alias holding the same 2131361865 as the second sub guide action, so an int comparison with
     * == between the two names is true. Once boxed, the comparison changes. Integer.valueOf only
     * guarantees shared cached objects for values from -128 to 127, so two boxed copies of this
     * number may be separate objects and should be compared with equals or after unboxing.
     */
    public static final int action_guide2_to_guide3 = action_subGuide2Fragment_to_subGuide3Fragment;

    /**
     * The name-ordered run of IDs starts here. Neighbouring names often take neighbouring numbers:
     * 2131361870 here, 2131361871 for addImageLogoIv, and 2131361872 for addImgRl. The run has
     * gaps. No field in this class holds 2131361866 through 2131361869, and 2131361873 is skipped
     * before adjust_ok at 2131361874. Code that loops over a numeric range therefore cannot assume
     * that every number in it is one of these IDs.
     */
    public static final int addImageIv = 2131361870;

    public static final int addImageLogoIv = 2131361871;

    public static final int addImgRl = 2131361872;

    public static final int adjust_ok = 2131361874;

    public static final int albumImgFlagV = 2131361876;

    public static final int aniImageView = 2131361883;

    public static final int animContainer = 2131361884;

    public static final int arrowIv = 2131361890;

    /**
     * Read by this exact spelling only. The next field, autoZoomBtn, is a separate constant one
     * higher at 2131361898, and autozoomLl at 2131361900 differs from both. Swapping any of the
     * three names compiles without complaint but yields a different number.
     */
    public static final int autoXoomImageIv = 2131361897;

    public static final int autoZoomBtn = 2131361898;

    public static final int autozoomLl = 2131361900;

    public static final int avatarContainerMask = 2131361901;

    public static final int avatarContainerNone = 2131361902;

    public static final int avatars_detail_recyclerview = 2131361903;

    public static final int backIv = 2131361904;

    public static final int bannerView = 2131361905;

    public static final int below_section_mark = 2131361910;

    public static final int bgGroup = 2131361912;

    public static final int bgImageIv = 2131361913;

    public static final int bgRadiuIv = 2131361914;

    /**
     * One of several separate speed-button IDs: this one holds 2131361915, iv_speedButton
     * 2131362380, speedButtonGroup 2131362803, tv_speedButton 2131363100 and tv_speeding
     * 2131363101. They share a name root but nothing links them numerically, so each lookup needs
     * the exact name.
     */
    public static final int bg_speedButton = 2131361915;

    public static final int binding_group = 2131361916;

    public static final int blurCardView = 2131361919;

    public static final int blurGroup = 2131361920;

    public static final int blurView = 2131361921;

    public static final int blurred_bg = 2131361922;

    public static final int bodyPiecesContainerLl = 2131361923;

    /**
     * bottomGroup at 2131361925 and bottom_Group at 2131361928 differ only by an underscore and
     * letter case, yet they are distinct constants three apart. Java identifiers are case
     * sensitive, so both compile side by side. A typo between them silently selects the other
     * number.
     */
    public static final int bottomGroup = 2131361925;

    public static final int bottomLL = 2131361926;

    public static final int bottomLlAfterTakePictureLl = 2131361927;

    public static final int bottom_Group = 2131361928;

    public static final int bottom_sides = 2131361929;

    public static final int btnOther = 2131361941;

    public static final int btnSave = 2131361942;

    public static final int btnTiktok = 2131361943;

    public static final int btn_capture = 2131361944;

    public static final int btn_confirm = 2131361945;

    public static final int btn_continue = 2131361946;

    public static final int bv_input_prompt = 2131361948;

    public static final int cameraLl = 2131361951;

    public static final int camera_preview = 2131361952;

    public static final int cancel_view = 2131361955;

    public static final int cardView = 2131361956;

    public static final int card_original = 2131361957;

    public static final int ccContainer = 2131361959;

    /**
     * center (2131361960), center_follow (2131361964), follow (2131362166), follow_center
     * (2131362167), placeholder_center (2131362633) and placeholder_follow (2131362634) are six
     * different numbers. Word order inside the name matters: center_follow and follow_center are
     * not interchangeable.
     */
    public static final int center = 2131361960;

    public static final int centerRy = 2131361963;

    public static final int center_follow = 2131361964;

    public static final int changeImgIv = 2131361970;

    public static final int changeLl = 2131361971;

    public static final int changeModelGroup = 2131361972;

    public static final int changeSearchResultImgIv = 2131361973;

    public static final int changeSearchResultLl = 2131361974;

    public static final int changeSearchResultTv = 2131361975;

    public static final int changeTv = 2131361976;

    public static final int check_week = 2131361977;

    public static final int check_year = 2131361978;

    public static final int checkbox_describe_switch = 2131361980;

    public static final int childRy = 2131361982;

    public static final int childScrollView = 2131361983;

    public static final int chooseAlbumLl = 2131361984;

    public static final int choosePicTv = 2131361985;

    /**
     * Three empty-state names hold three numbers: clEmptyView 2131361988, cl_empty_view 2131361991
     * and view_empty 2131363186. Camel-case and snake-case spellings of the same words are
     * separate fields throughout this class, so the spelling must match the one used where the ID
     * was assigned.
     */
    public static final int clEmptyView = 2131361988;

    public static final int cl_back_pressed_confirm_dialog = 2131361989;

    public static final int cl_content = 2131361990;

    public static final int cl_empty_view = 2131361991;

    public static final int cl_generating_content = 2131361992;

    public static final int cl_no_product = 2131361993;

    public static final int cl_product = 2131361994;

    public static final int cl_reminder = 2131361995;

    public static final int cl_view = 2131361996;

    public static final int cl_week_hint = 2131361997;

    public static final int classTitleTv = 2131361998;

    public static final int clearFeatures = 2131361999;

    public static final int clearPromptIv = 2131362000;

    public static final int clearPromptLl = 2131362001;

    /**
     * closeIv, closeTb and closeTv run 2131362006 to 2131362008. Other close IDs sit elsewhere:
     * fl_close 2131362146, iv_close 2131362310, iv_nav_close 2131362352 and nav_close 2131362561.
     * Each is its own constant, and no one of them stands in for another.
     */
    public static final int closeIv = 2131362006;

    public static final int closeTb = 2131362007;

    public static final int closeTv = 2131362008;

    public static final int conentTv = 2131362014;

    public static final int confirmPictureLl = 2131362015;

    public static final int container = 2131362018;

    public static final int container1Cl = 2131362019;

    public static final int container2Cl = 2131362020;

    public static final int contentRl = 2131362023;

    public static final int contentTv = 2131362024;

    public static final int content_container = 2131362025;

    public static final int copyIv = 2131362031;

    public static final int countDownGroup = 2131362033;

    public static final int countOfPromptTv = 2131362034;

    public static final int create_artwork_title = 2131362037;

    public static final int cvNoNet = 2131362042;

    public static final int defaultGroup = 2131362048;

    public static final int descTv = 2131362052;

    public static final int detailsGroup = 2131362058;

    public static final int dialog_sc = 2131362064;

    public static final int discoveryTv = 2131362072;

    public static final int divider = 2131362075;

    public static final int doneTv = 2131362076;

    public static final int downloadResultFl = 2131362077;

    public static final int downloading = 2131362078;

    public static final int ed_feedback = 2131362092;

    public static final int ed_input = 2131362093;

    public static final int editContentView = 2131362095;

    public static final int edit_container = 2131362096;

    public static final int egHintTv = 2131362098;

    public static final int elsePage = 2131362100;

    public static final int emptyN = 2131362102;

    /**
     * et1 through et5 take the consecutive numbers 2131362107 to 2131362111, so et1 + 4 equals et5
     * here. That holds only because of these literals. Renumbering any field breaks arithmetic of
     * that kind, whereas referring to each name directly survives renumbering.
     */
    public static final int et1 = 2131362107;

    public static final int et2 = 2131362108;

    public static final int et3 = 2131362109;

    public static final int et4 = 2131362110;

    public static final int et5 = 2131362111;

    public static final int et_content = 2131362113;

    public static final int et_describe_prompt = 2131362114;

    /**
     * Declared after et_describe_prompt although its number, 2131362112, is lower than et_content
     * (2131362113) and et_describe_prompt (2131362114). Sorted by value, the et block runs without
     * gaps from 2131362107 to 2131362116. Nothing in the class relies on declaration order except
     * the two aliases, so this placement has no effect on the values. It is also distinct from
     * et_input_prompt at 2131362115.
     */
    public static final int etInputPrompt = 2131362112;

    public static final int et_input_prompt = 2131362115;

    public static final int et_remove_image = 2131362116;

    public static final int faceDetectRl = 2131362120;

    public static final int face_overlay = 2131362121;

    public static final int failed_group = 2131362123;

    public static final int fav_inner_recyclerview = 2131362124;

    public static final int featureStyleView = 2131362125;

    /**
     * Four neighbouring feature names take four adjacent numbers: featureStyleView 2131362125,
     * this one 2131362126, featureView 2131362127 and featureViewTag 2131362128. The trailing Tag
     * in the name gives a separate number, not a variant of the same one.
     */
    public static final int featureStyleViewTag = 2131362126;

    public static final int featureView = 2131362127;

    public static final int featureViewTag = 2131362128;

    public static final int feedbackGroup = 2131362129;

    public static final int feedbackView = 2131362130;

    public static final int finishBtn = 2131362135;

    public static final int firstPage = 2131362136;

    /**
     * Content-container names are spread over several values: cl_content 2131361990,
     * content_container 2131362025, flContent 2131362143 and fl_content 2131362147. The camel and
     * snake spellings of fl content are four apart, so they cannot be swapped.
     */
    public static final int flContent = 2131362143;

    public static final int flEditMask = 2131362144;

    public static final int flImage = 2131362145;

    public static final int fl_close = 2131362146;

    public static final int fl_content = 2131362147;

    public static final int fl_downloading = 2131362148;

    public static final int fl_generation = 2131362149;

    public static final int fl_history = 2131362150;

    public static final int fl_image = 2131362151;

    public static final int fl_layout = 2131362152;

    public static final int fl_select_stoke = 2131362153;

    public static final int fl_sub = 2131362154;

    public static final int fl_sub_hint = 2131362155;

    public static final int fl_subs = 2131362156;

    public static final int fl_title = 2131362157;

    public static final int fl_video = 2131362158;

    public static final int flowLayout = 2131362163;

    public static final int flrImageBgView = 2131362164;

    public static final int folderRv = 2131362165;

    public static final int follow = 2131362166;

    public static final int follow_center = 2131362167;

    public static final int follow_placeholder = 2131362168;

    /**
     * fragmentContainer (2131362170) and fragment_container_view (2131362171) are adjacent but
     * distinct, and nav_host_fragment_activity_main holds 2131362563. Choosing among them by
     * similarity of name gives a different number in each case.
     */
    public static final int fragmentContainer = 2131362170;

    public static final int fragment_container_view = 2131362171;

    public static final int fragment_free_creation = 2131362173;

    public static final int fragment_get_inspiration = 2131362174;

    public static final int frameLayout = 2131362175;

    public static final int goldGroup = 2131362181;

    public static final int groupCompared = 2131362185;

    public static final int groupEditHistory = 2131362186;

    public static final int groupHitNew = 2131362187;

    public static final int groupNetwork = 2131362188;

    public static final int groupRecent = 2131362189;

    public static final int groupSearchEmpty = 2131362190;

    public static final int groupSuggested = 2131362191;

    public static final int guideBg = 2131362195;

    public static final int guideClicker = 2131362196;

    public static final int guideFirstGroup = 2131362197;

    public static final int guideMaskView = 2131362198;

    public static final int guideSecondGroup = 2131362199;

    public static final int guideThirdGroup = 2131362200;

    public static final int guideline = 2131362201;

    public static final int highResolutionIv = 2131362205;

    public static final int highResolutionLl = 2131362206;

    public static final int hintGroup = 2131362207;

    public static final int historyRy = 2131362208;

    public static final int hor_indicator = 2131362212;

    public static final int horizontal = 2131362213;

    public static final int hsv = 2131362215;

    public static final int hsv_aspect_ratio_list = 2131362216;

    public static final int ic_nav_back = 2131362217;

    public static final int icon_video_play = 2131362221;

    public static final int image = 2131362225;

    public static final int imageContainer = 2131362226;

    public static final int imageIv = 2131362227;

    public static final int imageView = 2131362228;

    public static final int image_view_crop = 2131362229;

    public static final int imgIv = 2131362234;

    public static final int img_unlimited = 2131362235;

    public static final int imgsLl = 2131362236;

    public static final int indicator = 2131362241;

    public static final int indicatorLl = 2131362242;

    public static final int inputContainerLl = 2131362244;

    public static final int inputTextClear = 2131362245;

    public static final int inputTextCounts = 2131362246;

    public static final int input_image = 2131362247;

    public static final int input_image_pic = 2131362248;

    public static final int input_text_counts = 2131362249;

    public static final int inputingPromptContainer = 2131362250;

    public static final int inspireContainerLl = 2131362251;

    public static final int inspiredView = 2131362252;

    public static final int inspiresRv = 2131362253;

    public static final int introTv = 2131362254;

    public static final int itemView = 2131362258;

    public static final int item_pic_view = 2131362259;

    public static final int iv1 = 2131362261;

    public static final int ivAdd = 2131362262;

    public static final int ivBack = 2131362263;

    public static final int ivBlur = 2131362264;

    public static final int ivCardView = 2131362265;

    public static final int ivChangeChooseImage = 2131362266;

    public static final int ivHand = 2131362267;

    public static final int ivHelp = 2131362268;

    public static final int ivImage = 2131362269;

    public static final int ivImageBlur = 2131362270;

    public static final int ivImg = 2131362271;

    public static final int ivImgCover1 = 2131362272;

    public static final int ivImgCover2 = 2131362273;

    public static final int ivInputGroup = 2131362274;

    public static final int ivLeft = 2131362275;

    public static final int ivRecommend = 2131362276;

    public static final int ivRight = 2131362277;

    public static final int ivSelected = 2131362278;

    public static final int ivTag = 2131362279;

    public static final int ivTry = 2131362280;

    public static final int iv_add_defalut = 2131362281;

    public static final int iv_add_subject_child = 2131362282;

    public static final int iv_anim = 2131362283;

    public static final int iv_app_name = 2131362284;

    public static final int iv_arrow = 2131362285;

    public static final int iv_artwork_detail_photo = 2131362286;

    public static final int iv_aspect_radio = 2131362287;

    public static final int iv_aspect_ratio = 2131362288;

    public static final int iv_back = 2131362289;

    public static final int iv_backToDiscord = 2131362290;

    public static final int iv_backToDiscord2 = 2131362291;

    public static final int iv_bg = 2131362292;

    public static final int iv_bg3 = 2131362293;

    public static final int iv_bg_subscribe_no_product = 2131362294;

    public static final int iv_big = 2131362295;

    public static final int iv_blackBoard = 2131362296;

    public static final int iv_blackBoard1 = 2131362297;

    public static final int iv_blackBoard2 = 2131362298;

    public static final int iv_blur = 2131362299;

    public static final int iv_blurry = 2131362300;

    public static final int iv_border = 2131362301;

    public static final int iv_bottom_right_icon = 2131362302;

    public static final int iv_cancel = 2131362303;

    public static final int iv_changeModel = 2131362304;

    public static final int iv_choose_reference_photo = 2131362305;

    public static final int iv_choose_reference_photo_delete = 2131362306;

    public static final int iv_choose_reference_photo_edit = 2131362307;

    public static final int iv_clearAll = 2131362308;

    public static final int iv_clear_text = 2131362309;

    public static final int iv_close = 2131362310;

    public static final int iv_closeFeedbackPage = 2131362311;

    public static final int iv_close_generating = 2131362312;

    public static final int iv_compared = 2131362313;

    public static final int iv_content_bg = 2131362314;

    public static final int iv_content_blur_bg = 2131362315;

    public static final int iv_copy = 2131362316;

    public static final int iv_cover = 2131362317;

    public static final int iv_crop_image_view = 2131362318;

    public static final int iv_crop_refresh = 2131362319;

    /**
     * iv_defalut (2131362320) and iv_default (2131362321) are two separate constants that differ
     * by one letter and by one in value; iv_add_defalut holds 2131362281. Both spellings compile,
     * so each must be kept exactly as the code that uses it expects.
     */
    public static final int iv_defalut = 2131362320;

    public static final int iv_default = 2131362321;

    public static final int iv_delete = 2131362322;

    public static final int iv_delete_item = 2131362323;

    public static final int iv_discord = 2131362324;

    public static final int iv_done = 2131362325;

    public static final int iv_explicit = 2131362326;

    public static final int iv_gallery_delete = 2131362327;

    public static final int iv_generating_preview = 2131362328;

    public static final int iv_generation = 2131362329;

    public static final int iv_girl = 2131362330;

    public static final int iv_gold = 2131362331;

    public static final int iv_goldBg = 2131362332;

    public static final int iv_guide_gallery_item = 2131362333;

    public static final int iv_handAni = 2131362334;

    public static final int iv_history = 2131362335;

    public static final int iv_history_red_point = 2131362336;

    public static final int iv_image = 2131362337;

    public static final int iv_imageS = 2131362338;

    public static final int iv_images_minus = 2131362339;

    public static final int iv_images_plus = 2131362340;

    public static final int iv_input_delete = 2131362341;

    public static final int iv_item_view = 2131362342;

    public static final int iv_left = 2131362343;

    public static final int iv_line = 2131362344;

    public static final int iv_loading = 2131362345;

    public static final int iv_lockBg = 2131362346;

    public static final int iv_logo = 2131362347;

    public static final int iv_magic = 2131362348;

    public static final int iv_mark = 2131362349;

    public static final int iv_mask = 2131362350;

    public static final int iv_minus = 2131362351;

    public static final int iv_nav_close = 2131362352;

    public static final int iv_networkDisconnect = 2131362353;

    public static final int iv_open = 2131362354;

    public static final int iv_original = 2131362355;

    public static final int iv_photo = 2131362356;

    public static final int iv_picture = 2131362357;

    public static final int iv_pictureCompared = 2131362358;

    public static final int iv_playMusic = 2131362359;

    public static final int iv_plus = 2131362360;

    public static final int iv_pop_arrow = 2131362361;

    public static final int iv_random = 2131362362;

    public static final int iv_randomPrompt = 2131362363;

    public static final int iv_recommand_item_view = 2131362364;

    public static final int iv_reference_bg = 2131362365;

    public static final int iv_right = 2131362366;

    public static final int iv_rotation_left = 2131362367;

    public static final int iv_rotation_right = 2131362368;

    public static final int iv_save = 2131362369;

    public static final int iv_save_prompt = 2131362370;

    public static final int iv_search = 2131362371;

    public static final int iv_searchBg = 2131362372;

    public static final int iv_searchEmpty = 2131362373;

    public static final int iv_selected = 2131362374;

    public static final int iv_selectedBg = 2131362375;

    public static final int iv_share = 2131362376;

    public static final int iv_shareTik = 2131362377;

    public static final int iv_small = 2131362378;

    public static final int iv_speaker = 2131362379;

    public static final int iv_speedButton = 2131362380;

    public static final int iv_startWork = 2131362381;

    public static final int iv_style_bg = 2131362382;

    public static final int iv_sub = 2131362383;

    public static final int iv_subTag = 2131362384;

    public static final int iv_subject_choosed_delete = 2131362385;

    public static final int iv_subscribe_desc_failed = 2131362386;

    public static final int iv_tag = 2131362387;

    public static final int iv_tag2 = 2131362388;

    public static final int iv_textBg = 2131362389;

    public static final int iv_thumb = 2131362390;

    public static final int iv_timerBg = 2131362391;

    public static final int iv_title = 2131362392;

    /**
     * Declared before iv_topBg (2131362394) and iv_topMask (2131362395) although it holds the
     * higher 2131362396. Between iv_title at 2131362392 and iv_topBg, the number 2131362393 is not
     * assigned to any field in this class. Declaration order and numeric order part ways here, so
     * the previous field is not a reliable guide to the next free number.
     */
    public static final int iv_top_left_icon = 2131362396;

    public static final int iv_topBg = 2131362394;

    public static final int iv_topMask = 2131362395;

    public static final int iv_try = 2131362397;

    public static final int iv_typeIcon = 2131362398;

    public static final int iv_unselected = 2131362399;

    public static final int iv_video_play = 2131362400;

    public static final int iv_water_mark = 2131362401;

    /**
     * lavProgressAnim (2131362406) and lav_progress_anim (2131362407) are separate adjacent
     * constants. The same camel-versus-snake split appears for pbGeneratingProgress and
     * pb_generating_progress, which hold 2131362620 and 2131362623.
     */
    public static final int lavProgressAnim = 2131362406;

    public static final int lav_progress_anim = 2131362407;

    public static final int layer = 2131362408;

    public static final int layout = 2131362409;

    public static final int leftArrowIv = 2131362414;

    public static final int leftLight = 2131362415;

    public static final int line = 2131362420;

    public static final int line_ins = 2131362423;

    public static final int line_tiktok = 2131362424;

    public static final int line_x = 2131362425;

    public static final int listview = 2131362429;

    public static final int llBackground = 2131362430;

    public static final int llBottom = 2131362431;

    public static final int llContinue = 2131362432;

    public static final int llGenerate = 2131362433;

    public static final int llInput = 2131362434;

    public static final int llSaveToGallery = 2131362435;

    public static final int llTryNow = 2131362436;

    public static final int llUnlockNow = 2131362437;

    public static final int ll_advance_setting = 2131362438;

    public static final int ll_bottom = 2131362439;

    public static final int ll_build_prompt = 2131362440;

    public static final int ll_choose_title = 2131362441;

    public static final int ll_delete_about = 2131362442;

    public static final int ll_elevation_build_prompt = 2131362444;

    public static final int ll_elevation_generation = 2131362445;

    public static final int ll_faq = 2131362446;

    public static final int ll_feedback = 2131362447;

    public static final int ll_follow = 2131362448;

    public static final int ll_generate = 2131362449;

    public static final int ll_help = 2131362450;

    public static final int ll_help_and_about = 2131362451;

    public static final int ll_history = 2131362452;

    public static final int ll_ins = 2131362453;

    public static final int ll_item_root = 2131362454;

    public static final int ll_no_data = 2131362455;

    public static final int ll_no_datas = 2131362456;

    public static final int ll_no_product = 2131362457;

    public static final int ll_no_sub = 2131362458;

    public static final int ll_privacy = 2131362459;

    public static final int ll_product_bottom = 2131362460;

    public static final int ll_prompt_progress = 2131362461;

    public static final int ll_rate_us = 2131362462;

    public static final int ll_restore = 2131362463;

    public static final int ll_save = 2131362464;

    public static final int ll_save_prompt = 2131362465;

    public static final int ll_select_reference_image = 2131362466;

    public static final int ll_share = 2131362467;

    public static final int ll_sub = 2131362468;

    public static final int ll_sub_hint_title = 2131362469;

    public static final int ll_tab_container = 2131362470;

    public static final int ll_terms = 2131362471;

    public static final int ll_tiktok = 2131362472;

    public static final int ll_title = 2131362473;

    public static final int ll_unblock = 2131362474;

    public static final int ll_video_save = 2131362475;

    public static final int ll_week = 2131362476;

    public static final int ll_x = 2131362477;

    public static final int ll_year = 2131362478;

    public static final int loadingLl = 2131362479;

    public static final int loadingProductProgressIv = 2131362480;

    public static final int loadingProgressIv = 2131362481;

    public static final int loadingTxtTv = 2131362482;

    public static final int logoIv = 2131362484;

    public static final int lookGoodLogoIv = 2131362485;

    public static final int maskContainerCl = 2131362490;

    public static final int maskIv = 2131362491;

    public static final int maskV = 2131362492;

    /**
     * menuLl is 2131362517 and menull is 2131362520. The names differ only in the case of one
     * letter, which Java treats as different identifiers, and the numbers are three apart.
     */
    public static final int menuLl = 2131362517;

    public static final int menull = 2131362520;

    public static final int moreTv = 2131362531;

    public static final int myAlbumXBanner = 2131362557;

    public static final int nameTv = 2131362558;

    public static final int navFragmentWeight = 2131362559;

    public static final int nav_back = 2131362560;

    public static final int nav_close = 2131362561;

    public static final int nav_host_fragment_activity_main = 2131362563;

    public static final int nav_view = 2131362565;

    public static final int navigation_Gallery = 2131362566;

    public static final int navigation_More = 2131362567;

    public static final int navigation_explore = 2131362574;

    public static final int navigation_generate = 2131362575;

    public static final int navigation_guide_subscribe = 2131362576;

    public static final int newLogoIv = 2131362581;

    public static final int newLogoTv = 2131362582;

    public static final int newStyleTag = 2131362583;

    public static final int nextIv = 2131362584;

    public static final int noticeIv = 2131362590;

    /**
     * noticeLL at 2131362591 and noticeLl at 2131362592 differ only in the case of the last
     * letter, one above noticeIv at 2131362590. All three compile as separate fields, and passing
     * one where the other is meant yields a number that is off by one.
     */
    public static final int noticeLL = 2131362591;

    public static final int noticeLl = 2131362592;

    public static final int nsv = 2131362597;

    public static final int nsv_scroll_view = 2131362598;

    public static final int optionTv = 2131362605;

    public static final int pager = 2131362611;

    /**
     * pbGeneratingProgress is 2131362620 and pb_generating_progress is 2131362623, with
     * pb_downloading (2131362621) and pb_downloading_img (2131362622) between them. Numeric
     * closeness here carries no meaning beyond the ordering of the names.
     */
    public static final int pbGeneratingProgress = 2131362620;

    public static final int pb_downloading = 2131362621;

    public static final int pb_downloading_img = 2131362622;

    public static final int pb_generating_progress = 2131362623;

    public static final int photo_image_view = 2131362626;

    public static final int photo_item_pic_view = 2131362627;

    public static final int pictureBlurry = 2131362628;

    public static final int pictureBlurryGroup = 2131362629;

    public static final int placeholder = 2131362631;

    public static final int placeholderGroup = 2131362632;

    public static final int placeholder_center = 2131362633;

    public static final int placeholder_follow = 2131362634;

    public static final int positionIcon = 2131362636;

    public static final int preload_videoView = 2131362638;

    public static final int prizeDes1Tv = 2131362640;

    public static final int prizeDes2Tv = 2131362641;

    public static final int prizeDes3Tv = 2131362642;

    public static final int prizeDescLl = 2131362643;

    public static final int progress_image = 2131362646;

    public static final int progress_video = 2131362647;

    public static final int progressbar = 2131362648;

    public static final int promptGuideLl = 2131362649;

    public static final int promptLl = 2131362650;

    public static final int promptTitleTv = 2131362651;

    public static final int radioGroup = 2131362653;

    public static final int ratioRy = 2131362655;

    public static final int rcmdLl = 2131362656;

    public static final int recommendDescTv = 2131362657;

    public static final int recommendGroup = 2131362658;

    /**
     * Four list names take consecutive numbers: recyc_view 2131362661, recycler 2131362662,
     * recyclerRecent 2131362663 and recyclerView 2131362664. Code that picks one by its number
     * must use these exact values, and code that picks one by name must use the exact spelling.
     */
    public static final int recyc_view = 2131362661;

    public static final int recycler = 2131362662;

    public static final int recyclerRecent = 2131362663;

    public static final int recyclerView = 2131362664;

    public static final int refreshlayout_ai = 2131362665;

    public static final int relativeLayout = 2131362666;

    public static final int relativeLayout2 = 2131362667;

    public static final int removeLogoIv = 2131362668;

    public static final int remove_image_checkbox = 2131362669;

    public static final int resultLL = 2131362671;

    public static final int retakeLl = 2131362672;

    public static final int rightArrowIv = 2131362676;

    public static final int rightLight = 2131362677;

    public static final int rlContinue = 2131362683;

    public static final int rlListContainer = 2131362684;

    public static final int rl_aspect_ratio = 2131362685;

    public static final int rl_choose_aspect_ratio = 2131362686;

    public static final int rl_choose_words_inner = 2131362687;

    public static final int rl_downloading = 2131362688;

    public static final int rl_favorate_item = 2131362689;

    public static final int rl_inner_recyclerview = 2131362690;

    public static final int rl_input_prompt = 2131362691;

    public static final int rl_share = 2131362692;

    public static final int rl_steps = 2131362693;

    public static final int rl_title = 2131362694;

    public static final int rl_top = 2131362695;

    public static final int rl_try = 2131362696;

    public static final int rootLayout = 2131362697;

    public static final int rv = 2131362704;

    public static final int rvMatchedContent = 2131362705;

    public static final int rvRecommended = 2131362706;

    public static final int rv_choose_prompt = 2131362707;

    public static final int rv_generation_history = 2131362708;

    public static final int rv_guide_gallery = 2131362709;

    public static final int rv_recommended_prompts = 2131362710;

    public static final int rv_select_subject = 2131362711;

    public static final int rv_select_subject_child_empty = 2131362712;

    public static final int rv_subject_child_view = 2131362713;

    public static final int ry_features = 2131362714;

    public static final int ry_featuresType = 2131362715;

    public static final int saveSuccessTv = 2131362716;

    public static final int sb_stand_bar = 2131362720;

    public static final int scrollToTopImgIv = 2131362727;

    public static final int scrollView = 2131362728;

    public static final int search_bar = 2131362731;

    public static final int searchingLogoIv = 2131362754;

    public static final int seekBarLayout = 2131362755;

    public static final int seekIndicator = 2131362756;

    public static final int seekbar = 2131362757;

    public static final int selectBodyLl = 2131362758;

    public static final int selectBodyTextTv = 2131362759;

    public static final int selectFeatureListView = 2131362760;

    public static final int selectFlagV = 2131362761;

    public static final int selectStyleTv = 2131362762;

    public static final int select_cover_recyclerview = 2131362763;

    public static final int select_photos_recyclerview = 2131362765;

    public static final int select_photos_types_recyclerview = 2131362766;

    public static final int select_style_recyclerview = 2131362767;

    public static final int select_subject_child_inner_recyclerview = 2131362768;

    public static final int shareDescTv = 2131362771;

    public static final int shareIv = 2131362772;

    public static final int showDialog = 2131362777;

    public static final int sides = 2131362780;

    public static final int sl_prompt = 2131362784;

    public static final int space = 2131362795;

    public static final int spaceTop = 2131362796;

    public static final int space_linear = 2131362800;

    public static final int spacer = 2131362801;

    public static final int speedButtonGroup = 2131362803;

    /**
     * ssb_seekbar_steps holds 2131362814, while steps_confirm, steps_ok and steps_reselect follow
     * later as 2131362825 to 2131362827. The shared word steps does not put these IDs in one
     * contiguous block.
     */
    public static final int ssb_seekbar_steps = 2131362814;

    public static final int steps_confirm = 2131362825;

    public static final int steps_ok = 2131362826;

    public static final int steps_reselect = 2131362827;

    public static final int styleAndWanfaContainerRl = 2131362830;

    public static final int styleContentTv = 2131362831;

    public static final int styleLl = 2131362832;

    public static final int styleRv = 2131362833;

    public static final int styleTitleLl = 2131362834;

    public static final int styleTitleTv = 2131362835;

    public static final int stylesAndWanFaContainer = 2131362836;

    /**
     * The three sub guide pages take consecutive numbers, 2131362837 to 2131362839. These are page
     * IDs. The navigation actions between the pages are the separate fields near the top of the
     * class (2131361863 to 2131361865), so a page ID passed where an action is expected is a
     * different number.
     */
    public static final int subGuide1Fragment = 2131362837;

    public static final int subGuide2Fragment = 2131362838;

    public static final int subGuide3Fragment = 2131362839;

    public static final int subListView = 2131362840;

    public static final int sub_scroll = 2131362841;

    public static final int success_group = 2131362844;

    public static final int sv_bg_video = 2131362846;

    public static final int sv_image_to_image = 2131362847;

    public static final int sv_text_to_image = 2131362848;

    public static final int swipeRefreshLayout = 2131362849;

    public static final int tabLayout = 2131362850;

    /**
     * tag and its numbered relatives fill 2131362852 to 2131362863 without gaps, in declaration
     * order: tag, then the tag1 fields, then the tag2 fields, then tag3Button, tag3Desc and
     * tag3Title. Inserting a field into this block would require renumbering the entries that
     * follow it.
     */
    public static final int tag = 2131362852;

    public static final int tag1 = 2131362853;

    public static final int tag1Button = 2131362854;

    public static final int tag1Desc = 2131362855;

    public static final int tag1Title = 2131362856;

    public static final int tag2 = 2131362857;

    public static final int tag2Button = 2131362858;

    public static final int tag2Desc = 2131362859;

    public static final int tag2Title = 2131362860;

    public static final int tag3Button = 2131362861;

    public static final int tag3Desc = 2131362862;

    public static final int tag3Title = 2131362863;

    /**
     * textView is 2131362884 and textView8 is 2131362885, one apart despite the 8 in the name. The
     * digit is only part of the identifier and does not relate to the value.
     */
    public static final int textView = 2131362884;

    public static final int textView8 = 2131362885;

    public static final int texture_video = 2131362898;

    public static final int thumb = 2131362899;

    public static final int timerGroup = 2131362902;

    public static final int titleBar = 2131362904;

    public static final int titleBarFl = 2131362905;

    public static final int titleBarLl = 2131362906;

    public static final int titleGroup = 2131362908;

    public static final int titleLl = 2131362909;

    public static final int titleTv = 2131362910;

    public static final int topBannerRl = 2131362917;

    public static final int topBarRl = 2131362918;

    public static final int topGroup = 2131362919;

    public static final int topMaskLL = 2131362920;

    public static final int topPromptContainer = 2131362922;

    public static final int tryAgainTv = 2131362934;

    public static final int tvAutoZoom = 2131362935;

    public static final int tvAware = 2131362936;

    public static final int tvBottomText = 2131362937;

    public static final int tvContinue = 2131362938;

    public static final int tvCount = 2131362939;

    public static final int tvCounter = 2131362940;

    public static final int tvFeedBack = 2131362941;

    public static final int tvFrameTitle = 2131362942;

    public static final int tvHint = 2131362944;

    public static final int tvHintGold = 2131362945;

    /**
     * Time fields come in several spellings: tvHour 2131362946, tvHourF 2131362947, tvMin
     * 2131362949, tvMinF 2131362950, tvSec 2131362964, tv_hours 2131363034, tv_minute 2131363047
     * and tv_second 2131363090. Each is independent, and the F suffix yields a different number.
     */
    public static final int tvHour = 2131362946;

    public static final int tvHourF = 2131362947;

    public static final int tvLog = 2131362948;

    public static final int tvMin = 2131362949;

    public static final int tvMinF = 2131362950;

    public static final int tvName = 2131362951;

    public static final int tvNegative = 2131362952;

    public static final int tvOK = 2131362953;

    public static final int tvOriginTitle = 2131362954;

    public static final int tvPositive = 2131362955;

    public static final int tvPrivacy = 2131362956;

    public static final int tvProblem1 = 2131362957;

    public static final int tvProblem2 = 2131362958;

    public static final int tvProblem3 = 2131362959;

    public static final int tvRefresh = 2131362960;

    public static final int tvRetry = 2131362961;

    public static final int tvSaveToGallery = 2131362962;

    /**
     * tvSb (2131362963) and tv_sb (2131363087) are distinct constants 124 apart. The same pattern
     * holds for tvTitle (2131362967) and tv_title (2131363126), and again for titleTv
     * (2131362910).
     */
    public static final int tvSb = 2131362963;

    public static final int tvSec = 2131362964;

    public static final int tvTerms = 2131362965;

    public static final int tvText = 2131362966;

    public static final int tvTitle = 2131362967;

    public static final int tvTitle1 = 2131362968;

    public static final int tvTitle2 = 2131362969;

    public static final int tvTryNow = 2131362970;

    public static final int tvTryThisPrompt = 2131362971;

    public static final int tvUnlockNow = 2131362972;

    public static final int tv_action_tips = 2131362973;

    public static final int tv_add_input_pic_label = 2131362974;

    public static final int tv_advance_setting = 2131362975;

    public static final int tv_after = 2131362976;

    public static final int tv_albumTitle = 2131362977;

    public static final int tv_app_name = 2131362978;

    public static final int tv_aspect_ratio = 2131362979;

    public static final int tv_aspect_ratio_checkbox = 2131362980;

    public static final int tv_aspect_ratio_item = 2131362981;

    public static final int tv_aspect_title = 2131362982;

    public static final int tv_avatars_title = 2131362983;

    public static final int tv_before = 2131362984;

    public static final int tv_buy = 2131362985;

    public static final int tv_camera = 2131362986;

    public static final int tv_cancel = 2131362987;

    public static final int tv_cancel_time = 2131362988;

    public static final int tv_changeModel = 2131362989;

    public static final int tv_clear = 2131362990;

    public static final int tv_clearAll = 2131362991;

    public static final int tv_content = 2131362993;

    public static final int tv_content_desc = 2131362994;

    public static final int tv_content_title = 2131362995;

    public static final int tv_continue = 2131362996;

    public static final int tv_copyright = 2131362997;

    public static final int tv_count = 2131362998;

    public static final int tv_create = 2131362999;

    public static final int tv_create_auto = 2131363000;

    public static final int tv_create_more = 2131363001;

    public static final int tv_create_work = 2131363002;

    public static final int tv_desc = 2131363003;

    public static final int tv_desc1 = 2131363004;

    public static final int tv_desc2 = 2131363005;

    public static final int tv_describe_title = 2131363006;

    public static final int tv_dialog_prompt_title = 2131363008;

    public static final int tv_discord = 2131363009;

    public static final int tv_discount_gold = 2131363010;

    public static final int tv_discount_title = 2131363011;

    public static final int tv_dislike = 2131363012;

    public static final int tv_done = 2131363013;

    public static final int tv_doneDesc = 2131363014;

    public static final int tv_doneTitle = 2131363015;

    public static final int tv_dont_show_again = 2131363016;

    public static final int tv_editPrompt = 2131363017;

    public static final int tv_emptyPrompt = 2131363018;

    public static final int tv_enter_prompt = 2131363019;

    public static final int tv_favorate = 2131363020;

    public static final int tv_favorate_delete = 2131363021;

    public static final int tv_features = 2131363022;

    public static final int tv_foldPrompt = 2131363023;

    public static final int tv_generate = 2131363024;

    public static final int tv_generating_label = 2131363025;

    public static final int tv_generating_time = 2131363026;

    public static final int tv_getMore = 2131363027;

    public static final int tv_get_inspired = 2131363028;

    public static final int tv_get_unlimited_access = 2131363029;

    public static final int tv_gotIt = 2131363030;

    public static final int tv_hint = 2131363031;

    public static final int tv_hintFirst = 2131363032;

    public static final int tv_hintSecond = 2131363033;

    public static final int tv_hours = 2131363034;

    public static final int tv_image = 2131363035;

    public static final int tv_image_to_image = 2131363036;

    public static final int tv_images = 2131363037;

    public static final int tv_imaginationDesc = 2131363038;

    public static final int tv_input_tips = 2131363039;

    public static final int tv_lastChance = 2131363040;

    public static final int tv_later = 2131363041;

    public static final int tv_left = 2131363042;

    public static final int tv_limited = 2131363043;

    public static final int tv_loadingTitle = 2131363044;

    public static final int tv_make = 2131363045;

    public static final int tv_max_progress = 2131363046;

    public static final int tv_minute = 2131363047;

    public static final int tv_mostPopular = 2131363048;

    public static final int tv_name = 2131363049;

    public static final int tv_networkDisconnect = 2131363050;

    public static final int tv_next = 2131363051;

    public static final int tv_no_datas = 2131363052;

    public static final int tv_no_datas_try_now = 2131363053;

    public static final int tv_originalPrice = 2131363054;

    public static final int tv_other_string = 2131363055;

    public static final int tv_photo = 2131363056;

    public static final int tv_photoCount = 2131363057;

    public static final int tv_photos_type_name = 2131363058;

    public static final int tv_printer = 2131363059;

    public static final int tv_privacy_policy = 2131363060;

    public static final int tv_progress = 2131363061;

    public static final int tv_prompt = 2131363062;

    public static final int tv_promptText = 2131363063;

    public static final int tv_prompt_build = 2131363064;

    public static final int tv_prompt_build_style = 2131363065;

    public static final int tv_prompt_weight = 2131363066;

    public static final int tv_question = 2131363067;

    public static final int tv_random = 2131363068;

    public static final int tv_random_inspirations = 2131363069;

    public static final int tv_rateUs = 2131363070;

    public static final int tv_ready_mins = 2131363071;

    public static final int tv_recent = 2131363072;

    public static final int tv_recommand_try = 2131363073;

    public static final int tv_recommended = 2131363074;

    public static final int tv_recreate = 2131363075;

    public static final int tv_remove = 2131363076;

    public static final int tv_remove_image = 2131363077;

    public static final int tv_restore = 2131363078;

    public static final int tv_retake_photo = 2131363079;

    public static final int tv_retry = 2131363080;

    public static final int tv_return = 2131363081;

    public static final int tv_right = 2131363082;

    public static final int tv_right_title = 2131363083;

    public static final int tv_runtime = 2131363084;

    public static final int tv_salePrice = 2131363085;

    public static final int tv_save = 2131363086;

    public static final int tv_sb = 2131363087;

    public static final int tv_search = 2131363088;

    public static final int tv_searchEmpty = 2131363089;

    public static final int tv_second = 2131363090;

    public static final int tv_seekbar_progress = 2131363091;

    public static final int tv_seekbar_steps_progress = 2131363092;

    public static final int tv_selectAll = 2131363093;

    public static final int tv_sellPrompt = 2131363094;

    public static final int tv_sellingFirst = 2131363095;

    public static final int tv_sellingFourth = 2131363096;

    public static final int tv_sellingSecond = 2131363097;

    public static final int tv_sellingThird = 2131363098;

    public static final int tv_shareTik = 2131363099;

    public static final int tv_speedButton = 2131363100;

    public static final int tv_speeding = 2131363101;

    public static final int tv_startMakePictures = 2131363102;

    public static final int tv_style_all = 2131363103;

    public static final int tv_style_name = 2131363104;

    public static final int tv_style_tips = 2131363105;

    public static final int tv_sub_info = 2131363106;

    public static final int tv_subject_child_name = 2131363107;

    public static final int tv_subject_child_words_count = 2131363108;

    public static final int tv_subject_choosed_name = 2131363109;

    public static final int tv_subject_name = 2131363110;

    public static final int tv_subject_string = 2131363111;

    public static final int tv_submit = 2131363112;

    public static final int tv_subs = 2131363113;

    public static final int tv_suggested = 2131363114;

    public static final int tv_tab_free_creation = 2131363115;

    public static final int tv_tab_get_inspiration = 2131363116;

    public static final int tv_tag = 2131363117;

    public static final int tv_tag1 = 2131363118;

    public static final int tv_tag2 = 2131363119;

    public static final int tv_tag2S = 2131363120;

    public static final int tv_tagS = 2131363121;

    public static final int tv_terms = 2131363122;

    public static final int tv_text_to_image = 2131363123;

    public static final int tv_time = 2131363124;

    public static final int tv_tips = 2131363125;

    public static final int tv_title = 2131363126;

    public static final int tv_titleGold = 2131363127;

    /**
     * tv_titleVideo holds 2131363128 and the next field, tv_try_now, holds 2131363130. The number
     * 2131363129 is not assigned in this class.
     */
    public static final int tv_titleVideo = 2131363128;

    public static final int tv_try_now = 2131363130;

    public static final int tv_type = 2131363131;

    public static final int tv_unSelectAll = 2131363132;

    public static final int tv_unlock = 2131363133;

    public static final int tv_upgradeSub = 2131363134;

    public static final int tv_use_favorate = 2131363135;

    public static final int tv_use_this_prompt = 2131363136;

    public static final int tv_version = 2131363137;

    public static final int tv_video = 2131363138;

    public static final int tv_videos = 2131363139;

    public static final int tv_watch = 2131363140;

    public static final int tv_weekOriPrice = 2131363141;

    public static final int tv_week_price = 2131363142;

    public static final int tv_week_title = 2131363143;

    public static final int tv_weight = 2131363144;

    public static final int tv_words_weight = 2131363145;

    public static final int tv_yearOriPrice = 2131363146;

    public static final int tv_year_price = 2131363147;

    public static final int tv_year_price_avg = 2131363148;

    public static final int tv_year_title = 2131363149;

    public static final int tv_yes = 2131363150;

    public static final int unReadPoint = 2131363154;

    public static final int unlockGroup = 2131363158;

    public static final int upgradeSubGroup = 2131363160;

    public static final int useStyleLl = 2131363162;

    public static final int useStyleTv = 2131363163;

    public static final int useTmpLl = 2131363164;

    public static final int v_bg_input_prompt = 2131363165;

    public static final int v_random_inspirations_bg = 2131363166;

    public static final int vertical = 2131363167;

    public static final int video = 2131363169;

    public static final int videoContainer = 2131363170;

    public static final int videoDur = 2131363171;

    public static final int videoGroup = 2131363172;

    public static final int videoView = 2131363173;

    public static final int video_frames_layout = 2131363174;

    public static final int video_frames_recyclerView = 2131363175;

    public static final int video_loading = 2131363176;

    public static final int video_result = 2131363177;

    public static final int video_view = 2131363178;

    public static final int video_view_loading = 2131363179;

    public static final int viewAbovePro = 2131363180;

    public static final int viewGradient = 2131363181;

    public static final int viewPager = 2131363182;

    public static final int viewStub = 2131363183;

    public static final int view_clicker = 2131363184;

    public static final int view_divider = 2131363185;

    public static final int view_empty = 2131363186;

    public static final int view_overlay = 2131363188;

    public static final int view_pager = 2131363189;

    public static final int view_soft_blank = 2131363190;

    /**
     * Pager names spread across the range: pager 2131362611, viewPager 2131363182, view_pager
     * 2131363189 and viewpager2 2131363196. The 2 in viewpager2 is part of the name only.
     */
    public static final int viewpager2 = 2131363196;

    public static final int xbanner = 2131363215;

    public static final int zuanshiIv = 2131363217;

    /**
     * Last and largest value in the class, 2131363218. The smallest is action_guide3_to_generate
     * at 2131361863, so the whole set spans 2131363218 − 2131361863 = 1355 steps, which is why
     * subtracting that base gives an index from 0 to 1355. Headroom to Integer.MAX_VALUE is
     * 2147483647 − 2131363218 = 16120429, and adding more than that to this ID wraps to a negative
     * int without an error.
     */
    public static final int zuoshiTv = 2131363218;
}
