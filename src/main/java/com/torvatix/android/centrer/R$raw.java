/*
 * Eleven raw resource identifiers as int constants, listed by name with values rising by one from
 * 2131034112 for beep to 2131034122 for win.
 */
package com.torvatix.android.centrer;

public final class R$raw
{

    public static final int beep = 2131034112;
    public static final int bigprice = 2131034113;
    public static final int bkg_music = 2131034114;
    public static final int cashout = 2131034115;
    public static final int cctvcenter = 2131034116;
    public static final int credit = 2131034117;
    public static final int danlie = 2131034118;
    public static final int higirl = 2131034119;
    public static final int lose = 2131034120;
    public static final int stop = 2131034121;
    public static final int win = 2131034122;
}
