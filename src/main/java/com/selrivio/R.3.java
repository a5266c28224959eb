package com.selrivio;

public final class R
{
  public static final class drawable
  {
    public static final int     bg_choice_join_n                                                                   = 0x7f02016f;

    public static final int     bg_conversation_more                                                               = 0x7f020170;

    public static final int     bg_conversation_more_night                                                         = 0x7f020171;

    public static final int     bg_coupon_bottom_day                                                               = 0x7f020172;

    public static final int     bg_coupon_bottom_day_s                                                             = 0x7f020173;

    public static final int     bg_coupon_bottom_day_selector                                                      = 0x7f020174;

    public static final int     bg_coupon_bottom_night                                                             = 0x7f020175;

    public static final int     bg_coupon_bottom_night_s                                                           = 0x7f020176;

    public static final int     bg_coupon_bottom_night_selector                                                    = 0x7f020177;

    public static final int     bg_coupon_money                                                                    = 0x7f020178;

    public static final int     bg_cover_lite                                                                      = 0x7f020179;

    public static final int     bg_create_group                                                                    = 0x7f02017a;

    public static final int     bg_create_group_night                                                              = 0x7f02017b;

    public static final int     bg_create_group_s                                                                  = 0x7f02017c;

    public static final int     bg_create_group_s_night                                                            = 0x7f02017d;

    public static final int     bg_daily_star_forks                                                                = 0x7f02017e;

    public static final int     bg_delete                                                                          = 0x7f02017f;

    public static final int     bg_deltopic                                                                        = 0x7f020180;

    public static final int     bg_deltopic_s                                                                      = 0x7f020181;

    public static final int     bg_detail_group_name                                                               = 0x7f020182;

    public static final int     bg_detail_group_name_night                                                         = 0x7f020183;

    public static final int     bg_dialog_group_detail_btn                                                         = 0x7f020184;

    public static final int     bg_dialog_group_detail_frame                                                       = 0x7f020185;

    public static final int     bg_dialog_group_detail_frame_small                                                 = 0x7f020186;

    public static final int     bg_dialog_group_detail_line                                                        = 0x7f020187;

    public static final int     bg_dyn_gray                                                                        = 0x7f020188;

    public static final int     bg_edit_input                                                                      = 0x7f020189;

    public static final int     bg_edit_input_night                                                                = 0x7f02018a;

    public static final int     bg_edit_personal                                                                   = 0x7f02018b;

    public static final int     bg_edit_personal_s                                                                 = 0x7f02018c;

    public static final int     bg_ellpse_face                                                                     = 0x7f02018d;

    public static final int     bg_email_set                                                                       = 0x7f02018e;

    public static final int     bg_fd_searching_new                                                                = 0x7f02018f;

    public static final int     bg_ffffff_fafafa                                                                   = 0x7f020190;

    public static final int     bg_floor_new                                                                       = 0x7f020191;

    public static final int     bg_frame                                                                           = 0x7f020192;

    public static final int     bg_frame_1                                                                         = 0x7f020193;

    public static final int     bg_frame_2                                                                         = 0x7f020194;

    public static final int     bg_frame_group_header                                                              = 0x7f020195;

    public static final int     bg_frame_s                                                                         = 0x7f020196;

    public static final int     bg_frame_user                                                                      = 0x7f020197;

    public static final int     bg_group_dialog_item                                                               = 0x7f020198;

    public static final int     bg_group_dialog_item_night                                                         = 0x7f020199;

    public static final int     bg_group_dialog_item_pressed                                                       = 0x7f02019a;

    public static final int     bg_group_dialog_item_pressed_night                                                 = 0x7f02019b;

    public static final int     bg_group_tag                                                                       = 0x7f02019c;

    public static final int     bg_group_tag_gray                                                                  = 0x7f02019d;

    public static final int     bg_group_tag_gray_s                                                                = 0x7f02019e;

