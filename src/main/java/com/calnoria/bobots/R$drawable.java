package com.calnoria.bobots;

/**
 * Holds one int ID per drawable resource. Each value follows the Android resource ID layout
 * 0xPPTTEEEE: package 0x7f, type 0x02 for every field here, and a 16-bit entry index in the low
 * half. The numbers must match the resource table packaged with the app; an ID that names no
 * entry, or a different entry, makes a lookup fail or load the wrong image.
 */
public final class R$drawable {
	/**
	 * These are static final int fields set from literals, so the compiler copies each value into
	 * every class that reads it. Changing a number here without rebuilding those classes leaves
	 * them holding the old ID. Entry indexes in this class start at 0x0000, so arrow is entry 0.
	 */
	public static final int arrow  = 0x7f020000;
	public static final int arrow_left_normal  = 0x7f020001;
	public static final int arrow_left_select  = 0x7f020002;
	public static final int arrow_right_select  = 0x7f020003;
	public static final int basket  = 0x7f020004;
	public static final int best_value  = 0x7f020005;
	public static final int blue_btn  = 0x7f020006;
	public static final int blue_btn_pressed  = 0x7f020007;
	public static final int blue_btn_selected  = 0x7f020008;
	public static final int bone  = 0x7f020009;
	public static final int bottom  = 0x7f02000a;
	public static final int bottom_bg  = 0x7f02000b;
	public static final int breed_btn  = 0x7f02000c;
	public static final int breed_btn_pressed  = 0x7f02000d;
	public static final int brown_bg  = 0x7f02000e;

	public static final int btn_big_connect_fb  = 0x7f02000f;
	public static final int btn_big_connect_fb_pressed  = 0x7f020010;
	public static final int btn_connect_fb  = 0x7f020011;

	public static final int btn_connect_fb_pressed  = 0x7f020012;

	public static final int btn_friend_item_select  = 0x7f020013;
	public static final int btn_friend_visit  = 0x7f020014;

	public static final int btn_friend_visit_pressed  = 0x7f020015;

	public static final int btn_more  = 0x7f020016;
	public static final int btn_more_pressed  = 0x7f020017;
	public static final int btn_pale  = 0x7f020018;
	public static final int btn_pale_selected  = 0x7f020019;
	public static final int btn_radio_f  = 0x7f02001a;
	public static final int btn_radio_m  = 0x7f02001b;
	public static final int btn_reload  = 0x7f02001c;
	public static final int btn_reload_pressed  = 0x7f02001d;
	public static final int btn_rename  = 0x7f02001e;
	public static final int btn_rename_pressed  = 0x7f02001f;
	public static final int btn_search  = 0x7f020020;
	public static final int btn_search_pressed  = 0x7f020021;

	public static final int btn_sell_item  = 0x7f020022;
	public static final int btn_shop_close  = 0x7f020023;
	public static final int btn_shop_close_pressed  = 0x7f020024;
	public static final int btn_switch_item  = 0x7f020025;
	public static final int button_claim  = 0x7f020026;
	public static final int button_photo_save_select  = 0x7f020027;
	public static final int button_photo_select  = 0x7f020028;
	public static final int button_refresh_select  = 0x7f020029;
	public static final int button_select  = 0x7f02002a;
	public static final int buy_bg  = 0x7f02002b;
	public static final int buy_item_frame  = 0x7f02002c;
	public static final int buy_item_frame_2  = 0x7f02002d;
	public static final int cage_background  = 0x7f02002e;
	public static final int cage_icon  = 0x7f02002f;
	public static final int cage_lock  = 0x7f020030;
	public static final int cage_normal  = 0x7f020031;
	public static final int cage_normal_selected  = 0x7f020032;
	public static final int cage_plus  = 0x7f020033;
	public static final int cage_select  = 0x7f020034;
	public static final int cage_view  = 0x7f020035;
	public static final int cages_frame  = 0x7f020036;
	public static final int cashss  = 0x7f020037;
	public static final int close  = 0x7f020038;

