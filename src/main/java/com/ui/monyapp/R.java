package com.ui.monyapp;

/**
 * Non-final resource IDs.
 */
public final class R {
  private R() {}

  public static final class attr {
    public static int vsb_bar_background = 0x7f0404ff;
    public static int vsb_bar_background_gradient_end = 0x7f040500;
    public static int vsb_bar_background_gradient_start = 0x7f040501;
    public static int vsb_bar_corner_radius = 0x7f040502;
    public static int vsb_bar_progress = 0x7f040503;
    public static int vsb_bar_progress_gradient_end = 0x7f040504;
    public static int vsb_bar_progress_gradient_start = 0x7f040505;
    public static int vsb_bar_width = 0x7f040506;
    public static int vsb_click_to_set_progress = 0x7f040507;
    public static int vsb_max_placeholder_position = 0x7f040508;
    public static int vsb_max_placeholder_src = 0x7f040509;
    public static int vsb_max_value = 0x7f04050a;
    public static int vsb_min_placeholder_position = 0x7f04050b;
    public static int vsb_min_placeholder_src = 0x7f04050c;
    public static int vsb_progress = 0x7f04050d;
    public static int vsb_show_thumb = 0x7f04050e;
    public static int vsb_thumb_container_corner_radius = 0x7f04050f;
    public static int vsb_thumb_container_tint = 0x7f040510;
    public static int vsb_thumb_placeholder_src = 0x7f040511;
    public static int vsb_use_thumb_to_set_progress = 0x7f040512;

    private attr() {}
  }

  public static final class bool {
    public static int com_braze_firebase_cloud_messaging_registration_enabled = 0x7f050002;
    public static int com_braze_handle_push_deep_links_automatically = 0x7f050003;

    private bool() {}
  }

  public static final class color {
    public static int black = 0x7f06003f;
    public static int c_000000 = 0x7f06004c;
    public static int c_00ffffff = 0x7f06004d;
    public static int c_111111 = 0x7f06004e;
    public static int c_151515 = 0x7f06004f;
    public static int c_333333 = 0x7f060050;
    public static int c_336e6e6e = 0x7f060051;
    public static int c_4dffd200 = 0x7f060052;
    public static int c_6e6e6e = 0x7f060053;
    public static int c_777777 = 0x7f060054;
    public static int c_999999 = 0x7f060055;
    public static int c_bbbbbb = 0x7f060056;
    public static int c_cccccc = 0x7f060057;
    public static int c_dddddd = 0x7f060058;
    public static int c_ececec = 0x7f060059;
    public static int c_f03535 = 0x7f06005a;
    public static int c_f5f5f5 = 0x7f06005b;
    public static int c_ff5527 = 0x7f06005c;
    public static int c_fff2ee = 0x7f06005d;
    public static int c_ffffff = 0x7f06005e;
    public static int com_braze_default_notification_accent_color = 0x7f060076;
    public static int progress = 0x7f0602f8;
    public static int purple_200 = 0x7f0602f9;
    public static int purple_500 = 0x7f0602fa;
    public static int purple_700 = 0x7f0602fb;
    public static int selector_time_stamp = 0x7f060303;
    public static int selector_time_stamp_reverse = 0x7f060304;
    public static int teal_200 = 0x7f06030b;
    public static int teal_700 = 0x7f06030c;
    public static int transparent = 0x7f060312;
    public static int white = 0x7f060362;

    private color() {}
  }

