/*
 * Builds the text forms of chat messages. One form is a type prefix joined by #@#; the other is a
 * single-quoted JSON-like string for image, audio, described-image and composite messages, taken
 * from ItemInfo2 fields. buildMessageJson picks fields by the item's level and hands a HashMap to
 * toJsonString, which quotes each value through escape. A composite message (level 8) first
 * renders each child to its own object, then embeds the joined array unquoted under sonjson.
 * indexOfName searches a list of ItemInfo2 by subtitle.
 */
package com.torvatix.android.centrer.util;

import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 消息转json辅助类
 * 
 * 
 */
public final class MessageJsonUtil {
    /**
     * 分割符
     */
    public static String SEPARATOR = "#@#";

    /**
     * 查找副标题匹配的项; 未找到时返回最后一项的下标(列表为空时为-1)
     */
    public static int indexOfName(String item, List list) {
        int size = list.size();
        int index = -1;
        // A match at the last index and a miss both return size - 1, e.g. 2 for a three-item list.
        for (int i = 0; i < size; i++) {
            if (item.equals(((ItemInfo2) list.get(i)).getSubtitle())) {
                return i;
            }
            index = i;
        }
        return index;
    }

    /**
     * 消息前缀
     * @param type
     * @return
     */
    public static String typePrefix(int type) {
        String prefix = "";
        // Types 1 to 8 give the digit plus SEPARATOR, e.g. 3 gives "3#@#"; any other type gives
        // "".
        switch (type) {
            case 1:
                prefix = "1" + SEPARATOR;
                break;
            case 2:
                prefix = "2" + SEPARATOR;
                break;
            case 3:
                prefix = "3" + SEPARATOR;
                break;
            case 4:
                prefix = "4" + SEPARATOR;
                break;
            case 5:
                prefix = "5" + SEPARATOR;
                break;
            case 6:
                prefix = "6" + SEPARATOR;
                break;
            case 7:
                prefix = "7" + SEPARATOR;
                break;
            case 8:
                prefix = "8" + SEPARATOR;
                break;
        }
        return prefix;
    }

    /**
     * 构建消息上报json.
     * 
     * @param item
     *            消息项
     * @param eid
     *            时间戳
     * @return json
     */
    public static String buildMessageJson(ItemInfo2 item, String eid) {
        String result = "";
        HashMap map = new HashMap();
        // Only levels 2, 3, 7 and 8 produce output; any other level returns "". Example: level 2
        // with eid "9" and label "u" gives {'timestamp':'9','imageurl':'u'}, with the entries in
        // HashMap order.
        switch (item.getLevel()) {
            case 2:
                map.put("timestamp", eid);
                map.put("imageurl", item.getLabel());
                result = toJsonString(map);
                break;
            case 3:
                // The audio length comes from getIcon and the URL from getShareUrl.
                map.put("time", item.getIcon());
                map.put("audiourl", item.getShareUrl());
                map.put("timestamp", eid);
                result = toJsonString(map);
                break;
            case 7:
                map.put("timestamp", eid);
                map.put("imageurl", item.getLabel());
                map.put("imagedes", item.getRemark());
                result = toJsonString(map);
                break;
            case 8:
                String sonJson = "";
                for (int i = 0; i < item.getSubItems().size(); i++) {
                    // Each child of level 1 (message from getShareUrl), 2 (imageurl from getLabel)
                    // or 3 (audio) becomes one object; children at other levels are skipped. Each
                    // object is preceded by a comma, and the first comma is dropped below.
                    switch (((ItemInfo2) item.getSubItems().get(i)).getLevel()) {
                        case 1:
                            HashMap map_child = new HashMap();
                            map_child.put("message", ((ItemInfo2) item.getSubItems().get(i)).getShareUrl());
                            map_child.put("contentType", "1");
                            sonJson += ",";
                            sonJson += toJsonString(map_child);
                            break;
                        case 2:
                            HashMap map_child2 = new HashMap();
                            map_child2.put("imageurl", ((ItemInfo2) item.getSubItems().get(i)).getLabel());
                            map_child2.put("contentType", "2");
                            sonJson += ",";
                            sonJson += toJsonString(map_child2);
                            break;
                        case 3:
                            HashMap map_child3 = new HashMap();
                            map_child3.put("audiourl", ((ItemInfo2) item.getSubItems().get(i)).getShareUrl());
                            map_child3.put("time", ((ItemInfo2) item.getSubItems().get(i)).getIcon() + "");
                            map_child3.put("contentType", "3");
                            sonJson += ",";
                            sonJson += toJsonString(map_child3);
                            break;
                    }

                }
                // If no child produced output, sonJson stays "" and becomes an empty array.
                sonJson = sonJson.length() > 0 ? sonJson.substring(1, sonJson.length()) : sonJson;
                sonJson = "[" + sonJson + "]";
                // toJsonString writes sonjson unquoted as an array.
                map.put("sonjson", sonJson);
                map.put("timestamp", eid);
                result = toJsonString(map);
                break;
        }
        return result;
    }

    /**
     * 把Map转为json字符串
     * @param map
     * @return
     */
    private static String toJsonString(HashMap map) {
        // Keys and values are wrapped in single quotes; values escape backslashes and single
        // quotes. Entry order follows
        // HashMap iteration, not insertion.
        String result = "{";
        Set keys = map.entrySet();
        for (Iterator it = keys.iterator(); it.hasNext();) {
            Map.Entry key = (Map.Entry) it.next();
            result += "'" + key.getKey() + "':";
            // Only sonjson is written raw. A null value
            // throws.
            if ("sonjson".equals(key.getKey())) {
                result += key.getValue() + ",";
            } else {
                result += "'" + escape(key.getValue().toString()) + "',";
            }
        }
        // Every branch puts at least one entry, so a trailing comma exists to cut. An empty map
        // would make lastIndexOf return -1 and substring throw.
        result = result.substring(0, result.lastIndexOf(","));
        result += "}";
        return result;
    }

    private static String escape(String value) {
        // Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
        // not doubled again: a'b becomes a\'b.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }
}