    public static final int     bg_head_bar                                                                        = 0x7f02019f;

    public static final int     bg_head_bar_night                                                                  = 0x7f0201a0;

    public static final int     bg_head_bar_trans                                                                  = 0x7f0201a1;

    public static final int     bg_header_circle_large                                                             = 0x7f0201a2;

    public static final int     bg_header_circle_large_night                                                       = 0x7f0201a3;

    public static final int     bg_header_circle_normal                                                            = 0x7f0201a4;

    public static final int     bg_header_circle_per                                                               = 0x7f0201a5;

    public static final int     bg_header_inside                                                                   = 0x7f0201a6;

    public static final int     bg_header_outside                                                                  = 0x7f0201a7;

    public static final int     bg_header_outside_normal_0                                                         = 0x7f0201a8;

    public static final int     bg_header_wallpaper_2                                                              = 0x7f0201a9;

    public static final int     bg_header_wallpaper_3                                                              = 0x7f0201aa;

    public static final int     bg_home_search                                                                     = 0x7f0201ab;

    public static final int     bg_horizontal_bar_red                                                              = 0x7f0201ac;

    public static final int     bg_horn_item                                                                       = 0x7f0201ad;

    public static final int     bg_horn_item_night                                                                 = 0x7f0201ae;

    public static final int     bg_horn_item_reciver                                                               = 0x7f0201af;

    public static final int     bg_horn_item_reciver_night                                                         = 0x7f0201b0;

    public static final int     bg_horn_item_sender                                                                = 0x7f0201b1;

    public static final int     bg_horn_item_sender_night                                                          = 0x7f0201b2;

    public static final int     bg_icon_invitation_name                                                            = 0x7f0201b3;

    public static final int     bg_icon_invitation_name_night                                                      = 0x7f0201b4;

    public static final int     bg_img_my_msg                                                                      = 0x7f0201b5;

    public static final int     bg_img_my_msg_s                                                                    = 0x7f0201b6;

    public static final int     bg_item_frame                                                                      = 0x7f0201b7;

    public static final int     bg_item_frame2                                                                     = 0x7f0201b8;

    public static final int     bg_item_frame_black                                                                = 0x7f0201b9;

    public static final int     bg_item_frame_color                                                                = 0x7f0201ba;

    public static final int     bg_item_frame_color_night                                                          = 0x7f0201bb;

    public static final int     bg_item_frame_color_nights                                                         = 0x7f0201bc;

    public static final int     bg_item_frame_color_s                                                              = 0x7f0201bd;

    public static final int     bg_item_frame_color_s_night                                                        = 0x7f0201be;

    public static final int     bg_item_frame_colors                                                               = 0x7f0201bf;

    public static final int     bg_item_frame_group_normal                                                         = 0x7f0201c0;

    public static final int     bg_item_frame_group_white                                                          = 0x7f0201c1;

    public static final int     bg_item_frame_img                                                                  = 0x7f0201c2;

    public static final int     bg_item_frame_img_night                                                            = 0x7f0201c3;

    public static final int     bg_item_frame_img_night_s                                                          = 0x7f0201c4;

    public static final int     bg_item_frame_img_s                                                                = 0x7f0201c5;

    public static final int     bg_item_frame_night                                                                = 0x7f0201c6;

    public static final int     bg_item_frame_ontop                                                                = 0x7f0201c7;

    public static final int     bg_item_frame_white                                                                = 0x7f0201c8;

    public static final int     bg_item_group                                                                      = 0x7f0201c9;

    public static final int     bg_jump_input                                                                      = 0x7f0201ca;

    public static final int     bg_jump_line_vertical                                                              = 0x7f0201cb;

    public static final int     bg_laoshi_3_btn                                                                    = 0x7f0201cc;

    public static final int     bg_laoshi_3_btn_night                                                              = 0x7f0201cd;