  public static final class drawable {
    public static int com_braze_push_small_notification_icon = 0x7f080104;
    public static int custom_progressbar = 0x7f08012f;
    public static int filter_thumbnail_dark_01 = 0x7f080135;
    public static int filter_thumbnail_dark_02 = 0x7f080136;
    public static int filter_thumbnail_dark_03 = 0x7f080137;
    public static int filter_thumbnail_dark_04 = 0x7f080138;
    public static int filter_thumbnail_dark_05 = 0x7f080139;
    public static int filter_thumbnail_light_01 = 0x7f08013a;
    public static int filter_thumbnail_light_02 = 0x7f08013b;
    public static int filter_thumbnail_light_03 = 0x7f08013c;
    public static int filter_thumbnail_light_04 = 0x7f08013d;
    public static int filter_thumbnail_light_05 = 0x7f08013e;
    public static int ic_launcher_background = 0x7f080144;
    public static int ic_launcher_foreground = 0x7f080145;
    public static int ic_shutter = 0x7f08014d;
    public static int img_cash = 0x7f080159;
    public static int live_badge_copy_4 = 0x7f08015b;
    public static int live_point_triangle = 0x7f08015c;
    public static int round_box_ffffff = 0x7f08022f;
    public static int selector_filter_thumbnail_01 = 0x7f080230;
    public static int selector_filter_thumbnail_02 = 0x7f080231;
    public static int selector_filter_thumbnail_03 = 0x7f080232;
    public static int selector_filter_thumbnail_04 = 0x7f080233;
    public static int selector_filter_thumbnail_05 = 0x7f080234;
    public static int selector_time_stamp_calendar = 0x7f080235;
    public static int selector_time_stamp_camera = 0x7f080236;
    public static int selector_time_stamp_logo = 0x7f080237;
    public static int selector_time_stamp_template_frame = 0x7f080238;
    public static int shape_line_f5f5f5 = 0x7f080239;
    public static int shape_oval_24_ececec = 0x7f08023a;
    public static int shape_r8b_111111 = 0x7f08023b;
    public static int shape_rect14_5_fff2ee = 0x7f08023c;
    public static int shape_rect14_stroke_dddddd = 0x7f08023d;
    public static int shape_rect3_ffffff = 0x7f08023e;
    public static int shape_top_r12b_ffffff = 0x7f08023f;
    public static int splash_reviewbubble_tail = 0x7f080240;
    public static int splash_title = 0x7f080241;
    public static int time_stamp_template_frame_black = 0x7f080244;
    public static int time_stamp_template_frame_white = 0x7f080245;
    public static int unnipouch_notificaition = 0x7f08031c;
    public static int unpa_ic_alram_black = 0x7f08031d;
    public static int unpa_ic_back = 0x7f08031e;
    public static int unpa_ic_calender_black = 0x7f08031f;
    public static int unpa_ic_calender_white = 0x7f080320;
    public static int unpa_ic_camera_2_white = 0x7f080321;
    public static int unpa_ic_camera_black = 0x7f080322;
    public static int unpa_ic_camera_darkmode_off = 0x7f080323;
    public static int unpa_ic_camera_darkmode_on = 0x7f080324;
    public static int unpa_ic_camera_filter_close = 0x7f080325;
    public static int unpa_ic_camera_filter_open = 0x7f080326;
    public static int unpa_ic_camera_flash_off = 0x7f080327;
    public static int unpa_ic_camera_flash_on = 0x7f080328;
    public static int unpa_ic_camera_flip_black = 0x7f080329;
    public static int unpa_ic_camera_light_yellow = 0x7f08032a;
    public static int unpa_ic_check_black = 0x7f08032b;
    public static int unpa_ic_close_black = 0x7f08032c;
    public static int unpa_ic_file_black = 0x7f08032d;
    public static int unpa_ic_pic_2_black = 0x7f08032e;
    public static int unpa_img_logo_picture_black = 0x7f08032f;
    public static int unpa_img_logo_picture_white = 0x7f080330;
    public static int unpa_img_sns_facebook = 0x7f080331;
    public static int unpa_img_sns_insta = 0x7f080332;
    public static int unpa_img_sns_kakao = 0x7f080333;
    public static int unpa_img_sns_more = 0x7f080334;
    public static int unpa_logo_splash_mobile = 0x7f080335;
    public static int unpa_timestamp_default = 0x7f080336;
    public static int unpacash = 0x7f080337;

    private drawable() {}
  }

