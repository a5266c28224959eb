package com.selrivio;

/**
 * Resource identifier constants for string, style and styleable resources.
 */
public final class R {

	public static final class string {
		public static final int umeng_socialize_share_content = 0x7f0704a2;
		public static final int umeng_socialize_text_add_custom_platform = 0x7f0704c3;
		public static final int umeng_socialize_text_authorize = 0x7f0704a6;
		public static final int umeng_socialize_text_choose_account = 0x7f0704a5;
		public static final int umeng_socialize_text_comment_hint = 0x7f0704aa;
		public static final int umeng_socialize_text_douban_key = 0x7f0704c0;
		public static final int umeng_socialize_text_friend_list = 0x7f0704ab;
		public static final int umeng_socialize_text_loading_message = 0x7f0704ba;
		public static final int umeng_socialize_text_login_fail = 0x7f0704a9;
		public static final int umeng_socialize_text_qq_key = 0x7f0704bd;
		public static final int umeng_socialize_text_qq_zone_key = 0x7f0704be;
		public static final int umeng_socialize_text_renren_key = 0x7f0704bf;
		public static final int umeng_socialize_text_sina_key = 0x7f0704bc;
		public static final int umeng_socialize_text_tencent_key = 0x7f0704bb;
		public static final int umeng_socialize_text_tencent_no_connection = 0x7f0704ad;
		public static final int umeng_socialize_text_tencent_no_install = 0x7f0704b0;
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f0704ae;
		public static final int umeng_socialize_text_tencent_version_no_match = 0x7f0704af;
		public static final int umeng_socialize_text_ucenter = 0x7f0704a8;
		public static final int umeng_socialize_text_unauthorize = 0x7f0704a7;
		public static final int umeng_socialize_text_visitor = 0x7f0704ac;
		public static final int umeng_socialize_text_waitting = 0x7f0704b1;
		public static final int umeng_socialize_text_waitting_message = 0x7f0704b9;
		public static final int umeng_socialize_text_waitting_qq = 0x7f0704b6;
		public static final int umeng_socialize_text_waitting_qzone = 0x7f0704b7;
		public static final int umeng_socialize_text_waitting_redirect = 0x7f0704b8;
		public static final int umeng_socialize_text_waitting_share = 0x7f0704c5;
		public static final int umeng_socialize_text_waitting_weixin = 0x7f0704b2;
		public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f0704b3;
		public static final int umeng_socialize_text_waitting_yixin = 0x7f0704b4;
		public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f0704b5;
		public static final int umeng_socialize_text_weixin_circle_key = 0x7f0704c2;
		public static final int umeng_socialize_text_weixin_key = 0x7f0704c1;
		public static final int umeng_socialize_tip_blacklist = 0x7f07049b;
		public static final int umeng_socialize_tip_loginfailed = 0x7f07049c;
		public static final int umeng_socialize_ucenter_login_title_guide = 0x7f0704a0;
		public static final int umeng_socialize_ucenter_login_title_platform = 0x7f0704a1;
		public static final int wallet_base_bind_success = 0x7f070110;
		public static final int wallet_base_charge = 0x7f0700dd;
		public static final int wallet_base_help_phone_no = 0x7f0700d2;
		public static final int wallet_base_loading = 0x7f0700b4;
		public static final int wallet_base_login_fail = 0x7f0700db;
		public static final int wallet_base_mode_credit = 0x7f0700cf;
		public static final int wallet_base_mode_debit = 0x7f0700d0;
		public static final int wallet_base_next_step = 0x7f0700bc;
		public static final int wallet_base_please_login = 0x7f0700da;
		public static final int wallet_base_security_pp_top_banner = 0x7f0700d3;
		public static final int wallet_base_set_pwd_tips = 0x7f070111;
		public static final int wallet_base_wrong_number = 0x7f0700de;
		public static final int wallet_card_num = 0x7f0700fb;
		public static final int wallet_plugin_downloading = 0x7f070114;
		public static final int wallet_plugin_network_style_tips = 0x7f070115;
		public static final int wallet_plugin_update_content_tips = 0x7f070116;
		public static final int wallet_plugin_update_tips = 0x7f070112;
		public static final int wallet_plugin_updateing_tips = 0x7f070113;
		public static final int wallet_recommend_services = 0x7f0700fa;
		public static final int wallet_score_dian = 0x7f0700fc;
		public static final int xlistview_footer_hint_normal = 0x7f0701f2;
		public static final int xlistview_footer_hint_ready = 0x7f0701f3;
		public static final int xlistview_header_hint_loading = 0x7f0701f0;
		public static final int xlistview_header_hint_normal = 0x7f0701ee;
		public static final int xlistview_header_hint_ready = 0x7f0701ef;
		public static final int xlistview_header_last_time = 0x7f0701f1;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f08000b;
		public static final int AppTheme = 0x7f08000c;
		public static final int CustomTabPageIndicator_Text = 0x7f08005a;
		public static final int CustomTabPageIndicator_night_Text = 0x7f08005b;
		public static final int EbpayActivityAnim = 0x7f080000;
		public static final int EbpayActivityAnim2 = 0x7f080001;
		public static final int EbpayPromptDialog = 0x7f080007;
		public static final int EbpayThemeActivit = 0x7f080009;
		public static final int EbpayThemeActivitTranslucent = 0x7f080003;
		public static final int EbpayThemeActivityBase = 0x7f080002;
		public static final int EbpayThemeActivityWelcome = 0x7f080004;
		public static final int EditCommonStyle = 0x7f080008;
		public static final int NotificationText = 0x7f080056;
		public static final int NotificationTitle = 0x7f080057;
		public static final int Theme_UMDefault = 0x7f080065;
		public static final int Theme_UMDialog = 0x7f080064;
		public static final int zaltetroInteractionDialogBody = 0x7f080014;
		public static final int zaltetroInteractionDialogTitle = 0x7f080012;
		public static final int zaltetroInteractionDialogTitleNoBody = 0x7f080013;
		public static final int zaltetroInteractionNegativeButton = 0x7f080011;
		public static final int zaltetroInteractionPositiveButton = 0x7f080010;
		public static final int zaltetro_chat_content_date_style = 0x7f08000f;
		public static final int zaltetro_pulltofresh_top_loading_small = 0x7f08000e;
		public static final int zaltetro_theme_no_titlebar = 0x7f08000d;
		public static final int bd_wallet_custom_dialog_theme = 0x7f080006;
		public static final int bd_wallet_plugin_update_progressbar = 0x7f08000a;
		public static final int bd_wallet_title_bar_title = 0x7f080005;
		public static final int btn_send = 0x7f080038;
		public static final int btn_top = 0x7f080023;
		public static final int checkbox_manage_post = 0x7f080059;
		public static final int checkbox_money = 0x7f080058;
		public static final int dialog = 0x7f080033;
		public static final int dialog_77000000 = 0x7f080036;
		public static final int dialog_no_black = 0x7f080035;
		public static final int dialog_normal = 0x7f080034;
		public static final int edit_pinglun = 0x7f080037;
		public static final int loading_dialog = 0x7f080015;
		public static final int main_activity_night_mode = 0x7f080017;
		public static final int main_activity_white_mode = 0x7f080016;
		public static final int navi_btn_right_17_ = 0x7f08001b;
		public static final int navi_imgbtn_return = 0x7f080018;
		public static final int navi_imgbtn_right = 0x7f080019;
		public static final int navi_imgbtn_right_orange = 0x7f08001a;
		public static final int text_10_515254 = 0x7f08002f;
		public static final int text_10_6c6c6c_info = 0x7f080031;
		public static final int text_10_949494 = 0x7f080030;
		public static final int text_10_ff5800 = 0x7f08002e;
		public static final int text_10_white = 0x7f080032;
		public static final int text_11_ff5800 = 0x7f08002b;
		public static final int text_12_515254_username = 0x7f08002a;
		public static final int text_12_808080 = 0x7f080040;
		public static final int text_12_949494 = 0x7f080042;
		public static final int text_12_FF5800 = 0x7f080044;
		public static final int text_12_black = 0x7f080043;
		public static final int text_12_c6c6c6 = 0x7f080049;
		public static final int text_12_white = 0x7f08003f;
		public static final int text_12_white_shadow_black = 0x7f080053;
		public static final int text_13_949494_content = 0x7f08002c;
		public static final int text_13_ff5800_num = 0x7f08002d;
		public static final int text_14_949494 = 0x7f080050;
		public static final int text_14_black = 0x7f08004f;
		public static final int text_14_c6c6c6 = 0x7f080051;
		public static final int text_14_white = 0x7f080054;
		public static final int text_15_515254_content = 0x7f080027;
		public static final int text_15_6d6d6d = 0x7f080029;
		public static final int text_15_7c7e7f = 0x7f08004a;
		public static final int text_15_808080 = 0x7f080041;
		public static final int text_15_949494 = 0x7f08003d;
		public static final int text_15_black = 0x7f08003e;
		public static final int text_15_c6c6c6 = 0x7f080055;
		public static final int text_15_ff5800 = 0x7f08004d;
		public static final int text_15_white = 0x7f08004c;
		public static final int text_16_515254_content = 0x7f080028;
		public static final int text_17_black = 0x7f080039;
		public static final int text_17_black_10_padding10 = 0x7f08004b;
		public static final int text_17_ff5800 = 0x7f08003c;
		public static final int text_17_gray = 0x7f08003a;
		public static final int text_17_white = 0x7f08003b;
		public static final int text_18_black_title = 0x7f080025;
		public static final int text_18_white_title = 0x7f080024;
		public static final int text_19_black_title = 0x7f080026;
		public static final int text_20_black = 0x7f08004e;
		public static final int text_20_white_shadow_black = 0x7f080052;
		public static final int text_22_949494 = 0x7f080021;
		public static final int text_22_pure_white = 0x7f080020;
		public static final int text_22_white = 0x7f08001f;
		public static final int text_30_black = 0x7f080022;
		public static final int text_9_949494 = 0x7f080047;
		public static final int text_9_c6c6c6 = 0x7f080048;
		public static final int text_9_ff5800 = 0x7f080045;
		public static final int text_9_white = 0x7f080046;
		public static final int text_title_button_gray = 0x7f08001e;
		public static final int text_title_gray = 0x7f08001d;
		public static final int title_bg = 0x7f08001c;
		public static final int umeng_socialize_action_bar_item_im = 0x7f08005d;
		public static final int umeng_socialize_action_bar_item_tv = 0x7f08005e;
		public static final int umeng_socialize_action_bar_itemlayout = 0x7f08005c;
		public static final int umeng_socialize_dialog_anim_fade = 0x7f080062;
		public static final int umeng_socialize_dialog_animations = 0x7f080061;
		public static final int umeng_socialize_divider = 0x7f080066;
		public static final int umeng_socialize_edit_padding = 0x7f080068;
		public static final int umeng_socialize_list_item = 0x7f080067;
		public static final int umeng_socialize_popup_dialog = 0x7f080060;
		public static final int umeng_socialize_popup_dialog_anim = 0x7f08005f;
		public static final int umeng_socialize_shareboard_animation = 0x7f080063;
	}

