/*
 * Round-trips rows through LocalDataStore on the bundled database. Each test deletes the database
 * file first so that DatabaseOpener copies a fresh one. It then writes model objects (chat
 * messages, a server address, index groups, media contacts) and reads them back with the store's
 * own queries, checking that each field returns in the slot it was written to. The setter names do
 * not match what the columns hold, so the inline comments record the meaning of each.
 */
package com.torvatix.android.centrer.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torvatix.android.centrer.model.ChatRoom;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.model.PagedResult;
import com.torvatix.android.centrer.model.SimpleValue;
import com.torvatix.android.centrer.model.UserProfile2;
import java.io.File;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** LocalDataStore against the bundled cctvcenter database as DatabaseOpener installs it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocalDataStoreTest {
    private LocalDataStore store;

    @Before
    public void setUp() {
        // Deleting the file forces a fresh copy, so rows from earlier tests cannot leak in; a
        // non-null database shows the copy and open succeeded.
        new File(DatabaseOpener.databaseFilePath).delete();
        store = new LocalDataStore(RuntimeEnvironment.getApplication());
        assertNotNull("bundled database copied and opened", store.getDatabase());
    }

    @Test
    public void forumMessageRoundTrip() {
        ItemInfo2 item = new ItemInfo2();
        item.setType(42);            // server id
        item.setAuthor("321");       // program id
        item.setSortKey("2014-01-02 03:04:05");
        item.setNote("http://h/logo.png");
        item.setExtra("nick");
        item.setLevel(7);            // text with image
        item.setRemark("hi");
        item.setShareUrl("a.jpg");
        item.setLabel("a.jpg");
        item.setCount(3);            // message type
        item.setPicture("9");        // user id
        // The embedded double quote checks that a value containing a quote is stored and read back
        // unchanged.
        item.setIcon("12\"");
        item.setUrl("5");            // reid
        // A positive return is taken as proof that a row was stored.
        assertTrue(store.insertChatMessage(item) > 0);

        // The arguments give program id 321, then offset 0 and row count 11 for SQLite's "limit
        // offset,count" form.
        ArrayList rows = store.queryChatMessages("select * from chatMsgTable where programid=? order by _id  limit ?,?",
                new String[]{"321", "0", "11"});
        assertEquals(1, rows.size());
        ItemInfo2 back = (ItemInfo2) rows.get(0);
        assertEquals(42, back.getType());
        assertEquals(7, back.getLevel());
        assertEquals(3, back.getCount());
        assertEquals("nick", back.getExtra());
        assertEquals("hi", back.getRemark());
        assertEquals("a.jpg", back.getShareUrl());
        assertEquals("9", back.getPicture());
        assertEquals("12\"", back.getIcon());
        assertEquals("5", back.getUrl());
        assertEquals("2014-01-02 03:04:05", back.getSortKey());

    }

    @Test
    public void serverAddressAndIndexGroups() {
        SimpleValue ip = new SimpleValue();
        ip.setValue("10.0.0.1:8080");
        store.insertService(ip);
        // This is the only address the test has stored, so the random choice is expected to return
        // it.
        assertEquals("10.0.0.1:8080", store.queryRandomServiceIp());

        PagedResult group = new PagedResult();
        group.setPageCount(4);
        group.setTitle("games");
        group.setTotal(2);
        UserProfile2 entry = new UserProfile2();
        entry.setAreaCode(4);
        entry.setUserId(11);
        entry.setAddress("Egg");
        entry.setPhone("logo");
        entry.setScore(103);
        entry.setRank(77);
        entry.setAvatar("5");
        ArrayList items = new ArrayList();
        items.add(entry);
        group.setItems(items);
        // The group is stored together with its entries, and queryIndexGroups returns the entries
        // nested back in its items.
        assertTrue(store.insertIndexGroup(group) > 0);

        PagedResult back = (PagedResult) store.queryIndexGroups().get(0);
        assertEquals("games", back.getTitle());
        assertEquals(2, back.getTotal());
        UserProfile2 backEntry = (UserProfile2) back.getItems().get(0);
        assertEquals(77, backEntry.getRank());
        assertEquals(103, backEntry.getScore());
        assertEquals("Egg", backEntry.getAddress());
    }

    @Test
    public void mediaContactsListOnlyShownChannels() {
        UserProfile2 program = new UserProfile2();
        program.setRank(500);
        program.setAddress("Sports");
        program.setScore(2);
        program.setPhone("logo");
        store.insertMediaContact(program);
        ArrayList shown = store.queryMediaContacts();
        assertEquals(1, shown.size());
        // The rank written comes back as the ChatRoom id, and the address comes back as its title.
        assertEquals(500, ((ChatRoom) shown.get(0)).getId());
        assertEquals("Sports", ((ChatRoom) shown.get(0)).getTitle());
        // The program list that Welcome and the services load into ContantApp.
        assertEquals(500, ((UserProfile2) store.queryPrograms("select * from mediaContactTable order by filed1", null).get(0)).getRank());

        // Setting isplay and local to 0 for program 500 hides the channel, so the shown list
        // becomes empty.
        store.executeSql("update mediaContactTable set isplay=0 ,local=0 where programid = ? and local=?", new String[]{"500", "0"});
        assertEquals(0, store.queryMediaContacts().size());
    }
}
