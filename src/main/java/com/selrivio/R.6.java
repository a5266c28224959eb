package com.selrivio;

public final class R {

    public static final class drawable {
        public static final int umeng_socialize_share_pic=0x7f020645;

        public static final int umeng_socialize_share_to_button=0x7f020646;

        public static final int umeng_socialize_share_transparent_corner=0x7f020647;

        public static final int umeng_socialize_share_video=0x7f020648;

        public static final int umeng_socialize_shareboard_item_background=0x7f020649;

        public static final int umeng_socialize_sidebar_normal=0x7f02064a;

        public static final int umeng_socialize_sidebar_selected=0x7f02064b;

        public static final int umeng_socialize_sidebar_selector=0x7f02064c;

        public static final int umeng_socialize_sina_off=0x7f02064d;

        public static final int umeng_socialize_sina_on=0x7f02064e;

        public static final int umeng_socialize_sms_off=0x7f02064f;

        public static final int umeng_socialize_sms_on=0x7f020650;

        public static final int umeng_socialize_title_back_bt=0x7f020651;

        public static final int umeng_socialize_title_back_bt_normal=0x7f020652;

        public static final int umeng_socialize_title_back_bt_selected=0x7f020653;

        public static final int umeng_socialize_title_right_bt=0x7f020654;

        public static final int umeng_socialize_title_right_bt_normal=0x7f020655;

        public static final int umeng_socialize_title_right_bt_selected=0x7f020656;

        public static final int umeng_socialize_title_tab_button_left=0x7f020657;

        public static final int umeng_socialize_title_tab_button_right=0x7f020658;

        public static final int umeng_socialize_title_tab_left_normal=0x7f020659;

        public static final int umeng_socialize_title_tab_left_pressed=0x7f02065a;

        public static final int umeng_socialize_title_tab_right_normal=0x7f02065b;

        public static final int umeng_socialize_title_tab_right_pressed=0x7f02065c;

        public static final int umeng_socialize_twitter=0x7f02065d;

        public static final int umeng_socialize_tx_off=0x7f02065e;

        public static final int umeng_socialize_tx_on=0x7f02065f;

        public static final int umeng_socialize_wechat=0x7f020660;

        public static final int umeng_socialize_wechat_gray=0x7f020661;

        public static final int umeng_socialize_window_shadow_pad=0x7f020662;

        public static final int umeng_socialize_wxcircle=0x7f020663;

        public static final int umeng_socialize_wxcircle_gray=0x7f020664;

        public static final int umeng_socialize_x_button=0x7f020665;

        public static final int underclothes_icon=0x7f020666;

        public static final int underclothes_icon_night=0x7f020667;

        public static final int underclothes_icon_normal=0x7f020668;

        public static final int underclothes_icon_normal_night=0x7f020669;

        public static final int underclothes_icon_pressed=0x7f02066a;

        public static final int underclothes_icon_pressed_night=0x7f02066b;

        public static final int voice_seekbar_bg=0x7f02066c;

        public static final int voice_seekbar_one=0x7f02066d;

        public static final int voice_seekbar_progress=0x7f02066e;

        public static final int voice_seekbar_thumb=0x7f02066f;

        public static final int voice_thumb_normal=0x7f020670;

        public static final int voice_thumb_press=0x7f020671;

        public static final int wallet_base_action_bar_back_normal=0x7f020672;

        public static final int wallet_base_action_bar_back_pressed=0x7f020673;

        public static final int wallet_base_bank_item_bg=0x7f020674;

        public static final int wallet_base_bank_item_hover_bg=0x7f020675;

        public static final int wallet_base_bank_item_selector=0x7f020676;

        public static final int wallet_base_banklogo_defult=0x7f020677;

        public static final int wallet_base_bg_clear_selector=0x7f020678;

        public static final int wallet_base_bg_input_error=0x7f020679;

        public static final int wallet_base_bg_input_normal=0x7f02067a;

        public static final int wallet_base_bg_input_tip=0x7f02067b;

        public static final int wallet_base_black_point_in_pwd=0x7f02067c;

        public static final int wallet_base_bottom_1=0x7f02067d;