    public static final int     bg_login_btn                                                                       = 0x7f0201ce;

    public static final int     bg_lu_no_star                                                                      = 0x7f0201cf;

    public static final int     bg_message                                                                         = 0x7f0201d0;

    public static final int     bg_message_s                                                                       = 0x7f0201d1;

    public static final int     bg_mg_msg                                                                          = 0x7f0201d2;

    public static final int     bg_more                                                                            = 0x7f0201d3;

    public static final int     bg_more_head_progress                                                              = 0x7f0201d4;

    public static final int     bg_more_head_progress_night                                                        = 0x7f0201d5;

    public static final int     bg_more_head_tag                                                                   = 0x7f0201d6;

    public static final int     bg_more_head_tag_night                                                             = 0x7f0201d7;

    public static final int     bg_more_night                                                                      = 0x7f0201d8;

    public static final int     bg_more_s                                                                          = 0x7f0201d9;

    public static final int     bg_more_s_night                                                                    = 0x7f0201da;

    public static final int     bg_mosaic                                                                          = 0x7f0201db;

    public static final int     bg_my_group_white                                                                  = 0x7f0201dc;

    public static final int     bg_my_group_white_s                                                                = 0x7f0201dd;

    public static final int     bg_pb_foot_bar_1                                                                   = 0x7f0201de;

    public static final int     bg_post_manage_favor                                                               = 0x7f0201df;

    public static final int     bg_pro_black                                                                       = 0x7f0201e0;

    public static final int     bg_rank_list_down                                                                  = 0x7f0201e1;

    public static final int     bg_rank_list_down_night                                                            = 0x7f0201e2;

    public static final int     bg_rank_list_frame                                                                 = 0x7f0201e3;

    public static final int     bg_rank_list_line                                                                  = 0x7f0201e4;

    public static final int     bg_rank_list_line_night                                                            = 0x7f0201e5;

    public static final int     bg_rank_list_triangle                                                              = 0x7f0201e6;

    public static final int     bg_rank_list_triangle_night                                                        = 0x7f0201e7;

    public static final int     bg_rank_list_up                                                                    = 0x7f0201e8;

    public static final int     bg_rank_list_up_night                                                              = 0x7f0201e9;

    public static final int     bg_red_50                                                                          = 0x7f0201ea;

    public static final int     bg_red_bar_day                                                                     = 0x7f0201eb;

    public static final int     bg_red_bar_night                                                                   = 0x7f0201ec;

    public static final int     bg_replay_previous                                                                 = 0x7f0201ed;

    public static final int     bg_replay_previous_night                                                           = 0x7f0201ee;

    public static final int     bg_result_compare                                                                  = 0x7f0201ef;

    public static final int     bg_search_bg                                                                       = 0x7f0201f0;

    public static final int     bg_search_bg_night                                                                 = 0x7f0201f1;

    public static final int     bg_search_frame                                                                    = 0x7f0201f2;

    public static final int     bg_search_frame_center                                                             = 0x7f0201f3;

    public static final int     bg_search_frame_night                                                              = 0x7f0201f4;

    public static final int     bg_search_frame_red                                                                = 0x7f0201f5;

    public static final int     bg_search_large                                                                    = 0x7f0201f6;

    public static final int     bg_search_left                                                                     = 0x7f0201f7;

    public static final int     bg_search_right                                                                    = 0x7f0201f8;

    public static final int     bg_search_small                                                                    = 0x7f0201f9;

    public static final int     bg_search_small_night                                                              = 0x7f0201fa;

    public static final int     bg_search_white                                                                    = 0x7f0201fb;

    public static final int     bg_selecg_camera                                                                   = 0x7f0201fc;

    public static final int     bg_select_camera                                                                   = 0x7f0201fd;

    public static final int     bg_select_camera_s                                                                 = 0x7f0201fe;

    public static final int     bg_select_photo                                                                    = 0x7f0201ff;

