/*
 * Four menu identifiers as int constants, consecutive from 2131492864 to 2131492867 in name order.
 */
package com.torvatix.android.centrer;

public final class R$menu
{

    public static final int friend_list = 2131492864;
    public static final int login_menu = 2131492865;
    public static final int main = 2131492866;
    public static final int notemenu = 2131492867;
}
