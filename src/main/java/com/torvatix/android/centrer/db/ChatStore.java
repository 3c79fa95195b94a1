/*
 * Keeps an XMPP chat client's local data in one SQLite database: friend rows in xmppuserinfo, chat
 * messages in xmppchatmsg and phone-book entries in tb_contactsphone. The constructor opens a
 * writable connection through ChatDatabaseHelper. Every method works on that one shared
 * connection, and close() releases it along with the helper. Messages are written by
 * insertChatMsg, which packs each message's content into one text column according to its content
 * type, and are read back by queryChatMsgs, which unpacks the same formats, so the two must change
 * together. Failures are caught inside each method and surface only as -1, false, null or a
 * shorter list.
 */
package com.torvatix.android.centrer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvatix.android.centrer.activity.ActivityMultiRoom;
import com.torvatix.android.centrer.activity.CCTVChatActivity;
import com.torvatix.android.centrer.model.Contact;
import com.torvatix.android.centrer.model.FriendMessage;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.model.XmppUserInfo;
import com.torvatix.android.centrer.util.SplitUtils;
import com.torvatix.android.centrer.util.TimeUtils;
import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only insertChatMsg is synchronized; every other method uses the shared connection without
 * locking on this object.
 */
public final class ChatStore {
  
    /**
     * Both values are handed to ChatDatabaseHelper in the constructor as the database file name
     * and the schema version.
     */
    private static String DB_NAME = "xmppcontext.db";
    private static int DB_VERSION = 19;
    /**
     * Opened once in the constructor and never reassigned, so close() leaves it pointing at a
     * closed database; a later call then fails inside the calling method's catch block and shows
     * up as that method's failure value.
     */
    private SQLiteDatabase db;
    private ChatDatabaseHelper dbHelper;
    /**
     * Held for the store's lifetime and read only by queryChatMsgs, which casts it to one of two
     * activity classes.
     */
    private Context context;
    
    /**
     * 将子项序列化为JSON数组字符串
     */ 
    private static String toJsonArray(
            ArrayList listData) {
        // Serializes a sub-item list into the JSON array text that queryChatMsgs parses back for
        // content type 8. Each element is cast to ItemInfo2, so any other element type throws, and
        // insertChatMsg then catches it and returns -1. Example: a level-1 item with share URL "a"
        // and a level-3 item with share URL "v" and icon "4" give
        // [{"type":1,"info":"a","audiotime":""},{"type":3,"info":"v","audiotime":"4"}]. Items at
        // any other level add nothing.
        int count = listData.size();
        StringBuilder result = new StringBuilder("[");
        for (int i = 0; i < count; i++) {
          // JSONObject.quote adds the surrounding quotes and escapes the text, so the type-1 value
          // needs no literal quotes of its own.
          if(((ItemInfo2) listData.get(i)).getLevel() == 1) {
            result.append("{\"type\":1,");
            result.append("\"info\":"
                          + JSONObject.quote(((ItemInfo2) listData.get(i)).getShareUrl()) + ",");
            result.append("\"audiotime\":\"\"},");
          }
          if(((ItemInfo2) listData.get(i)).getLevel() == 2) {
            result.append("{\"type\":2,");
            result.append("\"info\":\""
                          + ((ItemInfo2) listData.get(i)).getShareUrl() + "\",");
            result.append("\"audiotime\":\"\"},");
          }
          // Type 3 is the only entry that carries a value in audiotime, taken from the item's
          // icon; queryChatMsgs restores it with setIcon.
          if(((ItemInfo2) listData.get(i)).getLevel() == 3) {
            result.append("{\"type\":3,");
            result.append("\"info\":\""
                          + ((ItemInfo2) listData.get(i)).getShareUrl() + "\",");
            result.append("\"audiotime\":\""
                          + ((ItemInfo2) listData.get(i)).getIcon() + "\"},");
          }
        }
        
        // Drops the comma left after the last written entry before the closing bracket is added.
        String temp = result.substring(0, result.length() - 1);
        temp = temp + "]";
        return temp;
    }
    
    /**
     * Adds one friend row and returns the new row id, or -1 when there is no connection, the user
     * is null or the insert fails. The four identity columns are always put. The optional ones are
     * put only when their getter is non-null, so a missing value leaves the column at whatever
     * default the table gives it. The alias goes into friendni and the contact into friendcontast,
     * the column names that the queries and updates use.
     */
    public long insertFriend(XmppUserInfo paramLoginUser) {
        long result = -1;
        if (db != null && paramLoginUser != null) {
            try {
                ContentValues cv = new ContentValues();
                cv.put("userid", paramLoginUser.getUserId());
                cv.put("friendid", paramLoginUser.getFriendId());
                cv.put("friendcreatetime", paramLoginUser.getFriendCreateTime());
                cv.put("friendcontast", paramLoginUser.getFriendContact());
                
                if (paramLoginUser.getFriendName() != null) {
                    cv.put("friendname", paramLoginUser.getFriendName());
                }
                if (paramLoginUser.getFriendNickName() != null) {
                    cv.put("friendnickname", paramLoginUser.getFriendNickName());
                }
                if (paramLoginUser.getFriendImageUrl() != null) {
                    cv.put("friendimageurl", paramLoginUser.getFriendImageUrl());
                }
                if (paramLoginUser.getFriendMood() != null) {
                    cv.put("friendmood", paramLoginUser.getFriendMood());
                }
                if (paramLoginUser.getFriendGroupName() != null) {
                    cv.put("friendgroupname", paramLoginUser.getFriendGroupName());
                }
                if (paramLoginUser.getFriendPresence() != null) {
                    cv.put("friendpresence", paramLoginUser.getFriendPresence());
                }
                if (paramLoginUser.getFriendAlias() != null) {
                    cv.put("friendni", paramLoginUser.getFriendAlias());
                }
                if(paramLoginUser.getRoomId() != null) {
                    cv.put("roomid", paramLoginUser.getRoomId());
                }
                
                // SQLiteDatabase.insert reports a failed insert, such as a constraint violation,
                // by returning -1 instead of throwing.
                result = db.insert("xmppuserinfo", null, cv);
            } catch (Exception ex) {
            }
        }
        
        return result;
    }
    