    public static final int     bg_select_pic                                                                      = 0x7f020200;

    public static final int     bg_select_pic_night                                                                = 0x7f020201;

    public static final int     bg_select_pic_s                                                                    = 0x7f020202;

    public static final int     bg_select_pic_s_night                                                              = 0x7f020203;

    public static final int     bg_shadow_bottom                                                                   = 0x7f020204;

    public static final int     bg_shadow_top                                                                      = 0x7f020205;

    public static final int     bg_shanping                                                                        = 0x7f020206;

    public static final int     bg_share                                                                           = 0x7f020207;

    public static final int     bg_share_selector_day                                                              = 0x7f020208;

    public static final int     bg_share_selector_night                                                            = 0x7f020209;

    public static final int     bg_shopping_activity_text                                                          = 0x7f02020a;

    public static final int     bg_tab_cell                                                                        = 0x7f02020b;

    public static final int     bg_tab_cell_s                                                                      = 0x7f02020c;

    public static final int     bg_tab_cells                                                                       = 0x7f02020d;

    public static final int     bg_tab_main_s                                                                      = 0x7f02020e;

    public static final int     bg_tab_main_tran                                                                   = 0x7f02020f;

    public static final int     bg_tab_menu                                                                        = 0x7f020210;

    public static final int     bg_tab_menu_night                                                                  = 0x7f020211;

    public static final int     bg_tag_container                                                                   = 0x7f020212;

    public static final int     bg_takepic                                                                         = 0x7f020213;

    public static final int     bg_talk_frame                                                                      = 0x7f020214;

    public static final int     bg_text_white_gray                                                                 = 0x7f020215;

    public static final int     bg_title                                                                           = 0x7f020216;

    public static final int     bg_title_night                                                                     = 0x7f020217;

    public static final int     bg_topic_ontop                                                                     = 0x7f020218;

    public static final int     bg_topic_ontop_s                                                                   = 0x7f020219;

    public static final int     bg_user_no                                                                         = 0x7f02021a;

    public static final int     bg_user_no_116                                                                     = 0x7f02021b;

    public static final int     bg_user_no_150                                                                     = 0x7f02021c;

    public static final int     bg_user_no_200                                                                     = 0x7f02021d;

    public static final int     bg_user_no_squre_116                                                               = 0x7f02021e;

    public static final int     bg_waterfall_item                                                                  = 0x7f02021f;

    public static final int     bg_wf_tag_text                                                                     = 0x7f020220;

    public static final int     bg_winner                                                                          = 0x7f020221;

    public static final int     bg_winner_night                                                                    = 0x7f020222;

    public static final int     bg_work_main_btn0                                                                  = 0x7f020223;

    public static final int     bg_work_main_btn1                                                                  = 0x7f020224;

    public static final int     bg_xiala_sanjiao                                                                   = 0x7f020225;

    public static final int     bg_xiala_sanjiao_night                                                             = 0x7f020226;

    public static final int     bg_yungou_help                                                                     = 0x7f020227;

    public static final int     bg_yungou_price                                                                    = 0x7f020228;

    public static final int     bg_yungou_price_night                                                              = 0x7f020229;

    public static final int     bg_yungou_state                                                                    = 0x7f02022a;

    public static final int     bgd_account_background                                                             = 0x7f02022b;

    public static final int     bgd_bar_bottom                                                                     = 0x7f02022c;

    public static final int     bgd_bar_middle                                                                     = 0x7f02022d;

    public static final int     bgd_bar_single                                                                     = 0x7f02022e;

    public static final int     bgd_bar_single_night                                                               = 0x7f02022f;

    public static final int     bgd_bar_top                                                                        = 0x7f020230;

    public static final int     bgd_btn_add                                                                        = 0x7f020231;

    public static final int     bgd_btn_add_cancel                                                                 = 0x7f020232;

    public static final int     bgd_btn_add_to_cart                                                                = 0x7f020233;