        public static final int wallet_base_bottom_1_hover=0x7f02067e;

        public static final int wallet_base_bottom_1_none=0x7f02067f;

        public static final int wallet_base_broken_line=0x7f020680;

        public static final int wallet_base_btn=0x7f020681;

        public static final int wallet_base_btn_default_off=0x7f020682;

        public static final int wallet_base_btn_disable=0x7f020683;

        public static final int wallet_base_btn_pressed_on=0x7f020684;

        public static final int wallet_base_btn_switch=0x7f020685;

        public static final int wallet_base_clear_normal=0x7f020686;

        public static final int wallet_base_clear_pressed=0x7f020687;

        public static final int wallet_base_corners_bg=0x7f020688;

        public static final int wallet_base_dash_btn_selector=0x7f020689;

        public static final int wallet_base_dashed_shape_normal=0x7f02068a;

        public static final int wallet_base_dashed_shape_press=0x7f02068b;

        public static final int wallet_base_delete=0x7f02068c;

        public static final int wallet_base_delete_normal=0x7f02068d;

        public static final int wallet_base_delete_pressed=0x7f02068e;

        public static final int wallet_base_dialog_bg=0x7f02068f;

        public static final int wallet_base_dialog_btn_selector=0x7f020690;

        public static final int wallet_base_dialog_leftbtn_press=0x7f020691;

        public static final int wallet_base_dialog_leftbtn_selector=0x7f020692;

        public static final int wallet_base_dialog_rightbtn_press=0x7f020693;

        public static final int wallet_base_dialog_rightbtn_selector=0x7f020694;

        public static final int wallet_base_dialog_singlebtn_press=0x7f020695;

        public static final int wallet_base_indicator_arrow=0x7f020696;

        public static final int wallet_base_info=0x7f020697;

        public static final int wallet_base_info_btn_selector=0x7f020698;

        public static final int wallet_base_info_hover=0x7f020699;

        public static final int wallet_base_loading=0x7f02069a;

        public static final int wallet_base_loading_gray=0x7f02069b;

        public static final int wallet_base_loading_img=0x7f02069c;

        public static final int wallet_base_loading_img_gray=0x7f02069d;

        public static final int wallet_base_menu_item_bg=0x7f02069e;

        public static final int wallet_base_neg_btn_bg=0x7f02069f;

        public static final int wallet_base_neg_btn_normal=0x7f0206a0;

        public static final int wallet_base_neg_btn_pressed=0x7f0206a1;

        public static final int wallet_base_password_bg=0x7f0206a2;

        public static final int wallet_base_progressbar=0x7f0206a3;

        public static final int wallet_base_pwdpay_activity_bg=0x7f0206a4;

        public static final int wallet_base_pwdpay_banklist_bg=0x7f0206a5;

        public static final int wallet_base_pwdpay_channel_activity_bg=0x7f0206a6;

        public static final int wallet_base_pwdpay_close_normal=0x7f0206a7;

        public static final int wallet_base_pwdpay_close_pressed=0x7f0206a8;

        public static final int wallet_base_pwdpay_close_selector=0x7f0206a9;

        public static final int wallet_base_pwdpay_logo_disable=0x7f0206aa;

        public static final int wallet_base_pwdpay_logo_normal=0x7f0206ab;

        public static final int wallet_base_pwdpay_middle_selector=0x7f0206ac;

        public static final int wallet_base_pwdpay_submit_bg_disable=0x7f0206ad;

        public static final int wallet_base_pwdpay_submit_bg_normal=0x7f0206ae;

        public static final int wallet_base_pwdpay_submit_bg_pressed=0x7f0206af;

        public static final int wallet_base_pwdpay_submit_selector=0x7f0206b0;

        public static final int wallet_base_pwdpay_title_bg=0x7f0206b1;

        public static final int wallet_base_refresh_loading=0x7f0206b2;

        public static final int wallet_base_refresh_loading_img=0x7f0206b3;

        public static final int wallet_base_refresh_loading_small=0x7f0206b4;

        public static final int wallet_base_refresh_loading_small_img=0x7f0206b5;

        public static final int wallet_base_result_fail=0x7f0206b6;