  public static final class id {
    public static int barBackground = 0x7f0a00ab;
    public static int barCardView = 0x7f0a00ac;
    public static int barProgress = 0x7f0a00ad;
    public static int ccvProgressBar = 0x7f0a00ce;
    public static int clAppBar = 0x7f0a00e0;
    public static int clBottomArea = 0x7f0a00e1;
    public static int clCamera = 0x7f0a00e2;
    public static int clChargeAppBar = 0x7f0a00e3;
    public static int clFacebook = 0x7f0a00e4;
    public static int clGallery = 0x7f0a00e5;
    public static int clInstagram = 0x7f0a00e6;
    public static int clKakao = 0x7f0a00e7;
    public static int clMore = 0x7f0a00e8;
    public static int clTemplate = 0x7f0a00e9;
    public static int clTimeStampShare = 0x7f0a00ea;
    public static int clTopBar = 0x7f0a00eb;
    public static int container = 0x7f0a016e;
    public static int cvTimeStamp = 0x7f0a0180;
    public static int flBottomEmpty = 0x7f0a01de;
    public static int flCameraChange = 0x7f0a01df;
    public static int flCameraShutter = 0x7f0a01e0;
    public static int flFlash = 0x7f0a01e1;
    public static int flGallery = 0x7f0a01e2;
    public static int flIcon = 0x7f0a01e3;
    public static int flNight = 0x7f0a01e4;
    public static int flTemplate = 0x7f0a01e5;
    public static int flXarvis = 0x7f0a01e6;
    public static int gBottom = 0x7f0a01f1;
    public static int gBottomChart = 0x7f0a01f2;
    public static int gEnd = 0x7f0a01f3;
    public static int gEndChart = 0x7f0a01f4;
    public static int gSeekBarBottom = 0x7f0a01f5;
    public static int gSeekBarEnd = 0x7f0a01f6;
    public static int gSeekBarTop = 0x7f0a01f7;
    public static int gStart = 0x7f0a01f8;
    public static int gStartChart = 0x7f0a01f9;
    public static int gTop = 0x7f0a01fa;
    public static int gTopChart = 0x7f0a01fb;
    public static int glBottom = 0x7f0a01fe;
    public static int groupToolTip = 0x7f0a0205;
    public static int inside = 0x7f0a0228;
    public static int ivBack = 0x7f0a0230;
    public static int ivCalendar = 0x7f0a0232;
    public static int ivCamera = 0x7f0a0233;
    public static int ivFacebook = 0x7f0a0235;
    public static int ivFlash = 0x7f0a0236;
    public static int ivGallery = 0x7f0a0237;
    public static int ivInstagram = 0x7f0a0238;
    public static int ivKakao = 0x7f0a0239;
    public static int ivMore = 0x7f0a023a;
    public static int ivNight = 0x7f0a023b;
    public static int ivPermission = 0x7f0a023c;
    public static int ivPhoto = 0x7f0a023d;
    public static int ivQuit = 0x7f0a023e;
    public static int ivReviewCountTitleTail = 0x7f0a023f;
    public static int ivTemplate = 0x7f0a0240;
    public static int ivTemplateCheck = 0x7f0a0241;
    public static int ivToolTipTail = 0x7f0a0242;
    public static int maxPlaceholder = 0x7f0a0273;
    public static int maxPlaceholderLayout = 0x7f0a0274;
    public static int middle = 0x7f0a0330;
    public static int minPlaceholder = 0x7f0a0331;
    public static int minPlaceholderLayout = 0x7f0a0332;
    public static int nshTemplate = 0x7f0a0375;
    public static int outside = 0x7f0a0381;
    public static int parent = 0x7f0a038a;
    public static int progressBar = 0x7f0a039a;
    public static int progressBarHorizontal = 0x7f0a039b;
    public static int rvTemplate = 0x7f0a03b4;
    public static int sbBrightness = 0x7f0a03b9;
    public static int thumb = 0x7f0a0432;
    public static int thumbCardView = 0x7f0a0433;
    public static int thumbPlaceholder = 0x7f0a0434;
    public static int tlTimeStamp = 0x7f0a0439;
    public static int tvBottomButton = 0x7f0a044d;
    public static int tvCancel = 0x7f0a044e;
    public static int tvCash = 0x7f0a044f;
    public static int tvCertifyTime = 0x7f0a0450;
    public static int tvClose = 0x7f0a0451;
    public static int tvConfirm = 0x7f0a0452;
    public static int tvDate = 0x7f0a0454;
    public static int tvDesc = 0x7f0a0455;
    public static int tvDescription = 0x7f0a0456;
    public static int tvDone = 0x7f0a0457;
    public static int tvFacebook = 0x7f0a0458;
    public static int tvInstagram = 0x7f0a0459;
    public static int tvInstall = 0x7f0a045a;
    public static int tvKakao = 0x7f0a045b;
    public static int tvMore = 0x7f0a045c;
    public static int tvNegativeBtn = 0x7f0a045d;
    public static int tvPositiveBtn = 0x7f0a045e;
    public static int tvReviewsCount = 0x7f0a045f;
    public static int tvReviewsCountTitle = 0x7f0a0460;
    public static int tvSave = 0x7f0a0461;
    public static int tvSetting = 0x7f0a0462;
    public static int tvShare = 0x7f0a0463;
    public static int tvSubDescription = 0x7f0a0464;
    public static int tvSubtitle = 0x7f0a0465;
    public static int tvTime = 0x7f0a0466;
    public static int tvTitle = 0x7f0a0467;
    public static int tvToolTip = 0x7f0a0468;
    public static int vCheckBg = 0x7f0a0474;
    public static int vDivider = 0x7f0a0475;
    public static int viewDivider = 0x7f0a047a;
    public static int vpTimeStamp = 0x7f0a0487;
    public static int webView = 0x7f0a0488;
    public static int wvCashDeal = 0x7f0a0498;
    public static int wvContent = 0x7f0a0499;