    public static final int     bgd_btn_back                                                                       = 0x7f020234;

    public static final int     bgd_btn_back_horn                                                                  = 0x7f020235;

    public static final int     bgd_btn_buy_now                                                                    = 0x7f020236;

    public static final int     bgd_btn_edit                                                                       = 0x7f020237;

    public static final int     bgd_btn_edit_night                                                                 = 0x7f020238;

    public static final int     bgd_btn_help                                                                       = 0x7f020239;

    public static final int     bgd_btn_hook                                                                       = 0x7f02023a;

    public static final int     bgd_btn_msg                                                                        = 0x7f02023b;

    public static final int     bgd_btn_msg_has                                                                    = 0x7f02023c;

    public static final int     bgd_btn_yungou_help                                                                = 0x7f02023d;

    public static final int     bgd_buy_background                                                                 = 0x7f02023e;

    public static final int     bgd_mall_item                                                                      = 0x7f02023f;

    public static final int     block_frame                                                                        = 0x7f020240;

    public static final int     block_frame_night                                                                  = 0x7f020241;

    public static final int     block_frame_trans                                                                  = 0x7f020242;

    public static final int     bottom_background                                                                  = 0x7f020243;

    public static final int     bottom_background_night                                                            = 0x7f020244;

    public static final int     bottombackground_on                                                                = 0x7f020245;

    public static final int     bottombackground_on_night                                                          = 0x7f020246;

    public static final int     btn_action_disable                                                                 = 0x7f020247;

    public static final int     btn_action_disable_night                                                           = 0x7f020248;

    public static final int     btn_add_new                                                                        = 0x7f020249;

    public static final int     btn_add_new_night                                                                  = 0x7f02024a;

    public static final int     btn_add_new_s                                                                      = 0x7f02024b;

    public static final int     btn_add_new_s_night                                                                = 0x7f02024c;

    public static final int     btn_arrow_right                                                                    = 0x7f02024d;

    public static final int     btn_attention                                                                      = 0x7f02024e;

    public static final int     btn_attention_s                                                                    = 0x7f02024f;

    public static final int     btn_background                                                                     = 0x7f020250;

    public static final int     btn_background_night                                                               = 0x7f020251;

    public static final int     btn_cancel_img                                                                     = 0x7f020252;

    public static final int     btn_cancle_red                                                                     = 0x7f020253;

    public static final int     btn_cancle_red_night                                                               = 0x7f020254;

    public static final int     btn_cancle_red_s                                                                   = 0x7f020255;

    public static final int     btn_cancle_red_s_night                                                             = 0x7f020256;

    public static final int     btn_choice_topic_s                                                                 = 0x7f020257;

    public static final int     btn_collect                                                                        = 0x7f020258;

    public static final int     btn_collect_night                                                                  = 0x7f020259;

    public static final int     btn_collect_s                                                                      = 0x7f02025a;

    public static final int     btn_collect_s_night                                                                = 0x7f02025b;

    public static final int     btn_collects                                                                       = 0x7f02025c;

    public static final int     btn_content_download_n                                                             = 0x7f02025d;

    public static final int     btn_create_group                                                                   = 0x7f02025e;

    public static final int     btn_default_day                                                                    = 0x7f02025f;

    public static final int     btn_default_night                                                                  = 0x7f020260;

    public static final int     btn_del                                                                            = 0x7f020261;

    public static final int     btn_ff5800_dd4c00                                                                  = 0x7f020262;

    public static final int     btn_flush                                                                          = 0x7f020263;

    public static final int     btn_follow                                                                         = 0x7f020264;

    public static final int     btn_follow_s                                                                       = 0x7f020265;

    public static final int     btn_hook                                                                           = 0x7f020266;

    public static final int     btn_hook_small                                                                     = 0x7f020267;

    public static final int     btn_left_red                                                                       = 0x7f020268;

