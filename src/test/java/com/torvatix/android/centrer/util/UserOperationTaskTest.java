/*
 * Runs UserOperationTask synchronously with serviceTable emptied and the stats.host property
 * pointing at a local AppServer. It then checks that the server logged exactly one operation,
 * whose query carries the imei, sid 17, the user id and the given action.
 */
package com.torvatix.android.centrer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvatix.android.centrer.db.LocalDataStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/** Usage statistics: with no server address stored, the report goes to the stats host. */
@RunWith(RobolectricTestRunner.class)
public class UserOperationTaskTest {
    private AppServer server;

    @After
    public void tearDown() {
        System.clearProperty("stats.host");
        server.stop();
    }

    @Test
    public void reportReachesTheStatsHost() throws Exception {
        server = AppServer.start(0);
        System.setProperty("stats.host", server.host());
        new LocalDataStore(RuntimeEnvironment.getApplication()).executeChecked("delete from serviceTable", new String[] {});
        new UserOperationTask(RuntimeEnvironment.getApplication(), "6001_Home").run();
        assertEquals(1, server.operations().size());
        // matches must cover the whole string, so any extra or reordered parameter fails.
        assertTrue(server.operations().get(0), server.operations().get(0).matches("imei=.*&sid=17&userid=.*&action=6001_Home"));
    }
}
