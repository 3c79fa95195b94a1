/*
 * Wraps one SQLite database, opened once in the constructor, and maps the app's model objects to
 * and from its tables: channels, chat messages with their news children, push details and counts,
 * home-page groups, ads, game messages, prizes, exchanges, server addresses and version rows.
 * Insert methods copy getters into ContentValues, and queries copy cursor columns back through
 * setters. These often go through fields whose names don't match the column, so each insert and
 * its matching query must keep the same column-to-field pairing. Chat inserts also refresh the
 * channel row that queryMediaContacts reads. Most methods catch and print exceptions and fall back
 * to null, an empty list, -1 or 0.
 */
package com.torvatix.android.centrer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvatix.android.centrer.model.ChatRoom;
import com.torvatix.android.centrer.model.GameNews;
import com.torvatix.android.centrer.model.IndexAd;
import com.torvatix.android.centrer.model.Interaction;
import com.torvatix.android.centrer.model.ItemDetail;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.model.OptionItem;
import com.torvatix.android.centrer.model.PagedResult;
import com.torvatix.android.centrer.model.PhotoItem;
import com.torvatix.android.centrer.model.ProgramObject;
import com.torvatix.android.centrer.model.Proad;
import com.torvatix.android.centrer.model.PurchaseRecord;
import com.torvatix.android.centrer.model.SimpleValue;
import com.torvatix.android.centrer.model.StringTriple;
import com.torvatix.android.centrer.model.UserProfile2;
import com.torvatix.android.centrer.model.WinPrize;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance opens its own database handle in the constructor and keeps it until close2. Every
 * other method works through that one handle, and no method reopens it.
 */
public final class LocalDataStore {
    /**
     * Used only to build the DatabaseOpener in the constructor; nothing else here reads it.
     */
    private Context context;
    /**
     * Stays null when opening failed. Methods that test it then skip their work and return their
     * default, while methods without the test hit a NullPointerException.
     */
    private SQLiteDatabase db = null;

