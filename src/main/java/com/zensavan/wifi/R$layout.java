/*
 * Maps each layout resource name to the int id that Android resource lookups expect, one public
 * static final int per layout and no behaviour beyond the values. Every id has the form
 * 0x7F03xxxx: top byte 0x7F for the app package, then type byte 0x03, then a 16-bit entry index.
 * Entries run from 0 at abc_action_bar_decor to 160 at voice_head, rising by one per field in
 * declaration order, so 161 layouts are listed. As compile-time constants, the values are copied
 * by javac into each class that reads them, so a changed value reaches those classes only when
 * they are recompiled.
 */
package com.zensavan.wifi;

/**
 * Final and holding only static members, so it cannot be subclassed and its fields are read
 * directly as R$layout.name rather than through an instance.
 */
public final class R$layout {
    /**
     * Entry 0 of the layout type: 2130903040 equals 0x7F030000, which is 0x7F000000 (2130706432)
     * plus 0x03 shifted left 16 bits (196608). Each later field adds one to this base. The top
     * byte 0x7F stays below 0x80, so every id here is a positive int.
     */
    public static final int abc_action_bar_decor = 2130903040;
    public static final int abc_action_bar_decor_include = 2130903041;
    public static final int abc_action_bar_decor_overlay = 2130903042;
    public static final int abc_action_bar_home = 2130903043;
    public static final int abc_action_bar_tab = 2130903044;
    public static final int abc_action_bar_tabbar = 2130903045;
    public static final int abc_action_bar_title_item = 2130903046;
    public static final int abc_action_bar_view_list_nav_layout = 2130903047;
    public static final int abc_action_menu_item_layout = 2130903048;
    public static final int abc_action_menu_layout = 2130903049;
    public static final int abc_action_mode_bar = 2130903050;
    public static final int abc_action_mode_close_item = 2130903051;
    public static final int abc_activity_chooser_view = 2130903052;
    public static final int abc_activity_chooser_view_include = 2130903053;
    public static final int abc_activity_chooser_view_list_item = 2130903054;
    public static final int abc_expanded_menu_layout = 2130903055;
    public static final int abc_list_menu_item_checkbox = 2130903056;
    public static final int abc_list_menu_item_icon = 2130903057;
    public static final int abc_list_menu_item_layout = 2130903058;
    public static final int abc_list_menu_item_radio = 2130903059;
    public static final int abc_popup_menu_item_layout = 2130903060;
    public static final int abc_search_dropdown_item_icons_2line = 2130903061;
    public static final int abc_search_view = 2130903062;
    /**
     * The activity_ block begins at entry 23 (2130903063 minus the base 2130903040) and runs
     * without gaps through activity_wifi_message at entry 64.
     */
    public static final int activity_about = 2130903063;
    public static final int activity_account = 2130903064;
    public static final int activity_add_user_profile = 2130903065;
    public static final int activity_arbitrate = 2130903066;
    public static final int activity_audio_call_in = 2130903067;
    public static final int activity_audio_call_out = 2130903068;
    public static final int activity_call_in = 2130903069;
    public static final int activity_call_out = 2130903070;
    public static final int activity_cash = 2130903071;
    public static final int activity_dial = 2130903072;
    public static final int activity_feedback = 2130903073;
    public static final int activity_first_install = 2130903074;
    /**
     * Worked example: 2130903075 minus 2130903040 gives entry 35, so activity_home is 0x7F030023,
     * and that value is what any class naming this field receives.
     */
    public static final int activity_home = 2130903075;
    public static final int activity_login = 2130903076;
    public static final int activity_map = 2130903077;
    public static final int activity_market = 2130903078;
    public static final int activity_market_publish_goods = 2130903079;
    public static final int activity_market_show_goods = 2130903080;
    public static final int activity_market_show_goods_image = 2130903081;
    public static final int activity_message_center = 2130903082;
    public static final int activity_minichat = 2130903083;
    public static final int activity_my_favorite_goods = 2130903084;
    public static final int activity_my_goods = 2130903085;
    public static final int activity_my_share_wifi = 2130903086;
    public static final int activity_recharge = 2130903087;
    public static final int activity_register_order = 2130903088;
    public static final int activity_share_instruction = 2130903089;
    public static final int activity_share_wifi = 2130903090;
    public static final int activity_show_message = 2130903091;
    public static final int activity_start = 2130903092;
    public static final int activity_test = 2130903093;
    public static final int activity_test_net_speed = 2130903094;
    public static final int activity_toplist = 2130903095;
    public static final int activity_user_agreement = 2130903096;
    public static final int activity_user_manual = 2130903097;
    public static final int activity_user_message = 2130903098;
    public static final int activity_user_profile = 2130903099;
    public static final int activity_user_trust = 2130903100;
    public static final int activity_video_call_in = 2130903101;
    public static final int activity_video_call_out = 2130903102;
    public static final int activity_wifi_access = 2130903103;
    public static final int activity_wifi_message = 2130903104;
    /**
     * Ids follow the sorted order of the names rather than any grouping by screen, so
     * ads_tops_view falls between the activity_ and alipay fields at entry 65.
     */
    public static final int ads_tops_view = 2130903105;
    public static final int alipay = 2130903106;
    public static final int alipay_title = 2130903107;
    /**
     * The eight ccp_ layouts take entries 68 to 75 in consecutive order, from 2130903108 to
     * 2130903115.
     */
    public static final int ccp_activity = 2130903108;
    public static final int ccp_capacity_item = 2130903109;
    public static final int ccp_dialog_menu_layout = 2130903110;
    public static final int ccp_dialog_menu_list_layout = 2130903111;
    public static final int ccp_dialog_menu_list_layout_cancel = 2130903112;
    public static final int ccp_dialog_menu_list_layout_special = 2130903113;
    public static final int ccp_dialog_menu_list_layout_title = 2130903114;
    public static final int ccp_title = 2130903115;
    public static final int contact_home_list_item = 2130903116;
    public static final int contact_phones_item = 2130903117;
    public static final int contactlist_page = 2130903118;
    public static final int contacts_select_item = 2130903119;
    public static final int contacts_select_page = 2130903120;
    public static final int cropimage = 2130903121;
    /**
     * The dialog_ layouts hold entries 82 to 88 (2130903122 to 2130903128).
     */
    public static final int dialog_alert = 2130903122;
    public static final int dialog_edittext = 2130903123;
    public static final int dialog_phone = 2130903124;
    public static final int dialog_waiting = 2130903125;
    public static final int dialog_wifi_clubber_auto_disconnect = 2130903126;
    public static final int dialog_wifi_others_connect = 2130903127;
    public static final int dialog_wifi_status = 2130903128;
    /**
     * The fragment_ block spans entries 89 to 111, 23 layouts in a row ending at
     * fragment_wifi_message.
     */
    public static final int fragment_advertisment = 2130903129;
    public static final int fragment_app = 2130903130;
    public static final int fragment_bottom = 2130903131;
    public static final int fragment_call_in_voice = 2130903132;
    public static final int fragment_call_menu = 2130903133;
    public static final int fragment_home = 2130903134;
    public static final int fragment_keyboard = 2130903135;
    public static final int fragment_map = 2130903136;
    public static final int fragment_market = 2130903137;
    public static final int fragment_market_publish = 2130903138;
    public static final int fragment_mini_chat = 2130903139;
    public static final int fragment_mini_search = 2130903140;
    public static final int fragment_my = 2130903141;
    public static final int fragment_other_message = 2130903142;
    public static final int fragment_play_video = 2130903143;
    /**
     * fragment_register_order1 to 3 hold 2130903144, 2130903145 and 2130903146 only because their
     * names sort next to each other. Code that reaches one of them by adding an offset to another
     * depends on that adjacency surviving a change to the layout set.
     */
    public static final int fragment_register_order1 = 2130903144;
    public static final int fragment_register_order2 = 2130903145;
    public static final int fragment_register_order3 = 2130903146;
    public static final int fragment_sliding_menu = 2130903147;
    public static final int fragment_user_agreement = 2130903148;
    public static final int fragment_user_message = 2130903149;
    public static final int fragment_wifi_access = 2130903150;
    public static final int fragment_wifi_message = 2130903151;
    public static final int invite_member_list_item = 2130903152;
    /**
     * The layout_ block is the largest run: 37 layouts from entry 113 (2130903153) to entry 149
     * (2130903189).
     */
    public static final int layout_app_actionbar = 2130903153;
    public static final int layout_audio_keyboard = 2130903154;
    public static final int layout_common_actionbar = 2130903155;
    public static final int layout_custom_dialog = 2130903156;
    public static final int layout_dialog_multichoice = 2130903157;
    public static final int layout_dialog_singlechoice = 2130903158;
    public static final int layout_down_select_list_item = 2130903159;
    /**
     * The four first-install views sit at entries 120 to 123. Their consecutive ids come from name
     * order alone, as with the register_order fragments.
     */
    public static final int layout_first_install_view1 = 2130903160;
    public static final int layout_first_install_view2 = 2130903161;
    public static final int layout_first_install_view3 = 2130903162;
    public static final int layout_first_install_view4 = 2130903163;
    public static final int layout_gridview_adv_bg_item = 2130903164;
    public static final int layout_gridview_adv_item = 2130903165;
    public static final int layout_home_actionbar = 2130903166;
    public static final int layout_list_user_access = 2130903167;
    public static final int layout_list_user_profile = 2130903168;
    public static final int layout_listview = 2130903169;
    public static final int layout_listview_footer = 2130903170;
    public static final int layout_listview_refresh_header = 2130903171;
    public static final int layout_map_actionbar = 2130903172;
    public static final int layout_market_actionbar = 2130903173;
    public static final int layout_market_goods_detail_double_pic = 2130903174;
    public static final int layout_market_goods_detail_single_pic = 2130903175;
    public static final int layout_market_goods_list_item = 2130903176;
    public static final int layout_market_pub_detail_single_pic = 2130903177;
    public static final int layout_market_raduis_spinner_item = 2130903178;
    public static final int layout_message_entry = 2130903179;
    public static final int layout_modify_wifi_name_password = 2130903180;
    public static final int layout_modify_wifi_share_period = 2130903181;
    public static final int layout_my_actionbar = 2130903182;
    public static final int layout_my_share_wifi_page = 2130903183;
    public static final int layout_points = 2130903184;
    public static final int layout_select_phonenumber_title = 2130903185;
    public static final int layout_shared_wifi_entry = 2130903186;
    public static final int layout_top_entry = 2130903187;
    public static final int layout_video_call_out = 2130903188;
    public static final int layout_wifi_map_window = 2130903189;
    /**
     * main is entry 150 and slidingmenumain entry 151. Both sort after every layout_ name, so they
     * follow that block.
     */
    public static final int main = 2130903190;
    public static final int slidingmenumain = 2130903191;
    /**
     * The six smssdk_ layouts occupy entries 152 to 157 (2130903192 to 2130903197).
     */
    public static final int smssdk_country_list_page = 2130903192;
    public static final int smssdk_input_identify_num_page = 2130903193;
    public static final int smssdk_listview_title_layout = 2130903194;
    public static final int smssdk_regist_page = 2130903195;
    public static final int smssdk_search_title_layout = 2130903196;
    public static final int smssdk_title_layout = 2130903197;
    public static final int support_simple_spinner_dropdown_item = 2130903198;
    public static final int view_null = 2130903199;
    /**
     * Last entry, 160: 2130903200 is 0x7F0300A0, so the layout ids stay within 0x7F030000 to
     * 0x7F0300A0.
     */
    public static final int voice_head = 2130903200;

    /**
     * Public no-argument constructor. An instance adds nothing to read, since every field above is
     * static.
     */
    public R$layout() {
    }
}
