/*
 * Holds one public static final int identifier per layout, 158 in all, so code can name a layout
 * by a constant instead of a raw number. The entries are listed in ascending name order. Each
 * value is exactly one more than the one before it, from 2130903040 for activity_alarmalert to
 * 2130903197 for xlistview_header, with no gaps or repeats. Because every value is a compile-time
 * constant, Java copies it into each class that reads it, so a changed value only reaches those
 * callers once they are recompiled.
 */
package com.torvatix.android.centrer;

/**
 * The class is final and has only static constants, so it is never subclassed and needs no
 * instance; readers refer to the fields directly.
 */
public final class R$layout
{

    /**
     * Lowest value in the table; every later entry equals this number plus its distance in
     * entries, e.g. agreement, three entries on, is 2130903043.
     */
    public static final int activity_alarmalert = 2130903040;
    public static final int activity_contactlist = 2130903041;
    public static final int activity_main2 = 2130903042;
    public static final int agreement = 2130903043;
    public static final int alarmalert = 2130903044;
    public static final int alarmalert2 = 2130903045;
    public static final int bbvideo_v3 = 2130903046;
    public static final int capture = 2130903047;
    public static final int cat = 2130903048;
    public static final int cctv_news_layout = 2130903049;
    public static final int chat_client = 2130903050;
    public static final int chat_message_layout = 2130903051;
    /**
     * The left and right chatting item layouts sit next to each other at 2130903052 and
     * 2130903053, so the pair differs only in its last step.
     */
    public static final int chatting_item_msg_text_left = 2130903052;
    public static final int chatting_item_msg_text_right = 2130903053;
    public static final int contact_item = 2130903054;
    public static final int contact_list_layout = 2130903055;
    public static final int contactslist_item = 2130903056;
    /**
     * The copy_of_ entries are separate identifiers, 2130903057 and 2130903058, distinct from the
     * chatting_item_msg_text pair at 2130903052 and 2130903053, so code that names one pair does
     * not reach the other.
     */
    public static final int copy_of_chatting_item_msg_text_left = 2130903057;
    public static final int copy_of_chatting_item_msg_text_right = 2130903058;
    public static final int dialog = 2130903059;
    public static final int dialog_del_friend = 2130903060;
    public static final int dialog_game_over = 2130903061;
    public static final int dialog_layout = 2130903062;
    public static final int dialog_mood = 2130903063;
    public static final int edttxt_inner_audio_layout = 2130903064;
    public static final int exchangebin = 2130903065;
    /**
     * The in and out variants take 2130903066 and 2130903067; in character order in sorts before
     * out, which fixes which of the two gets the lower value.
     */
    public static final int formclient_chat_in = 2130903066;
    public static final int formclient_chat_out = 2130903067;
    public static final int friend_add = 2130903068;
    public static final int friend_add_item = 2130903069;
    public static final int friend_child_item = 2130903070;
    public static final int friend_find = 2130903071;
    public static final int friend_find_item = 2130903072;
    public static final int friend_group_item = 2130903073;
    /**
     * In this ordering the underscore sorts before letters, which is why friend_list and
     * friend_main come before friendmessage at 2130903077.
     */
    public static final int friend_list = 2130903074;
    public static final int friend_main = 2130903075;
    public static final int friend_search_view = 2130903076;
    public static final int friendmessage = 2130903077;
    public static final int galleryitem = 2130903078;
    public static final int galleryitem_leavemessage = 2130903079;
    public static final int game_detail_info_bottom = 2130903080;
    public static final int game_detail_info_title = 2130903081;
    public static final int game_gift_item = 2130903082;
    public static final int game_gift_layout = 2130903083;
    public static final int game_home_activity = 2130903084;
    public static final int game_home_fenlei = 2130903085;
    public static final int game_home_gallery = 2130903086;
    public static final int game_home_gridview = 2130903087;
    public static final int game_home_list = 2130903088;
    public static final int game_layout_itemsfenlei = 2130903089;
    public static final int game_my_information_layout = 2130903090;
    public static final int game_star_item = 2130903091;
    public static final int gameegg = 2130903092;
    public static final int gamehome_grid_item = 2130903093;
    public static final int gameinformationdetailactivity = 2130903094;
    public static final int gamenews_list_item = 2130903095;
    public static final int gamenewsactivity = 2130903096;
    public static final int gamenewsdetail = 2130903097;
    public static final int goumaijifen = 2130903098;
    public static final int goumaijifen_list_item = 2130903099;
    public static final int group_chat_item = 2130903100;
    public static final int groupchat = 2130903101;
    public static final int head = 2130903102;
    public static final int horizontalitem = 2130903103;
    public static final int imageview_gallery_show = 2130903104;
    public static final int imageviewbigreader = 2130903105;
    public static final int index_layout = 2130903106;
    public static final int inner_image_view = 2130903107;
    public static final int jifen_total_layout = 2130903108;
    public static final int jifenmingxi = 2130903109;
    public static final int jifenmingxi_list_con_item = 2130903110;
    public static final int jifenxianshi = 2130903111;
    public static final int leave_message_layout = 2130903112;
    public static final int leave_message_layout2 = 2130903113;
    public static final int list_footer = 2130903114;
    public static final int list_message_item = 2130903115;
    public static final int list_search_friend_item = 2130903116;
    public static final int list_view_footer_layout = 2130903117;
    /**
     * login and login_layout are two distinct identifiers, 2130903118 and 2130903119, as are
     * register and register_layout further on at 2130903158 and 2130903159.
     */
    public static final int login = 2130903118;
    public static final int login_layout = 2130903119;
    public static final int multichat = 2130903120;
    public static final int multichat_item = 2130903121;
    public static final int multiroom = 2130903122;
    public static final int my_faverate_layout = 2130903123;
    public static final int my_information_layout = 2130903124;
    public static final int my_persion_info_layout2 = 2130903125;
    public static final int my_version_layout = 2130903126;
    public static final int myfaveratelistitem = 2130903127;
    public static final int myfriend = 2130903128;
    public static final int myfriend_list_item = 2130903129;
    public static final int myfriend_list_layout = 2130903130;
    public static final int myfriendheader = 2130903131;
    /**
     * NewsListAdapter inflates a layout by this name, 2130903132, for each of its rows.
     */
    public static final int news_layout_item = 2130903132;
    public static final int notification_item = 2130903133;
    public static final int othergame = 2130903134;
    public static final int othergame_list_item = 2130903135;
    public static final int overlay = 2130903136;
    public static final int overlay_layout = 2130903137;
    public static final int personal_bottom_layout = 2130903138;
    public static final int personal_detail_info = 2130903139;
    public static final int personal_dongtai = 2130903140;
    /**
     * personal_item_msg_text_left at 2130903141 and personnal_item_msg_text_left at 2130903151 are
     * different names with different values, so the spelling picked by a caller decides which one
     * it gets.
     */
    public static final int personal_item_msg_text_left = 2130903141;
    public static final int personal_list_item = 2130903142;
    public static final int personal_liwu = 2130903143;
    public static final int personal_liwu_item_logo = 2130903144;
    public static final int personal_multiymedie_chatting_item_msg_text_left = 2130903145;
    /**
     * The two personal_rank_item entries follow one another, 2130903146 and 2130903147, ordered by
     * their last word.
     */
    public static final int personal_rank_item_caifu = 2130903146;
    public static final int personal_rank_item_meili = 2130903147;
    public static final int personal_show = 2130903148;
    public static final int personalinformationdetailactivity = 2130903149;
    public static final int personalinformationdetailactivity_header = 2130903150;
    public static final int personnal_item_msg_text_left = 2130903151;
    public static final int phone_card_pay_layout = 2130903152;
    public static final int photo_tools_item = 2130903153;
    public static final int play_top_tool_bar = 2130903154;
    public static final int privatemenony = 2130903155;
    public static final int program_grid_item = 2130903156;
    public static final int program_header = 2130903157;
    public static final int register = 2130903158;
    public static final int register_layout = 2130903159;
    public static final int search_head = 2130903160;
    public static final int set_more = 2130903161;
    public static final int shake_prize_layout = 2130903162;
    public static final int shangcheng_tab = 2130903163;
    public static final int shangchengactivity = 2130903164;
    public static final int show_image_layout = 2130903165;
    public static final int showcreateroom = 2130903166;
    public static final int tab_bottom_layout = 2130903167;
    public static final int tab_head_layout = 2130903168;
    public static final int tab_jifen_layout = 2130903169;
    public static final int tab_layout = 2130903170;
    public static final int team_layout_single_expression_cell = 2130903171;
    public static final int title = 2130903172;
    /**
     * toast takes 2130903173, between title and tools_grid_view, as its name order requires.
     */
    public static final int toast = 2130903173;
    public static final int tools_grid_view = 2130903174;
    public static final int tv_camera = 2130903175;
    public static final int tv_progress = 2130903176;
    public static final int unknownactivity = 2130903177;
    public static final int upnickname = 2130903178;
    public static final int video = 2130903179;
    public static final int video_quality_select = 2130903180;
    public static final int voice_rcd_hint_window = 2130903181;
    public static final int votelayout = 2130903182;
    public static final int votelistitem = 2130903183;
    public static final int webview_layout = 2130903184;
    public static final int webview_tab = 2130903185;
    public static final int weidenglu_layout = 2130903186;
    public static final int welcome = 2130903187;
    /**
     * whats1 through whats5 hold five consecutive values, 2130903188 to 2130903192, followed
     * directly by whatsnew_viewpager at 2130903193.
     */
    public static final int whats1 = 2130903188;
    public static final int whats2 = 2130903189;
    public static final int whats3 = 2130903190;
    public static final int whats4 = 2130903191;
    public static final int whats5 = 2130903192;
    public static final int whatsnew_viewpager = 2130903193;
    public static final int wheel_item = 2130903194;
    public static final int write_message_layout = 2130903195;
    public static final int xlistview_footer = 2130903196;
    /**
     * Highest value: 2130903197 minus 2130903040 is 157, so the table spans 158 consecutive
     * identifiers; keeping the one-step sequence when a layout is added means shifting every value
     * after the point where it lands in name order.
     */
    public static final int xlistview_header = 2130903197;
}
