/*
 * Holds named int constants that other classes read by name. The class has no methods and no
 * instance state, and nothing runs besides assigning the constant initializers. Every field is
 * public static final int with a literal initializer, so each is a compile-time constant that can
 * serve as a switch case label or as part of another constant expression. The decimal literals all
 * fall between 2131296256 and 2131296976, and five fields use hexadecimal literals from 0x01010000
 * to 0x01010004. Fields are listed in String.compareTo order of their names, which is unrelated to
 * value order.
 */
package com.torvatix.android.centrer;

/**
 * The class is declared final, so it cannot be subclassed. With no explicit constructor, Java
 * supplies a public no-argument one, but an instance would carry no state because every member is
 * static. Each field is a compile-time constant, so a class that reads one gets the number copied
 * into its own compiled form. A changed value here therefore reaches a reader only once that
 * reader is recompiled too. The dollar sign is an ordinary identifier character in Java, so other
 * code refers to this class as R$id with the dollar sign written out.
 */
public final class R$id {
	/**
	 * Names that start with an uppercase letter sort ahead of every lowercase one, because
	 * String.compareTo compares UTF-16 code units and 'L' (76) is below 'a' (97). A new field
	 * keeps the list searchable by name only if it goes in at its compareTo position. Neighbouring
	 * names need not have neighbouring values: this field is 2131296405, while the next one,
	 * MyLetterListView01, is 2131296370, which is 35 lower.
	 */
	public static final int LinearLayout02 = 2131296405;
	public static final int MyLetterListView01 = 2131296370;
	public static final int RelativeLayout01 = 2131296401;
	public static final int RelativeLayout02 = 2131296400;
	public static final int RelativeLayout03 = 2131296404;
	/**
	 * RelativeLayout1 sorts after RelativeLayout03 because '1' (49) is above '0' (48) at the first
	 * differing character. Its value, 2131296424, is not one step from RelativeLayout01, 02 or 03
	 * (2131296401, 2131296400, 2131296404). The numeric suffix gives no arithmetic link to the
	 * value.
	 */
	public static final int RelativeLayout1 = 2131296424;
	public static final int addfriend = 2131296375;
	public static final int agree_bt = 2131296421;
	public static final int alpha = 2131296695;
	public static final int audioGroup = 2131296386;
	/**
	 * auto_focus holds the smallest decimal value here, 2131296256, which is exactly 32521 ×
	 * 65536. Narrowing it with a (short) or (char) cast therefore yields 0. Any field narrowed
	 * that way keeps only its distance above that multiple: btnAdd, at 2131296322, becomes 66.
	 * These values stay distinct only while they are held and compared as int.
	 */
	public static final int auto_focus = 2131296256;
	public static final int board1 = 2131296508;
	public static final int board4 = 2131296513;
	public static final int board7 = 2131296518;
	public static final int bodylayout = 2131296431;
	public static final int bottom = 2131296782;
	public static final int bottom_personalinformationdetailactivity = 2131296783;
	/**
	 * brnAudioFlagPlay (2131296388), this field (2131296389) and btnAudioFlagTxt (2131296387) form
	 * a three-value run, with audioGroup just below at 2131296386. The list splits them because
	 * "brn" sorts before "btn" ('r' 114 < 't' 116). Within the pair, AudioPlaying sorts first but
	 * holds the higher value.
	 */
	public static final int brnAudioFlagAudioPlaying = 2131296389;
	public static final int brnAudioFlagPlay = 2131296388;
	/**
	 * The double underscore is part of the name, and Java allows consecutive underscores in
	 * identifiers. A reference written bt_rank_one names an undeclared field and fails to compile,
	 * rather than reaching this value of 2131296786 or bt__rank_two at 2131296787.
	 */
	public static final int bt__rank_one = 2131296786;
	public static final int bt__rank_two = 2131296787;
	/**
	 * The four bt_*_lin fields take consecutive values in the order one, two, three, four
	 * (2131296789 to 2131296792). Name order puts bt_four_lin first and bt_two_lin last, so list
	 * position does not reflect that sequence.
	 */
	public static final int bt_four_lin = 2131296792;
	public static final int bt_one_lin = 2131296789;
	public static final int bt_three_lin = 2131296791;
	public static final int bt_two_lin = 2131296790;
	public static final int bt_xiuchang = 2131296795;
	/**
	 * Any of these fields can be a case label in a switch over an int because each is a constant
	 * expression. Java rejects a switch in which two labels have the same value. Giving a new
	 * field a value another field already holds would make such a switch fail to compile, and the
	 * two fields could not be told apart by any equality test.
	 */
	public static final int btnAdd = 2131296322;
	public static final int btnAudio = 2131296319;
	public static final int btnAudioFlagTxt = 2131296387;
	public static final int btnCamera = 2131296317;
	/**
	 * btnCanceled (2131296675) and btnCancle (2131296818) differ only in spelling and are 143
	 * apart. The compiler accepts either name, so picking the wrong one still compiles and yields
	 * the other value.
	 */
	public static final int btnCanceled = 2131296675;
	public static final int btnCancle = 2131296818;
	public static final int btnEnter = 2131296471;
	public static final int btnExpressions = 2131296318;
	public static final int btnFindContact = 2131296959;
	public static final int btnMyprice = 2131296299;
	public static final int btnPhotos = 2131296316;
	public static final int btnProductInfo = 2131296825;
	public static final int btnSubmit = 2131296843;
	public static final int btnVedio = 2131296320;
	public static final int btnWrite = 2131296312;
	public static final int btn_back = 2131296297;
	/**
	 * In this pair the _ok field (2131296382) is one below _cancel (2131296383), the reverse of
	 * their name order. This is a small case of values not following the list.
	 */
	public static final int btn_back_dialog_button_cancel = 2131296383;
	public static final int btn_back_dialog_button_ok = 2131296382;
	public static final int btn_back_write = 2131296956;
	public static final int btn_bottom = 2131296323;
	public static final int btn_camera = 2131296909;
	public static final int btn_chongzhi = 2131296806;
	public static final int btn_chongzhiagain = 2131296814;
	public static final int btn_details = 2131296946;
	public static final int btn_egg_win_stop_touch = 2131296544;
	public static final int btn_game_detail_info_bottom_btn_down = 2131296447;
	public static final int btn_game_detail_info_bottom_btn_share = 2131296448;
	public static final int btn_gamelayout_itemsfenlei_recommends = 2131296486;
	public static final int btn_goback = 2131296815;
	public static final int btn_goumaijifen_list_item = 2131296579;
	public static final int btn_leaveMessage_invote = 2131296346;
	public static final int btn_leave_message_refresh = 2131296342;
	public static final int btn_login = 2131296650;
	public static final int btn_main_camera = 2131296277;
	public static final int btn_main_loc = 2131296278;
	public static final int btn_mix = 2131296294;
	/**
	 * The gift and news fields of the my_information group form two runs of three in the same
	 * pattern. For news, frame_my_information_news_frame is 2131296492, btn_my_information_news is
	 * 2131296493 and text_my_information_news_num is 2131296494. For gift, the frame, btn and text
	 * fields are 2131296495, 2131296496 and 2131296497. Each gift field is therefore its news
	 * counterpart plus 3.
	 */
	public static final int btn_my_information_gift = 2131296496;
	public static final int btn_my_information_news = 2131296493;
	public static final int btn_myver_back = 2131296677;
	public static final int btn_othergame_list_itme_btn = 2131296746;
	public static final int btn_othergame_list_itme_btnunstall = 2131296747;
	public static final int btn_rcd = 2131296328;
	public static final int btn_send = 2131296324;
	public static final int btn_sendMessage = 2131296311;
	public static final int btn_shangweidenglu_denglu = 2131296943;
	public static final int btn_title_left = 2131296898;
	public static final int btn_title_right = 2131296900;
	public static final int btn_upNickname_c = 2131296914;
	public static final int btn_upNickname_sure = 2131296913;
	public static final int btn_vote_back = 2131296934;
	public static final int btn_vote_vote = 2131296933;
	public static final int btnalarmcancel = 2131296270;
	public static final int btnalarmsure = 2131296269;
	public static final int btnchongzhika = 2131296570;
	public static final int btnget = 2131296464;
	public static final int btnget_one = 2131296463;
	public static final int btnmenonyuse = 2131296826;
	public static final int btnverbtn = 2131296681;
	public static final int btnyinlian = 2131296572;
	public static final int btnzhifubao = 2131296571;
	/**
	 * button1 is 2131296609, while button2 to button4 run consecutively from 2131296487 to
	 * 2131296489. button1 + 1 is 2131296610, not button2, so the suffix digits are not offsets.
	 */
	public static final int button1 = 2131296609;
	public static final int button2 = 2131296487;
	public static final int button3 = 2131296488;
	public static final int button4 = 2131296489;
	public static final int cancle = 2131296377;
	public static final int cgq = 2131296924;
	public static final int chaRightImageGroup = 2131296362;
	public static final int chaRightImagePro = 2131296363;
	public static final int chaRightImageProText = 2131296364;
	public static final int chatContentGroup = 2131296329;
	public static final int chatTools = 2131296315;
	public static final int chat_back = 2131296337;
	public static final int chat_name = 2131296338;
	public static final int checkAll = 2131296733;
	public static final int check_box = 2131296586;
	public static final int chongzhilayout = 2131296577;
	public static final int cityLetterListView = 2131296694;
	public static final int city_layout = 2131296415;
	public static final int clockText = 2131296918;
	public static final int complexLoading = 2131296374;
	public static final int contact_list_view = 2131296432;
	/**
	 * The four contactitem_* fields have consecutive values in the order catalog 2131296365,
	 * layout 2131296366, avatar_iv 2131296367, nick 2131296368. They directly follow
	 * chaRightImageProText at 2131296364, and name order lists avatar_iv first.
	 */
	public static final int contactitem_avatar_iv = 2131296367;
	public static final int contactitem_catalog = 2131296365;
	public static final int contactitem_layout = 2131296366;
	public static final int contactitem_nick = 2131296368;
	public static final int contactlistview = 2131296369;
	public static final int contacts_look_tv = 2131296702;
	public static final int contactslist_item_checkBox = 2131296373;
	public static final int contactslist_item_name = 2131296371;
	public static final int contactslist_item_state = 2131296372;
	public static final int container = 2131296454;
	public static final int contents = 2131296350;
	public static final int cursor = 2131296438;
	/**
	 * decode, decode_failed and decode_succeeded take 2131296257 to 2131296259, directly above
	 * auto_focus at 2131296256. Together with launch_product_query, quit, restart_preview,
	 * return_scan_result and the two search_book_contents fields, these ten fields fill 2131296256
	 * through 2131296265 one value each.
	 */
	public static final int decode = 2131296257;
	public static final int decode_failed = 2131296258;
	public static final int decode_succeeded = 2131296259;
	public static final int delCheckBox = 2131296380;
	public static final int del_re = 2131296928;
	public static final int delcontent = 2131296378;
	public static final int delname = 2131296379;
	public static final int dialog = 2131296880;
	public static final int dialog_title_image = 2131296381;
	public static final int dialogscroll = 2131296877;
	public static final int div_main = 2131296608;
	public static final int doing = 2131296810;
	public static final int download_big_image = 2131296863;
	public static final int editText1 = 2131296848;
	public static final int edit_upNickname = 2131296912;
	/**
	 * edtAccount (2131296651) and edtPassw (2131296652) are adjacent, but the other edt fields sit
	 * far off in their own run. edtUserName, edtPhoneNum, edtPassAgain and edtCheckNum take
	 * 2131296838 to 2131296841 in that order. A field's prefix does not place its value near
	 * others that share the prefix.
	 */
	public static final int edtAccount = 2131296651;
	public static final int edtCheckNum = 2131296841;
	public static final int edtPassAgain = 2131296840;
	public static final int edtPassw = 2131296652;
	public static final int edtPhoneNum = 2131296839;
	public static final int edtShoujianren = 2131296958;
	public static final int edtUserName = 2131296838;
	public static final int edtid = 2131296879;
	/**
	 * egg (2131296523) sorts first but is higher than every numbered egg. The numbered eggs come
	 * in runs of three, separated by two other fields. Giving only the digits after 2131296, the
	 * order is: relative1 507, board1 508, egg1–egg3 509–511, relative2 512, board4 513, egg4–egg6
	 * 514–516, relative3 517, board7 518, egg7–egg9 519–521, then linegg 522. So egg4 is egg3 + 3,
	 * not egg3 + 1.
	 */
	public static final int egg = 2131296523;
	public static final int egg1 = 2131296509;
	public static final int egg2 = 2131296510;
	public static final int egg3 = 2131296511;
	public static final int egg4 = 2131296514;
	public static final int egg5 = 2131296515;
	public static final int egg6 = 2131296516;
	public static final int egg7 = 2131296519;
	public static final int egg8 = 2131296520;
	public static final int egg9 = 2131296521;
	public static final int eggWinGameview = 2131296526;
	public static final int eggimageAdlinear = 2131296542;
	public static final int eggimageBBadvert = 2131296543;
	public static final int egglottery = 2131296527;
	public static final int empty = 2131296407;
	public static final int error = 2131296360;
	public static final int et_passWord = 2131296649;
	public static final int et_roomName = 2131296881;
	/**
	 * et_sendMessage (2131296310) and et_sendmessage (2131296327) differ only in the case of one
	 * letter. Java names are case-sensitive, so both compile, and a slip in case silently selects
	 * the other value. imagePhoto (2131296902) and imagephoto (2131296458) are another pair of
	 * this kind.
	 */
	public static final int et_sendMessage = 2131296310;
	public static final int et_sendmessage = 2131296327;
	public static final int et_showMessage = 2131296309;
	public static final int et_userName = 2131296648;
	public static final int expressionGridView = 2131296336;
	public static final int expressionviewGroup = 2131296335;
	public static final int first = 2131296455;
	public static final int firstImage = 2131296866;
	public static final int firstLine = 2131296716;
	public static final int firstNews = 2131296713;
	public static final int flagFaverateCheckBg = 2131296687;
	public static final int flagFaverateCheckBox = 2131296688;
	/**
	 * The news fields form four-step blocks. firstNews, flagFirstTitle, flagFirstImage and
	 * firstLine take 2131296713 to 2131296716. The second and third blocks repeat that order from
	 * 2131296717 and 2131296721. The fourth has no line field and ends at flagFourthImage,
	 * 2131296727. flagSecnondTitle is therefore flagFirstTitle + 4, which is 2131296718. The head
	 * block before them, from 2131296710 to 2131296712, puts Image before Title.
	 */
	public static final int flagFirstImage = 2131296715;
	public static final int flagFirstTitle = 2131296714;
	public static final int flagFourthImage = 2131296727;
	public static final int flagFourthTitle = 2131296726;
	public static final int flagHeadImage = 2131296711;
	public static final int flagHeadTitle = 2131296712;
	public static final int flagLoginBtnLogin = 2131296654;
	public static final int flagLoginBtnRegister = 2131296655;
	public static final int flagLoginCekbox = 2131296653;
	public static final int flagMic = 2131296359;
	public static final int flagPersionalArea = 2131296674;
	public static final int flagPersionalIcid = 2131296671;
	public static final int flagPersionalName = 2131296668;
	public static final int flagPersionalPhoneNum = 2131296672;
	public static final int flagRegisterBtnBeVIP = 2131296844;
	public static final int flagRegisterCheckNumImage = 2131296842;
	public static final int flagSecnondImage = 2131296719;
	public static final int flagSecnondTitle = 2131296718;
	public static final int flagThirdImage = 2131296723;
	public static final int flagThirdTitle = 2131296722;
	public static final int flagTvSeriesCekbox = 2131296845;
	/**
	 * flagTvSeriesCekbox1 is exactly one above flagTvSeriesCekbox (2131296846 against 2131296845).
	 * Here a suffix digit matches the value step, which button1 and RelativeLayout1 do not share.
	 * No rule in this class makes such a match hold elsewhere.
	 */
	public static final int flagTvSeriesCekbox1= 2131296846;
	public static final int flag_geted_big_image = 2131296470;
	public static final int flag_geted_small_image = 2131296467;
	public static final int flag_geted_txt_title1 = 2131296468;
	public static final int flag_geted_txt_title2 = 2131296469;
	public static final int flagnewssendtime = 2131296708;
	public static final int formclient_btsend = 2131296341;
	public static final int formclient_listview = 2131296339;
	public static final int formclient_row_date = 2131296396;
	public static final int formclient_row_msg = 2131296397;
	public static final int formclient_row_userid = 2131296395;
	public static final int formclient_text = 2131296340;
	public static final int fourthnews = 2131296725;
	public static final int frame_list = 2131296692;
	public static final int frame_my_information_gift_frame = 2131296495;
	public static final int frame_my_information_news_frame = 2131296492;
	public static final int frame_tvjiangquan_frame = 2131296905;
	public static final int framview = 2131296303;
	public static final int friend_group_list_icon = 2131296422;
	public static final int friend_group_list_name = 2131296423;
	public static final int friend_icon = 2131296410;
	public static final int friend_list_myImg = 2131296425;
	public static final int friend_list_myName = 2131296428;
	public static final int friend_menu_add = 2131296969;
	public static final int friend_menu_exit = 2131296970;
	public static final int friend_mood = 2131296412;
	public static final int friend_nickname = 2131296411;
	public static final int friend_title = 2131296413;
	public static final int gallery1 = 2131296280;
	public static final int gallery_frame = 2131296598;
	public static final int gallery_game = 2131296483;
	public static final int gallery_gameinfodetail_images = 2131296550;
	public static final int gallery_image = 2131296443;
	public static final int gallery_images = 2131296600;
	public static final int gallery_leave_image = 2131296313;
	public static final int gallery_point_linear = 2131296281;
	public static final int gallery_text = 2131296444;
	public static final int gameStart = 2131296500;
	public static final int game_star_des = 2131296503;
	public static final int game_star_image = 2131296501;
	public static final int game_star_image_head = 2131296502;
	public static final int giftListView = 2131296474;
	public static final int gq = 2131296923;
	public static final int grid_gamehome_grid = 2131296484;
	public static final int groupBottom = 2131296332;
	public static final int groupShoujianren = 2131296957;
	public static final int group_chat_tv = 2131296704;
	public static final int group_image = 2131296584;
	public static final int group_name = 2131296585;
	public static final int gv_logo = 2131296798;
	public static final int gv_play = 2131296606;
	public static final int headNews = 2131296710;
	/**
	 * The head_* fields run consecutively in value order: contentLayout 2131296590, arrowImageView
	 * 2131296591, progressBar 2131296592, tipsTextView 2131296593 and lastUpdatedTextView
	 * 2131296594. Name order instead starts at arrowImageView and puts lastUpdatedTextView before
	 * progressBar.
	 */
	public static final int head_arrowImageView = 2131296591;
	public static final int head_contentLayout = 2131296590;
	public static final int head_lastUpdatedTextView = 2131296594;
	public static final int head_progressBar = 2131296592;
	public static final int head_tipsTextView = 2131296593;
	public static final int home_friend_pic = 2131296408;
	public static final int huizhang = 2131296794;
	public static final int image = 2131296897;
	public static final int imageAdlinear = 2131296283;
	public static final int imageBBadvert = 2131296284;
	public static final int imageBBadvertbtn = 2131296285;
	public static final int imagePhoto = 2131296902;
	public static final int imageView1 = 2131296429;
	public static final int image_MainActiviy_gallery_four = 2131296282;
	/**
	 * The image_all_* fields run consecutively as shiwan, wan, qian, bai, shi, ge (2131296627 to
	 * 2131296632), and text_jifen_all follows at 2131296633. image_jia_* goes from wan at
	 * 2131296634 to ge at 2131296638, with text_jifen_jia at 2131296639. image_jian_* goes bai,
	 * shi, ge at 2131296640 to 2131296642, with text_jifen_jian at 2131296643. Name order
	 * scrambles these runs, so stepping through a run must follow values, not list positions.
	 */
	public static final int image_all_bai = 2131296630;
	public static final int image_all_ge = 2131296632;
	public static final int image_all_qian = 2131296629;
	public static final int image_all_shi = 2131296631;
	public static final int image_all_shiwan = 2131296627;
	public static final int image_all_wan = 2131296628;
	public static final int image_friend_itme_logo = 2131296417;
	public static final int image_game_detail_info_title_image = 2131296449;
	public static final int image_game_gift_item_imagebefore_bg = 2131296457;
	public static final int image_game_gift_item_imagebefore_native_bg = 2131296456;
	public static final int image_game_gift_item_imagebefore_native_bg_second = 2131296466;
	public static final int image_game_home_gridcon_item_image = 2131296545;
	public static final int image_gamenews_listitem_image = 2131296555;
	public static final int image_gamenewsdetail_pic = 2131296564;
	public static final int image_goumaijifen_list_item = 2131296580;
	public static final int image_jia_bai = 2131296636;
	public static final int image_jia_ge = 2131296638;
	public static final int image_jia_qian = 2131296635;
	public static final int image_jia_shi = 2131296637;
	public static final int image_jia_wan = 2131296634;
	public static final int image_jian_bai = 2131296640;
	public static final int image_jian_ge = 2131296642;
	public static final int image_jian_shi = 2131296641;
	/**
	 * The jifen_total group runs from 2131296613 to 2131296619 in the order image userphono, text
	 * username, image bin, text yuer, image mark_lin, image mark_image, text mark_yuer. Image and
	 * text fields therefore interleave by value even though the list separates them by prefix.
	 */
	public static final int image_jifen_total_bin = 2131296615;
	public static final int image_jifen_total_mark_image = 2131296618;
	public static final int image_jifen_total_mark_lin = 2131296617;
	public static final int image_jifen_total_userphono = 2131296613;
	public static final int image_leavemessage_refresh = 2131296344;
	public static final int image_main_sound = 2131296295;
	public static final int image_my_information_photo = 2131296490;
	public static final int image_othergame_list_itme_logo = 2131296739;
	public static final int image_persion = 2131296666;
	public static final int image_person_image_set = 2131296665;
	public static final int image_person_text_nikiname = 2131296670;
	/**
	 * The tab pieces interleave by value. image_tab1 is 2131296749, then text_tab1_num and
	 * text_tab1_send. image_tab2 at 2131296752 has its two text fields after it. tab3 at
	 * 2131296755 comes before image_tab3 at 2131296756. image_tab4 stands apart at 2131296885, so
	 * the image_tab fields have no fixed spacing.
	 */
	public static final int image_tab1 = 2131296749;
	public static final int image_tab2 = 2131296752;
	public static final int image_tab3 = 2131296756;
	public static final int image_tab4 = 2131296885;
	public static final int image_tvjiangquan_image = 2131296907;
	public static final int image_vote_show = 2131296935;
	public static final int imagealarm = 2131296301;
	public static final int imageid = 2131296878;
	public static final int imagephoto = 2131296458;
	public static final int imagephotonum = 2131296459;
	public static final int imagephotowin = 2131296682;
	public static final int imageprivateuse = 2131296823;
	public static final int imageview_big = 2131296773;
	public static final int imageview_personal_images = 2131296775;
	public static final int imageview_small = 2131296774;
	public static final int imagewelcome = 2131296944;
	public static final int imagewelcomeBtn = 2131296945;
	public static final int img1 = 2131296927;
	public static final int include_game_myinformation = 2131296476;
	public static final int info = 2131296539;
	public static final int info_base_bottom = 2131296548;
	public static final int info_base_title = 2131296549;
	/**
	 * inprogress is one of the five hexadecimal fields, from 0x01010000 (16842752) to 0x01010004.
	 * All five are far below the decimal block, which starts at 2131296256. Hex and decimal are
	 * only two spellings of an int literal, so comparisons and switch labels treat the two groups
	 * alike.
	 */
	public static final int inprogress = 0x01010001;
	public static final int itemtext = 2131296409;
	public static final int ivPopUp = 2131296321;
	public static final int iv_userhead = 2131296349;
	public static final int jifenxianshi_egg = 2131296541;
	public static final int jifenxianshi_main = 2131296287;
	public static final int keyboardLayout1 = 2131296689;
	public static final int launch_product_query = 2131296260;
	public static final int layout = 2131296595;
	public static final int layout1 = 2131296612;
	public static final int layoutRoot = 2131296276;
	public static final int lefttop = 2131296426;
	public static final int lin_alarmalert2 = 2131296266;
	public static final int lin_all = 2131296597;
	public static final int lin_bottom = 2131296602;
	public static final int lin_btn = 2131296605;
	public static final int lin_contacts_look = 2131296701;
	public static final int lin_exchangebin = 2131296392;
	public static final int lin_find_friend = 2131296698;
	public static final int lin_find_outer = 2131296693;
	public static final int lin_friend_find = 2131296700;
	public static final int lin_group = 2131296588;
	public static final int lin_group_chat = 2131296703;
	public static final int lin_main = 2131296479;
	public static final int lin_room = 2131296657;
	public static final int lin_tvcamera = 2131296906;
	public static final int linear = 2131296472;
	public static final int linearLayout1 = 2131296288;
	public static final int linear_privatemenony = 2131296824;
	public static final int linegg = 2131296522;
	public static final int liner_fenlei = 2131296788;
	public static final int linontouch = 2131296524;
	public static final int listMsgs = 2131296416;
	public static final int list_contactslist = 2131296273;
	public static final int list_exchangebin = 2131296393;
	public static final int list_game_list = 2131296485;
	public static final int list_gamenews_list = 2131296559;
	public static final int list_goumaijifen = 2131296576;
	public static final int list_jifenmingxi_con = 2131296622;
	public static final int list_jifenmingxi_horizontial = 2131296621;
	public static final int list_lin_all = 2131296691;
	public static final int listmessage = 2131296442;
	public static final int listview = 2131296330;
	public static final int loadanddes = 2131296305;
	public static final int loading = 2131296644;
	public static final int loading_text = 2131296646;
	public static final int login_menu_exit = 2131296972;
	public static final int login_menu_setting = 2131296971;
	public static final int lsitfaverate = 2131296663;
	public static final int lsitvote = 2131296936;
	public static final int mFrame = 2131296358;
	public static final int mWebView = 2131296939;
	public static final int main_ad_frameLayout = 2131296279;
	public static final int mediaControllerLayout = 2131296919;
	public static final int menu_settings = 2131296973;
	public static final int message = 2131296901;
	/**
	 * mn_tall, mn_Grant and mn_kick hold 2131296974 to 2131296976. mn_kick's 2131296976 is the
	 * largest value here and lies 16186671 below Integer.MAX_VALUE (2147483647). Every field is
	 * therefore a positive int, and no literal needs a long. mn_Grant sorts before mn_kick because
	 * 'G' (71) is below 'k' (107).
	 */
	public static final int mn_Grant = 2131296975;
	public static final int mn_kick = 2131296976;
	public static final int mn_tall = 2131296974;
	public static final int multichat_image = 2131296659;
	public static final int multichat_name = 2131296660;
	public static final int myMood = 2131296385;
	public static final int myStatusImage = 2131296427;
	public static final int myStatusText = 2131296430;
	public static final int myfriend_image = 2131296696;
	public static final int myfriend_name = 2131296697;
	public static final int new_msg_group = 2131296705;
	public static final int new_msg_text = 2131296699;
	public static final int nextImage = 2131296868;
	/**
	 * notificationImage, notificationTitle, notificationPercent and notificationProgress take
	 * 2131296734 to 2131296737 in that value order. Name order places Title last, after Progress.
	 */
	public static final int notificationImage = 2131296734;
	public static final int notificationPercent = 2131296736;
	public static final int notificationProgress = 2131296737;
	public static final int notificationTitle = 2131296735;
	/**
	 * The num_big_* fields interleave with star_*. After 2131296, the digits run: star_group 528,
	 * star_1 529, num_big_wan 530, star_2 531, num_big_qian 532, star_3 533, num_big_bai 534,
	 * star_4 535, num_big_shi 536, star_5 537, num_big_ge 538. Consecutive num_big fields are two
	 * apart.
	 */
	public static final int num_big_bai = 2131296534;
	public static final int num_big_ge = 2131296538;
	public static final int num_big_qian = 2131296532;
	public static final int num_big_shi = 2131296536;
	public static final int num_big_wan = 2131296530;
	public static final int on = 2131296293;
	public static final int onsound = 2131296540;
	/**
	 * page0 to page4 take consecutive values, 2131296950 to 2131296954, so page0 + n equals the
	 * page field for n from 0 to 4. For example, 2131296950 + 3 = 2131296953, which is page3. The
	 * arithmetic stops at page4, because 2131296955 belongs to wheelItem, and pagertitle sits just
	 * below at 2131296949.
	 */
	public static final int page0 = 2131296950;
	public static final int page1 = 2131296951;
	public static final int page2 = 2131296952;
	public static final int page3 = 2131296953;
	public static final int page4 = 2131296954;
	public static final int pagertitle = 2131296949;
	public static final int personal_area = 2131296761;
	public static final int personal_content = 2131296768;
	public static final int personal_detail_info_image = 2131296766;
	public static final int personal_dongtai_title = 2131296762;
	public static final int personal_huizhang_title = 2131296706;
	public static final int personal_item_linear_text = 2131296767;
	public static final int personal_liwu_title = 2131296770;
	public static final int personal_name = 2131296760;
	public static final int personal_nick = 2131296759;
	public static final int personal_rank_linear_caifu = 2131296777;
	public static final int personal_rank_linear_meili = 2131296780;
	public static final int personal_rank_relative_caifu = 2131296776;
	public static final int personal_rank_relative_meili = 2131296779;
	public static final int personal_time = 2131296769;
	public static final int personl_detail_list = 2131296784;
	public static final int picDes = 2131296356;
	public static final int playButton = 2131296920;
	public static final int playTopToolBar = 2131296819;
	public static final int pq = 2131296922;
	public static final int preview_view = 2131296306;
	/**
	 * The price_* suffixes are not the values. price_10 to price_100 take consecutive values
	 * 2131296801 to 2131296805 in the order 10, 20, 30, 50, 100, so price_100 is price_10 + 4.
	 * price_100 sorts second because String.compareTo ranks the shorter prefix price_10 first and
	 * then compares '1' with '2'.
	 */
	public static final int price_10 = 2131296801;
	public static final int price_100 = 2131296805;
	public static final int price_20 = 2131296802;
	public static final int price_30 = 2131296803;
	public static final int price_50 = 2131296804;
	public static final int programGroup = 2131296829;
	public static final int programTitle = 2131296828;
	public static final int progress = 2131296910;
	public static final int progressBar1 = 2131296645;
	public static final int progressBar_caifu = 2131296778;
	public static final int progressBar_game_detail_info_bottom_pr = 2131296445;
	public static final int progressBar_meili = 2131296781;
	public static final int progressBar_my_information_progressBar = 2131296498;
	public static final int progressBar_othergame_list_item_pr = 2131296741;
	public static final int progress_contact_progressbg = 2131296275;
	/**
	 * The four progress_* hex fields sort as large, largest, small_title, smallest.
	 * String.compareTo ranks a prefix first and '_' (95) below 'e' (101). Their values run the
	 * other way: 0x01010000, 0x01010004, 0x01010003, 0x01010002. inprogress, at 0x01010001, fills
	 * the gap.
	 */
	public static final int progress_large = 0x01010000;
	public static final int progress_largest = 0x01010004;
	public static final int progress_small_title = 0x01010003;
	public static final int progress_smallest = 0x01010002;
	public static final int progressbar = 2131296676;
	public static final int quit = 2131296261;
	public static final int raadddaa = 2131296822;
	public static final int rank_lin = 2131296785;
	public static final int ratingBar_game_detail_info_title_star = 2131296452;
	public static final int ratingBar_othergame_list_itme_star = 2131296742;
	public static final int rcChat_popup = 2131296331;
	public static final int read_contacts_slipbutton = 2131296861;
	public static final int real1 = 2131296505;
	public static final int real2 = 2131296525;
	public static final int realegg = 2131296506;
	public static final int refuse_bt = 2131296420;
	public static final int reg_back_btn = 2131296830;
	public static final int reg_email = 2131296832;
	public static final int reg_name = 2131296833;
	public static final int reg_nameMCH = 2131296834;
	public static final int reg_password = 2131296835;
	public static final int reg_password2 = 2131296836;
	public static final int register_btn = 2131296837;
	public static final int registernote = 2131296847;
	public static final int relative1 = 2131296507;
	public static final int relative2 = 2131296512;
	public static final int relative3 = 2131296517;
	public static final int relative_gift_item_relative = 2131296460;
	public static final int relative_homeactivity_re1 = 2131296480;
	public static final int restart_preview = 2131296262;
	public static final int return_scan_result = 2131296263;
	public static final int rl = 2131296658;
	public static final int rl_bottom = 2131296314;
	public static final int rl_layout = 2131296296;
	public static final int root = 2131296398;
	public static final int rru8oyiiuhioiuo = 2131296504;
	public static final int sc_img1 = 2131296929;
	public static final int scroll = 2131296567;
	public static final int scrollView1 = 2131296478;
	public static final int scroll_text = 2131296601;
	public static final int search = 2131296272;
	public static final int search_book_contents_failed = 2131296264;
	public static final int search_book_contents_succeeded = 2131296265;
	public static final int search_cancel_button = 2131296403;
	public static final int search_text = 2131296402;
	public static final int second = 2131296465;
	public static final int secondLine = 2131296720;
	public static final int secondnews = 2131296717;
	public static final int sendConplex = 2131296353;
	public static final int sendGroupUi = 2131296326;
	public static final int seond = 2131296867;
	public static final int set_area = 2131296673;
	/**
	 * The set_* fields occupy two separate value ranges. set_win, set_username, set_newver and
	 * set_area lie between 2131296664 and 2131296673. The rest lie between 2131296850 and
	 * 2131296865. Inside that second range, read_contacts_slipbutton (2131296861) and
	 * download_big_image (2131296863) take slots between set_* values.
	 */
	public static final int set_bangzhufankui = 2131296858;
	public static final int set_chongzhizhongxin = 2131296856;
	public static final int set_download_big_image = 2131296862;
	public static final int set_fenxiang = 2131296854;
	public static final int set_guanyu = 2131296864;
	public static final int set_huojiangjilu = 2131296852;
	public static final int set_jifenshangcheng = 2131296853;
	public static final int set_newver = 2131296669;
	public static final int set_read_contacts = 2131296860;
	public static final int set_ruanjianshengji = 2131296857;
	public static final int set_testmore = 2131296865;
	public static final int set_username = 2131296667;
	public static final int set_win = 2131296664;
	public static final int set_wodejifen = 2131296851;
	public static final int set_wodeziliao = 2131296850;
	public static final int set_yinlianglongzhi = 2131296859;
	public static final int set_zhongzhi = 2131296855;
	public static final int showMyPhoto = 2131296817;
	public static final int singleNews = 2131296728;
	public static final int singleNewsImage = 2131296731;
	public static final int singleNewsSubject = 2131296732;
	public static final int singleTitle = 2131296729;
	public static final int singlenewsDate = 2131296730;
	/**
	 * slot_1 to slot_3 are consecutive, from 2131296290 to 2131296292, so slot_1 + i gives the
	 * slot field numbered i + 1 for i from 0 to 2. The next value, 2131296293, belongs to on, not
	 * to a fourth slot.
	 */
	public static final int slot_1 = 2131296290;
	public static final int slot_2 = 2131296291;
	public static final int slot_3 = 2131296292;
	public static final int someNews = 2131296709;
	/**
	 * The star fields step by two because num_big_* values sit between them. The star field
	 * numbered n equals star_1 + 2(n − 1): for example, star_4 is 2131296529 + 6 = 2131296535.
	 */
	public static final int star_1 = 2131296529;
	public static final int star_2 = 2131296531;
	public static final int star_3 = 2131296533;
	public static final int star_4 = 2131296535;
	public static final int star_5 = 2131296537;
	public static final int star_group = 2131296528;
	public static final int startBtn = 2131296947;
	public static final int status_view = 2131296308;
	public static final int sure = 2131296376;
	public static final int t1 = 2131296611;
	public static final int t2 = 2131296876;
	/**
	 * tab1 to tab4 are not evenly spaced: 2131296434, 2131296436, 2131296755 and 2131296873.
	 * text_tab1_friend sits at 2131296435, between tab1 and tab2. Counting up from tab1 reaches
	 * tab2 only at an offset of 2 and reaches neither tab3 nor tab4 within any small offset.
	 */
	public static final int tab1 = 2131296434;
	/**
	 * tab12, tab22, tab32 and tab42 are 2131296888, 2131296890, 2131296892 and 2131296894, two
	 * apart, with a text_tab*_name field in each gap. Their digits have no numeric link to tab1,
	 * tab2 or tab3. tab12 sorts right after tab1 because a shorter prefix ranks first.
	 */
	public static final int tab12 = 2131296888;
	public static final int tab2 = 2131296436;
	public static final int tab22 = 2131296890;
	public static final int tab3 = 2131296755;
	public static final int tab32 = 2131296892;
	public static final int tab4 = 2131296873;
	public static final int tab42 = 2131296894;
	public static final int tablayout = 2131296896;
	public static final int tablayout_bottom = 2131296748;
	public static final int tablayout_head = 2131296433;
	public static final int tablayout_jifen = 2131296887;
	public static final int take = 2131296345;
	public static final int takepic = 2131296816;
	public static final int testlistshow = 2131296406;
	public static final int testlistview = 2131296440;
	public static final int text2 = 2131296807;
	public static final int text3 = 2131296808;
	public static final int textContent = 2131296462;
	public static final int textTime = 2131296647;
	public static final int textView1 = 2131296267;
	public static final int textView2 = 2131296831;
	public static final int text_agreement = 2131296300;
	public static final int text_alarm = 2131296268;
	public static final int text_contact_nodate = 2131296274;
	public static final int text_exchangebin_nodata = 2131296394;
	public static final int text_friend = 2131296414;
	public static final int text_friend_content = 2131296419;
	public static final int text_friend_name = 2131296418;
	public static final int text_game_detail_info_bottom_progs = 2131296446;
	public static final int text_game_detail_info_title_downnum = 2131296453;
	public static final int text_game_detail_info_title_size = 2131296451;
	public static final int text_game_detail_info_title_type = 2131296450;
	public static final int text_game_home_dongtai_left = 2131296763;
	public static final int text_game_home_dongtai_right = 2131296764;
	public static final int text_game_home_fenlei_name = 2131296482;
	public static final int text_game_home_gridcon_item_name = 2131296546;
	public static final int text_game_home_huizhang_left = 2131296707;
	public static final int text_game_home_liwu_left = 2131296771;
	public static final int text_game_home_liwu_right = 2131296772;
	public static final int text_game_home_notes = 2131296477;
	public static final int text_game_home_rem_more = 2131296481;
	public static final int text_gamegift_nodate = 2131296475;
	public static final int text_gameinfodetail_content = 2131296551;
	public static final int text_gameinfodetail_date = 2131296554;
	public static final int text_gameinfodetail_developer = 2131296552;
	public static final int text_gameinfodetail_version = 2131296553;
	public static final int text_gamenews_item_time = 2131296556;
	public static final int text_gamenews_item_title = 2131296557;
	public static final int text_gamenews_nodate = 2131296560;
	public static final int text_gamenewsdetail_contents = 2131296565;
	public static final int text_gamenewsdetail_time = 2131296563;
	public static final int text_gamenewsdetail_title = 2131296562;
	public static final int text_goumaijifen_list_item_danjia = 2131296583;
	public static final int text_goumaijifen_list_item_jiage = 2131296581;
	public static final int text_goumaijifen_list_item_jifen = 2131296582;
	public static final int text_goumaijifen_nodata = 2131296578;
	public static final int text_horizontal_title = 2131296596;
	public static final int text_imageviewbigreader_notice = 2131296610;
	public static final int text_imageviewreader_nobitmap = 2131296599;
	public static final int text_jifen_all = 2131296633;
	public static final int text_jifen_jia = 2131296639;
	public static final int text_jifen_jian = 2131296643;
	public static final int text_jifen_total_mark_yuer = 2131296619;
	public static final int text_jifen_total_username = 2131296614;
	public static final int text_jifen_total_yuer = 2131296616;
	public static final int text_jifenmingxi_list_con_item_explain = 2131296624;
	public static final int text_jifenmingxi_list_con_item_number = 2131296625;
	public static final int text_jifenmingxi_list_con_item_time = 2131296626;
	public static final int text_jifenmingxi_nodata = 2131296623;
	public static final int text_leaveMessage_title = 2131296298;
	public static final int text_leaveMessage_title_topics = 2131296347;
	public static final int text_leavemessage_Num = 2131296343;
	public static final int text_my_information_gift_num = 2131296497;
	public static final int text_my_information_grade = 2131296499;
	public static final int text_my_information_name = 2131296491;
	public static final int text_my_information_news_num = 2131296494;
	public static final int text_othergame_list_itme_downnum = 2131296744;
	public static final int text_othergame_list_itme_downpro = 2131296743;
	public static final int text_othergame_list_itme_name = 2131296740;
	public static final int text_othergame_list_itme_size = 2131296745;
	public static final int text_tab1_friend = 2131296435;
	public static final int text_tab1_make = 2131296870;
	public static final int text_tab1_media = 2131296882;
	public static final int text_tab1_name = 2131296889;
	public static final int text_tab1_num = 2131296750;
	public static final int text_tab1_send = 2131296751;
	public static final int text_tab2_attention = 2131296754;
	public static final int text_tab2_game = 2131296883;
	public static final int text_tab2_myfriend = 2131296437;
	public static final int text_tab2_name = 2131296891;
	public static final int text_tab2_num = 2131296753;
	public static final int text_tab2_xingpin = 2131296871;
	public static final int text_tab3_Gift = 2131296758;
	public static final int text_tab3_duihuan = 2131296872;
	public static final int text_tab3_name = 2131296893;
	public static final int text_tab3_num = 2131296757;
	public static final int text_tab3_shop = 2131296884;
	public static final int text_tab4_name = 2131296895;
	public static final int text_tab4_num = 2131296886;
	public static final int text_tab4_person = 2131296874;
	public static final int text_title = 2131296899;
	public static final int text_tvtask_taskinfo = 2131296908;
	public static final int text_unknow = 2131296911;
	public static final int textalarm = 2131296302;
	public static final int textbackpassword = 2131296656;
	public static final int textcomment = 2131296686;
	public static final int textfavernolist = 2131296662;
	public static final int textlewords = 2131296286;
	public static final int textmenonyuse = 2131296827;
	public static final int textname = 2131296461;
	public static final int textperformer = 2131296684;
	public static final int textplaynumber = 2131296685;
	public static final int textscore = 2131296683;
	public static final int texttitlemyfaverate = 2131296678;
	public static final int textverver = 2131296680;
	public static final int theTheme = 2131296325;
	public static final int thirdLine = 2131296724;
	public static final int thirdnews = 2131296721;
	public static final int timeShow = 2131296813;
	public static final int timeText = 2131296916;
	public static final int timetip = 2131296932;
	public static final int tips = 2131296809;
	public static final int title = 2131296849;
	public static final int title_TvJiangquan = 2131296904;
	public static final int title_contacts = 2131296271;
	public static final int title_dongtai = 2131296799;
	public static final int title_exchangebin_totallayout = 2131296390;
	public static final int title_exchangebin_weidenglulayout = 2131296391;
	public static final int title_friendmessage = 2131296441;
	public static final int title_game_gift = 2131296473;
	public static final int title_gameinformationdetailactivity = 2131296547;
	public static final int title_gamenewsactivity = 2131296558;
	public static final int title_gamenewsdetail = 2131296561;
	public static final int title_goumaijifen = 2131296566;
	public static final int title_huizhang = 2131296796;
	public static final int title_image = 2131296399;
	public static final int title_jifen_totallayout = 2131296568;
	public static final int title_jifen_weidenglulayout = 2131296569;
	public static final int title_jifenmingxi = 2131296620;
	public static final int title_liwu = 2131296797;
	public static final int title_messageall = 2131296607;
	public static final int title_more = 2131296661;
	public static final int title_myfriend = 2131296690;
	public static final int title_othergame = 2131296738;
	public static final int title_personalinformationdetailactivity = 2131296587;
	public static final int title_shangchengactivity = 2131296875;
	public static final int title_webviewdiaoyongjs = 2131296937;
	public static final int title_xiuchang = 2131296793;
	public static final int tools = 2131296333;
	public static final int toolsGridView = 2131296334;
	public static final int tv = 2131296589;
	public static final int tvLoad = 2131296384;
	public static final int tv_chatImageView = 2131296352;
	public static final int tv_chatImageView1 = 2131296355;
	public static final int tv_chatcontent = 2131296351;
	public static final int tv_contentandimage = 2131296354;
	public static final int tv_publishedWhere = 2131296765;
	public static final int tv_sendtime = 2131296348;
	public static final int tv_show = 2131296604;
	public static final int tv_theme = 2131296603;
	public static final int tv_time = 2131296357;
	public static final int tv_username = 2131296361;
	/**
	 * txtChongzhiMsg (2131296812) sorts before txtChongzhika (2131296573) because 'M' (77) is
	 * below 'k' (107). Uppercase letters in the middle of a name shift its list position just as a
	 * leading capital does. The two values are 239 apart.
	 */
	public static final int txtChongzhiMsg = 2131296812;
	public static final int txtChongzhika = 2131296573;
	public static final int txtCountdown = 2131296821;
	public static final int txtDingdanOrder = 2131296811;
	public static final int txtMessage = 2131296869;
	public static final int txtName = 2131296903;
	public static final int txtViedioTitle = 2131296820;
	public static final int txtYinlian = 2131296575;
	public static final int txtZhifubao = 2131296574;
	public static final int vPager = 2131296439;
	public static final int versionInfo = 2131296679;
	public static final int videoSeekBar = 2131296921;
	public static final int videoShow = 2131296304;
	public static final int videoTitle = 2131296917;
	public static final int videoView = 2131296915;
	public static final int viewfinder_view = 2131296307;
	public static final int voice_rcd_hint_loading = 2131296930;
	public static final int voice_rcd_hint_rcding = 2131296925;
	public static final int voice_rcd_hint_tooshort = 2131296931;
	public static final int volume = 2131296926;
	/**
	 * web_back, web_forward and web_refresh take 2131296940 to 2131296942, while web_tab is
	 * 2131296938. mWebView, listed far earlier, holds the 2131296939 between them, so the web_*
	 * prefix does not mark a contiguous block.
	 */
	public static final int web_back = 2131296940;
	public static final int web_forward = 2131296941;
	public static final int web_refresh = 2131296942;
	public static final int web_tab = 2131296938;
	public static final int whatsnew_viewpager = 2131296948;
	public static final int wheelGroup = 2131296289;
	public static final int wheelItem = 2131296955;
	/**
	 * The xlistview_footer_* fields take 2131296960 to 2131296962 in the order content,
	 * progressbar, hint_textview. The xlistview_header_* fields follow from 2131296963 to
	 * 2131296968 in the order content, text, hint_textview, time, arrow, progressbar. Both value
	 * orders differ from the name order shown.
	 */
	public static final int xlistview_footer_content = 2131296960;
	public static final int xlistview_footer_hint_textview = 2131296962;
	public static final int xlistview_footer_progressbar = 2131296961;
	public static final int xlistview_header_arrow = 2131296967;
	public static final int xlistview_header_content = 2131296963;
	public static final int xlistview_header_hint_textview = 2131296965;
	public static final int xlistview_header_progressbar = 2131296968;
	public static final int xlistview_header_text = 2131296964;
	public static final int xlistview_header_time = 2131296966;
	/**
	 * yuyingshang is last by name, but its value, 2131296800, lies mid-range, between
	 * title_dongtai at 2131296799 and price_10 at 2131296801. A new field belongs at its
	 * String.compareTo position and must not repeat any existing value, or switch labels and
	 * equality checks can no longer tell the two fields apart.
	 */
	public static final int yuyingshang = 2131296800;
}