    public static final int     btn_left_white                                                                     = 0x7f020269;

    public static final int     btn_loadnext_s_1                                                                   = 0x7f02026a;

    public static final int     btn_lu_agin                                                                        = 0x7f02026b;

    public static final int     btn_lu_agin_night                                                                  = 0x7f02026c;

    public static final int     btn_lu_agin_s                                                                      = 0x7f02026d;

    public static final int     btn_lu_agin_s_night                                                                = 0x7f02026e;

    public static final int     btn_my_letters                                                                     = 0x7f02026f;

    public static final int     btn_my_letters_night                                                               = 0x7f020270;

    public static final int     btn_pressed_day                                                                    = 0x7f020271;

    public static final int     btn_pressed_night                                                                  = 0x7f020272;

    public static final int     btn_refund_day                                                                     = 0x7f020273;

    public static final int     btn_refund_day_s                                                                   = 0x7f020274;

    public static final int     btn_refund_night                                                                   = 0x7f020275;

    public static final int     btn_refund_night_s                                                                 = 0x7f020276;

    public static final int     btn_return                                                                         = 0x7f020277;

    public static final int     btn_right_red                                                                      = 0x7f020278;

    public static final int     btn_right_white                                                                    = 0x7f020279;

    public static final int     btn_select_gray_center                                                             = 0x7f02027a;

    public static final int     btn_select_gray_down                                                               = 0x7f02027b;

    public static final int     btn_select_gray_single                                                             = 0x7f02027c;

    public static final int     btn_select_gray_up                                                                 = 0x7f02027d;

    public static final int     btn_select_header                                                                  = 0x7f02027e;

    public static final int     btn_select_header_s                                                                = 0x7f02027f;

    public static final int     btn_select_white_center                                                            = 0x7f020280;

    public static final int     btn_select_white_down                                                              = 0x7f020281;

    public static final int     btn_select_white_single                                                            = 0x7f020282;

    public static final int     btn_select_white_up                                                                = 0x7f020283;

    public static final int     btn_send                                                                           = 0x7f020284;

    public static final int     btn_send_s                                                                         = 0x7f020285;

    public static final int     btn_star_left                                                                      = 0x7f020286;

    public static final int     btn_thumb                                                                          = 0x7f020287;

    public static final int     btn_thumb_night                                                                    = 0x7f020288;

    public static final int     btn_thumb_s                                                                        = 0x7f020289;

    public static final int     btn_thumb_s_night                                                                  = 0x7f02028a;

    public static final int     btn_thumbs                                                                         = 0x7f02028b;

    public static final int     btn_thumbs_night                                                                   = 0x7f02028c;

    public static final int     btn_track_off                                                                      = 0x7f02028d;

    public static final int     btn_track_off_night                                                                = 0x7f02028e;

    public static final int     btn_track_on                                                                       = 0x7f02028f;

    public static final int     btn_track_on_night                                                                 = 0x7f020290;

    public static final int     btn_track_pressed                                                                  = 0x7f020291;

    public static final int     btn_trash                                                                          = 0x7f020292;

    public static final int     btn_update                                                                         = 0x7f020293;

    public static final int     btn_update_s                                                                       = 0x7f020294;

    public static final int     btn_user_upload                                                                    = 0x7f020295;

    public static final int     camera48_day                                                                       = 0x7f020296;

    public static final int     camera48_day_1                                                                     = 0x7f020297;

    public static final int     camera48_day_canttouch                                                             = 0x7f020298;

    public static final int     camera48_night                                                                     = 0x7f020299;

    public static final int     camera48_night_1                                                                   = 0x7f02029a;

    public static final int     camera48_night_canttouch                                                           = 0x7f02029b;

    public static final int     card_avatar                                                                        = 0x7f02029c;

    public static final int     cart_anim_icon                                                                     = 0x7f02029d;

    public static final int     check_cllect_frame                                                                 = 0x7f02029e;