	public static final int close_select  = 0x7f020039;
	/**
	 * Worked example: 0x7f02003a splits into package 0x7f, type 0x02 and entry 0x003a, which is
	 * entry 58 of the drawable type.
	 */
	public static final int coin  = 0x7f02003a;
	public static final int coin_bar  = 0x7f02003b;
	public static final int coin_bar_pressed  = 0x7f02003c;
	/**
	 * The common_signin_btn group takes twenty-four consecutive indexes, 0x003d through 0x0054.
	 * The entry after it in index order is cross_info_cont at 0x0055, because content_background,
	 * listed between them, carries a far higher index.
	 */
	public static final int common_signin_btn_icon_dark  = 0x7f02003d;
	public static final int common_signin_btn_icon_disabled_dark  = 0x7f02003e;
	public static final int common_signin_btn_icon_disabled_focus_dark  = 0x7f02003f;
	public static final int common_signin_btn_icon_disabled_focus_light  = 0x7f020040;
	public static final int common_signin_btn_icon_disabled_light  = 0x7f020041;
	public static final int common_signin_btn_icon_focus_dark  = 0x7f020042;
	public static final int common_signin_btn_icon_focus_light  = 0x7f020043;
	public static final int common_signin_btn_icon_light  = 0x7f020044;
	public static final int common_signin_btn_icon_normal_dark  = 0x7f020045;
	public static final int common_signin_btn_icon_normal_light  = 0x7f020046;
	public static final int common_signin_btn_icon_pressed_dark  = 0x7f020047;
	public static final int common_signin_btn_icon_pressed_light  = 0x7f020048;
	public static final int common_signin_btn_text_dark  = 0x7f020049;
	public static final int common_signin_btn_text_disabled_dark  = 0x7f02004a;
	public static final int common_signin_btn_text_disabled_focus_dark  = 0x7f02004b;
	public static final int common_signin_btn_text_disabled_focus_light  = 0x7f02004c;
	public static final int common_signin_btn_text_disabled_light  = 0x7f02004d;
	public static final int common_signin_btn_text_focus_dark  = 0x7f02004e;
	public static final int common_signin_btn_text_focus_light  = 0x7f02004f;
	public static final int common_signin_btn_text_light  = 0x7f020050;
	public static final int common_signin_btn_text_normal_dark  = 0x7f020051;
	public static final int common_signin_btn_text_normal_light  = 0x7f020052;
	public static final int common_signin_btn_text_pressed_dark  = 0x7f020053;
	public static final int common_signin_btn_text_pressed_light  = 0x7f020054;
	/**
	 * This field is listed alphabetically but its index, 0x013e, is the highest in the class. Only
	 * the number ties a name to an image, and the order of the lines carries no meaning, so moving
	 * lines is harmless but renumbering is not.
	 */
	public static final int content_background  = 0x7f02013e;
	public static final int cross_info_cont  = 0x7f020055;
	public static final int cross_info_icon  = 0x7f020056;
	public static final int def_button_normal  = 0x7f020057;
	public static final int def_button_pressed  = 0x7f020058;

	public static final int dialog_bg  = 0x7f020059;
	public static final int edittext_search  = 0x7f02005a;
	public static final int elix_btn  = 0x7f02005b;
	public static final int elix_btn_pressed  = 0x7f02005c;
	public static final int elix_btn_remove  = 0x7f02005d;

	public static final int elix_btn_remove_pressed  = 0x7f02005e;
	public static final int elix_img  = 0x7f02005f;
	public static final int elix_item  = 0x7f020060;
	public static final int elix_item_selected  = 0x7f020061;
	public static final int elixir_bg  = 0x7f020062;
	public static final int envelop  = 0x7f020063;
	public static final int facebook_icon  = 0x7f020064;
	public static final int fb_icon  = 0x7f020065;
	public static final int fb_share  = 0x7f020066;

	public static final int fb_share_pressed  = 0x7f020067;
	public static final int feather_bar  = 0x7f020068;
	public static final int feather_bar_pressed  = 0x7f020069;