        public static final int wallet_base_result_success=0x7f0206b7;

        public static final int wallet_base_result_success_benefit=0x7f0206b8;

        public static final int wallet_base_select_bank_item_selector=0x7f0206b9;

        public static final int wallet_base_service_squared_item_bg=0x7f0206ba;

        public static final int wallet_base_shape_scrollbar=0x7f0206bb;

        public static final int wallet_base_six_no_bg_left=0x7f0206bc;

        public static final int wallet_base_six_no_bg_midle=0x7f0206bd;

        public static final int wallet_base_six_no_bg_right=0x7f0206be;

        public static final int wallet_base_tab_bar_bg=0x7f0206bf;

        public static final int wallet_base_title_back_selector=0x7f0206c0;

        public static final int wallet_base_toast_bg=0x7f0206c1;

        public static final int water_fall_item_window=0x7f0206c2;

        public static final int wheel_bg=0x7f0206c3;

        public static final int wheel_val=0x7f0206c4;

        public static final int woman_toy_icon=0x7f0206c5;

        public static final int woman_toy_icon_night=0x7f0206c6;

        public static final int woman_toy_icon_normal=0x7f0206c7;

        public static final int woman_toy_icon_normal_night=0x7f0206c8;

        public static final int woman_toy_icon_pressed=0x7f0206c9;

        public static final int woman_toy_icon_pressed_night=0x7f0206ca;

        public static final int yungou_help=0x7f0206cb;

        public static final int yungou_help_close=0x7f0206cc;

        public static final int yungou_help_s=0x7f0206cd;

        public static final int yungou_home=0x7f0206ce;

    }

    public static final class id {
        public static final int ItemImage=0x7f0b04e3;

        public static final int ItemText=0x7f0b04e4;

        public static final int LinearLayout01=0x7f0b054f;

        public static final int accordion=0x7f0b001d;

        public static final int add_new_card=0x7f0b0370;

        public static final int add_order=0x7f0b01f6;

        public static final int addr_ll=0x7f0b0033;

        public static final int amount_freight=0x7f0b04ee;

        public static final int amount_layout=0x7f0b0395;

        public static final int amount_promotion=0x7f0b04ef;

        public static final int amount_total=0x7f0b04ec;

        public static final int zaltetro_bottom_extention=0x7f0b027d;

        public static final int zaltetro_bottom_inputbar=0x7f0b027f;

        public static final int zaltetro_bottom_menubar=0x7f0b0287;

        public static final int zaltetro_clear_message_records=0x7f0b0269;

        public static final int zaltetro_dialog_cancel=0x7f0b02a6;

        public static final int zaltetro_dialog_close_chat=0x7f0b02a4;

        public static final int zaltetro_dialog_finish_title=0x7f0b02a3;

        public static final int zaltetro_dialog_leave_chat=0x7f0b02a5;

        public static final int zaltetro_dialog_rate_bad=0x7f0b02ab;

        public static final int zaltetro_dialog_rate_body=0x7f0b02a8;

        public static final int zaltetro_dialog_rate_good=0x7f0b02a9;

        public static final int zaltetro_dialog_rate_ok=0x7f0b02aa;

        public static final int zaltetro_dialog_rate_title=0x7f0b02a7;

        public static final int zaltetro_emotion_relativelayout=0x7f0b028d;

        public static final int zaltetro_emotion_send_btn_layout=0x7f0b0296;

        public static final int zaltetro_emotion_single_imageview=0x7f0b02ac;

        public static final int zaltetro_emotion_viewpager=0x7f0b028f;

        public static final int zaltetro_emotionview_pageindicator=0x7f0b0290;

        public static final int zaltetro_emotionview_pageindicator_imageview_1=0x7f0b0291;

        public static final int zaltetro_emotionview_pageindicator_imageview_2=0x7f0b0292;

        public static final int zaltetro_emotionview_pageindicator_imageview_3=0x7f0b0293;

        public static final int zaltetro_emotionview_pageindicator_imageview_4=0x7f0b0294;

        public static final int zaltetro_emotionview_pageindicator_imageview_5=0x7f0b0295;

        public static final int zaltetro_faq_answer=0x7f0b02ad;

