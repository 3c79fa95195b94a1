/*
 * Twenty-nine style identifiers as int constants. The names appear in character order, uppercase
 * before lowercase, but the values do not follow that order. Theme holds the lowest value,
 * 2131427328, and AppTheme the next one, 2131427329.
 */
package com.torvatix.android.centrer;

public final class R$style
{

    public static final int AppTheme = 2131427329;
    public static final int MMFontTitleInList = 2131427344;
    public static final int MMFriendListItem = 2131427342;
    public static final int MMListCatalog = 2131427343;
    public static final int MMListItem = 2131427341;
    public static final int MediaController_SeekBar = 2131427347;
    public static final int MediaController_Text = 2131427346;
    public static final int MyAnimation = 2131427350;
    public static final int MyDialogNoTitleNoWByGameOver = 2131427332;
    public static final int MyRatingBar = 2131427333;
    public static final int MyTheme_NoTitleBar_Dialog = 2131427335;
    public static final int PopupAnimation = 2131427345;
    public static final int TextAppearance = 2131427336;
    public static final int TextAppearance_Small = 2131427337;
    /**
     * Although listed late, this is the smallest value; together the entries fill 2131427328
     * through 2131427356 with no gaps or repeats.
     */
    public static final int Theme = 2131427328;
    public static final int Theme_Translucent = 2131427331;
    public static final int Theme_UPPay = 2131427351;
    /**
     * Lowercase names sort after every uppercase one, so this entry starts the second run of the
     * listing.
     */
    public static final int animationmsg = 2131427352;
    public static final int chat_content_date_style = 2131427339;
    public static final int chat_text_date_style = 2131427338;
    public static final int chat_text_name_style = 2131427340;
    public static final int dialog = 2131427349;
    public static final int iphonestyle = 2131427348;
    public static final int layout_full = 2131427353;
    public static final int layout_horizontal = 2131427355;
    public static final int layout_vertical = 2131427356;
    public static final int layout_wrap = 2131427354;
    public static final int progressbarStyle_Horizontal_green = 2131427334;
    public static final int shapeSizeDialog = 2131427330;
}