	public static final int female_item_bg  = 0x7f02006a;
	public static final int female_listview_bg  = 0x7f02006b;
	public static final int fg_frame  = 0x7f02006c;
	public static final int filled_box  = 0x7f02006d;
	public static final int fish_ad  = 0x7f02006e;
	public static final int fish_icon  = 0x7f02006f;
	public static final int fling  = 0x7f020070;
	public static final int fling_selected  = 0x7f020071;
	public static final int frame_money  = 0x7f020072;
	public static final int frame_new  = 0x7f020073;
	public static final int free_bones  = 0x7f020074;
	public static final int free_bones_selected  = 0x7f020075;
	public static final int friend_item_bg  = 0x7f020076;
	public static final int friend_item_bg_selected  = 0x7f020077;
	public static final int gallery_help_back  = 0x7f020078;
	public static final int gender_female_down  = 0x7f020079;
	public static final int gender_female_up  = 0x7f02007a;
	public static final int gender_male_down  = 0x7f02007b;

	public static final int gender_male_up  = 0x7f02007c;
	public static final int gift1  = 0x7f02007d;
	public static final int gift2  = 0x7f02007e;
	public static final int gift3  = 0x7f02007f;
	public static final int gift4  = 0x7f020080;
	public static final int gift5  = 0x7f020081;
	public static final int gift_frame  = 0x7f020082;
	public static final int goal_item_bg  = 0x7f020083;
	public static final int green_bg  = 0x7f020084;
	public static final int green_btn  = 0x7f020085;
	public static final int green_btn_pressed  = 0x7f020086;
	public static final int green_btn_selected  = 0x7f020087;
	/**
	 * Index 0x013d sits after xml_visit_friend (0x013c), not between green_btn_selected (0x0087)
	 * and heart (0x0088). This field and content_background hold the two top indexes.
	 */
	public static final int header_background  = 0x7f02013d;
	public static final int heart  = 0x7f020088;
	public static final int help_btn_left  = 0x7f020089;
	public static final int help_btn_left_normal  = 0x7f02008a;
	public static final int help_btn_left_pressed  = 0x7f02008b;

	public static final int help_btn_right  = 0x7f02008c;
	public static final int help_btn_right_normal  = 0x7f02008d;
	public static final int help_btn_right_pressed  = 0x7f02008e;

	public static final int ic_action_search  = 0x7f02008f;
	public static final int ic_launcher  = 0x7f020090;
	public static final int ic_pulltorefresh_arrow  = 0x7f020091;
	public static final int icon  = 0x7f020092;
	public static final int icon_back_normal  = 0x7f020093;
	public static final int icon_back_pressed  = 0x7f020094;
	public static final int icon_email	 = 0x7f020095;

	public static final int icon_fb  = 0x7f020096;
	public static final int icon_rotate_normal  = 0x7f020097;
	public static final int icon_rotate_pressed  = 0x7f020098;
	public static final int icon_sms	 = 0x7f020099;

	public static final int icon_twitter	 = 0x7f02009a;
	public static final int info_bg  = 0x7f02009b;
	public static final int info_btn  = 0x7f02009c;
	public static final int info_btn_pressed  = 0x7f02009d;
	public static final int info_btn_select  = 0x7f02009e;
	public static final int input_name  = 0x7f02009f;
	public static final int instant_claim  = 0x7f0200a0;
	public static final int instant_claim_pressed  = 0x7f0200a1;
	public static final int instant_hatch  = 0x7f0200a2;
	public static final int instant_hatch_pressed  = 0x7f0200a3;
	public static final int item_bg  = 0x7f0200a4;
	public static final int item_bg_locked  = 0x7f0200a5;
	public static final int item_bg_view  = 0x7f0200a6;
	public static final int item_container  = 0x7f0200a7;
	public static final int item_frame  = 0x7f0200a8;
	public static final int item_frame_green  = 0x7f0200a9;
	public static final int item_normal  = 0x7f0200aa;
	public static final int item_pressed  = 0x7f0200ab;
	public static final int lab_icon  = 0x7f0200ac;
	public static final int lab_item_bg  = 0x7f0200ad;
	public static final int lab_item_bg_selected_female  = 0x7f0200ae;
	public static final int level_star  = 0x7f0200af;
	public static final int light  = 0x7f0200b0;
	public static final int line_frame  = 0x7f0200b1;
	public static final int loading_friend_cage  = 0x7f0200b2;
	public static final int lock  = 0x7f0200b3;
	public static final int log_bg  = 0x7f0200b4;
	public static final int male_item_bg  = 0x7f0200b5;
	public static final int male_item_selected  = 0x7f0200b6;
	public static final int male_listview_bg  = 0x7f0200b7;
	public static final int name_bg  = 0x7f0200b8;
	public static final int new_icon  = 0x7f0200b9;
	public static final int new_round  = 0x7f0200ba;
	public static final int new_round_title  = 0x7f0200bb;
	public static final int new_tab  = 0x7f0200bc;
	public static final int new_tab_pressed  = 0x7f0200bd;
	public static final int no_friend_img  = 0x7f0200be;
	public static final int no_image  = 0x7f0200bf;
	public static final int normal_btn  = 0x7f0200c0;
	public static final int normal_btn_pressed  = 0x7f0200c1;
	public static final int orange_btn  = 0x7f0200c2;
	public static final int orange_btn_selected  = 0x7f0200c3;
	public static final int pairs_plus  = 0x7f0200c4;
	public static final int parent_frame  = 0x7f0200c5;
	public static final int pet_coin  = 0x7f0200c6;