    private id() {}
  }

  public static final class layout {
    public static int activity_cash_deal = 0x7f0d001c;
    public static int activity_charge = 0x7f0d001d;
    public static int activity_livebroadcast = 0x7f0d001e;
    public static int activity_main = 0x7f0d001f;
    public static int activity_splash = 0x7f0d0021;
    public static int activity_time_stamp = 0x7f0d0022;
    public static int activity_time_stamp_share = 0x7f0d0023;
    public static int bottom_sheet_base = 0x7f0d0032;
    public static int dialog_common = 0x7f0d006d;
    public static int dialog_isp_alert = 0x7f0d006e;
    public static int dialog_permission_alert = 0x7f0d006f;
    public static int fragment_secret_folder_alert_dialog = 0x7f0d0070;
    public static int fragment_time_stamp_camera = 0x7f0d0071;
    public static int fragment_time_stamp_gallery = 0x7f0d0072;
    public static int item_time_stamp_template = 0x7f0d0074;
    public static int layout_template_light_01 = 0x7f0d0076;
    public static int layout_template_light_02 = 0x7f0d0077;
    public static int layout_template_light_03 = 0x7f0d0078;
    public static int layout_template_light_04 = 0x7f0d0079;
    public static int layout_template_light_05 = 0x7f0d007a;
    public static int layout_time_stamp_verticalseekbar = 0x7f0d007b;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0f0000;
    public static int ic_launcher_round = 0x7f0f0001;
    public static int unnipouch_app_logo = 0x7f0f0002;

    private mipmap() {}
  }

  public static final class raw {
    public static int unpa_loading = 0x7f110006;

    private raw() {}
  }

