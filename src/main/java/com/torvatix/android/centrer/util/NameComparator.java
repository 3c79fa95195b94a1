/*
 * Orders XmppUserInfo objects by the pinyin initials of their friend names, compared
 * case-insensitively, through CommonUtil.toPinyin.
 */
package com.torvatix.android.centrer.util;

import com.torvatix.android.centrer.model.XmppUserInfo;

import java.util.Comparator;

/**
 * 昵称比较器
 * 
 * 
 */
public final class NameComparator implements Comparator {

    public NameComparator() {
        super();
    }

    /* (non-Javadoc)
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(Object arg0, Object arg1) {
        XmppUserInfo xf0 = (XmppUserInfo) arg0;
        XmppUserInfo xf1 = (XmppUserInfo) arg1;

        String pinyin0 = CommonUtil.toPinyin(xf0.getFriendName());
        String pinyin1 = CommonUtil.toPinyin(xf1.getFriendName());

        // A name that toPinyin turns into "" sorts first; arguments of any other type throw
        // ClassCastException.
        return pinyin0.toLowerCase().compareTo(pinyin1.toLowerCase());
    }

}