	public static final int photo_frame = 0x7f0200c7;
	public static final int photoid_top_panel	 = 0x7f0200c8;

	public static final int play_btn  = 0x7f0200c9;
	public static final int play_btn_normal  = 0x7f0200ca;
	public static final int play_btn_pressed  = 0x7f0200cb;
	public static final int pufik  = 0x7f0200cc;
	public static final int pull_to_refresh_header_background  = 0x7f0200cd;
	public static final int pumpkin  = 0x7f0200ce;
	public static final int purple_btn  = 0x7f0200cf;
	public static final int purple_btn_selected  = 0x7f0200d0;
	public static final int red_btn  = 0x7f0200d1;

	public static final int red_btn_selected  = 0x7f0200d2;
	public static final int refresh_btn_select  = 0x7f0200d3;
	public static final int refresh_normal  = 0x7f0200d4;
	public static final int refresh_pressed  = 0x7f0200d5;
	public static final int reload_back  = 0x7f0200d6;

	public static final int reload_back_button_select  = 0x7f0200d7;
	public static final int reload_back_pressed  = 0x7f0200d8;
	public static final int reload_bird_img  = 0x7f0200d9;
	public static final int reward  = 0x7f0200da;
	public static final int reward_bg  = 0x7f0200db;
	public static final int reward_bird  = 0x7f0200dc;

	public static final int reward_bird_unlock  = 0x7f0200dd;
	public static final int reward_coin  = 0x7f0200de;
	public static final int reward_exp  = 0x7f0200df;
	public static final int reward_feather  = 0x7f0200e0;
	public static final int reward_item  = 0x7f0200e1;

	public static final int reward_item_unlock  = 0x7f0200e2;
	public static final int rewards  = 0x7f0200e3;
	public static final int robot_buy_btn  = 0x7f0200e4;
	public static final int robot_buy_btn_pressed  = 0x7f0200e5;
	public static final int row_frame  = 0x7f0200e6;
	public static final int row_frame_new  = 0x7f0200e7;
	public static final int sale_item  = 0x7f0200e8;
	public static final int shop_bg  = 0x7f0200e9;
	public static final int shop_bottom  = 0x7f0200ea;

	public static final int shop_bottom_itm  = 0x7f0200eb;
	public static final int shop_icon  = 0x7f0200ec;
	public static final int shop_item_loading  = 0x7f0200ed;
	public static final int shop_tab  = 0x7f0200ee;
	public static final int shop_tab_pressed  = 0x7f0200ef;
	public static final int si_common_arrow_ico  = 0x7f0200f0;
	public static final int si_common_button_3  = 0x7f0200f1;
	public static final int si_common_button_3_normal  = 0x7f0200f2;
	public static final int si_common_button_3_pressed  = 0x7f0200f3;
	public static final int si_common_filled_box  = 0x7f0200f4;
	public static final int si_common_list_button_separator  = 0x7f0200f5;
	public static final int si_common_promo_button_focused_normal  = 0x7f0200f6;
	public static final int si_common_promo_button_focused_pressed  = 0x7f0200f7;
	public static final int si_common_promo_button_install_xml  = 0x7f0200f8;
	public static final int si_common_promo_button_normal  = 0x7f0200f9;
	public static final int si_common_promo_button_pressed  = 0x7f0200fa;
	public static final int si_common_promo_button_xml  = 0x7f0200fb;
	public static final int si_common_promo_panel_bg  = 0x7f0200fc;
	public static final int si_common_promo_panel_body  = 0x7f0200fd;
	public static final int si_common_promo_panel_bottom  = 0x7f0200fe;
	public static final int si_common_promo_panel_top  = 0x7f0200ff;
	public static final int si_common_separator  = 0x7f020100;
	public static final int si_common_separator_2  = 0x7f020101;
	public static final int si_ui_notification_comment_icon  = 0x7f020102;
	public static final int si_ui_profile_ballon_small  = 0x7f020103;
	public static final int simple_blue_btn  = 0x7f020104;
	public static final int simple_blue_btn_pressed  = 0x7f020105;
	public static final int sin_photo_camera_crop_height  = 0x7f020106;
	public static final int sin_photo_camera_crop_width  = 0x7f020107;