  public static final class string {
    public static int admob_app_id = 0x7f12001c;
    public static int admob_unit_id_att_interstitial = 0x7f12001d;
    public static int admob_unit_id_att_reward = 0x7f12001e;
    public static int app_name = 0x7f120056;
    public static int cash_deal_isp_download_description = 0x7f12007f;
    public static int cash_deal_isp_payment_download = 0x7f120080;
    public static int cash_deal_payment_failed = 0x7f120081;
    public static int cash_deal_product_link_copy_message = 0x7f120082;
    public static int cash_deal_purchase = 0x7f120083;
    public static int charge_title = 0x7f120087;
    public static int com_braze_api_key = 0x7f12008b;
    public static int com_braze_custom_endpoint = 0x7f12008c;
    public static int com_braze_firebase_cloud_messaging_sender_id = 0x7f120090;
    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f12008a;
    public static int common_app_require_install = 0x7f1200b0;
    public static int common_cancel = 0x7f1200b1;
    public static int common_close = 0x7f1200b2;
    public static int common_confirm = 0x7f1200b3;
    public static int common_crop = 0x7f1200b4;
    public static int common_done = 0x7f1200b5;
    public static int common_install = 0x7f1200c5;
    public static int common_setting = 0x7f1200c7;
    public static int common_share_etc = 0x7f1200c8;
    public static int common_share_facebook = 0x7f1200c9;
    public static int common_share_instagram = 0x7f1200ca;
    public static int common_share_kakaotalk = 0x7f1200cb;
    public static int common_unit_minute = 0x7f1200ce;
    public static int common_unit_second = 0x7f1200cf;
    public static int connect_abnormal_dialog_description = 0x7f1200d0;
    public static int cs_mail_message_not_found_mail_application = 0x7f1200d2;
    public static int date_month_day = 0x7f1200d3;
    public static int default_web_client_id = 0x7f1200d4;
    public static int facebook_app_id = 0x7f1200eb;
    public static int facebook_client_token = 0x7f1200ec;
    public static int fb_login_protocol_scheme = 0x7f1200f0;
    public static int firebase_database_url = 0x7f1200f2;
    public static int gcm_defaultSenderId = 0x7f1200f3;
    public static int google_api_key = 0x7f1200f4;
    public static int google_app_id = 0x7f1200f5;
    public static int google_crash_reporting_api_key = 0x7f1200f6;
    public static int google_storage_bucket = 0x7f1200f7;
    public static int kakao_app_key = 0x7f1200fb;
    public static int live_broadcast_success_message = 0x7f1200fd;
    public static int live_broadcast_tooltip_format = 0x7f1200fe;
    public static int live_broadcast_tooltip_format_min = 0x7f1200ff;
    public static int live_broadcast_tooltip_format_sec = 0x7f120100;
    public static int livebroadcast_os_8_error_message = 0x7f120101;
    public static int livebroadcast_ssl_error_message = 0x7f120102;
    public static int livebroadcast_sure_stop_watch_dialog_desc = 0x7f120103;
    public static int livebroadcast_sure_stop_watch_dialog_keep_watching = 0x7f120104;
    public static int livebroadcast_sure_stop_watch_dialog_title = 0x7f120105;
    public static int livebroadcast_webview_title = 0x7f120106;
    public static int naver_oauth_client_id = 0x7f120172;
    public static int naver_oauth_client_secret = 0x7f120173;
    public static int notification_channel_description = 0x7f12017c;
    public static int permission_alert_dialog_description = 0x7f12018d;
    public static int permission_alert_dialog_notification_close = 0x7f12018e;
    public static int permission_alert_dialog_notification_description = 0x7f12018f;
    public static int permission_alert_dialog_notification_setting = 0x7f120190;
    public static int permission_alert_dialog_notification_sub_description = 0x7f120191;
    public static int permission_alert_dialog_sub_description = 0x7f120192;
    public static int project_id = 0x7f120193;
    public static int share = 0x7f12019d;
    public static int share_install_band = 0x7f12019e;
    public static int share_install_facebook = 0x7f12019f;
    public static int share_install_instagram = 0x7f1201a0;
    public static int share_install_kakao = 0x7f1201a1;
    public static int sns_login_failure = 0x7f1201a2;
    public static int splash_notification_permission_description = 0x7f1201a3;
    public static int splash_notification_permission_subtitle = 0x7f1201a4;
    public static int splash_notification_permission_title = 0x7f1201a5;
    public static int splash_review_count_title = 0x7f1201a6;
    public static int time_stamp_camera = 0x7f1201a8;
    public static int time_stamp_camera_permission_description = 0x7f1201a9;
    public static int time_stamp_camera_permission_subtitle = 0x7f1201aa;
    public static int time_stamp_camera_permission_title = 0x7f1201ab;
    public static int time_stamp_gallery = 0x7f1201ac;
    public static int time_stamp_image_save_success = 0x7f1201ad;
    public static int time_stamp_media_permission_description = 0x7f1201ae;
    public static int time_stamp_media_permission_subtitle = 0x7f1201af;
    public static int time_stamp_media_permission_title = 0x7f1201b0;
    public static int time_stamp_title = 0x7f1201b1;
    public static int xarvis_media_uuid = 0x7f12028a;

