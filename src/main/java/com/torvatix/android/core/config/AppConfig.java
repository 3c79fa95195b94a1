/*
 * Public mutable statics shared by the whole process, with no locking. A value set by one screen
 * is seen by every later reader until the process ends. Strings start as empty strings and numbers
 * as 0, so a read before the setter has run gets those defaults rather than null.
 */
package com.torvatix.android.core.config;

/**
 * Process-wide settings and session values, kept in static fields. Welcome, Home and the login
 * and profile screens fill them; URLs, screens and stats read them.
 */
public class AppConfig {
    // Device and build
    public static String imei = "";
    /**
     * Numeric device values stay 0 until filled in, so a read before that sees 0.
     */
    public static int versionCode;
    public static String area = "";
    /** SIM operator: 1 China Mobile, 2 Unicom, 3 Telecom, 0 none (set by Home). */
    public static int operator;
    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    public static double dpRatio;
    /**
     * The only non-zero numeric defaults here, 480 and 800; they hold until something overwrites
     * them.
     */
    public static int maxImageWidth = 480;
    public static int maxImageHeight = 800;
    public static String city = "";
    public static String address = "";
    public static String mLatitude = "";
    public static String mLongitude = "";

    // Session: loginState is the numeric user id sent as userid=, userId the login name
    public static String loginState = "";
    /**
     * The chat tests assign this directly, as the bare login name, before logging in through
     * XmppConnection.
     */
    public static String userId = "";
    public static String username = "";
    /** MD5 of the password. */
    public static String password = "";
    // One value under two names: every writer sets both.
    public static String nickname = "";
    public static String nickName = "";
    public static String avatarUrl = "";
    public static String avatar = "";
    public static int level;
    public static int levelMax;
    public static String loginType = "";
    public static int loginCount;
    /** The exit dialog in Home is offered while this is "false". */
    public static String loginFlag = "false";
    public static String userType = "";
    public static String accountId = "";
    public static String giftCount = "";
    public static String newsCount = "";

    // Screens, exchange and stats
    public static String statsTag = "";
    public static String fromWhichActivity = "";
    public static String canGoBack = "";
    public static String webCanGoBack = "";
    /** Exchange kind, "101" or "103", set before ExchangeAllActivity opens. */
    public static String channelId = "";
    public static String exchangeAmount = "";
    public static String exchangeCount = "";
    public static String exchangePoints = "";
    public static String tradeAmount = "";
    public static String gameId = "";
    public static String merchantId = "";
    public static String alipayStatsKey = "";
    public static String smsStatsKey = "";
    public static String trackingId = "";
    public static String tabFlag = "";
    public static String pageState = "";
    public static String listState = "";
}