	public static final int sin_photo_indicator_autocrop	 = 0x7f020108;
	public static final int skip_intro  = 0x7f020109;
	public static final int social_item  = 0x7f02010a;
	public static final int special  = 0x7f02010b;
	public static final int starr  = 0x7f02010c;
	public static final int step_five  = 0x7f02010d;
	public static final int step_four  = 0x7f02010e;
	public static final int step_one  = 0x7f02010f;
	public static final int step_seven  = 0x7f020110;
	public static final int step_six  = 0x7f020111;
	public static final int step_three  = 0x7f020112;
	public static final int step_two  = 0x7f020113;
	public static final int tab_friends_bg  = 0x7f020114;

	public static final int tab_friends_bg_pressed  = 0x7f020115;
	public static final int text_border  = 0x7f020116;
	public static final int thumbnail  = 0x7f020117;
	public static final int top_bg  = 0x7f020118;
	public static final int transparent  = 0x7f020119;
	public static final int unknown_parent  = 0x7f02011a;

	public static final int unlock_label  = 0x7f02011b;
	public static final int values_bg  = 0x7f02011c;
	public static final int visited  = 0x7f02011d;
	public static final int xml_blue_btn_select 	 = 0x7f02011e;
	public static final int xml_btn_elix  = 0x7f02011f;
	public static final int xml_btn_elix_remove  = 0x7f020120;

	public static final int xml_btn_facebook_connect	 = 0x7f020121;
	public static final int xml_btn_fb_select	 = 0x7f020122;
	public static final int xml_btn_fb_share	 = 0x7f020123;

	public static final int xml_btn_instant_hatch_select	 = 0x7f020124;
	public static final int xml_btn_more_select	 = 0x7f020125;
	public static final int xml_btn_pale  = 0x7f020126;
	public static final int xml_button_buy_select	 = 0x7f020127;
	public static final int xml_close_button_select	 = 0x7f020128;
	public static final int xml_def_button  = 0x7f020129;
	public static final int xml_earn_feather_button_select = 0x7f02012a;
	public static final int xml_goal_item_select	 = 0x7f02012b;
	public static final int xml_green_button_select	 = 0x7f02012c;

	public static final int xml_icon_back	 = 0x7f02012d;
	public static final int xml_icon_rotate	 = 0x7f02012e;
	public static final int xml_mini_close_button_select	 = 0x7f02012f;
	public static final int xml_orange_btn_select	 = 0x7f020130;
	public static final int xml_pink_button_select	 = 0x7f020131;

	public static final int xml_purple_btn_select	 = 0x7f020132;
	public static final int xml_red_btn_select	 = 0x7f020133;
	public static final int xml_reload_button_select	 = 0x7f020134;
	public static final int xml_rename_button_select	 = 0x7f020135;
	public static final int xml_search_button_select	 = 0x7f020136;
	public static final int xml_tab_friends  = 0x7f020137;
	public static final int xml_tab_gift	 = 0x7f020138;
	public static final int xml_tab_shop	 = 0x7f020139;
	public static final int xml_top_bar_coin	 = 0x7f02013a;
	public static final int xml_top_bar_feather	 = 0x7f02013b;
	/**
	 * Values must stay distinct across the class. If two names shared one ID, both would resolve
	 * to the same drawable.
	 */
	public static final int xml_visit_friend	 = 0x7f02013c;

}