    private string() {}
  }

  public static final class style {
    public static int Theme_Transparent_Permission = 0x7f130355;
    public static int Theme_Unpa = 0x7f130356;
    public static int TimeStampTabTextAppearance = 0x7f1303bb;
    public static int Widget_Design_BottomSheet_Modal_Transparent = 0x7f13040a;
    public static int bottomSheetDialogTransparent = 0x7f130519;

    private style() {}
  }

  public static final class styleable {
    public static int[] TimeStampVerticalSeekBar = new int[] { 0x10102f4, 0x10102f5, 0x7f0404ff, 0x7f040500, 0x7f040501, 0x7f040502, 0x7f040503, 0x7f040504, 0x7f040505, 0x7f040506, 0x7f040507, 0x7f040508, 0x7f040509, 0x7f04050a, 0x7f04050b, 0x7f04050c, 0x7f04050d, 0x7f04050e, 0x7f04050f, 0x7f040510, 0x7f040511, 0x7f040512 };
    public static int TimeStampVerticalSeekBar_android_layout_height = 1;
    public static int TimeStampVerticalSeekBar_android_layout_width = 0;
    public static int TimeStampVerticalSeekBar_vsb_bar_background = 2;
    public static int TimeStampVerticalSeekBar_vsb_bar_background_gradient_end = 3;
    public static int TimeStampVerticalSeekBar_vsb_bar_background_gradient_start = 4;
    public static int TimeStampVerticalSeekBar_vsb_bar_corner_radius = 5;
    public static int TimeStampVerticalSeekBar_vsb_bar_progress = 6;
    public static int TimeStampVerticalSeekBar_vsb_bar_progress_gradient_end = 7;
    public static int TimeStampVerticalSeekBar_vsb_bar_progress_gradient_start = 8;
    public static int TimeStampVerticalSeekBar_vsb_bar_width = 9;
    public static int TimeStampVerticalSeekBar_vsb_click_to_set_progress = 10;
    public static int TimeStampVerticalSeekBar_vsb_max_placeholder_position = 11;
    public static int TimeStampVerticalSeekBar_vsb_max_placeholder_src = 12;
    public static int TimeStampVerticalSeekBar_vsb_max_value = 13;
    public static int TimeStampVerticalSeekBar_vsb_min_placeholder_position = 14;
    public static int TimeStampVerticalSeekBar_vsb_min_placeholder_src = 15;
    public static int TimeStampVerticalSeekBar_vsb_progress = 16;
    public static int TimeStampVerticalSeekBar_vsb_show_thumb = 17;
    public static int TimeStampVerticalSeekBar_vsb_thumb_container_corner_radius = 18;
    public static int TimeStampVerticalSeekBar_vsb_thumb_container_tint = 19;
    public static int TimeStampVerticalSeekBar_vsb_thumb_placeholder_src = 20;
    public static int TimeStampVerticalSeekBar_vsb_use_thumb_to_set_progress = 21;

    private styleable() {}
  }

  public static final class xml {
    public static int provider_path = 0x7f150002;

    private xml() {}
  }
}