        public static final int zaltetro_faq_question=0x7f0b02ae;

        public static final int zaltetro_faq_section_item_listview=0x7f0b0268;

        public static final int zaltetro_faq_section_listview=0x7f0b0267;

        public static final int zaltetro_faq_title_progress=0x7f0b0266;

        public static final int zaltetro_goods_detail_rlayout=0x7f0b026d;

        public static final int zaltetro_goods_imageview=0x7f0b026e;

        public static final int zaltetro_goods_introduction_textview=0x7f0b026f;

        public static final int zaltetro_goods_price_textview=0x7f0b0270;

        public static final int zaltetro_inputbar_bottomline=0x7f0b028e;

        public static final int zaltetro_inputbar_edittext=0x7f0b0283;

        public static final int zaltetro_inputbar_emotionbtn=0x7f0b0285;

        public static final int zaltetro_inputbar_plus=0x7f0b0284;

        public static final int zaltetro_inputbar_plus_bottomline=0x7f0b0297;

        public static final int zaltetro_inputbar_recordvoicebtn=0x7f0b0286;

        public static final int zaltetro_inputbar_showmenu=0x7f0b0280;

        public static final int zaltetro_inputbar_verticalline=0x7f0b0281;

        public static final int zaltetro_inputbar_voice=0x7f0b0282;

        public static final int zaltetro_menu_item_textView=0x7f0b02c7;

        public static final int zaltetro_menubar_hidemenu=0x7f0b0288;

        public static final int zaltetro_menubar_menubtn_1=0x7f0b028a;

        public static final int zaltetro_menubar_menubtn_2=0x7f0b028b;

        public static final int zaltetro_menubar_menubtn_3=0x7f0b028c;

        public static final int zaltetro_menubar_verticalline=0x7f0b0289;

        public static final int zaltetro_message_content_listview=0x7f0b027c;

        public static final int zaltetro_message_item_content=0x7f0b02b3;

        public static final int zaltetro_message_item_content_layout=0x7f0b02b1;

        public static final int zaltetro_message_item_content_voice=0x7f0b02b4;

        public static final int zaltetro_message_item_header=0x7f0b02b2;

        public static final int zaltetro_message_item_robot_rate_layout=0x7f0b02b6;

        public static final int zaltetro_message_item_robot_rate_promotion=0x7f0b02b7;

        public static final int zaltetro_message_item_robot_rate_thanks=0x7f0b02bc;

        public static final int zaltetro_message_item_robot_rate_thanks_layout=0x7f0b02bb;

        public static final int zaltetro_message_item_robot_ratebtn_layout=0x7f0b02b8;

        public static final int zaltetro_message_item_robot_ratebtn_usefull=0x7f0b02b9;

        public static final int zaltetro_message_item_robot_ratebtn_useless=0x7f0b02ba;

        public static final int zaltetro_message_item_send_error=0x7f0b02be;

        public static final int zaltetro_message_item_send_progress=0x7f0b02bd;

        public static final int zaltetro_message_item_timestamp_layout=0x7f0b02af;

        public static final int zaltetro_message_item_timestamp_textview=0x7f0b02b0;

        public static final int zaltetro_message_item_voice_length=0x7f0b02b5;

        public static final int zaltetro_message_item_voicesend_progress=0x7f0b02bf;

        public static final int zaltetro_notification_contentview_content=0x7f0b02c5;

        public static final int zaltetro_notification_contentview_icon=0x7f0b02c1;

        public static final int zaltetro_notification_contentview_timestamp=0x7f0b02c4;

        public static final int zaltetro_notification_contentview_title=0x7f0b02c3;

        public static final int zaltetro_notification_contentview_titlelayout=0x7f0b02c2;

        public static final int zaltetro_plus_pick_picture_btn=0x7f0b0299;

        public static final int zaltetro_plus_pick_picture_textview=0x7f0b029a;

        public static final int zaltetro_plus_rate_btn=0x7f0b029f;

        public static final int zaltetro_plus_rate_textview=0x7f0b02a0;

        public static final int zaltetro_plus_relativelayout=0x7f0b0298;

        public static final int zaltetro_plus_show_faq_btn=0x7f0b029d;