    public static final int     check_star_white                                                                   = 0x7f02029f;

    public static final int     check_star_yello                                                                   = 0x7f0202a0;

    public static final int     checkbox_btn_camera                                                                = 0x7f0202a1;

    public static final int     checkbox_btn_camera_light                                                          = 0x7f0202a2;

    public static final int     checkbox_btn_collect_star                                                          = 0x7f0202a3;

    public static final int     checkbox_money_single                                                              = 0x7f0202a4;

    public static final int     checkbox_post_favor                                                                = 0x7f0202a5;

    public static final int     collection_day                                                                     = 0x7f0202a6;

    public static final int     collection_night                                                                   = 0x7f0202a7;

    public static final int     collection_true                                                                    = 0x7f0202a8;

    public static final int     condom_icon                                                                        = 0x7f0202a9;

    public static final int     condom_icon_night                                                                  = 0x7f0202aa;

    public static final int     condom_icon_normal                                                                 = 0x7f0202ab;

    public static final int     condom_icon_normal_night                                                           = 0x7f0202ac;

    public static final int     condom_icon_pressed                                                                = 0x7f0202ad;

    public static final int     condom_icon_pressed_night                                                          = 0x7f0202ae;

    public static final int     contact_service                                                                    = 0x7f0202af;

    public static final int     content_listen                                                                     = 0x7f0202b0;

    public static final int     content_look                                                                       = 0x7f0202b1;

    public static final int     content_praise                                                                     = 0x7f0202b2;

    public static final int     content_reply                                                                      = 0x7f0202b3;

    public static final int     contentroll_default                                                                = 0x7f0202b4;

    public static final int     contentroll_pressed                                                                = 0x7f0202b5;

    public static final int     conversation_follow                                                                = 0x7f0202b6;

    public static final int     conversation_follow_night                                                          = 0x7f0202b7;

    public static final int     conversation_followed                                                              = 0x7f0202b8;

    public static final int     conversation_followed_night                                                        = 0x7f0202b9;

    public static final int     coupon_label                                                                       = 0x7f0202ba;

    public static final int     create_group_normal                                                                = 0x7f0202bb;

    public static final int     create_group_selected                                                              = 0x7f0202bc;

    public static final int     cursor_blue                                                                        = 0x7f0202bd;

    public static final int     cursor_red                                                                         = 0x7f0202be;

    public static final int     custom_tab_indicator                                                               = 0x7f0202bf;

    public static final int     custom_tab_indicator_selected                                                      = 0x7f0202c0;

    public static final int     daily_star                                                                         = 0x7f0202c1;

    public static final int     daily_star_fork_new                                                                = 0x7f0202c2;

    public static final int     daily_star_fork_normal                                                             = 0x7f0202c3;

    public static final int     daily_star_fork_pressed                                                            = 0x7f0202c4;

    public static final int     daily_star_title                                                                   = 0x7f0202c5;

    public static final int     default_ptr_flip                                                                   = 0x7f0202c6;

    public static final int     default_ptr_rotate                                                                 = 0x7f0202c7;

    public static final int     delayed_icon                                                                       = 0x7f0202c8;

    public static final int     delayed_icon_night                                                                 = 0x7f0202c9;

    public static final int     delayed_icon_normal                                                                = 0x7f0202ca;

    public static final int     delayed_icon_normal_night                                                          = 0x7f0202cb;

    public static final int     delayed_icon_pressed                                                               = 0x7f0202cc;

    public static final int     delayed_icon_pressed_night                                                         = 0x7f0202cd;

    public static final int     delete_default                                                                     = 0x7f0202ce;

    public static final int     delete_default_s                                                                   = 0x7f0202cf;

    public static final int     delete_history                                                                     = 0x7f0202d0;

    public static final int     delete_history_night                                                               = 0x7f0202d1;