    /**
     * 构造DataStore实例
     *
     * @param c 上下文
     */
    public LocalDataStore(Context c) {
        context = c;
        try {
            // If creating the opener or openDatabase throws, the exception is only printed and db
            // stays null, so construction itself never fails.
            DatabaseOpener mHelper = new DatabaseOpener(context);
            db = mHelper.openDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores one news child of a level-5 chat message and is called only from insertChatMessage,
     * which ignores the result. The pairing matches queryNews: getIcon goes to linkurl and comes
     * back through setIcon, and getUrl goes to picurl and comes back through setUrl. It returns
     * the row id, or 0 when db or obj is null or an exception is caught; db.insert itself still
     * returns -1 on a failed insert.
     */
    private long insertNews(ItemDetail obj) {
        if (db != null && obj != null) {
            try {
                ContentValues values = new ContentValues();
                values.put("newsid", obj.getId());
                values.put("title", obj.getTitle());
                values.put("linkurl", obj.getIcon());
                values.put("picurl", obj.getUrl());
                values.put("note", obj.getDesc());
                values.put("showtype", obj.getScore());
                values.put("time", obj.getCover());
                values.put("seq", obj.getRank());
                // chatid and programid are the two keys queryNews filters on. A chat row finds its
                // news by passing its own id and programid, so these must hold the same values as
                // that chat row.
                values.put("chatid", obj.getLevel());
                values.put("programid", obj.getCount());
                return db.insert("newsTable", null, values);
            } catch (Exception e) {
                e.printStackTrace();
                return 0l;
            }
        } else
            return 0l;
    }


    /**
     * Builds the JSON array text that queryChatMessages parses back with JSONArray for content
     * type 8. Only entries of type 1, 2 and 3 are written, and only type 3 carries an audio time.
     * Type 1 text is escaped with JSONObject.quote. Paths and audio time go in verbatim, so they
     * must not contain a double quote or backslash if the text is to parse again.
     */
    private static String mergeContents(ArrayList mModels) {
        String temp = "[";
        // Worked example: a type-1 entry with text hi and a type-3 entry with path a.amr and time
        // 5 give
        // [{"type":1,"info":"hi","audiotime":""},{"type":3,"info":"a.amr","audiotime":"5"}].
        for (int i = 0; i < mModels.size(); i++) {
            // The level is the entry type written into the JSON, and getShareUrl supplies its
            // info. The three checks are separate ifs, but the levels are distinct, so each entry
            // adds at most one object.
            if (((ItemInfo2) mModels.get(i)).getLevel() == 1)
                temp += "{\"type\":1," + "\"info\":" + JSONObject.quote(((ItemInfo2) mModels.get(i)).getShareUrl()) + "," + "\"audiotime\":\"" + "\"},";
            if (((ItemInfo2) mModels.get(i)).getLevel() == 2)
                temp += "{\"type\":2," + "\"info\":\"" + ((ItemInfo2) mModels.get(i)).getShareUrl() + "\"," + "\"audiotime\":\"" + "\"},";
            if (((ItemInfo2) mModels.get(i)).getLevel() == 3)
                temp += "{\"type\":3," + "\"info\":\"" + ((ItemInfo2) mModels.get(i)).getShareUrl() + "\"," + "\"audiotime\":\"" +
                        ((ItemInfo2) mModels.get(i)).getIcon() + "\"},";
        }
        // Every object is appended with a trailing comma, so the last character is cut before the
        // closing bracket is added.
        temp = temp.substring(0, temp.length() - 1);
        temp += "]";
        return temp;
    }

    /**
     * 关闭database
     */
    public void close2() {
        // Only closes the handle; the field keeps its reference, so the null checks in other
        // methods still pass after this call.
        if (db != null) {
            db.close();
        }
    }

    /**
     * 插入版本信息
     *
     * @param obj
     */
    public void insertVersion(OptionItem obj) {
        // Adds a row without looking for an existing one of the same name. hasVersion checks for a
        // row by name and updateVersion changes it.
        if (db != null && obj != null) {
            try {
                ContentValues values = new ContentValues();
                values.put("name", obj.getLabel());
                values.put("version", obj.getValue());
                db.insert("versionData", null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 插入兑换实物礼品数据
     *
     * @param obj
     */
    public void insertExchange(PurchaseRecord obj) {
        // Copies one exchange record. queryExchangesByType reads these rows back, filtered by the
        // listtype written here.
        if (db != null && obj != null) {
            try {
                ContentValues values = new ContentValues();
                values.put("id", obj.getId());
                values.put("toobj", obj.getTo());
                values.put("fromobj", obj.getFrom());
                values.put("picurl", obj.getPicUrl());
                values.put("money", obj.getMoney());
                values.put("listtype", obj.getListType());
                db.insert("exchange", null, values);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * 插入游戏消息
     *
     * @param obj
     */
    public void insertGameMsg(GameNews obj) {
        // The flag stored here drives the game-message queries: countUnreadGameMsgs counts rows
        // with flag 0, and queryGameMsgs leaves out rows with flag 2.
        if (db != null && obj != null) {
            try {
                ContentValues values = new ContentValues();
                values.put("msgid", obj.getId());
                values.put("title", obj.getTitle());
                values.put("timeobj", obj.getTime());
                values.put("picurl", obj.getPicUrl());
                values.put("content", obj.getContent());
                values.put("flag", obj.getFlag());
                db.insert("gamemsgs", null, values);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 存储服务器IP地址信息到数据库。
     *
     * @param obj
     */
    public long insertService(SimpleValue obj) {
        // Starts at -1, the same value SQLiteDatabase.insert returns on failure, so a null
        // argument, a missing database and a failed insert all give the caller one failure value.
        long id = -1;

        if (db != null && obj != null) {
            try {
                ContentValues values = new ContentValues();
                // Each call adds one address row; queryRandomServiceIp later picks one of these
                // rows at random.
                values.put("ip", obj.getValue());
                id = db.insert("serviceTable", null, values);
            } catch (Exception e) {
                e.printStackTrace();
                return id;
            }
        }

        return id;
    }

    /**
     * 插入竞猜栏目广告图片数据
     *
     * @param obj
     * @return
     */
    public long insertProAd(Proad obj) {
        // Returns the new row id, or -1 when db or obj is null or an exception is caught.
        long id = -1;
        if (db != null && obj != null) {
            try {
                ContentValues values = new ContentValues();
                values.put("advertiserid", obj.getAdvertisersId());
                values.put("imageid", obj.getImageId());
                values.put("imageurl", obj.getImageUrl());
                // The click URL is stored in the programid column. queryProAds filters on that
                // column and reads it back into setClickUrl, so the two methods stay symmetric.
                values.put("programid", obj.getClickUrl());
                return db.insert("proads", null, values);
            } catch (Exception e2) {
                e2.printStackTrace();
                return id;
            }
        } else
            return id;
    }

    /**
     * 插入频道
     *
     * @param obj
     */
    public long insertMediaContact(UserProfile2 obj) {
        // Adds a channel row that queryMediaContacts and queryPrograms read. getRank becomes
        // programid, getAddress the name and getPhone the logo, mirroring the setters those
        // queries use.
        long id = -1;
        if (db != null && obj != null) {
            try {
                ContentValues values = new ContentValues();
                values.put("programid", obj.getRank());
                values.put("programname", obj.getAddress());
                values.put("type", obj.getScore());
                values.put("programlogo", obj.getPhone());
                // filed1 holds the first character of what CommonUtil.toPinyin returns for the
                // name. If that result is empty, substring throws, the catch prints it and the
                // method returns -1 with no row written.
                values.put("filed1", CommonUtil.toPinyin(obj.getAddress()).substring(0, 1));
                // New channels start with isplay 1, the value queryMediaContacts and
                // countNewPushes filter on.
                values.put("isplay", 1);
                return db.insert("mediaContactTable", null, values);
            } catch (Exception e) {
                e.printStackTrace();
                return id;
            }
        }
        return id;
    }

    /**
     * 插入竞猜栏目ID
     *
     * @param obj
     */
    public long insertSlotProgram(ProgramObject obj) {
        // Returns the row id from db.insert, or -1 when db or obj is null or an exception is
        // caught, since the catch falls through to the final return.
        long id = -1;
        if (db != null && obj != null) {
            try {
                ContentValues values = new ContentValues();
                values.put("programid", obj.getProgramId());
                values.put("programname", obj.getProgramId());
                values.put("gametype", obj.getGameType());
                values.put("adpic", obj.getAdPic());
                values.put("notepic", obj.getNotePic());
                return db.insert("slotProgramTable", null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    /**
     * 插入赢取奖品信息
     *
     * @param obj 插入的对象
     */
    public long insertWinPrice(WinPrize obj) {
        // suer_id is the column that countWinPrices counts by and that markWinPriceUsed rewrites
        // from 0 to a user id.
        long id = -1;

        if (db != null && obj != null) {
            try {
                ContentValues values = new ContentValues();
                values.put("id", obj.getId());
                values.put("type", obj.getType());
                values.put("buyurl", obj.getBuyUrl());
                values.put("picurl", obj.getPicUrl());
                values.put("linkurl", obj.getLinkUrl());
                values.put("note", obj.getNote());
                values.put("prodetail", obj.getProDetail());
                values.put("adnote", obj.getAdNote());
                values.put("key", obj.getKey());
                values.put("suer_id", obj.getSuerId());
                values.put("infourl", obj.getInfoUrl());
                id = db.insert("winPrice", null, values);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        return id;
    }

    /**
     * 往chatMsg表插入数据
     *
     * @param obj ItemInfo
     */
    public long insertChatMessage(ItemInfo2 obj) {
        // Stores one chat message and then copies its content onto the owning channel row, so the
        // channel list shows the latest message. The message body is packed by level: 7 becomes
        // text followed by an img tag, 8 becomes JSON via mergeContents, and any other level
        // stores getShareUrl as is. queryChatMessages reverses each of these packings. It returns
        // the chat row id, or -1 on a null argument, a missing database or a caught exception.
        long id = -1;

        if (db != null && obj != null) {
            ContentValues values = new ContentValues();
            try {
                // getType is stored as the row's id and getAuthor as its programid.
                // queryChatMessages reads them back the same way and uses this pair to find
                // level-5 news.
                values.put("id", obj.getType());
                values.put("programid", obj.getAuthor());
                values.put("time", obj.getSortKey());
                values.put("logo", obj.getNote());
                values.put("note", obj.getExtra());
                /**
                 * 图文，音频增加的判断
                 */
                if (obj.getLevel() == 7) {
                    //STORE 图文信息存入数据库{str}<img>{img}</img>
                    values.put("content", obj.getRemark() + "<img>" + obj.getShareUrl() + "</img>");
                } else if (obj.getLevel() == 8) {
                    //混排
                    values.put("content", mergeContents(obj.getSubItems()));
                } else {
                    // 文本和整屏
                    values.put("content", obj.getShareUrl());
                }
                values.put("contenttype", obj.getLevel());
                values.put("showcontent", obj.getLabel());
                // Level-5 messages carry news children, each written to newsTable. A child's
                // chatid and programid must equal this message's id and programid for queryNews to
                // find it again.
                if (5 == obj.getLevel()) {
                    for (int i = 0; i < obj.getChildren().size(); i++) {
                        insertNews((ItemDetail) obj.getChildren().get(i));
                    }
                }
                values.put("type", obj.getCount());
                values.put("user_id", obj.getPicture());
                // The icon is expected to end in a double quote, as queryChatMessages adds one;
                // only the part before the first quote is stored. For example, "12\"" becomes 12.
                // An icon with no quote makes indexOf return -1, substring throws, and nothing is
                // inserted.
                if (obj.getIcon() != null)
                    values.put("audiotime", obj.getIcon().substring(0, obj.getIcon().indexOf("\"")));
                // An empty or null URL is stored as the string 0, so the reid column is never left
                // empty by this method.
                if (obj.getUrl() != null && !obj.getUrl().equals(""))
                    values.put("reid", obj.getUrl());
                else
                    values.put("reid", "0");
                id = db.insert("chatMsgTable", null, values);
                // Updates the channel whose programid equals the author, setting its content,
                // contenttype, lasttime and isplay=1. It runs whatever db.insert returned, so a
                // failed chat insert still updates the channel row.
                executeSql("update mediaContactTable set content = ?,contenttype=?,lasttime=?,isplay=1 where programid = ?", new String[]{obj.getShareUrl(), obj.getLevel() + "",
                        obj.getSortKey(), obj.getAuthor() + ""});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    /**
     * 插入首页分类
     *
     * @param obj
     */
    public long insertIndexGroup(PagedResult obj) {
        // Writes each item of the group into contextTable, tagged with the group's page count as
        // groupid, and then writes the group row itself. queryIndexGroups later joins them by that
        // groupid. The returned id is the group row's; item rows already written stay if the group
        // insert fails.
        long id = -1;

        if (db != null && obj != null) {
            try {
                ContentValues values = new ContentValues();
                values.put("groupid", obj.getPageCount());
                values.put("groupname", obj.getTitle());
                values.put("showtype", obj.getTotal());

                // A null item list throws inside the try, so the catch prints it and neither items
                // nor the group are written.
                ArrayList list = obj.getItems();
                for (int i = 0; i < list.size(); ++i) {
                    ContentValues value = new ContentValues();
                    value.put("groupid", obj.getPageCount());
                    value.put("id", ((UserProfile2) list.get(i)).getUserId());
                    value.put("title", ((UserProfile2) list.get(i)).getAddress());
                    value.put("logo", ((UserProfile2) list.get(i)).getPhone());
                    value.put("type", ((UserProfile2) list.get(i)).getScore());
                    value.put("programid", ((UserProfile2) list.get(i)).getRank());
                    value.put("star", ((UserProfile2) list.get(i)).getAvatar());
                    // The inner try keeps a failure on the remark from skipping this item's
                    // insert; the row is written without filed1.
                    try {
                        value.put("filed1", ((UserProfile2) list.get(i)).getRemark());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    db.insert("contextTable", null, value);
                }

                id = db.insert("indexGroupTable", null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return id;
    }

    /**
     * 插入初始化设置数据
     *
     * @param obj
     */
    public long insertWelcomeData(IndexAd obj) {
        // queryWelcomeData reads these columns back: weight lives in type and duration in reid.
        long id = -1;

        if (db != null && obj != null) {
            try {
                ContentValues values = new ContentValues();
                values.put("adid", obj.getAdId());
                values.put("adurl", obj.getAdUrl());
                values.put("renote", obj.getTitle());
                values.put("type", obj.getWeight());
                values.put("reid", obj.getDuration());
                id = db.insert("welcomeDataTable", null, values);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        return id;
    }

    /**
     * 插入PUSH DETAIL DATA信息
     *
     * @param obj PushDetail info
     */
    public long insertPushDetail(Interaction obj) {
        // Copies an interaction into the push table and returns the row id or -1. The flag_new
        // value stored here is what the unread counts and queryPushDetails filter on, and
        // markPushRead clears it.
        long id = -1;

        if (db != null && obj != null) {
            ContentValues values = new ContentValues();
            try {
                values.put("id", obj.getId());
                values.put("programid", obj.getProgramId());
                values.put("time", obj.getTime());
                values.put("logo", obj.getLogo());
                values.put("note", obj.getNote());
                values.put("content", obj.getContent());
                values.put("contenttype", obj.getContentType());
                values.put("showcontent", obj.getShowContent());
                values.put("type", obj.getType());
                // The flag is stored as text; queryPushDetails turns it back into an int with
                // Integer.valueOf, so it has to stay numeric.
                values.put("data_type", obj.getFlag() + "");
                values.put("flag_new", obj.getFlagNew());
                values.put("user_id", obj.getExtraInfo());
                values.put("filed1", obj.getDetail());
                // Empty or null tips become the string 0, as with reid in insertChatMessage.
                if (obj.getTips() != null && !obj.getTips().equals(""))
                    values.put("filed2", obj.getTips());
                else
                    values.put("filed2", "0");
                id = db.insert("pushDetailDataTable", null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return id;
    }

    /**
     * 往pushData表插入数据
     *
     * @param obj PushData info
     */
    public long insertPushData(StringTriple obj) {
        // Splits the third value on commas and writes one row per piece, each with the same
        // programid and type. For example, third 4,9 with first 12 writes rows (12, 4) and (12,
        // 9).
        long id = -1;

        try {
            if (db != null && obj != null) {
                String[] ids = obj.getThird().split(",");
                for (int i = 0; i < ids.length; i++) {
                    ContentValues values = new ContentValues();
                    values.put("programid", obj.getFirst());
                    values.put("id", ids[i]);
                    values.put("type", obj.getSecond());
                    db.insert("pushDataTable", null, values);
                }
                // Set to 1 once the loop finishes, whatever each db.insert returned. Only a null
                // argument, a missing database or an exception such as a null third value leave it
                // at -1.
                id = 1;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        return id;
    }

    /**
     * 查询频道列表。
     *
     * @return
     */
    public ArrayList queryMediaContacts() {
        // Returns null when db is null. Otherwise it returns a list, which a caught exception can
        // leave holding only the rows read before the failure.
        ArrayList arrayList = null;
        if (db != null) {
            Cursor cursor = null;
            try {
                // Only channels marked isplay=1 are listed, the row with programid 321 is left
                // out, and the order follows the seq column.
                cursor = db.rawQuery("select * from mediaContactTable where isplay=1 and programid!=321 order by seq", null);
                arrayList = new ArrayList();
                while (cursor.moveToNext()) {
                    ChatRoom mediaContact = new ChatRoom();
                    mediaContact.setLogo(cursor.getString(cursor.getColumnIndex("programlogo")));
                    mediaContact.setTitle(cursor.getString(cursor.getColumnIndex("programname")));

                    // lasttime is the sort key that insertChatMessage copies onto the channel;
                    // TimeUtils.formatMessageTime turns it into display text.
                    mediaContact.setTime(TimeUtils.formatMessageTime(cursor.getString(cursor.getColumnIndex("lasttime"))));
                    // content stays unset on the ChatRoom when the column is null, for example for
                    // a channel that has had no chat message yet.
                    if (cursor.getString(cursor.getColumnIndex("content")) != null) {
                        mediaContact.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    }

                    mediaContact.setId(cursor.getInt(cursor.getColumnIndex("programid")));
                    mediaContact.setContentType(cursor.getInt(cursor.getColumnIndex("contenttype")));
                    mediaContact.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    mediaContact.setLocal(cursor.getInt(cursor.getColumnIndex("local")));
                    arrayList.add(mediaContact);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return arrayList;
    }

    /**
     * 查询聊天室信息。
     *
     * @param sql           sql语句
     * @param selectedArray selection args
     * @return list
     */
    public ArrayList queryChatMessages(String sql, String[] selectedArray) {
        // Runs caller-supplied SQL over chatMsgTable rows and rebuilds each message, undoing the
        // packing done by insertChatMessage. Each result row must contain every column read below.
        // Returns null if db is null; a caught exception returns the rows built so far.
        ArrayList arrayList = null;
        Cursor cursor = null;
        try {
            if (db != null) {
                cursor = db.rawQuery(sql, selectedArray);
                arrayList = new ArrayList();
                while (cursor.moveToNext()) {
                    ItemInfo2 item = new ItemInfo2();
                    item.setType(cursor.getInt(cursor.getColumnIndex("id")));
                    // The time goes into icon only for now; the audiotime step below overwrites
                    // icon for every row.
                    item.setIcon(cursor.getString(cursor.getColumnIndex("time")));
                    item.setAuthor(cursor.getInt(cursor.getColumnIndex("programid")) + "");
                    item.setNote(cursor.getString(cursor.getColumnIndex("logo")));
                    item.setExtra(cursor.getString(cursor.getColumnIndex("note")));
                    item.setLevel(cursor.getInt(cursor.getColumnIndex("contenttype")));
                    item.setCount(cursor.getInt(cursor.getColumnIndex("type")));
                    item.setLabel(cursor.getString(cursor.getColumnIndex("showcontent")));

                    if (5 == item.getLevel()) {
                        // News children are loaded with this message's id and programid as chatid
                        // and programid. This runs a second query while the outer cursor is still
                        // open.
                        item.setChildren(queryNews(new String[]{item.getType() + "", item.getAuthor()}));
                    } else if (4 == item.getLevel()) {
                        // For level 4 the show-content text also becomes the share URL, and the
                        // content column is not read.
                        item.setShareUrl(cursor.getString(cursor.getColumnIndex("showcontent")));
                    } else if (8 == item.getLevel()) {
                        try {
                            ArrayList list = new ArrayList();
                            // For level 8 the content column holds the JSON from mergeContents,
                            // and each object becomes one sub-item. An entry whose type is not 1,
                            // 2 or 3 is still added as a blank item. A parse failure is caught
                            // here, so the message is kept without sub-items.
                            JSONArray jsonObjects = new JSONArray(cursor.getString(cursor.getColumnIndex("content")));
                            for (int i = 0; i < jsonObjects.length(); i++) {
                                ItemInfo2 mModel = new ItemInfo2();
                                JSONObject jsonObject;
                                jsonObject = jsonObjects.getJSONObject(i);
                                switch (jsonObject.getInt("type")) {
                                    case 1: // 文本
                                        mModel.setLevel(1);
                                        mModel.setShareUrl(jsonObject.getString("info"));
                                        break;
                                    case 2: // 整屏图片
                                        mModel.setLevel(2);
                                        mModel.setShareUrl(jsonObject.getString("info"));
                                        break;
                                    case 3: // 音频
                                        mModel.setLevel(3);
                                        mModel.setShareUrl(jsonObject.getString("info"));
                                        mModel.setIcon(jsonObject.getString("audiotime"));
                                        break;
                                }
                                list.add(mModel);
                            }
                            item.setSubItems(list);
                            item.setShareUrl("");//混排后基本内容为空啦
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (cursor.getString(cursor.getColumnIndex("content")).contains("<img>")) {
                        String content = cursor.getString(cursor.getColumnIndex("content"));
                        // The image is the text between the tags; 5 is the length of the opening
                        // tag. For example, hi<img>a.png</img> gives a.png as share URL and label,
                        // and hi as remark.
                        String img = content.substring(content.indexOf("<img>") + 5, content.indexOf("</img>"));
                        item.setShareUrl(img);
                        item.setLabel(img);
                        item.setRemark(content.substring(0, content.indexOf("<img>")));
                    } else {
                        item.setShareUrl(cursor.getString(cursor.getColumnIndex("content")));
                    }

                    // Level 2 items get an owner value of 100%.
                    if (2 == item.getLevel()) {
                        item.setOwner("100%");
                    }
                    item.setPicture(cursor.getInt(cursor.getColumnIndex("user_id")) + "");
                    // A quote is appended to the stored audio time, which insertChatMessage strips
                    // again on the next insert. For example, a stored 12 comes back as 12" and is
                    // saved again as 12.
                    item.setIcon(cursor.getString(cursor.getColumnIndex("audiotime")) + "\"");
                    item.setSortKey(cursor.getString(cursor.getColumnIndex("time")));
                    item.setVisible(false);
                    // reid
                    item.setUrl(cursor.getString(cursor.getColumnIndex("reid")));
                    arrayList.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return arrayList;
    }

    /**
     * 查询频道Logo。
     *
     * @param stringArray 查询参数
     * @return string
     */
    public String queryProgramLogo(String[] stringArray) {
        // The loop keeps the last matching row, so duplicate programid rows yield the last one's
        // logo. Returns null when there is no match, db is null or the query fails.
        String logo = null;
        Cursor cursor = null;
        try {
            if (db != null) {
                cursor = db.rawQuery("select programlogo from mediaContactTable where programid = ?", stringArray);
                while (cursor.moveToNext()) {
                    logo = cursor.getString(cursor.getColumnIndex("programlogo"));
                }
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return logo;
    }

    /**
     * 查询频道命名。
     *
     * @param stringArray 查询参数
     * @return string
     */
    public String queryProgramName(String[] stringArray) {
        // Same pattern as queryProgramLogo: the last matching row wins, and the result is null
        // when nothing matches.
        String name = null;
        Cursor cursor = null;
        try {
            if (db != null) {
                cursor = db.rawQuery("select programname from mediaContactTable where programid = ?", stringArray);
                while (cursor.moveToNext()) {
                    name = cursor.getString(cursor.getColumnIndex("programname"));
                }
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return name;
    }

    /**
     * 查询首页分类及目录。
     *
     * @return
     */
    public ArrayList queryIndexGroups() {
        // Never returns null; with no database or on failure the list is empty or partial. The
        // group's groupid travels in pageCount and its row _id in pageIndex, the fields
        // insertIndexGroup and its callers use.
        Cursor cursor = null;
        ArrayList alGroups = new ArrayList();
        if (db != null) {
            try {
                String sql = "select * from indexGroupTable";
                cursor = db.rawQuery(sql, null);
                alGroups = new ArrayList();
                while (cursor.moveToNext()) {
                    PagedResult group = new PagedResult();
                    group.setPageIndex(cursor.getInt(cursor.getColumnIndex("_id")));
                    int groupid = cursor.getInt(cursor.getColumnIndex("groupid"));
                    group.setPageCount(groupid);
                    group.setTitle(cursor.getString(cursor.getColumnIndex("groupname")));
                    group.setTotal(cursor.getInt(cursor.getColumnIndex("showtype")));
                    // Loads each group's fixed items from contextTable with a nested query while
                    // the group cursor is still open.
                    group.setItems(queryContextsByGroup(new String[]{groupid + ""}));
                    alGroups.add(group);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return alGroups;
    }

    /**
     * 查询首页分类及目录，每组最多显示10个。
     *
     * @return
     */
    public ArrayList queryIndexGroupsWithAds() {
        // Same as queryIndexGroups, except each group's items come from moreContextTable in pages
        // rather than from contextTable.
        Cursor cursor = null;
        ArrayList alGroups = new ArrayList();
        if (db != null) {
            try {
                String sql = "select * from indexGroupTable";
                cursor = db.rawQuery(sql, null);
                alGroups = new ArrayList();
                while (cursor.moveToNext()) {
                    PagedResult group = new PagedResult();
                    group.setPageIndex(cursor.getInt(cursor.getColumnIndex("_id")));
                    int groupid = cursor.getInt(cursor.getColumnIndex("groupid"));
                    group.setPageCount(groupid);
                    group.setTitle(cursor.getString(cursor.getColumnIndex("groupname")));
                    group.setTotal(cursor.getInt(cursor.getColumnIndex("showtype")));
                    // The arguments bind to limit ?,? in queryMoreContexts as offset 0 and count
                    // 10, so each group gets at most its first ten rows by _id.
                    group.setItems(queryMoreContexts(new String[]{groupid + "", 0 + "", 10 + ""}));
                    alGroups.add(group);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return alGroups;
    }

    /**
     * 按照groupid查询首页分类和目录中固定的目录。
     *
     * @param stringArray groupid array
     * @return arraylist
     */
    private ArrayList queryContextsByGroup(String[] stringArray) {
        // Items come from contextTable for one groupid, including filed1 as the remark, which the
        // paged variant does not read.
        ArrayList arrayList = null;
        Cursor cursor = null;
        try {
            if (db != null) {
                cursor = db.rawQuery("select * from contextTable where groupid = ? ", stringArray);
                arrayList = new ArrayList();
                while (cursor.moveToNext()) {
                    UserProfile2 group = new UserProfile2();
                    group.setAreaCode(cursor.getInt(cursor.getColumnIndex("groupid")));
                    group.setUserId(cursor.getInt(cursor.getColumnIndex("id")));
                    group.setAddress(cursor.getString(cursor.getColumnIndex("title")));
                    group.setPhone(cursor.getString(cursor.getColumnIndex("logo")));
                    group.setScore(cursor.getInt(cursor.getColumnIndex("type")));
                    group.setRank(cursor.getInt(cursor.getColumnIndex("programid")));
                    group.setAvatar(cursor.getString(cursor.getColumnIndex("star")));
                    group.setRemark(cursor.getString(cursor.getColumnIndex("filed1")));
                    arrayList.add(group);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return arrayList;
    }

    /**
     * 按照groupid分页查询首页分类和目录。
     *
     * @param stringArray groupid, offset, limit
     * @return arraylist
     */
    private ArrayList queryMoreContexts(String[] stringArray) {
        ArrayList arrayList = null;
        Cursor cursor = null;
        try {
            if (db != null) {
                // The second and third arguments are the offset and row count; for example, 1, 20,
                // 10 returns rows 21 to 30 of group 1 in _id order.
                cursor = db.rawQuery("select * from moreContextTable where groupid = ? order by _id  limit ?,?", stringArray);
                arrayList = new ArrayList();
                while (cursor.moveToNext()) {
                    UserProfile2 group = new UserProfile2();
                    group.setAreaCode(cursor.getInt(cursor.getColumnIndex("groupid")));
                    group.setUserId(cursor.getInt(cursor.getColumnIndex("id")));
                    group.setAddress(cursor.getString(cursor.getColumnIndex("title")));
                    group.setPhone(cursor.getString(cursor.getColumnIndex("logo")));
                    group.setScore(cursor.getInt(cursor.getColumnIndex("type")));
                    group.setRank(cursor.getInt(cursor.getColumnIndex("programid")));
                    group.setAvatar(cursor.getString(cursor.getColumnIndex("star")));
                    arrayList.add(group);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return arrayList;
    }

    /**
     * 查询竞猜栏目广告图片信息。
     *
     * @param programId 频道ID，-1表示查询全部
     * @return ArrayList
     */
    public ArrayList queryProAds(int programId) {
        // Never returns null: a missing database or a failed query leaves the list empty or
        // partial.
        ArrayList slotTabInGames = new ArrayList();
        Cursor cursor = null;
        if (db != null) {
            try {
                // -1 selects every row. Any other value is matched against the programid column,
                // which holds the click URL written by insertProAd.
                if (programId != -1) {
                    cursor = db.rawQuery("select * from proads where programid=?", new String[]{programId + ""});
                } else {
                    cursor = db.query("proads", null, null, null, null, null, null);
                }

                while (cursor.moveToNext()) {
                    Proad ad = new Proad();
                    ad.setAdvertisersId(cursor.getInt(cursor.getColumnIndex("advertiserid")));
                    ad.setImageId(cursor.getInt(cursor.getColumnIndex("imageId")));
                    ad.setImageUrl(cursor.getString(cursor.getColumnIndex("imageurl")));
                    ad.setClickUrl(cursor.getString(cursor.getColumnIndex("programid")));
                    slotTabInGames.add(ad);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return slotTabInGames;
    }

    /**
     * 查询竞猜栏目ID。
     *
     * @return ArrayList
     */
    public ArrayList querySlotPrograms() {
        // Returns null only when db is null; otherwise a list, which may be partial if a read
        // fails.
        Cursor cursor = null;
        ArrayList arrayList = null;
        if (db != null) {
            try {
                cursor = db.rawQuery("select * from slotProgramTable", null);
                arrayList = new ArrayList();
                while (cursor.moveToNext()) {
                    ProgramObject program = new ProgramObject();
                    program.setProgramName(cursor.getString(cursor.getColumnIndex("programname")));
                    program.setProgramId(cursor.getInt(cursor.getColumnIndex("programid")));
                    program.setAdPic(cursor.getString(cursor.getColumnIndex("adpic")));
                    program.setNotePic(cursor.getString(cursor.getColumnIndex("notepic")));
                    program.setGameType(cursor.getInt(cursor.getColumnIndex("gametype")));
                    arrayList.add(program);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return arrayList;
    }

    /**
     * 查询赢取奖品数据。
     *
     * @return ArrayList
     */
    public ArrayList queryWinPrices(String sql, String[] selectionArgs) {
        // The caller's SQL must return every column read below. A missing one makes the read
        // throw, and the list then holds only the rows read before it.
        Cursor cursor = null;
        ArrayList arrayList = null;
        if (db != null) {
            try {
                cursor = db.rawQuery(sql, selectionArgs);
                arrayList = new ArrayList();
                while (cursor.moveToNext()) {
                    WinPrize model = new WinPrize();
                    model.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    model.setBuyUrl(cursor.getString(cursor.getColumnIndex("buyurl")));
                    model.setPicUrl(cursor.getString(cursor.getColumnIndex("picurl")));
                    model.setLinkUrl(cursor.getString(cursor.getColumnIndex("linkurl")));
                    model.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    model.setNote(cursor.getString(cursor.getColumnIndex("note")));
                    model.setProDetail(cursor.getString(cursor.getColumnIndex("prodetail")));
                    model.setAdNote(cursor.getString(cursor.getColumnIndex("adnote")));
                    model.setKey(cursor.getString(cursor.getColumnIndex("key")));
                    model.setInfoUrl(cursor.getString(cursor.getColumnIndex("infourl")));
                    model.setSuerId(cursor.getInt(cursor.getColumnIndex("suer_id")));
                    arrayList.add(model);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return arrayList;
    }

    /**
     * 查询初始化设置数据。
     *
     * @return IndexAd
     */
    public IndexAd queryWelcomeData() {
        // Always returns an object. With several rows the last one's values win, and with none, or
        // no database, it keeps its defaults.
        IndexAd obj = new IndexAd();
        Cursor cursor = null;
        if (db != null) {
            try {
                cursor = db.rawQuery("select * from welcomeDataTable", null);
                while (cursor.moveToNext()) {
                    obj.setAdId(cursor.getInt(cursor.getColumnIndex("adid")));
                    obj.setAdUrl(cursor.getString(cursor.getColumnIndex("adurl")));
                    obj.setTitle(cursor.getString(cursor.getColumnIndex("renote")));
                    obj.setWeight(cursor.getInt(cursor.getColumnIndex("type")));
                    obj.setDuration(cursor.getInt(cursor.getColumnIndex("reid")));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return obj;
    }

    /**
     * 返回兑换实物礼品数据
     *
     * @return
     */
    public ArrayList queryExchangesByType(String[] selectionArgs) {
        // The argument array supplies the single listtype value; the list is empty rather than
        // null when nothing matches or db is null.
        ArrayList data = new ArrayList();
        Cursor cursor = null;
        if (db != null) {
            try {
                cursor = db.rawQuery("select id,toobj,fromobj,money,picurl,listtype from exchange where listtype = ?", selectionArgs);
                while (cursor.moveToNext()) {
                    PurchaseRecord obj = new PurchaseRecord();
                    obj.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    obj.setPicUrl(cursor.getString(cursor.getColumnIndex("picurl")));
                    obj.setTo(cursor.getString(cursor.getColumnIndex("toobj")));
                    obj.setFrom(cursor.getString(cursor.getColumnIndex("fromobj")));
                    obj.setListType(cursor.getString(cursor.getColumnIndex("listtype")));
                    obj.setMoney(cursor.getString(cursor.getColumnIndex("money")));
                    data.add(obj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return data;
    }

    /**
     * 查询未读游戏消息数量
     *
     * @return
     */
    public int countUnreadGameMsgs() {
        // Counts messages whose flag is 0 and returns 0 when the database is missing or the query
        // fails.
        int count = 0;
        Cursor cursor = null;
        if (db != null) {
            try {
                cursor = db.rawQuery("select Count(*) from gamemsgs where flag = 0 order by timeobj desc", null);
                while (cursor.moveToNext()) {
                    count = cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return count;
    }

    /**
     * 查询最近的一条游戏消息
     *
     * @return msgid
     */
    public int queryLatestGameMsgId() {
        // Returns the msgid with the largest timeobj, or 0 when the table is empty or the query
        // fails.
        int msgId = 0;
        Cursor cursor = null;
        try {
            if (db != null) {
                cursor = db.rawQuery("select msgid from gamemsgs order by timeobj desc limit 1", null);
                while (cursor.moveToNext()) {
                    msgId = cursor.getInt(cursor.getColumnIndex("msgid"));
                }
            }
        } catch (Exception e1) {
            if (cursor != null) {
                cursor.close();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return msgId;
    }

    /**
     * 查询游戏消息
     *
     * @return ArrayList
     */
    public ArrayList queryGameMsgs() {
        Cursor cursor = null;
        ArrayList msgs = null;
        if (db != null) {
            try {
                // Rows with flag 2 are left out and the newest timeobj comes first; the flag of
                // each row is returned so callers can tell unread (0) ones.
                cursor = db.rawQuery("select * from gamemsgs where flag <> 2 order by timeobj desc", null);
                msgs = new ArrayList();
                while (cursor.moveToNext()) {
                    GameNews obj = new GameNews();
                    obj.setId(cursor.getInt(cursor.getColumnIndex("msgid")));
                    obj.setPicUrl(cursor.getString(cursor.getColumnIndex("picurl")));
                    obj.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
                    obj.setTime(cursor.getString(cursor.getColumnIndex("timeobj")));
                    obj.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    obj.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    msgs.add(obj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return msgs;
    }

    /**
     * Push DetailData
     *
     * @return ArrayList
     */
    public ArrayList queryPushDetails(String[] selectionArgs) {
        // Expects two arguments: the programid and a user id. Rows whose user_id is 0 match any
        // user, so they show up next to that user's own rows.
        ArrayList messages = null;
        Cursor cursor = null;
        if (db != null) {
            try {
                cursor = db.rawQuery("select * from pushDetailDataTable where programid=? and flag_new=1 and (user_id=0 or user_id=?)", selectionArgs);
                messages = new ArrayList();
                while (cursor.moveToNext()) {
                    Interaction message = new Interaction();
                    // A non-numeric data_type makes Integer.valueOf throw, which ends the loop
                    // with the rows read so far.
                    message.setFlag(Integer.valueOf(cursor.getString(cursor.getColumnIndex("data_type"))));
                    message.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    message.setContentType(cursor.getInt(cursor.getColumnIndex("contenttype")));
                    message.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    message.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
                    message.setProgramId(cursor.getInt(cursor.getColumnIndex("programid")));
                    message.setTime(TimeUtils.formatMessageTime(cursor.getString(cursor.getColumnIndex("time"))));
                    messages.add(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return messages;
    }

    /**
     * 当前随即返回一个服务器Ip
     *
     * @return
     */
    public String queryRandomServiceIp() {
        // ORDER BY RANDOM() limit 1 picks one stored address at random on each call; the result is
        // null when serviceTable is empty.
        String str = null;
        Cursor cursor = null;
        try {
            if (db != null) {
                cursor = db.rawQuery("SELECT ip FROM serviceTable ORDER BY RANDOM() limit 1", null);
                while (cursor.moveToNext()) {
                    str = cursor.getString(cursor.getColumnIndex("ip"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return str;
    }

    /**
     * 查询广告数据，按groupid 0、1、2分为三组
     *
     * @return ArrayList
     */
    public ArrayList queryAdvertises() {
        // On success the outer list holds exactly three lists, one per groupid 0, 1 and 2, in that
        // order. With no database it is returned empty, not as three empty lists.
        ArrayList arrayList = new ArrayList();
        ArrayList group0 = new ArrayList();
        ArrayList group1 = new ArrayList();
        ArrayList group2 = new ArrayList();
        Cursor cursor = null;

        if (db != null) {
            try {
                cursor = db.query("advertiseobj", null, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    PhotoItem model = new PhotoItem();
                    model.setDescription(cursor.getInt(cursor.getColumnIndex("id")) + "");
                    model.setType(cursor.getInt(cursor.getColumnIndex("localid")));
                    model.setName(cursor.getString(cursor.getColumnIndex("idname")));
                    model.setThumbUrl(cursor.getString(cursor.getColumnIndex("path")));
                    model.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                    // Rows whose groupid is not 0, 1 or 2 are dropped.
                    switch (cursor.getInt(cursor.getColumnIndex("groupid"))) {
                        case 0:
                            group0.add(model);
                            break;
                        case 1:
                            group1.add(model);
                            break;
                        case 2:
                            group2.add(model);
                            break;
                    }
                }
                // The three lists are added only after the loop, so a failure while reading leaves
                // the outer list empty.
                arrayList.add(group0);
                arrayList.add(group1);
                arrayList.add(group2);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return arrayList;
    }

    /**
     * 插入广告数据
     *
     * @param list ArrayList
     * @param type int
     */
    public void insertAdvertises(ArrayList list, int type) {
        // type becomes the groupid that queryAdvertises sorts rows by, so it should be 0, 1 or 2
        // for the rows to be read back. list must not be null, since size() is called outside any
        // try.
        if (db != null) {
            for (int i = 0; i < list.size(); i++) {
                // The try sits inside the loop, so one failing item is printed and skipped while
                // the rest are still inserted.
                try {
                    if (list.get(i) != null) {
                        ContentValues values = new ContentValues();
                        values.put("groupid", type);
                        values.put("id", ((PhotoItem) list.get(i)).getDescription());
                        values.put("url", ((PhotoItem) list.get(i)).getUrl());
                        values.put("localid", ((PhotoItem) list.get(i)).getType());
                        values.put("path", ((PhotoItem) list.get(i)).getThumbUrl());
                        values.put("idname", ((PhotoItem) list.get(i)).getName());
                        db.insert("advertiseobj", null, values);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 查询未读推送消息总数
     *
     * @return int
     */
    public int countNewPushes(String[] selectionArgs) {
        // Counts unread pushes only for channels with isplay=1, including those sent to every user
        // (user_id 0). The one argument is the user id.
        int i = 0;
        Cursor cursor = null;
        if (db != null) {
            try {
                cursor = db.rawQuery("select count(*) as num from pushDetailDataTable where flag_new=1 and programid in (select programid from mediaContactTable where isplay=1) and (user_id=0 or user_id=?)", selectionArgs);
                while (cursor.moveToNext()) {
                    i = cursor.getInt(cursor.getColumnIndex("num"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return i;
    }

    /**
     * 按频道查询未读推送消息数目
     *
     * @return HashMap
     */
    public HashMap queryPushCountsByProgram(String[] selectionArgs) {
        // Keys and values are both strings: programid to its unread count. Unlike countNewPushes,
        // channels are not filtered by isplay.
        Cursor cursor = null;
        HashMap hashMap = new HashMap();
        if (db != null) {
            try {
                cursor = db.rawQuery("select programid,count(*) as num from pushDetailDataTable where flag_new=1 and (user_id=0 or user_id=?) group by programid", selectionArgs);
                while (cursor.moveToNext()) {
                    hashMap.put(cursor.getString(cursor.getColumnIndex("programid")), cursor.getString(cursor.getColumnIndex("num")));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return hashMap;
    }

    /**
     * 更新版本信息
     *
     * @param version String
     * @param name    String
     */
    public void updateVersion(String version, String name) {
        // No null check on db and an empty catch, so any failure, including a missing database, is
        // silently ignored.
        String usql = "update versionData set version=? where name=?";
        try {
            db.execSQL(usql, new String[]{version, name});
        } catch (Exception e) {
            /* ingore the exception*/
        }
    }

    /**
     * 标记为新的push为“已读”
     *
     * @param id String
     */
    public void markPushRead(String id) {
        // The argument is matched against programid, so all unread pushes of that channel are
        // marked read at once.
        String str[] = new String[]{id};
        try {
            db.execSQL("update pushDetailDataTable set flag_new=0 where programid=?", str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询频道列表。
     *
     * @param sql           sql语句
     * @param selectionArgs selection args
     * @return ArrayList
     */
    public ArrayList queryPrograms(String sql, String[] selectionArgs) {
        // The caller's SQL must return programname, programlogo, type and programid; the fields
        // match the pairing used by insertMediaContact.
        Cursor cursor = null;
        ArrayList arrayList = null;
        if (db != null) {
            try {
                cursor = db.rawQuery(sql, selectionArgs);
                arrayList = new ArrayList();
                while (cursor.moveToNext()) {
                    UserProfile2 program = new UserProfile2();
                    program.setAddress(cursor.getString(cursor.getColumnIndex("programname")));
                    program.setPhone(cursor.getString(cursor.getColumnIndex("programlogo")));
                    program.setScore(cursor.getInt(cursor.getColumnIndex("type")));
                    program.setRank(cursor.getInt(cursor.getColumnIndex("programid")));
                    arrayList.add(program);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return arrayList;
    }

    /**
     * 按聊天ID和频道ID查询新闻列表。
     *
     * @param selectionArgs chatid, programid
     * @return ArrayList
     */
    private ArrayList queryNews(String[] selectionArgs) {
        // Reverses insertNews: picurl goes back to url and linkurl back to icon. The arguments are
        // chatid then programid.
        ArrayList arrayList = null;
        Cursor cursor = null;
        if (db != null) {
            try {
                arrayList = new ArrayList();
                cursor = db.rawQuery("select * from newsTable where chatid=? and programid=?", selectionArgs);
                while (cursor.moveToNext()) {
                    ItemDetail news = new ItemDetail();
                    news.setId(cursor.getInt(cursor.getColumnIndex("newsid")));
                    news.setUrl(cursor.getString(cursor.getColumnIndex("picurl")));
                    news.setIcon(cursor.getString(cursor.getColumnIndex("linkurl")));
                    news.setDesc(cursor.getString(cursor.getColumnIndex("note")));
                    news.setRank(cursor.getInt(cursor.getColumnIndex("seq")));
                    news.setScore(cursor.getInt(cursor.getColumnIndex("showtype")));
                    news.setCover(cursor.getString(cursor.getColumnIndex("time")));
                    news.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    arrayList.add(news);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return arrayList;
    }

    /**
     * 查询未使用的赢取实物奖品的个数
     *
     * @param selectionArgs String[]
     * @return int
     */
    public int countWinPrices(String[] selectionArgs) {
        Cursor cursor = null;
        // -1 means the count could not be run, because db is null or the query failed; an empty
        // match gives 0.
        int count = -1;
        if (db != null) {
            try {
                cursor = db.rawQuery("select count (*) as count from winPrice where suer_id = ?", selectionArgs);
                while (cursor.moveToNext()) {
                    count = cursor.getInt(cursor.getColumnIndex("count"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return count;
    }

    /**
     * 执行sql语句
     *
     * @param sql           String
     * @param selectionArgs String[]
     */
    public void executeSql(String sql, String[] selectionArgs) {
        // Has no db check; with a null database the NullPointerException is caught and printed
        // like any SQL error.
        try {
            db.execSQL(sql, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行sql语句
     *
     * @param sql           String
     * @param selectionArgs String[]
     */
    public void executeQuietly(String sql, String[] selectionArgs) {
        // Same as executeSql, but a null database is skipped before execSQL is reached.
        try {
            if (db != null) db.execSQL(sql, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行sql语句
     *
     * @param sql           String
     * @param selectionArgs String[]
     */
    public void executeChecked(String sql, String[] selectionArgs) {
        // Same effect as executeQuietly, with the null check outside the try.
        if (db != null) {
            try {
                db.execSQL(sql, selectionArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询总条数
     *
     * @return
     */
    public int countRows(String sql, String[] args) {
        // getCount walks the whole result, so this returns the number of rows the query yields,
        // not the value of a COUNT column; 0 on failure.
        Cursor cursor = null;
        int count = 0;
        try {
            if (db != null) {
                cursor = db.rawQuery(sql, args);
                if (cursor != null) {
                    count = cursor.getCount();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * 按频道删除新闻数据
     *
     * @param selectionArgs programid
     */
    public void deleteNewsByProgram(String[] selectionArgs) {
        // Removes every news child of one channel, whatever chat message it belonged to.
        try {
            if (db != null) db.execSQL("delete from newsTable where programid = ?", selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param sql           查询语句
     * @param selectionArgs 查询字段的值
     * @return boolean
     */
    public boolean hasSingleRow(String sql, String[] selectionArgs) {
        // True only when the query yields exactly one row; zero rows, two or more rows, or a
        // failure give false.
        boolean result = false;
        if (db != null) {
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(sql, selectionArgs);

                if (cursor.getCount() == 1) result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return result;
    }


    /**
     * 根据不同的ID来显示不同的消息内容
     *
     * @param sql selection args
     */
    public ArrayList queryIdsFiltered(String sql, String[] selectionArgs, String filteredIds) {
        // Appends an id in (...) clause with one placeholder per comma-separated id, so the
        // caller's SQL must already end in a WHERE condition. For example, sql ...where
        // programid=? with args [5] and ids "3, 7" becomes ...and id in (?,?) with args [5, 3, 7].
        if (filteredIds != null && !filteredIds.equals("")) {
            sql = sql + " and id in (";
            String[] strArray = filteredIds.split(",");
            // A null argument array counts as zero base arguments, so the id values start the new
            // array.
            int baseCount = selectionArgs != null ? selectionArgs.length : 0;
            String[] allArgs = new String[baseCount + strArray.length];
            if (baseCount > 0) {
                System.arraycopy(selectionArgs, 0, allArgs, 0, baseCount);
            }
            for (int i = 0; i < strArray.length; i++) {
                // Each id is trimmed, so spaces after the commas don't reach the bound values.
                allArgs[baseCount + i] = strArray[i].trim();
                if (i < strArray.length - 1) {
                    sql = sql + "?,";
                } else {
                    sql = sql + "?)";
                }
            }
            selectionArgs = allArgs;
        }
        Cursor cursor = null;
        ArrayList outlist = null;
        if (db != null) {
            try {
                cursor = db.rawQuery(sql, selectionArgs);
                outlist = new ArrayList();
                while (cursor.moveToNext()) {
                    // The query must return a column named id; the list holds those values as
                    // strings.
                    outlist.add(cursor.getString(cursor.getColumnIndex("id")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return outlist;
    }

    /**
     * @param selectionArgs
     * @return
     */
    public boolean hasVersion(String[] selectionArgs) {
        // Has no null check and no catch, so a missing database or a failed query throws straight
        // to the caller.
        Cursor cursor = db.rawQuery("select * from versionData where name =?", selectionArgs);
        if (cursor == null) return false;
        boolean found = cursor.getCount() != 0;
        cursor.close();
        return found;
    }

    /**
     * 标记赢得了实物奖品
     *
     * @param user_id String
     */
    public void markWinPriceUsed(String user_id) {
        // Only rows with suer_id 0 are changed; they are all given the passed user id, after which
        // countWinPrices for that user includes them.
        String usql = "update winPrice set suer_id=? where suer_id= " + 0 + " ";
        try {
            db.execSQL(usql, new String[]{user_id});
        } catch (Exception e) {
        }
    }

    /**
     * 修改游戏消息
     *
     * @param msgid 消息id
     * @param flag  读取状态
     */
    public void updateGameMsgFlag(String msgid, String flag) {
        // The new flag value controls the game-message queries: 0 is counted as unread and 2 hides
        // the message from queryGameMsgs.
        String usql = "update gamemsgs set flag = ? where msgid = ?";
        try {
            db.execSQL(usql, new String[]{flag, msgid});
        } catch (Exception e) {
        }
    }

    /**
     * Returns the store's own handle, so closing it through close2 or directly affects both.
     */
    public SQLiteDatabase getDatabase() {
        return this.db;
    }

}
