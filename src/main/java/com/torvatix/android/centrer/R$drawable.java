/*
 * Maps each drawable resource name to a fixed int identifier so that Java code can refer to
 * packaged images and drawable definitions by name instead of by number. Every value follows the
 * Android resource ID layout 0xPPTTEEEE, with package byte 0x7f, type byte 0x02 and a 16-bit entry
 * index in the low half. All constants share the same upper half, 0x7f02, so only the entry index
 * tells one drawable from another. The class holds no state and no methods, only 475 compile-time
 * constants, and nothing needs to be called on it or in any order. Each value only means something
 * when paired with the resource table packaged in the same build.
 */
package com.torvatix.android.centrer;

/**
 * A holder of constants only: final, so it cannot be subclassed, and since it has no instance
 * members, creating an instance gives nothing. Because every field is a static final int set from
 * a literal, Java treats each one as a compile-time constant and copies the number into any class
 * that uses it. So if a value here changes, classes compiled against the old value keep the old
 * number until they are rebuilt too. Entry indices run without gaps from 0x0000 to 0x01da, giving
 * 475 distinct values, and no two names share one.
 */
public final class R$drawable {
    /**
     * Lowest entry index, 0x0000. Entry indices for most names go up by one in the same order as
     * the names sort, starting here. For example, the next few names get 0x0001, 0x0002 and so on.
     */
    public static final int a=0x7f020000;
    public static final int aaa0=0x7f020001;
    public static final int aaa3=0x7f020002;
    public static final int aaaa=0x7f020003;
    public static final int aaaaaa2=0x7f020004;
    public static final int acm_bg_diaglog=0x7f020005;
    public static final int addfriends_icon_icon=0x7f020006;
    /**
     * amp1 through amp7 take consecutive entries 0x0007 to 0x000d. The digit therefore maps to
     * 0x7f020006 plus the digit. For example, amp5 is 0x7f020006 + 5 = 0x7f02000b, which matches
     * the value below. This only holds while no other name sorts between them.
     */
    public static final int amp1=0x7f020007;
    public static final int amp2=0x7f020008;
    public static final int amp3=0x7f020009;
    public static final int amp4=0x7f02000a;
    public static final int amp5=0x7f02000b;
    public static final int amp6=0x7f02000c;
    public static final int amp7=0x7f02000d;
    public static final int app_panel_bg=0x7f02000e;
    public static final int app_panel_friendcard_icon=0x7f02000f;
    public static final int arrow_down=0x7f020010;
    public static final int arrow_up=0x7f020011;
    public static final int audio_m_play=0x7f020012;
    public static final int audio_n=0x7f020013;
    public static final int audio_p=0x7f020014;
    public static final int ava=0x7f020015;
    public static final int back_over_bg=0x7f020016;
    public static final int backegg=0x7f020017;
    public static final int bb1=0x7f020018;
    public static final int bb2=0x7f020019;
    public static final int bdsjh_icon_gb_38x38=0x7f02001a;
    public static final int bg_button=0x7f02001b;
    public static final int bg_button_pressed=0x7f02001c;
    public static final int bg_default_input=0x7f02001d;
    public static final int bg_default_screening_bg_30x30=0x7f02001e;
    public static final int bg_default_screening_bgleft_30x30=0x7f02001f;
    public static final int bg_default_screening_bgmid_30x30=0x7f020020;
    public static final int bg_default_screening_bgright_30x30=0x7f020021;
    public static final int bg_default_white_sawtooth=0x7f020022;
    public static final int bg_steps=0x7f020023;
    public static final int bgcheckbox=0x7f020024;
    public static final int bitboy=0x7f020025;
    /**
     * Breaks the alphabetical run. black_btn sits between bitboy (0x0025) and board1 (0x0026) in
     * name order, yet its entry is 0x01d8, near the top of the range. The same happens for four
     * other names placed after the sorted block: transparent_background, translucent_background,
     * white_btn and gray_btn. Code must never infer an id from a name's position in this list.
     */
    public static final int black_btn=0x7f0201d8;
    /**
     * Resumes the sorted numbering right after bitboy's 0x0025. This shows that black_btn, on the
     * line above, took no slot inside the alphabetical sequence.
     */
    public static final int board1=0x7f020026;
    public static final int board2=0x7f020027;
    public static final int board3=0x7f020028;
    public static final int btn_add=0x7f020029;
    public static final int btn_audio=0x7f02002a;
    public static final int btn_audios=0x7f02002b;
    public static final int btn_back_over_cancel=0x7f02002c;
    public static final int btn_back_over_cancel_f=0x7f02002d;
    public static final int btn_back_over_cancel_p=0x7f02002e;
    public static final int btn_back_over_ok=0x7f02002f;
    public static final int btn_back_over_ok_f=0x7f020030;
    public static final int btn_back_over_ok_p=0x7f020031;
    public static final int btn_camera=0x7f020032;
    public static final int btn_camerra=0x7f020033;
    public static final int btn_canmera=0x7f020034;
    public static final int btn_chongzhika=0x7f020035;
    public static final int btn_color=0x7f020036;
    public static final int btn_color1=0x7f020037;
    public static final int btn_color2=0x7f020038;
    public static final int btn_emotion=0x7f020039;
    public static final int btn_expression=0x7f02003a;
    public static final int btn_gallery=0x7f02003b;
    public static final int btn_game_btns_btnbg=0x7f02003c;
    public static final int btn_pause=0x7f02003d;
    public static final int btn_photos=0x7f02003e;
    public static final int btn_play=0x7f02003f;
    public static final int btn_price=0x7f020040;
    public static final int btn_start=0x7f020041;
    public static final int btn_stop=0x7f020042;
    public static final int btn_style_gamegift_item_get=0x7f020043;
    public static final int btn_style_gamegift_item_inter=0x7f020044;
    public static final int btn_style_green=0x7f020045;
    public static final int btn_style_one_disabled=0x7f020046;
    public static final int btn_style_one_focused=0x7f020047;
    public static final int btn_style_one_normal=0x7f020048;
    public static final int btn_style_one_pressed=0x7f020049;
    public static final int btn_style_red=0x7f02004a;
    public static final int btn_style_two_normal=0x7f02004b;
    public static final int btn_style_zero_focused=0x7f02004c;
    public static final int btn_style_zero_normal=0x7f02004d;
    public static final int btn_style_zero_pressed=0x7f02004e;
    public static final int btn_vedio=0x7f02004f;
    public static final int btn_writ_btn_nor=0x7f020050;
    public static final int btn_writ_btn_pressed=0x7f020051;
    public static final int btn_write_add_contast=0x7f020052;
    public static final int btn_yinlian=0x7f020053;
    public static final int btn_zhifubao=0x7f020054;
    public static final int btnaudiobg=0x7f020055;
    public static final int button=0x7f020056;
    public static final int button_bg=0x7f020057;
    public static final int button_dissable=0x7f020058;
    public static final int button_press=0x7f020059;
    public static final int button_pressed_screening_btn29x29=0x7f02005a;
    /**
     * Despite the word color in the name, this constant sits in the drawable group with type byte
     * 0x02, like every other field here. Code that needs it must look it up as a drawable
     * resource.
     */
    public static final int button_text_color=0x7f02005b;
    public static final int c1=0x7f02005c;
    public static final int camera=0x7f02005d;
    public static final int camerra_n=0x7f02005e;
    public static final int camerra_p=0x7f02005f;
    public static final int chat_bg_default=0x7f020060;
    public static final int chat_bottom_send_normal=0x7f020061;
    public static final int chat_bottom_send_pressed=0x7f020062;
    public static final int chat_edit_line=0x7f020063;
    public static final int chat_footer_bg=0x7f020064;
    public static final int chat_send_btn=0x7f020065;
    public static final int chat_send_button_bg=0x7f020066;
    public static final int chatfrom_bg=0x7f020067;
    public static final int chatfrom_bg_focused=0x7f020068;
    public static final int chatfrom_bg_normal=0x7f020069;
    public static final int chatfrom_bg_pressed=0x7f02006a;
    public static final int chatfrom_voice_playing=0x7f02006b;
    public static final int chatfrom_voice_playing_1=0x7f02006c;
    public static final int chatting_setmode_msg_btn=0x7f02006d;
    public static final int chatting_setmode_msg_btn_focused=0x7f02006e;
    public static final int chatting_setmode_msg_btn_normal=0x7f02006f;
    public static final int chatting_setmode_msg_btn_pressed=0x7f020070;
    public static final int chatting_setmode_voice_btn=0x7f020071;
    public static final int chatting_setmode_voice_btn_focused=0x7f020072;
    public static final int chatting_setmode_voice_btn_normal=0x7f020073;
    public static final int chatting_setmode_voice_btn_pressed=0x7f020074;
    public static final int chatto_bg=0x7f020075;
    public static final int chatto_bg_focused=0x7f020076;
    public static final int chatto_bg_normal=0x7f020077;
    public static final int chatto_bg_pressed=0x7f020078;
    public static final int chatto_voice_playing=0x7f020079;
    public static final int chatto_voice_playing_1=0x7f02007a;
    /**
     * check_false and check_true get neighbouring entries, 0x007b and 0x007c, because their names
     * sort next to each other. Adjacency like this comes from name order alone, not from any link
     * between the two resources.
     */
    public static final int check_false=0x7f02007b;
    public static final int check_true=0x7f02007c;
    public static final int checkbox_bg1=0x7f02007d;
    public static final int checkbox_selected=0x7f02007e;
    public static final int checkbox_selected_press=0x7f02007f;
    public static final int checkbox_unselect=0x7f020080;
    public static final int checkbox_unselect_press=0x7f020081;
    public static final int child_bg=0x7f020082;
    public static final int chongzhika_d=0x7f020083;
    public static final int chongzhika_p=0x7f020084;
    public static final int collapse=0x7f020085;
    public static final int contact_bg=0x7f020086;
    public static final int contact_click_bg=0x7f020087;
    public static final int contacts=0x7f020088;
    public static final int continuebtn=0x7f020089;
    public static final int cz_bgline_img_300x2=0x7f02008a;
    public static final int default_avatar_shadow=0x7f02008b;
    public static final int default_head=0x7f02008c;
    public static final int default_win=0x7f02008d;
    public static final int dialog_bg=0x7f02008e;
    public static final int download_image=0x7f02008f;
    public static final int duihuanbg=0x7f020090;
    public static final int edittext1=0x7f020091;
    public static final int egg=0x7f020092;
    public static final int egglose=0x7f020093;
    public static final int eggwin_2=0x7f020094;
    public static final int eggza=0x7f020095;
    public static final int emotion_n=0x7f020096;
    public static final int emotion_p=0x7f020097;
    public static final int expanded=0x7f020098;
    /**
     * The f-series sorts as text, not as numbers. f000 to f009 take 0x0099 to 0x00a2, then f01
     * takes 0x00a3, and f010 only comes after it at 0x00a4. So the number 0x7f020099 plus a value
     * works for f000 to f009 but gives the wrong entry from f010 onward. For example, f011 would
     * be expected at 0x00a4 but is really 0x00a5.
     */
    public static final int f000=0x7f020099;
    public static final int f001=0x7f02009a;
    public static final int f002=0x7f02009b;
    public static final int f003=0x7f02009c;
    public static final int f004=0x7f02009d;
    public static final int f005=0x7f02009e;
    public static final int f006=0x7f02009f;
    public static final int f007=0x7f0200a0;
    public static final int f008=0x7f0200a1;
    public static final int f009=0x7f0200a2;
    /**
     * Shorter name f01 sorts after f009 and before f010 under character-by-character comparison.
     * This is why it splits the three-digit series and pushes f010 through f014 up by one entry.
     */
    public static final int f01=0x7f0200a3;
    public static final int f010=0x7f0200a4;
    public static final int f011=0x7f0200a5;
    public static final int f012=0x7f0200a6;
    public static final int f013=0x7f0200a7;
    public static final int f014=0x7f0200a8;
    public static final int faver_btn_done=0x7f0200a9;
    public static final int faver_btn_edit=0x7f0200aa;
    public static final int feature_point=0x7f0200ab;
    public static final int feature_point_cur=0x7f0200ac;
    public static final int feed_comment_player_pause_anim1=0x7f0200ad;
    public static final int feed_comment_player_pause_anim2=0x7f0200ae;
    public static final int feed_comment_player_pause_anim3=0x7f0200af;
    public static final int fileback=0x7f0200b0;
    public static final int filetype=0x7f0200b1;
    public static final int findfriend_bt=0x7f0200b2;
    public static final int folder=0x7f0200b3;
    public static final int food_rating_bar_full=0x7f0200b4;
    public static final int friend_bg=0x7f0200b5;
    public static final int friendactivity_newnotice=0x7f0200b6;
    public static final int friendfind_bt=0x7f0200b7;
    public static final int gallery_n=0x7f0200b8;
    public static final int gallery_p=0x7f0200b9;
    public static final int game_best_bg=0x7f0200ba;
    public static final int game_btns_btn_pressed=0x7f0200bb;
    public static final int game_home_btns_bg=0x7f0200bc;
    public static final int game_home_gift=0x7f0200bd;
    public static final int game_home_information_bg=0x7f0200be;
    public static final int game_home_news=0x7f0200bf;
    public static final int game_info_detail_bottom_btns_bg=0x7f0200c0;
    public static final int game_itemsfenlei_bg=0x7f0200c1;
    public static final int game_itemsfenlei_bg_1=0x7f0200c2;
    public static final int game_star=0x7f0200c3;
    public static final int game_star_bg=0x7f0200c4;
    public static final int gamegift_item_bg_other=0x7f0200c5;
    public static final int gamegift_item_first_after=0x7f0200c6;
    public static final int giftitem_onebeforebg=0x7f0200c7;
    public static final int glamour=0x7f0200c8;
    /**
     * Out of sequence, like black_btn. In name order gray_btn falls between glamour (0x00c8) and
     * group_fold_arrow (0x00c9), but it holds 0x01da. That is the highest entry index in the class
     * and therefore the largest value here, 0x7f0201da.
     */
    public static final int gray_btn=0x7f0201da;
    public static final int group_fold_arrow=0x7f0200c9;
    public static final int group_unfold_arrow=0x7f0200ca;
    public static final int h001=0x7f0200cb;
    public static final int hammer=0x7f0200cc;
    public static final int hiding=0x7f0200cd;
    public static final int home_friend_btn=0x7f0200ce;
    public static final int home_friend_style=0x7f0200cf;
    public static final int home_grid_item_bg=0x7f0200d0;
    public static final int home_grid_item_bg1=0x7f0200d1;
    public static final int home_index_btn_d=0x7f0200d2;
    public static final int homeactivity_gallery_bg=0x7f0200d3;
    public static final int homeactivity_grid_star=0x7f0200d4;
    public static final int homeactivity_grid_star_sel=0x7f0200d5;
    public static final int homeactivity_more_bg=0x7f0200d6;
    public static final int ic_action_search=0x7f0200d7;
    public static final int ic_delete=0x7f0200d8;
    public static final int ic_done=0x7f0200d9;
    public static final int ic_done_pre=0x7f0200da;
    public static final int ic_lanchers=0x7f0200db;
    /**
     * The entry index is 0x00dc, which is 220 in decimal. So ic_launcher is the 221st entry
     * counting from a at 0x0000, and the full value is 0x7f0200dc.
     */
    public static final int ic_launcher=0x7f0200dc;
    public static final int ic_preference_first_normal=0x7f0200dd;
    public static final int ic_preference_first_pressed=0x7f0200de;
    public static final int ic_preference_last_normal=0x7f0200df;
    public static final int ic_preference_last_pressed=0x7f0200e0;
    public static final int ic_preference_normal=0x7f0200e1;
    public static final int ic_preference_pressed=0x7f0200e2;
    public static final int ic_preference_si_normal=0x7f0200e3;
    public static final int ic_preference_si_pressed=0x7f0200e4;
    public static final int ic_preference_single_normal=0x7f0200e5;
    public static final int ic_preference_single_pressed=0x7f0200e6;
    public static final int icon_default_arrow_process=0x7f0200e7;
    public static final int icon_default_star_=0x7f0200e8;
    public static final int image_01001=0x7f0200e9;
    public static final int image_01002=0x7f0200ea;
    public static final int image_jifen_lorizontiallistview_item_normal=0x7f0200eb;
    public static final int image_jifen_lorizontiallistview_item_selent=0x7f0200ec;
    public static final int images_off_setmore=0x7f0200ed;
    public static final int images_on_setmore=0x7f0200ee;
    public static final int incoming=0x7f0200ef;
    public static final int info=0x7f0200f0;
    public static final int info_bg=0x7f0200f1;
    public static final int infobg=0x7f0200f2;
    public static final int infoicon=0x7f0200f3;
    public static final int interval_line=0x7f0200f4;
    public static final int jifen_goumai=0x7f0200f5;
    public static final int jifen_total=0x7f0200f6;
    public static final int jifen_user=0x7f0200f7;
    public static final int jindou=0x7f0200f8;
    /**
     * l01 through l06 fill 0x00f9 to 0x00fe without gaps, so ln is 0x7f0200f8 plus n. For example,
     * l04 is 0x7f0200f8 + 4 = 0x7f0200fc.
     */
    public static final int l01=0x7f0200f9;
    public static final int l02=0x7f0200fa;
    public static final int l03=0x7f0200fb;
    public static final int l04=0x7f0200fc;
    public static final int l05=0x7f0200fd;
    public static final int l06=0x7f0200fe;
    public static final int layout_bg1=0x7f0200ff;
    public static final int lbs_notice=0x7f020100;
    public static final int leavelistloadmore=0x7f020101;
    public static final int leavemessage_title_topics=0x7f020102;
    public static final int leavemessagerefresh=0x7f020103;
    public static final int line_pressed_screening_l_125x1=0x7f020104;
    public static final int list_group=0x7f020105;
    public static final int list_item_bg=0x7f020106;
    public static final int list_xuxian=0x7f020107;
    public static final int list_xuxian_shu_ban=0x7f020108;
    public static final int listhorizontalbg=0x7f020109;
    public static final int listitem_bk=0x7f02010a;
    public static final int log=0x7f02010b;
    public static final int login_bg=0x7f02010c;
    public static final int login_button_bg=0x7f02010d;
    public static final int login_button_nor=0x7f02010e;
    public static final int login_button_press=0x7f02010f;
    public static final int login_edit_normal=0x7f020110;
    public static final int login_input=0x7f020111;
    public static final int login_more=0x7f020112;
    public static final int login_more_up=0x7f020113;
    public static final int login_moremenu_back=0x7f020114;
    public static final int login_reg_normal=0x7f020115;
    public static final int login_reg_pressed=0x7f020116;
    public static final int login_regist_bg=0x7f020117;
    public static final int logo_hpd=0x7f020118;
    public static final int m1=0x7f020119;
    public static final int main_gallery_bg_ad=0x7f02011a;
    public static final int mediacontroller_pause01=0x7f02011b;
    public static final int mediacontroller_pause_button=0x7f02011c;
    public static final int mediacontroller_play01=0x7f02011d;
    public static final int mediacontroller_play02=0x7f02011e;
    public static final int mediacontroller_play_button=0x7f02011f;
    public static final int mediacontroller_seekbar_thumb=0x7f020120;
    public static final int menu_exit=0x7f020121;
    public static final int menu_refresh=0x7f020122;
    public static final int menu_setting=0x7f020123;
    public static final int mm_listitem=0x7f020124;
    public static final int mm_listitem_pressed=0x7f020125;
    public static final int mm_listitem_simple=0x7f020126;
    public static final int mm_submenu=0x7f020127;
    public static final int mm_submenu_normal=0x7f020128;
    public static final int mm_submenu_pressed=0x7f020129;
    public static final int mm_title_back_focused=0x7f02012a;
    public static final int mm_title_back_focused_new=0x7f02012b;
    public static final int mm_title_back_normal=0x7f02012c;
    public static final int mm_title_back_normal_new=0x7f02012d;
    public static final int mm_title_back_pressed=0x7f02012e;
    public static final int mm_title_back_pressed_new=0x7f02012f;
    public static final int mm_title_btn_qrcode_normal=0x7f020130;
    public static final int my_contacts_bg=0x7f020131;
    public static final int mypic=0x7f020132;
    public static final int n01=0x7f020133;
    public static final int n02=0x7f020134;
    public static final int n03=0x7f020135;
    /**
     * n_0 through n_9 are contiguous from 0x0136 to 0x013f, so digit d maps to 0x7f020136 + d. For
     * example, n_7 is 0x7f020136 + 7 = 0x7f02013d, as listed. Because the underscore keeps these
     * ten names together in sort order, no other name falls inside this run.
     */
    public static final int n_0=0x7f020136;
    public static final int n_1=0x7f020137;
    public static final int n_2=0x7f020138;
    public static final int n_3=0x7f020139;
    public static final int n_4=0x7f02013a;
    public static final int n_5=0x7f02013b;
    public static final int n_6=0x7f02013c;
    public static final int n_7=0x7f02013d;
    public static final int n_8=0x7f02013e;
    public static final int n_9=0x7f02013f;
    public static final int new_blog_toast=0x7f020140;
    public static final int news__img_bg=0x7f020141;
    public static final int news_bg=0x7f020142;
    public static final int news_line=0x7f020143;
    public static final int notify_newmessage=0x7f020144;
    /**
     * num0 through num9 are not one contiguous run. num00 sorts between num0 and num1 and takes
     * 0x0146, so num0 is 0x0145 while num1 is 0x0147. For digits 1 to 9 the value is 0x7f020146 +
     * d. For example, num9 is 0x7f020146 + 9 = 0x7f02014f, but that formula gives the wrong answer
     * for 0.
     */
    public static final int num0=0x7f020145;
    /**
     * Two-digit name num00 shifts num1 through num9 up by one entry compared with what a plain
     * offset from num0 would give.
     */
    public static final int num00=0x7f020146;
    public static final int num1=0x7f020147;
    public static final int num2=0x7f020148;
    public static final int num3=0x7f020149;
    public static final int num4=0x7f02014a;
    public static final int num5=0x7f02014b;
    public static final int num6=0x7f02014c;
    public static final int num7=0x7f02014d;
    public static final int num8=0x7f02014e;
    public static final int num9=0x7f02014f;
    public static final int online=0x7f020150;
    public static final int op_bg_selector=0x7f020151;
    public static final int order_seperator_line=0x7f020152;
    public static final int outgoing=0x7f020153;
    public static final int p=0x7f020154;
    public static final int page=0x7f020155;
    /**
     * page and page_now take adjacent entries 0x0155 and 0x0156. The shorter name comes first
     * because a string that is a prefix of another sorts before it.
     */
    public static final int page_now=0x7f020156;
    public static final int personal_itemsfenlei_bg=0x7f020157;
    public static final int pp_chongzhi=0x7f020158;
    public static final int pp_contacts=0x7f020159;
    public static final int pp_game=0x7f02015a;
    public static final int pp_guanyu=0x7f02015b;
    public static final int pp_help=0x7f02015c;
    public static final int pp_integration=0x7f02015d;
    public static final int pp_jifen=0x7f02015e;
    public static final int pp_user=0x7f02015f;
    public static final int pp_vernew=0x7f020160;
    public static final int pp_vernow=0x7f020161;
    public static final int pp_win=0x7f020162;
    /**
     * The four preference item names sort as first, item, last, single, which yields 0x0163 to
     * 0x0166 in that order. The order comes from the spelling of the names, not from the order in
     * which the items would appear on screen.
     */
    public static final int preference_first_item=0x7f020163;
    public static final int preference_item=0x7f020164;
    public static final int preference_last_item=0x7f020165;
    public static final int preference_single_item=0x7f020166;
    public static final int price_d=0x7f020167;
    public static final int price_p=0x7f020168;
    public static final int pro_bg=0x7f020169;
    public static final int pro_top=0x7f02016a;
    public static final int progressbar=0x7f02016b;
    public static final int progressbar_horizontal_green=0x7f02016c;
    public static final int ptt_history=0x7f02016d;
    public static final int pull_to_refresh_header_background=0x7f02016e;
    public static final int quan_bg=0x7f02016f;
    public static final int r01=0x7f020170;
    public static final int rcd_cancel_icon=0x7f020171;
    public static final int rechargeedittext_shape=0x7f020172;
    public static final int rechargeedittext_shape_file=0x7f020173;
    public static final int reques_bt=0x7f020174;
    public static final int request_bt_normal=0x7f020175;
    public static final int request_bt_pressed=0x7f020176;
    public static final int sc_group_expand=0x7f020177;
    public static final int sc_group_unexpand=0x7f020178;
    public static final int sc_openablum=0x7f020179;
    public static final int search_bar_bg=0x7f02017a;
    public static final int search_bar_edit_bg=0x7f02017b;
    public static final int search_bar_edit_normal=0x7f02017c;
    public static final int search_bar_edit_pressed=0x7f02017d;
    public static final int search_bar_icon_normal=0x7f02017e;
    public static final int search_bt=0x7f02017f;
    public static final int search_icon=0x7f020180;
    public static final int searchboy=0x7f020181;
    public static final int seekbar_img=0x7f020182;
    public static final int selector_btn_back=0x7f020183;
    public static final int selector_group=0x7f020184;
    public static final int selector_item=0x7f020185;
    public static final int serach_bt_normal=0x7f020186;
    public static final int serach_bt_pressed=0x7f020187;
    public static final int shape_bg=0x7f020188;
    public static final int shape_dialog=0x7f020189;
    public static final int shape_line=0x7f02018a;
    public static final int share=0x7f02018b;
    public static final int share_normal=0x7f02018c;
    public static final int share_pressed=0x7f02018d;
    public static final int sharemore_expression_icon=0x7f02018e;
    public static final int show_head_toast_bg=0x7f02018f;
    public static final int shuiyin=0x7f020190;
    public static final int sns_shoot_editbox_normal=0x7f020191;
    public static final int sound1=0x7f020192;
    public static final int sound2=0x7f020193;
    public static final int sound_switch=0x7f020194;
    public static final int split_button=0x7f020195;
    public static final int star2=0x7f020196;
    public static final int star_gray=0x7f020197;
    public static final int star_light=0x7f020198;
    /**
     * tab_address_normal and tab_address_pressed are 0x0199 and 0x019a. Every _normal / _pressed
     * pair in the tab group is adjacent, with normal first, because of the sort order.
     */
    public static final int tab_address_normal=0x7f020199;
    public static final int tab_address_pressed=0x7f02019a;
    public static final int tab_bg_halo=0x7f02019b;
    public static final int tab_bg_halo1=0x7f02019c;
    public static final int tab_find_frd_normal=0x7f02019d;
    public static final int tab_find_frd_pressed=0x7f02019e;
    public static final int tab_home_bg=0x7f02019f;
    public static final int tab_settings_normal=0x7f0201a0;
    public static final int tab_settings_pressed=0x7f0201a1;
    public static final int tab_shangcheng_normal=0x7f0201a2;
    public static final int tab_shangcheng_select=0x7f0201a3;
    public static final int tab_unread_bg=0x7f0201a4;
    public static final int tab_unread_bg1=0x7f0201a5;
    public static final int tab_weixin_normal=0x7f0201a6;
    public static final int tab_weixin_pressed=0x7f0201a7;
    public static final int tabbg=0x7f0201a8;
    public static final int tag=0x7f0201a9;
    public static final int text_focused_hvga=0x7f0201aa;
    public static final int title_bar=0x7f0201ab;
    public static final int title_btn_back=0x7f0201ac;
    public static final int title_btn_back_new=0x7f0201ad;
    public static final int tools_bg=0x7f0201ae;
    public static final int top_back_left=0x7f0201af;
    public static final int top_back_leftpress=0x7f0201b0;
    /**
     * Reversed compared with name order. translucent_background sorts before
     * transparent_background but gets 0x01d7, one above transparent_background's 0x01d6. Both come
     * after the last sorted entry, 0x01d5.
     */
    public static final int translucent_background=0x7f0201d7;
    /**
     * transparent_background at 0x01d6 is the first entry after the sorted block, which ends at
     * zhifubao_p. It begins the five out-of-sequence values, which run 0x01d6 to 0x01da.
     */
    public static final int transparent_background=0x7f0201d6;
    public static final int type_select_btn_nor=0x7f0201b1;
    public static final int type_select_btn_pressed=0x7f0201b2;
    public static final int user_mobile_type_android=0x7f0201b3;
    public static final int voice_error=0x7f0201b4;
    public static final int voice_rcd_btn_nor=0x7f0201b5;
    public static final int voice_rcd_btn_pressed=0x7f0201b6;
    public static final int voice_rcd_cancel_bg=0x7f0201b7;
    public static final int voice_rcd_cancel_bg_focused=0x7f0201b8;
    public static final int voice_rcd_hint=0x7f0201b9;
    public static final int voice_rcd_hint_bg=0x7f0201ba;
    public static final int voice_to_short=0x7f0201bb;
    /**
     * w01 through w05 cover 0x01bc to 0x01c0, so wn is 0x7f0201bb plus n. For example, w03 is
     * 0x7f0201bb + 3 = 0x7f0201be.
     */
    public static final int w01=0x7f0201bc;
    public static final int w02=0x7f0201bd;
    public static final int w03=0x7f0201be;
    public static final int w04=0x7f0201bf;
    public static final int w05=0x7f0201c0;
    public static final int wealth=0x7f0201c1;
    public static final int webview_tab_back_btn=0x7f0201c2;
    public static final int webview_tab_forward_btn=0x7f0201c3;
    public static final int webview_tab_refresh_btn=0x7f0201c4;
    /**
     * The webview tab images come in three states per action: disable, normal and pressed. Sorting
     * groups them by action, so back takes 0x01c5 to 0x01c7, forward 0x01c9 to 0x01cb and refresh
     * 0x01cc to 0x01ce. webviewtab_bg sits in between at 0x01c8.
     */
    public static final int webviewtab_back_disable=0x7f0201c5;
    public static final int webviewtab_back_normal=0x7f0201c6;
    public static final int webviewtab_back_pressed=0x7f0201c7;
    public static final int webviewtab_bg=0x7f0201c8;
    public static final int webviewtab_forward_disable=0x7f0201c9;
    public static final int webviewtab_forward_normal=0x7f0201ca;
    public static final int webviewtab_forward_pressed=0x7f0201cb;
    public static final int webviewtab_refresh_disable=0x7f0201cc;
    public static final int webviewtab_refresh_normal=0x7f0201cd;
    public static final int webviewtab_refresh_pressed=0x7f0201ce;
    public static final int wheel_bg=0x7f0201cf;
    public static final int wheel_val=0x7f0201d0;
    /**
     * white_btn is 0x01d9, in the late group with black_btn and gray_btn rather than next to its
     * sorted neighbours. wheel_val is 0x01d0 and wirt_title_bg is 0x01d1, so white_btn does not
     * fill a gap between them.
     */
    public static final int white_btn=0x7f0201d9;
    public static final int wirt_title_bg=0x7f0201d1;
    public static final int yilian_d=0x7f0201d2;
    public static final int yinlian_p=0x7f0201d3;
    public static final int zhifubao_d=0x7f0201d4;
    /**
     * Last name in the sorted run at 0x01d5. It is not the largest value, though: the five late
     * entries above reach 0x01da. Anything that needs the upper bound of this group must use
     * 0x7f0201da, not this constant.
     */
    public static final int zhifubao_p=0x7f0201d5;
}