    public static final int     delete_msg_default                                                                 = 0x7f0202d2;

    public static final int     delete_msg_pressed                                                                 = 0x7f0202d3;

    public static final int     des                                                                                = 0x7f0202d4;

    public static final int     des_night                                                                          = 0x7f0202d5;

    public static final int     des_no                                                                             = 0x7f0202d6;

    public static final int     des_no_night                                                                       = 0x7f0202d7;

    public static final int     dialog_buy_close                                                                   = 0x7f0202d8;

    public static final int     dialog_buy_close_night                                                             = 0x7f0202d9;

    public static final int     divider_line                                                                       = 0x7f0202da;

    public static final int     divider_line_night                                                                 = 0x7f0202db;

    public static final int     dotline                                                                            = 0x7f0202dc;

    public static final int     dotline_night                                                                      = 0x7f0202dd;

    public static final int     downlaod_1                                                                         = 0x7f0202de;

    public static final int     downlaod_2                                                                         = 0x7f0202df;

    public static final int     downlaod_3                                                                         = 0x7f0202e0;

    public static final int     downlaod_4                                                                         = 0x7f0202e1;

    public static final int     downlaod_5                                                                         = 0x7f0202e2;

    public static final int     downlaod_6                                                                         = 0x7f0202e3;

    public static final int     drawable_vertical_partition                                                        = 0x7f0202e4;

    public static final int     drawable_vertical_partition_night                                                  = 0x7f0202e5;

    public static final int     duigou                                                                             = 0x7f0202e6;

    public static final int     duigou_night                                                                       = 0x7f0202e7;

    public static final int     ebpay_bg_check_box                                                                 = 0x7f0202e8;

    public static final int     ebpay_bg_check_box_seletor                                                         = 0x7f0202e9;

    public static final int     ebpay_bg_checkbox_seletor                                                          = 0x7f0202ea;

    public static final int     ebpay_gray_line                                                                    = 0x7f0202eb;

    public static final int     ebpay_help_cvv                                                                     = 0x7f0202ec;

    public static final int     ebpay_help_date                                                                    = 0x7f0202ed;

    public static final int     ebpay_list_selector                                                                = 0x7f0202ee;

    public static final int     ebpay_login_btn_pressed                                                            = 0x7f0202ef;

    public static final int     ebpay_pwdpay_check_bg                                                              = 0x7f0202f0;

    public static final int     ebpay_pwdpay_check_disable                                                         = 0x7f0202f1;

    public static final int     ebpay_pwdpay_check_sel                                                             = 0x7f0202f2;

    public static final int     ebpay_pwdpay_next                                                                  = 0x7f0202f3;

    public static final int     ebpay_pwdpay_next_gray                                                             = 0x7f0202f4;

    public static final int     ebpay_pwdpay_radio_bg                                                              = 0x7f0202f5;

    public static final int     ebpay_pwdpay_radio_sel                                                             = 0x7f0202f6;

    public static final int     ebpay_pwdpay_save_tip_bg                                                           = 0x7f0202f7;

    public static final int     ebpay_sec_icon                                                                     = 0x7f0202f8;

    public static final int     ebpay_textview_bg_selector                                                         = 0x7f0202f9;

    public static final int     ebpay_title_btn_selector                                                           = 0x7f0202fa;

    public static final int     ebpay_title_v_line                                                                 = 0x7f0202fb;

    public static final int     exchange_bac                                                                       = 0x7f0202fc;

    public static final int     exchange_icon_day                                                                  = 0x7f0202fd;

    public static final int     exchange_icon_day_s                                                                = 0x7f0202fe;

    public static final int     exchange_icon_night                                                                = 0x7f0202ff;

    public static final int     exchange_icon_night_s                                                              = 0x7f020300;

    public static final int     facebook_icon_58                                                                   = 0x7f020301;

    public static final int     facebooksns_icon                                                                   = 0x7f020302;
  }
}