        public static final int zaltetro_plus_show_faq_textview=0x7f0b029e;

        public static final int zaltetro_plus_take_picture_btn=0x7f0b029b;

        public static final int zaltetro_plus_take_picture_textview=0x7f0b029c;

        public static final int zaltetro_plus_view_placeholder=0x7f0b02a1;

        public static final int zaltetro_popup_menu_listView=0x7f0b02c6;

        public static final int zaltetro_product_info_imageview=0x7f0b0276;

        public static final int zaltetro_product_info_intro=0x7f0b0278;

        public static final int zaltetro_product_info_intro_layout=0x7f0b0277;

        public static final int zaltetro_product_info_layout=0x7f0b0275;

        public static final int zaltetro_product_info_sendbtn=0x7f0b027b;

        public static final int zaltetro_product_intro_price=0x7f0b027a;

        public static final int zaltetro_product_intro_price_layout=0x7f0b0279;

        public static final int zaltetro_progressbar_goto_faq_button=0x7f0b0274;

        public static final int zaltetro_progressbar_layout=0x7f0b0271;

        public static final int zaltetro_progressbar_waiting=0x7f0b0272;

        public static final int zaltetro_progressbar_waiting_textview=0x7f0b0273;

        public static final int zaltetro_pulltorefresh_image=0x7f0b02c9;

        public static final int zaltetro_pulltorefresh_progress=0x7f0b02ca;

        public static final int zaltetro_pulltorefresh_subtext=0x7f0b02cc;

        public static final int zaltetro_pulltorefresh_text=0x7f0b02cb;

        public static final int zaltetro_pulltorefreshheader_framelayout_inner=0x7f0b02c8;

        public static final int zaltetro_spLine=0x7f0b026c;

        public static final int zaltetro_support=0x7f0b026a;

        public static final int zaltetro_title_bar=0x7f0b0263;

        public static final int zaltetro_titlebar_back_btn=0x7f0b0264;

        public static final int zaltetro_titlebar_rightbtn=0x7f0b026b;

        public static final int zaltetro_titlebar_title_textview=0x7f0b0265;

        public static final int zaltetro_voice_record_hint_amp=0x7f0b02cf;

        public static final int zaltetro_voice_record_hint_cancel=0x7f0b02d3;

        public static final int zaltetro_voice_record_hint_cancel_layout=0x7f0b02d2;

        public static final int zaltetro_voice_record_hint_cancel_textview=0x7f0b02d5;

        public static final int zaltetro_voice_record_hint_imageview=0x7f0b02ce;

        public static final int zaltetro_voice_record_hint_layout=0x7f0b02cd;

        public static final int zaltetro_voice_record_hint_record_textview=0x7f0b02d1;

        public static final int zaltetro_voice_record_hint_text_cancel_layout=0x7f0b02d4;

        public static final int zaltetro_voice_record_hint_text_record_layout=0x7f0b02d0;

        public static final int zaltetro_voice_record_hintview=0x7f0b027e;

        public static final int zaltetro_web_browser=0x7f0b02a2;

        public static final int average_score=0x7f0b05cf;

        public static final int balance_tip=0x7f0b03a2;

        public static final int balance_tv=0x7f0b03ad;

        public static final int bank_bg_layout=0x7f0b05ea;

        public static final int bank_item_layout=0x7f0b02d8;

        public static final int bank_item_title_layout=0x7f0b02d6;

        public static final int bank_logo=0x7f0b02d9;

        public static final int bank_name=0x7f0b02da;

        public static final int bankcard_discount=0x7f0b03a8;

        public static final int bankcard_layout=0x7f0b03a3;

        public static final int bankcard_name=0x7f0b03a7;

        public static final int bankcard_select=0x7f0b03a9;

        public static final int banner1=0x7f0b03f2;

        public static final int banner2=0x7f0b03f3;

        public static final int bd_wallet_bank_listview=0x7f0b02e1;

        public static final int bd_wallet_credit=0x7f0b02dc;

        public static final int bd_wallet_debit=0x7f0b02dd;

        public static final int bd_wallet_first_tab=0x7f0b02de;

