/*
 * Holds app-wide session state for the crash-reporting application: the login name, screen width
 * and height, an unread counter, several lists, and a map of member lists keyed by integer. Other
 * code reads and replaces this state through the getters and setters. Setters swap the whole list
 * reference, while getters hand back the stored list itself, so any change a caller makes to it is
 * seen by every later caller.
 */
package com.torvatix.android.centrer.application;

import org.acra.CrashReportingApplication;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ContantApp extends CrashReportingApplication {
    /**
     * Static, so a single value is shared across the process rather than kept per instance.
     */
    public static boolean debugEnabled = false;
    public int unreadCount = 0;
    private ArrayList contactList = new ArrayList();
    private String loginName;
    private ArrayList groupList = new ArrayList();
    private ArrayList roomList = new ArrayList();
    private ArrayList messageList = new ArrayList();
    private ArrayList fileList = new ArrayList();
    private ArrayList notifyList = new ArrayList();
    private HashMap memberMap = new HashMap();
    private ArrayList recentList = new ArrayList();
    private ArrayList onlineList = new ArrayList();
    private int width;
    private int height;

    public final ArrayList getRecentList() {
        return this.recentList;
    }

    public final void setHeight(int i) {
        this.height = i;
    }

    /**
     * Stores the list under the given key and replaces any list already kept for that key.
     */
    public final void putMembers(Integer num, ArrayList arrayList) {
        this.memberMap.put(num, arrayList);
    }

    public final void setLoginName(String str) {
        this.loginName = str;
    }

    public final void setContactList(ArrayList arrayList) {
        this.contactList = arrayList;
    }

    public final ArrayList getOnlineList() {
        return this.onlineList;
    }

    public final void setWidth(int i) {
        this.width = i;
    }

    public final void setGroupList(ArrayList arrayList) {
        this.groupList = arrayList;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setRoomList(ArrayList arrayList) {
        this.roomList = arrayList;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setMessageList(ArrayList arrayList) {
        this.messageList = arrayList;
    }

    public final String getLoginName() {
        return this.loginName;
    }

    public final ArrayList getRoomList() {
        return this.roomList;
    }
}
