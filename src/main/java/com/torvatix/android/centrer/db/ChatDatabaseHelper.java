/*
 * Creates and upgrades an SQLite schema of three tables: user and friend info, chat messages, and
 * phone contacts. onCreate builds all three on a fresh database. onUpgrade rebuilds each table in
 * turn when the stored version is older than the one passed to the constructor.
 */
package com.torvatix.android.centrer.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torvatix.android.centrer.model.Contact;

public final class ChatDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Because the key is composite, a second row with the same userid and friendid pair is
     * rejected on insert.
     */
    private String userInfoCreateSql = "create table xmppuserinfo ( _id int , userid text , friendid text ,friendcontast text , friendcreatetime text , friendname text , friendnickname text , friendimageurl text , friendmood text ,friendgroupname text , friendpresence text , friendni text ,roomid text,  primary key(userid ,friendid ));";
    private String userInfoRenameSql = "alter table xmppuserinfo rename to _temp_xmppuserinfo ;";
    /**
     * Copies every old row with one empty string value added at the end, so it succeeds only when
     * the recreated table has exactly one column more than the renamed one.
     */
    private String userInfoCopySql = "insert into xmppuserinfo select *,'' from _temp_xmppuserinfo;";
    private String userInfoDropSql = "drop table _temp_xmppuserinfo;";
    /**
     * Message ids are unique text, so inserting a duplicate id fails.
     */
    private String chatMsgCreateSql = "CREATE TABLE xmppchatmsg ( _id integer primary key autoincrement, id text unique , userid text, friendid text, time text, content text, contenttype text, showcontent text, type text, data_type int, flag_new int, audiotime text, timestamp text, issend int, reid int, offlinemsg int ,roomid text,top_num int);";
    private String chatMsgRenameSql = "alter table xmppchatmsg rename to _temp_xmppchatmsg ;";
    private String chatMsgCopySql = "insert  into xmppchatmsg select *,'' from _temp_xmppchatmsg;";
    private String chatMsgDropSql = "drop table _temp_xmppchatmsg;";
    /**
     * Column names come from the Contact constants, and rows are keyed by the pair of number and
     * user name columns.
     */
    private String contactsCreateSql = "create table tb_contactsphone (" + Contact.KEY_NAME + "  text , " + Contact.KEY_NUM + " text ," + Contact.KEY_UPLOADED + " int, " + Contact.KEY_JID + " text," + Contact.KEY_USENAME + " text , " + Contact.KEY_STATE + " int , primary key(" + Contact.KEY_NUM + " , " + Contact.KEY_USENAME + "));";
    private String contactsRenameSql = "alter table tb_contactsphone rename to tb_temp_contactsphone ;";
    private String contactsCopySql = "insert  into tb_contactsphone select *,'' from tb_temp_contactsphone;";
    private String contactsDropSql = "drop table tb_temp_contactsphone;";

    /**
     * The last argument is the schema version; opening with a higher number than the stored one
     * triggers onUpgrade.
     */
    public ChatDatabaseHelper(Context context, String str, int i) {
        super(context, str, null, i);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL(this.userInfoCreateSql);
        database.execSQL(this.chatMsgCreateSql);
        database.execSQL(this.contactsCreateSql);
        Log.e("Database", "onCreate");
    }

    // Each table is rebuilt by renaming it, recreating it and copying the old rows over.
    @Override
    public final void onUpgrade(SQLiteDatabase database, int i, int i2) {
        // Nothing runs when the version stays the same or goes down.
        if (i < i2) {
            // Renaming comes first so the create can reuse the name, and the temporary table is
            // dropped only after its rows are copied. An SQLException skips the rest of this
            // table's steps, and the next table is still attempted.
            try {
                database.execSQL(this.userInfoRenameSql);
                database.execSQL(this.userInfoCreateSql);
                database.execSQL(this.userInfoCopySql);
                database.execSQL(this.userInfoDropSql);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            try {
                database.execSQL(this.chatMsgRenameSql);
                database.execSQL(this.chatMsgCreateSql);
                database.execSQL(this.chatMsgCopySql);
                database.execSQL(this.chatMsgDropSql);
            } catch (SQLException e2) {
                e2.printStackTrace();
            }
            try {
                database.execSQL(this.contactsRenameSql);
                database.execSQL(this.contactsCreateSql);
                database.execSQL(this.contactsCopySql);
                database.execSQL(this.contactsDropSql);
            } catch (SQLException e3) {
                e3.printStackTrace();
            }
            Log.e("Database", "onUpgrade");
        }
    }
}