        public static final int bd_wallet_second_tab=0x7f0b02df;

        public static final int bd_wallet_viewPager=0x7f0b02e0;

        public static final int bdactionbar=0x7f0b02db;

        public static final int body=0x7f0b01d3;

        public static final int bold=0x7f0b000d;

        public static final int both=0x7f0b0003;

        public static final int bottom=0x7f0b017e;

        public static final int bottom_comment=0x7f0b0175;

        public static final int bottom_line_work_btn_2=0x7f0b007c;

        public static final int bottom_line_work_btn_3=0x7f0b007f;

        public static final int btn=0x7f0b03e5;

        public static final int btnPhoto=0x7f0b0551;

        public static final int btnPreview=0x7f0b0550;

        public static final int btnSave=0x7f0b0552;

        public static final int btn_2page=0x7f0b025a;

        public static final int btn_3point_red=0x7f0b0106;

        public static final int btn_Login_or_reg=0x7f0b03b0;

        public static final int btn_accounts=0x7f0b01e7;

        public static final int btn_action=0x7f0b04bd;

        public static final int btn_action_add=0x7f0b04bb;

        public static final int btn_action_get=0x7f0b0233;

        public static final int btn_add=0x7f0b009e;

        public static final int btn_add_to_cart=0x7f0b018c;

        public static final int btn_apply_drawback=0x7f0b0049;

        public static final int btn_atten=0x7f0b01e1;

        public static final int btn_audio_list=0x7f0b0050;

        public static final int btn_back=0x7f0b015c;

        public static final int btn_block=0x7f0b055c;

        public static final int btn_bottom_line=0x7f0b05c4;

        public static final int btn_buy=0x7f0b021d;

        public static final int btn_buy_it_now=0x7f0b018d;

        public static final int btn_camera=0x7f0b03cf;

        public static final int btn_cancel=0x7f0b00df;

        public static final int btn_cancels=0x7f0b0309;

        public static final int btn_cancle=0x7f0b009b;

        public static final int btn_cancles=0x7f0b0242;

        public static final int btn_capture=0x7f0b023d;

        public static final int btn_captures=0x7f0b0240;

        public static final int btn_cart=0x7f0b0164;

        public static final int btn_clear=0x7f0b0148;

        public static final int btn_close=0x7f0b0330;

        public static final int btn_collect=0x7f0b0053;

        public static final int btn_complete=0x7f0b002b;

        public static final int btn_copy=0x7f0b0545;

        public static final int btn_count_detail=0x7f0b0216;

        public static final int btn_create_group=0x7f0b0154;

        public static final int btn_current=0x7f0b00f7;

        public static final int btn_del=0x7f0b01dc;

        public static final int btn_del_container=0x7f0b01dd;

        public static final int btn_del_letter=0x7f0b043a;

        public static final int btn_del_long=0x7f0b01ef;

        public static final int btn_delete=0x7f0b01ec;

        public static final int btn_down=0x7f0b02f1;

        public static final int btn_edit=0x7f0b002f;

        public static final int btn_exchange_icon=0x7f0b00a7;

        public static final int btn_eye_1=0x7f0b01aa;

        public static final int btn_eye_2=0x7f0b01ac;

        public static final int btn_facebook=0x7f0b01bc;

        public static final int btn_favor=0x7f0b0256;

        public static final int btn_favor_post=0x7f0b04f3;

        public static final int btn_feedback=0x7f0b0575;

        public static final int btn_finished_watch=0x7f0b05d5;

        public static final int btn_follow=0x7f0b014c;

        public static final int btn_forgot_password=0x7f0b01a6;

        public static final int btn_fork=0x7f0b02ef;

        public static final int btn_given=0x7f0b02f6;

        public static final int btn_go_group=0x7f0b054d;

        public static final int btn_goods_detail=0x7f0b0187;

        public static final int btn_got_it=0x7f0b01c3;

        public static final int btn_grab_icon=0x7f0b00a8;

        public static final int btn_hook=0x7f0b046c;

        public static final int btn_hook_1=0x7f0b046d;

        public static final int btn_hook_2=0x7f0b046f;

        public static final int btn_hook_3=0x7f0b0470;

    }

}