	public static final class styleable {
		public static final int GenericDraweeView_actualImageScaleType = 11;
		public static final int GenericDraweeView_backgroundImage = 12;
		public static final int GenericDraweeView_fadeDuration = 0;
		public static final int GenericDraweeView_failureImage = 6;
		public static final int GenericDraweeView_failureImageScaleType = 7;
		public static final int GenericDraweeView_overlayImage = 13;
		public static final int GenericDraweeView_placeholderImage = 2;
		public static final int GenericDraweeView_placeholderImageScaleType = 3;
		public static final int GenericDraweeView_pressedStateOverlayImage = 14;
		public static final int GenericDraweeView_progressBarAutoRotateInterval = 10;
		public static final int GenericDraweeView_progressBarImage = 8;
		public static final int GenericDraweeView_progressBarImageScaleType = 9;
		public static final int GenericDraweeView_retryImage = 4;
		public static final int GenericDraweeView_retryImageScaleType = 5;
		public static final int GenericDraweeView_roundAsCircle = 15;
		public static final int GenericDraweeView_roundBottomLeft = 20;
		public static final int GenericDraweeView_roundBottomRight = 19;
		public static final int GenericDraweeView_roundTopLeft = 17;
		public static final int GenericDraweeView_roundTopRight = 18;
		public static final int GenericDraweeView_roundWithOverlayColor = 21;
		public static final int GenericDraweeView_roundedCornerRadius = 16;
		public static final int GenericDraweeView_roundingBorderColor = 23;
		public static final int GenericDraweeView_roundingBorderWidth = 22;
		public static final int GenericDraweeView_viewAspectRatio = 1;
		public static final int JazzyViewPager_fadeEnabled = 1;
		public static final int JazzyViewPager_outlineColor = 3;
		public static final int JazzyViewPager_outlineEnabled = 2;
		public static final int JazzyViewPager_style = 0;
		public static final int LockPatternView_arrowGreenUp = 7;
		public static final int LockPatternView_arrowRedUp = 8;
		public static final int LockPatternView_aspect = 0;
		public static final int LockPatternView_btnNormal = 2;
		public static final int LockPatternView_btnTouched = 3;
		public static final int LockPatternView_circleGreen = 5;
		public static final int LockPatternView_circleNormal = 4;
		public static final int LockPatternView_circleRed = 6;
		public static final int LockPatternView_line = 1;
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableTop = 17;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrOverScroll = 9;
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		public static final int Switch_switchMinHeight = 2;
		public static final int Switch_switchMinWidth = 9;
		public static final int Switch_switchPadding = 10;
		public static final int Switch_switchTextAppearance = 8;
		public static final int Switch_textOff = 6;
		public static final int Switch_textOn = 5;
		public static final int Switch_thumb = 3;
		public static final int Switch_thumbTextPadding = 7;
		public static final int Switch_track = 4;
		public static final int Switch_trackOff = 1;
		public static final int Switch_trackOn = 0;
		public static final int TextAppearance_textColor = 0;
		public static final int TextAppearance_textColorHighlight = 4;
		public static final int TextAppearance_textColorHint = 5;
		public static final int TextAppearance_textColorLink = 6;
		public static final int TextAppearance_textSize = 1;
		public static final int TextAppearance_textStyle = 2;
		public static final int TextAppearance_typeface = 3;
		public static final int[] GenericDraweeView = { 0x7f010000, 0x7f010001,
				0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
				0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
				0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010,
				0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015,
				0x7f010016, 0x7f010017 };
		public static final int[] JazzyViewPager = { 0x7f01003e, 0x7f01003f,
				0x7f010040, 0x7f010041 };
		public static final int[] LockPatternView = { 0x7f010042, 0x7f010043,
				0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048,
				0x7f010049, 0x7f01004a };
		public static final int[] PullToRefresh = { 0x7f010018, 0x7f010019,
				0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
				0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023,
				0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
				0x7f010029, 0x7f01002a };
		public static final int[] Switch = { 0x7f01002c, 0x7f01002d, 0x7f01002e,
				0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033,
				0x7f010034, 0x7f010035, 0x7f010036 };
		public static final int[] TextAppearance = { 0x7f010037, 0x7f010038,
				0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d };
	}
}