    /**
     * Writes one message and returns its row id, or -1 on a missing connection, a null item or any
     * failure, which is printed. Columns come from ItemInfo2 getters whose names differ from the
     * columns: path to id, picture to userid, code to friendid, name to roomid, position to
     * flag_new, loadState to top_num, sortKey to time and subtitle to timestamp. queryChatMsgs
     * reads code, name, sortKey, subtitle and picture back from the same columns, so renaming one
     * side breaks the round trip.
     */
    public synchronized long insertChatMsg(ItemInfo2 info) {
        long result = -1;
        if (db != null && info !=null) {
            try {
                ContentValues cv = new ContentValues();
                cv.put("id", info.getPath());
                cv.put("userid", info.getPicture());
                cv.put("friendid", info.getCode());
                cv.put("roomid", info.getName());
                cv.put("flag_new", info.getPosition());
                cv.put("top_num", info.getLoadState());
                cv.put("time", info.getSortKey());
                // The content layout depends on the level. Example: level 7 with remark "hi" and
                // label "a.png" stores "hi<img>a.png</img>". Level 8 stores the sub-items as a
                // JSON array, level 2 stores the label, and any other level stores the share URL.
                if(info.getLevel() == 7) {
                  cv.put("content", info.getRemark() + "<img>" + info.getLabel() + "</img>");
                } else if(info.getLevel() == 8) {
                  cv.put("content", toJsonArray(info.getSubItems()));
                } else if(info.getLevel() == 2) {
                  cv.put("content", info.getLabel());
                } else {
                  cv.put("content", info.getShareUrl());
                }
                // contenttype keeps the level so that queryChatMsgs can choose how to unpack
                // content.
                cv.put("contenttype", info.getLevel());
                cv.put("issend", info.isChecked());
                cv.put("timestamp", info.getSubtitle());
                // queryChatMsgs turns data_type back into isEditable and picks the row's note from
                // it; queryRecentChats passes it on as text in the remark.
                if(info.isEditable()) { //如果是好友发来的信息则赋值为1，自己的为0
                  cv.put("data_type", 1);
                } else {
                  cv.put("data_type", 0);
                }
                // Only level-3 rows fill audiotime, from the icon; other rows leave the column
                // unset.
                if(info.getLevel() == 3) {
                  cv.put("audiotime", info.getIcon());
                }

                result = db.insert("xmppchatmsg", null, cv);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return result;
    }
    
    /**
     * 通讯录Phone表入库
     */
    public long insertContactPhone(Contact paramContact){
        
        long result  = -1;
        
        // Adds one phone-book entry and returns its row id, or -1 when there is no connection, the
        // contact is null or the insert fails.
        if(db != null && paramContact != null){
            try {
                ContentValues cv = new ContentValues();
                cv.put(Contact.KEY_NAME, paramContact.getPhoneName());
                cv.put(Contact.KEY_NUM, paramContact.getPhoneNum());
                cv.put(Contact.KEY_STATE, paramContact.getState());
                cv.put(Contact.KEY_JID, paramContact.getJid());
                cv.put(Contact.KEY_USENAME, paramContact.getUserName());
                // The unread count is stored in the KEY_UPLOADED column; updatePhoneFlag rewrites
                // that column and queryFlaggedContactPhones selects the rows where it is 1.
                cv.put(Contact.KEY_UPLOADED, paramContact.getUnreadCount());
                
                result = db.insert("tb_contactsphone", null, cv);
            } catch (Exception e) {
            }
        }
        
        return result;
    }
    
    /**
     * Returns the friend row for a user id and a friend id, with friendid compared ignoring case.
     * The result is never null; it stays empty when no row matches, the connection is missing or
     * the query fails. Each field is set only from a non-empty column, so if several rows match,
     * later rows overwrite earlier values, but their empty columns do not clear them. Nickname and
     * name fall back to SplitUtils.beforeAt of the stored friendid when their columns are empty.
     */
    public XmppUserInfo queryFriend(String paramUserId, String paramFriendId){
        Cursor localCursor = null;
        String str = "select * from xmppuserinfo where userid = ? and LOWER(friendid) = LOWER(?)";
        // String.valueOf turns a null id into the text "null", which is then matched literally
        // instead of as SQL NULL.
        String[] arrayOfString = new String[]{String.valueOf(paramUserId), String.valueOf(paramFriendId)};
        XmppUserInfo localLoginFriend = new XmppUserInfo();
        if (this.db != null)
        {
            try
            {
                localCursor = this.db.rawQuery(str, arrayOfString);
                while (localCursor.moveToNext()) 
                {
                  if ((localCursor.getString(localCursor
                    .getColumnIndex("friendcreatetime")) != null) && 
                    (!localCursor.getString(localCursor
                    .getColumnIndex("friendcreatetime")).equals("")))
                        localLoginFriend.setFriendCreateTime(localCursor.getString(localCursor
                          .getColumnIndex("friendcreatetime")));
                    if ((localCursor.getString(localCursor
                      .getColumnIndex("friendcontast")) != null) && 
                      (!localCursor.getString(localCursor
                      .getColumnIndex("friendcontast")).equals("")))
                        localLoginFriend.setFriendContact(localCursor.getString(localCursor
                            .getColumnIndex("friendcontast")));
                      if ((localCursor.getString(localCursor
                        .getColumnIndex("friendpresence")) != null) && 
                        (!localCursor.getString(localCursor
                        .getColumnIndex("friendpresence")).equals("")))
                          localLoginFriend.setFriendPresence(localCursor.getString(localCursor
                              .getColumnIndex("friendpresence")));
                        if ((localCursor.getString(localCursor
                          .getColumnIndex("friendgroupname")) != null) && 
                          (!localCursor.getString(localCursor
                          .getColumnIndex("friendgroupname")).equals("")))
                            localLoginFriend.setFriendGroupName(localCursor.getString(localCursor
                                .getColumnIndex("friendgroupname")));
                          if ((localCursor.getString(localCursor
                            .getColumnIndex("userid")) != null) && 
                            (!localCursor.getString(localCursor
                            .getColumnIndex("userid")).equals("")))
                              localLoginFriend.setUserId(localCursor.getString(localCursor
                                  .getColumnIndex("userid")));
                            if ((localCursor.getString(localCursor
                              .getColumnIndex("friendid")) != null) && 
                              (!localCursor.getString(localCursor
                              .getColumnIndex("friendid")).equals("")))
                                localLoginFriend.setFriendId(localCursor.getString(localCursor
                                    .getColumnIndex("friendid")));
                              if ((localCursor.getString(localCursor
                                .getColumnIndex("friendmood")) != null) && 
                                (!localCursor.getString(localCursor
                                .getColumnIndex("friendmood")).equals("")))
                                  localLoginFriend.setFriendMood(localCursor.getString(localCursor
                                      .getColumnIndex("friendmood")));
                                if ((localCursor.getString(localCursor
                                  .getColumnIndex("friendni")) != null) && 
                                  (!localCursor.getString(localCursor
                                  .getColumnIndex("friendni")).equals("")))
                                    localLoginFriend.setFriendMood(localCursor.getString(localCursor
                                        .getColumnIndex("friendni")));
                                  if ((localCursor.getString(localCursor
                                    .getColumnIndex("friendnickname")) != null) && 
                                    (!localCursor.getString(localCursor
                                    .getColumnIndex("friendnickname")).equals("")))
                                  {
                                      localLoginFriend.setFriendNickName(localCursor.getString(localCursor
                                          .getColumnIndex("friendnickname")));
                                      
                                  }
                                  else
                                  {
                                    // The fallback reads friendid from the row itself, not from
                                    // the argument, so the stored letter case is kept.
                                    String friendid = localCursor.getString(localCursor
                                          .getColumnIndex("friendid"));
                                      localLoginFriend.setFriendNickName(SplitUtils.beforeAt(friendid));
                                      
                                  }
                                  if ((localCursor.getString(localCursor
                                    .getColumnIndex("friendimageurl")) != null) && 
                                    (!localCursor.getString(localCursor
                                    .getColumnIndex("friendimageurl")).equals("")))
                                      localLoginFriend.setFriendImageUrl(localCursor.getString(localCursor
                                          .getColumnIndex("friendimageurl")));
                                    if ((localCursor.getString(localCursor
                                      .getColumnIndex("friendname")) != null) && 
                                      (!localCursor.getString(localCursor
                                      .getColumnIndex("friendname")).equals("")))
                                        localLoginFriend.setFriendName(localCursor.getString(localCursor
                                            .getColumnIndex("friendname")));
                                        else
                                        {
                                           String friendid = localCursor.getString(localCursor
                                                     .getColumnIndex("friendid"));
                                             localLoginFriend.setFriendName(SplitUtils.beforeAt(friendid));
                                          
                                        }
                }
            } 
            catch (Exception localException)
            {
            }
            finally
            {
                // The cursor is closed even when a column read throws; such an exception is
                // swallowed and the partly filled object is still returned.
                if (localCursor != null)
                    localCursor.close();
            }
        }

        return localLoginFriend;
    }
    
    /**
     * 根据userName 查询联系人的phone
     */
    public ArrayList queryContactPhones(String paramUserName){
        // Lists a user's phone-book entries and returns an empty list when none match, or null
        // when there is no connection or the query fails.
        Cursor localCursor = null;
        // Sorts by state first, then by name under the LOCALIZED collation, which Android
        // registers to follow the current locale.
        String str = "select * from tb_contactsphone where "+Contact.KEY_USENAME+"= ? order by "+Contact.KEY_STATE+" , "+Contact.KEY_NAME+" COLLATE LOCALIZED asc;";
        ArrayList localArrayList = null;
        if (this.db != null)
        {
            try
            {
                localCursor = this.db.rawQuery(str, new String[]{String.valueOf(paramUserName)});
                localArrayList = new ArrayList();
                while (localCursor.moveToNext())
                {
                    Contact localContact = new Contact();
                    localContact.setPhoneName(localCursor.getString(localCursor.getColumnIndex(Contact.KEY_NAME)));
                    localContact.setJid(localCursor.getString(localCursor.getColumnIndex(Contact.KEY_JID)));
                    localContact.setPhoneNum(localCursor.getString(localCursor.getColumnIndex(Contact.KEY_NUM)));
                    localContact.setState(localCursor.getInt(localCursor.getColumnIndex(Contact.KEY_STATE)));
                    // The user name comes from the argument rather than the row, and the checked
                    // flag always starts false; the uploaded flag is not read.
                    localContact.setUserName(paramUserName);
                    localContact.setChecked(false);
                    localArrayList.add(localContact);
                    
                }
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
                localArrayList = null;
            }
            finally
            {
                if (localCursor != null)
                    localCursor.close();
            }
        }
        
        return localArrayList;
    }
    
    
    /**
     * Reads message rows for any caller-supplied query into ItemInfo2 objects, undoing the packing
     * done by insertChatMsg. The query must return every column read below, including type,
     * showcontent, offlinemsg and reid, which insertChatMsg never writes. getColumnIndex gives -1
     * for a missing column and the read then throws, so the list comes back holding only the rows
     * before it. The result is null only when there is no connection or rawQuery itself throws.
     */
    public ArrayList queryChatMsgs (String sql, String[] args) {
        Cursor cursor = null;
        ArrayList list = null;
        ItemInfo2 info = null;
        
        try {
            if (db != null) {
                cursor = db.rawQuery(sql, args);
                
                list = new ArrayList(); 
               while (cursor.moveToNext()) {
                 info = new ItemInfo2();
                 info.setType(cursor.getInt(cursor.getColumnIndex("id")));  
                 // The database row id is kept as text in the summary, while setType takes the id
                 // column that insertChatMsg writes from the item's path.
                 info.setSummary("" + cursor.getInt(cursor.getColumnIndex("_id")));   
                 info.setLevel(cursor.getInt(cursor.getColumnIndex("contenttype"))); 
                 info.setCount(cursor.getInt(cursor.getColumnIndex("type")));
                 // showcontent only starts as the label: level 2 and level 7 rows and rows with an
                 // image part replace it further down.
                 info.setLabel(cursor.getString(cursor.getColumnIndex("showcontent")));
                 info.setIndex(cursor.getInt(cursor.getColumnIndex("offlinemsg")));
                 info.setSubtitle(cursor.getString(cursor.getColumnIndex("timestamp")));  
                 // data_type 1 rows take their note from the screen the store was built with: the room's
                 // own photo in ActivityMultiRoom, else the context cast to CCTVChatActivity (any
                 // other context makes the cast throw and reading stops at this row).
                 if(cursor.getInt(cursor.getColumnIndex("data_type")) == 1) {
                     info.setEditable(true);  
                     info.setNote(context instanceof ActivityMultiRoom ? ((ActivityMultiRoom)context).peerName : ((CCTVChatActivity)context).selfNickName);  
                 } else {
                   // Own rows take the note from AppConfig.avatarUrl as it stands at read time,
                   // not as it was when the row was stored.
                   info.setNote(AppConfig.avatarUrl);  
                     info.setEditable(false);  
                 }
                 info.setCode(cursor.getString(cursor.getColumnIndex("friendid")));
                 info.setName(cursor.getString(cursor.getColumnIndex("roomid")));
                 info.setCode(cursor.getString(cursor.getColumnIndex("friendid")));
                   // A content string that is not a JSON array is caught here, and the row is
                   // still added without sub-items. An entry whose type is not 1, 2 or 3 is added
                   // with no level or share URL set.
                   if(8 == info.getLevel()) {
      
                     try {
                   ArrayList infos = new ArrayList();
                   JSONArray messages = new JSONArray(cursor.getString(cursor.getColumnIndex("content")));  
                   for(int index=0; index<messages.length(); index++) {
                     ItemInfo2 item = new ItemInfo2();
                     JSONObject message = messages.getJSONObject(index);
                     // Each JSON entry becomes one sub-item. getInt and getString throw on a
                     // missing key, and the inner catch then leaves the row without any sub-items,
                     // even those already parsed.
                     switch(message.getInt("type")) {
                     
                         case 1:
                             item.setLevel(1);
                             item.setShareUrl(message.getString("info"));
                         break;
                         case 2:
                             item.setLevel(2);
                             item.setShareUrl(message.getString("info"));
                         break;
                         case 3:
                             item.setLevel(3);
                             if(item.isEditable()) {
                                 item.setShareUrl("url-"+message.getString("info"));
                             } else {
                                 item.setShareUrl(message.getString("info"));
                             }
                             item.setIcon(message.getString("audiotime"));
                         break;
                     }
                     infos.add(item);
                   }
                   info.setSubItems(infos);
                     // Level-8 rows keep an empty share URL rather than the raw JSON text.
                     info.setShareUrl("");
                   } catch (Exception ex) {
                       ex.printStackTrace();
                   }
                   
                 } else {
                   // Content type 7 is stored as the remark followed by the image part wrapped in
                   // <img> and </img>, as insertChatMsg writes it. A closing tag must follow the
                   // opening one, or substring throws and reading stops at this row. A null
                   // content also stops reading here. Example: "hi<img>a.png</img>" gives remark
                   // "hi" and share URL and label "a.png"; the 5 skips the length of "<img>".
                   if(cursor.getString(cursor.getColumnIndex("content")).contains("<img>")) {
                       String imgStr = cursor.getString(cursor.getColumnIndex("content")).substring(cursor.getString(cursor.getColumnIndex("content")).indexOf("<img>") + 5, cursor.getString(cursor.getColumnIndex("content")).indexOf("</img>"));  
                       info.setShareUrl(imgStr);  
                       info.setLabel(imgStr);
                     info.setRemark(cursor.getString(cursor.getColumnIndex("content")).substring(0, cursor.getString(cursor.getColumnIndex("content")).indexOf("<img>")));  
                   } else {
                       info.setShareUrl(cursor.getString(cursor.getColumnIndex("content")));  
                   }
                 }    
                 // Level 2 rows get the owner text "100%"; no other level sets owner here.
                 if(2 == info.getLevel()) {
                   info.setOwner("100%");
                 }
                 // For levels 2 and 7 the label is taken from the share URL, so a level-2 row's
                 // stored content, which insertChatMsg took from the label, comes back as the
                 // label. Example: content "hello" at level 2 gives both label and share URL
                 // "hello".
                 if(2 == info.getLevel() || 7 == info.getLevel()) {                 
                   info.setLabel(info.getShareUrl());
                 }
                 // userid is read with getInt and turned into text for the picture field.
                 info.setPicture("" + cursor.getInt(cursor.getColumnIndex("userid")));   
                 // The top-level icon is always overwritten from audiotime, which insertChatMsg
                 // fills only for level-3 rows; other rows get the column's unset value.
                 info.setIcon(cursor.getString(cursor.getColumnIndex("audiotime")));
                 info.setSortKey(cursor.getString(cursor.getColumnIndex("time")));
                 // Visibility depends on the exact SQL text. Only the single-row lookup "select *
                 // from xmppchatmsg where _id=?" can mark a row visible, and only when its level
                 // is above 1. Any other query text, even one selecting the same row, gives false.
                 // Example: a level-3 row fetched by that exact string is visible, a level-1 row
                 // is not.
                 if("select * from xmppchatmsg where _id=?".equals(sql)) {
                   if(info.getLevel() > 1) {
                     info.setVisible(true);
                   } else {
                     info.setVisible(false);
                   }
                 } else {
                   info.setVisible(false);
                 }
                 
                 info.setUrl(cursor.getString(cursor.getColumnIndex("reid")));
                 info.setIndex(cursor.getInt(cursor.getColumnIndex("offlinemsg")));
                 list.add(info);
               }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
    
    /**
     * Closes the connection and then the helper; when the connection field is null nothing is
     * closed.
     */
    public void close(){
        if (this.db!=null){
            db.close();
            dbHelper.close();
        }
    }
    
    /**
     * Opens the writable database at construction, and every method shares this connection until
     * close(). queryChatMsgs also uses the context, as ActivityMultiRoom or CCTVChatActivity.
     */
    public ChatStore(Context context) {
        this.context = context;
        this.dbHelper = new ChatDatabaseHelper(context, DB_NAME, DB_VERSION);
        db = this.dbHelper.getWritableDatabase();
    }
    
    /**
     * 根据电话号码更新通讯录中的标识flag
     * @param paramMobileNum  电话号码
     **/
    public boolean updatePhoneFlag(String paramMobileNum,int paramFlag){
        // Sets the KEY_UPLOADED flag of one number, but only among entries owned by
        // AppConfig.userId rather than a passed-in user. Returns true whenever execSQL does not
        // throw, including when no entry has that number. Example: paramFlag 1 makes the entry
        // appear in queryFlaggedContactPhones for that user name.
        String sql = "update tb_contactsphone set "+Contact.KEY_UPLOADED+" = ? where "+Contact.KEY_NUM+" = ? and "+ Contact.KEY_USENAME+" = ? ";
        String[] args = new String[]{paramFlag+"",paramMobileNum,String.valueOf(AppConfig.userId)};
        try {
            db.execSQL(sql, args);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public boolean updateFriendMood(String paramFriendMood, String paramUserId,String paramFriendId)
    {
        // Replaces only friendmood for the matching friend row; any exception is ignored.
        String str = "update xmppuserinfo set friendmood=? where userid = ? and LOWER(friendid) = LOWER(?)";
        String[] arrayOfString = new String[3];
        arrayOfString[0] = paramFriendMood;
        arrayOfString[1] = paramUserId;
        arrayOfString[2] = paramFriendId;
        try
        {
            db.execSQL(str, arrayOfString);
        }
        catch (Exception localException)
        {
        }
        return false;
    }
    
    public boolean updateFriendGroup(String paramContast,String paramGroupName,String paramUserId,String paramFriendId){

        // Sets the contact and group name of the matching friend. True means only that execSQL did
        // not throw; it reports no row count, so an unknown friend id also yields true.
        String str = "update xmppuserinfo set friendcontast=? , friendgroupname = ? where userid = ? and LOWER(friendid) = LOWER(?)";
        String[] arrayOfString = new String[4];
        arrayOfString[0] = paramContast;
        arrayOfString[1] = paramGroupName;
        arrayOfString[2] = paramUserId;
        arrayOfString[3] = paramFriendId;
        try
        {
            db.execSQL(str, arrayOfString);
            return true;
        }
        catch (Exception localException)
        {
            return false;
        }
    }
    
    /**
     * The array must hold the user id and then the friend id. Only rows whose flag_new is 1, the
     * value queryRecentChats counts as new, are cleared, and the friend id is matched ignoring
     * case. Example: {"me", "Bob@host"} also marks rows stored with friendid "bob@host". Returns
     * true unless execSQL throws.
     */
    public boolean markChatMsgRead(String[] paramArray)
    {
        String str = "update xmppchatmsg set flag_new=0 where userid=? and LOWER(friendid) = LOWER(?) and flag_new=1";
        try
        {
            db.execSQL(str, paramArray);
            return true;
        }
        catch (Exception localException)
        {
        }
        return false;
    }
    
    /**
     * Runs any query and returns how many rows it produced, or 0 when there is no connection or
     * the query fails. It counts result rows, not a value inside them: "select count(*) from
     * xmppchatmsg" yields 1.
     */
    public int countRows(String sql, String[] args)
    {
        int rows = 0;

        if (db != null)
        {
            try
            {
                Cursor cursor = null;
                cursor = db.rawQuery(sql, args);
                if (cursor != null)
                {
                    rows = cursor.getCount();
                    cursor.close();
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }
        return rows;
    }
    
    /**
     * 根据UserName查询标识为1的通讯录联系人信息
     */
    public ArrayList queryFlaggedContactPhones(String paramUserName){
        // Returns the user's entries whose KEY_UPLOADED flag is 1, in no set order. The list is
        // empty when none match and null when there is no connection or the query fails. The flag
        // comes from insertContactPhone's unread count or from updatePhoneFlag.
        Cursor localCursor = null;
        String str = "select * from tb_contactsphone where "+Contact.KEY_UPLOADED+" = 1 and "+Contact.KEY_USENAME+"= ? ;";
        ArrayList localArrayList = null;
        if (this.db != null)
        {
            try
            {
                localCursor = this.db.rawQuery(str, new String[]{String.valueOf(paramUserName)});
                localArrayList = new ArrayList();
                while (localCursor.moveToNext())
                {
                    Contact localContact = new Contact();
                    localContact.setPhoneName(localCursor.getString(localCursor.getColumnIndex(Contact.KEY_NAME)));
                    localContact.setJid(localCursor.getString(localCursor.getColumnIndex(Contact.KEY_JID)));
                    localContact.setPhoneNum(localCursor.getString(localCursor.getColumnIndex(Contact.KEY_NUM)));
                    localContact.setState(localCursor.getInt(localCursor.getColumnIndex(Contact.KEY_STATE)));
                    localContact.setUserName(paramUserName);
                    localContact.setChecked(false);
                    localArrayList.add(localContact);

                }
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
                localArrayList = null;
            }
            finally
            {
                if (localCursor != null)
                    localCursor.close();
            }
        }
        return localArrayList;
    }

    /**
     * Lists a user's friends with the given contact value, one object per row, sorted by the
     * stored friendnickname column before the nickname fallback is applied. Both userid and
     * friendcontast must match exactly, and friendni is not read. Returns an empty list for no
     * match, and null when there is no connection or the query fails.
     */
    public ArrayList queryFriendsByContast(String paramContast, String paramUserId)
    {
        Cursor localCursor = null;
        String str = "select * from xmppuserinfo where userid= ? and friendcontast= ? order by friendnickname;";
        ArrayList localArrayList = null;
        if (this.db != null)
        {
            try
            {
                localCursor = this.db.rawQuery(str, new String[]{String.valueOf(paramUserId), String.valueOf(paramContast)});
                localArrayList = new ArrayList();
                while (localCursor.moveToNext())
                {
                    XmppUserInfo localLoginFriend = new XmppUserInfo();
                    if ((localCursor.getString(localCursor.getColumnIndex("friendcreatetime")) != null) && (!localCursor.getString(localCursor.getColumnIndex("friendcreatetime")).equals("")))
                        localLoginFriend.setFriendCreateTime(localCursor.getString(localCursor.getColumnIndex("friendcreatetime")));
                    if ((localCursor.getString(localCursor.getColumnIndex("friendcontast")) != null) && (!localCursor.getString(localCursor.getColumnIndex("friendcontast")).equals("")))
                        localLoginFriend.setFriendContact(localCursor.getString(localCursor.getColumnIndex("friendcontast")));
                    if ((localCursor.getString(localCursor.getColumnIndex("friendpresence")) != null) && (!localCursor.getString(localCursor.getColumnIndex("friendpresence")).equals("")))
                        localLoginFriend.setFriendPresence(localCursor.getString(localCursor.getColumnIndex("friendpresence")));
                    if ((localCursor.getString(localCursor.getColumnIndex("friendgroupname")) != null) && (!localCursor.getString(localCursor.getColumnIndex("friendgroupname")).equals("")))
                        localLoginFriend.setFriendGroupName(localCursor.getString(localCursor.getColumnIndex("friendgroupname")));
                    if ((localCursor.getString(localCursor.getColumnIndex("userid")) != null) && (!localCursor.getString(localCursor.getColumnIndex("userid")).equals("")))
                        localLoginFriend.setUserId(localCursor.getString(localCursor.getColumnIndex("userid")));
                    if ((localCursor.getString(localCursor.getColumnIndex("friendid")) != null) && (!localCursor.getString(localCursor.getColumnIndex("friendid")).equals("")))
                        localLoginFriend.setFriendId(localCursor.getString(localCursor.getColumnIndex("friendid")));
                    if ((localCursor.getString(localCursor.getColumnIndex("friendmood")) != null) && (!localCursor.getString(localCursor.getColumnIndex("friendmood")).equals("")))
                        localLoginFriend.setFriendMood(localCursor.getString(localCursor.getColumnIndex("friendmood")));
                    if ((localCursor.getString(localCursor.getColumnIndex("friendnickname")) != null) && (!localCursor.getString(localCursor.getColumnIndex("friendnickname")).equals("")))
                    {
                        localLoginFriend.setFriendNickName(localCursor.getString(localCursor.getColumnIndex("friendnickname")));
                    }
                    else
                    {
                      // As in queryFriend, the fallback uses the row's own friendid with
                      // SplitUtils.beforeAt.
                      String friendid = localCursor.getString(localCursor.getColumnIndex("friendid"));
                        localLoginFriend.setFriendNickName(SplitUtils.beforeAt(friendid));
                    }
                    if ((localCursor.getString(localCursor.getColumnIndex("friendimageurl")) != null) && (!localCursor.getString(localCursor.getColumnIndex("friendimageurl")).equals("")))
                        localLoginFriend.setFriendImageUrl(localCursor.getString(localCursor.getColumnIndex("friendimageurl")));
                    if ((localCursor.getString(localCursor.getColumnIndex("friendname")) != null) && (!localCursor.getString(localCursor.getColumnIndex("friendname")).equals("")))
                        localLoginFriend.setFriendName(localCursor.getString(localCursor.getColumnIndex("friendname")));
                    else {
                      String friendid = localCursor.getString(localCursor.getColumnIndex("friendid"));
                        localLoginFriend.setFriendName(SplitUtils.beforeAt(friendid));
                    }
                    localArrayList.add(localLoginFriend);
                }
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
                localArrayList = null;
            }
            finally
            {
                if (localCursor != null)
                    localCursor.close();
            }
        }
        return localArrayList;
    }
    
    public boolean updateFriendPresence(String paramFriendPresence, String paramUserId,String paramFriendId)
    {
        // Replaces only friendpresence for the matching friend row; any exception is ignored.
        String str = "update xmppuserinfo set friendpresence=? where userid = ? and LOWER(friendid) = LOWER(?)";
        String[] arrayOfString = new String[3];
        arrayOfString[0] = paramFriendPresence;
        arrayOfString[1] = paramUserId;
        arrayOfString[2] = paramFriendId;
        try
        {
            db.execSQL(str, arrayOfString);
        }
        catch (Exception localException)
        {
        }
        return false;
    }
    
    /**
     * Builds one conversation summary per friend, paged. args must hold five values in order: the
     * user id for the unread count, the user id for the messages, the user id for the friend join,
     * the offset and the page size. Example: {"me","me","me","0","20"} returns the first 20
     * conversations of user "me". Returns null without a connection or when the query fails; a
     * failure while reading returns the rows built so far.
     */
    public ArrayList queryRecentChats(String[] args)
    {
        Cursor cursor = null;
        ArrayList localArrayList = null;
        FriendMessage msg;
            
        try {
            if(this.db == null) {
                return null;
            }
            // The inner query groups each friend's messages. Because max(p._id) is the only
            // aggregate there, SQLite takes the other bare columns, such as time and content, from
            // that friend's newest row. num is that friend's count of flag_new=1 rows, or 0
            // through ifnull when there are none. The join to xmppuserinfo uses exact friendid, so
            // conversations without a friend row are left out. Results are sorted by top_num, then
            // time, both descending.
            String str = "select nn.friendid , nn.id , nn.time , nn.contenttype , nn.content , nn.data_type , nn.num , nn.top_num, m.friendname , m.friendimageurl  from  (SELECT p.friendid,max(p._id) as id,p.time,p.contenttype,p.top_num,p.content,p.data_type,ifnull(num,0) as num FROM xmppchatmsg p left join  (select friendid,count(*) as num from xmppchatmsg where flag_new=1 and userid =? group by friendid) a on p.friendid=a.friendid where p.userid=? group by p.friendid ) nn,xmppuserinfo m  where nn.friendid=m.friendid and m.userid = ? order by nn.top_num desc,nn.time desc limit ?,?";
            cursor = db.rawQuery(str, args);
            localArrayList = new ArrayList();
            while (cursor.moveToNext())
            {
                msg = new FriendMessage();
                // The remark receives data_type as text: "1" for received messages, "0" for own, as
                // insertChatMsg writes it.
                msg.setRemark(cursor.getString(cursor.getColumnIndex("data_type")));
                msg.setContent(cursor.getString(cursor.getColumnIndex("content")));
                msg.setStatus(cursor.getInt(cursor.getColumnIndex("contenttype")));
                // The user id field receives the newest message's _id from the grouped query.
                msg.setUserId(cursor.getInt(cursor.getColumnIndex("id")));
                msg.setImageUrl(cursor.getString(cursor.getColumnIndex("friendimageurl")));
                if ((cursor.getString(cursor.getColumnIndex("friendname")) != null) && (!cursor.getString(cursor.getColumnIndex("friendname")).equals("")))
                {
                    msg.setNickname(cursor.getString(cursor.getColumnIndex("friendname")));
                }
                else
                {
                  String friendid = cursor.getString(cursor.getColumnIndex("friendid"));
                    msg.setNickname(SplitUtils.beforeAt(friendid));
                }
                msg.setFriendId(cursor.getString(cursor.getColumnIndex("friendid")));
                // num is the unread count from the subquery; top_num is the value that bumpTopNum
                // and setTopNum control.
                msg.setFlagNewNum(cursor.getInt(cursor.getColumnIndex("num")));
                msg.setTopNum(cursor.getInt(cursor.getColumnIndex("top_num")));
                // Only the formatted time from TimeUtils.formatMessageTime is kept; the raw stored
                // value is not passed on.
                msg.setTime(TimeUtils.formatMessageTime(cursor.getString(cursor.getColumnIndex("time"))));
                localArrayList.add(msg);
            }
            
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        finally
        {
            
            if (cursor != null)
                cursor.close();

        }
        
        return localArrayList;
        
    }
    
    /**
     * Overwrites six friend columns in one statement. A null getter writes SQL NULL into its
     * column, whereas insertFriend leaves such columns out. Exceptions are ignored.
     */
    public boolean updateFriendDetails(XmppUserInfo paramUpdate){
        String str = "update xmppuserinfo set friendname= ? ,friendnickname= ? "+
                      ",friendni= ? ,friendimageurl= ? ,friendmood= ? "+
                      ",friendgroupname=? where userid = ? and LOWER(friendid) = LOWER(?)";
        String[] arrayOfString = new String[8];
        arrayOfString[0] = paramUpdate.getFriendName();
        arrayOfString[1] = paramUpdate.getFriendNickName();
        arrayOfString[2] = paramUpdate.getFriendAlias();
        arrayOfString[3] = paramUpdate.getFriendImageUrl();
        arrayOfString[4] = paramUpdate.getFriendMood();
        arrayOfString[5] = paramUpdate.getFriendGroupName();
        arrayOfString[6] = paramUpdate.getUserId();
        arrayOfString[7] = paramUpdate.getFriendId();
        try
        {
            db.execSQL(str, arrayOfString);
        }
        catch (Exception localException)
        {
        }
        return false;
    }

    public boolean updateContactPhone(Contact paramContactPhone){
        boolean result = true;
        // Updates state, jid and name of the entry with that number under the contact's own user
        // name, whereas updatePhoneFlag uses AppConfig.userId. Returns true unless execSQL throws.
        // Example: a contact saved with state 2 afterwards appears in queryGroupContactPhones.
        String str = "update tb_contactsphone set "+Contact.KEY_STATE+"=? , "+Contact.KEY_JID+" =? , "+Contact.KEY_NAME+" = ? where "+Contact.KEY_NUM+" = ? and "+Contact.KEY_USENAME+" = ?";
        String[] arrayOfString = new String[5];
        arrayOfString[0] = paramContactPhone.getState()+"";
        arrayOfString[1] = paramContactPhone.getJid();
        arrayOfString[2] = paramContactPhone.getPhoneName();
        arrayOfString[3] = paramContactPhone.getPhoneNum();
        arrayOfString[4] = paramContactPhone.getUserName();
        try
        {
            db.execSQL(str, arrayOfString);
            return result;
        }
        catch (Exception localException)
        {
             result=false;
        }
        return result;
    }
    
    /**
     * Counts a user's messages whose flag_new equals paramState, e.g. "1" for rows that
     * markChatMsgRead has not cleared. Returns -1 when there is no connection or the query fails.
     * Otherwise count(*) yields one row, so the loop sets the result once.
     */
    public int countUnreadMsgs(String paramUserId, String paramState)
    {
        int result = -1;
        String[] arrayOfString = new String[2];
        arrayOfString[0] = paramUserId;
        arrayOfString[1] = paramState;
        Cursor cursor = null;
        if(this.db != null) {
            try
            {
                cursor = this.db.rawQuery("select count(*) from xmppchatmsg where userid = ? and flag_new = ?;", arrayOfString);
                while (cursor.moveToNext())
                {
                    result = cursor.getInt(0);
                }
             
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
            }
            finally
            {
                if (cursor != null)
                    cursor.close();
            }
        }
        return result;
    }
    
    /**
     * 根据UserName查询状态为2的通讯录联系人信息
     */
    public ArrayList queryGroupContactPhones(String paramUserName){
        Cursor localCursor = null;
        // Returns only entries in state 2, a state updateContactPhone can set, sorted by name
        // under the LOCALIZED collation. The list is empty when none match and null when there is
        // no connection or the query fails.
        String str = "select * from tb_contactsphone where "+Contact.KEY_USENAME+"= ? and "+Contact.KEY_STATE+"  =  2 order by "+Contact.KEY_NAME+" COLLATE LOCALIZED asc;";
        ArrayList localArrayList = null;
        if (this.db != null)
        {
            try
            {
                localCursor = this.db.rawQuery(str, new String[]{String.valueOf(paramUserName)});
                localArrayList = new ArrayList();
                while (localCursor.moveToNext())
                {
                    Contact localContact = new Contact();
                    localContact.setPhoneName(localCursor.getString(localCursor.getColumnIndex(Contact.KEY_NAME)));
                    localContact.setJid(localCursor.getString(localCursor.getColumnIndex(Contact.KEY_JID)));
                    localContact.setPhoneNum(localCursor.getString(localCursor.getColumnIndex(Contact.KEY_NUM)));
                    localContact.setState(localCursor.getInt(localCursor.getColumnIndex(Contact.KEY_STATE)));
                    localContact.setUserName(paramUserName);
                    localContact.setChecked(false);
                    localArrayList.add(localContact);
                    
                }
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
                localArrayList = null;
            }
            finally
            {
                if (localCursor != null)
                    localCursor.close();
            }
        }
        
        return localArrayList;
    }
    
    
    
    /**
     * Runs any non-query statement with bound arguments. Without a connection it does nothing, and
     * errors are printed and swallowed, so callers cannot learn whether it took effect.
     */
    public void execSql(String paramString, String[] paramArrayOfString)
    {
        if (db != null)
            try
            {
               
                db.execSQL(paramString, paramArrayOfString);
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
                
            }
    }
    
    /**
     * Returns the highest top_num among a user's messages; the array must hold just the user id.
     * -1 means no connection or a failed query. bumpTopNum computes the same maximum itself inside
     * its update.
     */
    public int queryMaxTopNum(String[] paramArrayOfString)
    {
        int result = -1;
        Cursor cursor = null;
        if (this.db != null) {
          try
          {
            cursor = this.db.rawQuery("select max(top_num) from xmppchatmsg where userid=? ;", paramArrayOfString);
            while (cursor.moveToNext())
            {
             result = cursor.getInt(0);
            }
            
          }
          catch (Exception localException)
          {
              localException.printStackTrace();
          }
          finally
          {
              if (cursor != null)
                  cursor.close();
          }
        }
        return result;
    }
    
    public boolean updateFriendProfile(XmppUserInfo paramLoginFriend)
    {
        // Replaces image URL, name and nickname of the matching friend; returns true unless
        // execSQL throws, even when no row matches.
        String str = "update xmppuserinfo set friendimageurl = ? ,friendname = ? ,friendnickname = ? where userid = ? and LOWER(friendid) = LOWER(?)";
        String[] arrayOfString = new String[5];
        arrayOfString[0] = paramLoginFriend.getFriendImageUrl();
        arrayOfString[1] = paramLoginFriend.getFriendName();
        arrayOfString[2] = paramLoginFriend.getFriendNickName();
        arrayOfString[3] = paramLoginFriend.getUserId();
        arrayOfString[4] = paramLoginFriend.getFriendId();
        try
        {
            db.execSQL(str, arrayOfString);
            return true;
        }
        catch (Exception localException)
        {
        }
        return false;
    }

    public boolean updateFriendGroupInfo(XmppUserInfo paramLoginFriend)
    {
        // Writes the same columns as updateFriendDetails except image URL and mood: name,
        // nickname, alias and group, with null getters writing NULL. Returns true unless execSQL
        // throws.
        String str = "update xmppuserinfo set friendname= ? ,friendnickname= ? "+
                ",friendni= ? "+
                ",friendgroupname=? where userid = ? and LOWER(friendid) = LOWER(?)";
        String[] arrayOfString = new String[6];
        arrayOfString[0] = paramLoginFriend.getFriendName();
        arrayOfString[1] = paramLoginFriend.getFriendNickName();
        arrayOfString[2] = paramLoginFriend.getFriendAlias();
        arrayOfString[3] = paramLoginFriend.getFriendGroupName();
        arrayOfString[4] = paramLoginFriend.getUserId();
        arrayOfString[5] = paramLoginFriend.getFriendId();
        try
        {
            db.execSQL(str, arrayOfString);
            return true;
        }
        catch (Exception localException)
        {
        }
        return false;
    }

    public boolean bumpTopNum(String[] paramArrayOfString)
    {
        // Moves a friend's conversation to the top of queryRecentChats' top_num ordering. The
        // array holds the user id twice and then the friend id. The subquery does not depend on
        // the updated row, so every matching message gets the same value: with a current maximum
        // of 4 they all get 5. Returns true unless execSQL throws.
        String str = "update xmppchatmsg set top_num = (select max(top_num) from xmppchatmsg where  userid =?)+1 where userid=? and LOWER(friendid) = LOWER(?) ;";
        try
        {
          db.execSQL(str, paramArrayOfString);
            return true;
        }
        catch (Exception localException)
        {
        }
        return false;
    }
    
    public boolean setTopNum(String[] paramArrayOfString)
    {
        // Sets one top_num on all of a friend's messages; the array holds the value, the user id
        // and the friend id, in that order. Example: {"0","me","bob@host"} places that
        // conversation after any with a higher top_num in queryRecentChats.
        String str = "update xmppchatmsg set top_num = ? where userid=? and LOWER(friendid) = LOWER(?) ;";
        try
        {
          db.execSQL(str, paramArrayOfString);
            return true;
        }
        catch (Exception localException)
        {
        }
        return false;
    }

}
