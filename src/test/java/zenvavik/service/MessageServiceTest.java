package zenvavik.service;

import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Message calls that no screen makes yet: one type's unread count, and deleting a type's messages. */
@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest extends ServerTest {
    @Test
    public void countsAndDeletesTheMessagesOfOneType() throws Exception {
        // a new user has the welcome notice (system)
        Store.User reader = AppHost.signIn(server, "读者");
        server.store.notify(reader.id, "comment", null, "说得对", "积云", null, null, null);
        assertEquals("1", Services.messageService.getFetchUnViewedCount(2).execute().body().getPayload());

        assertTrue(Services.messageService.deleteNotifications("comment", 0L).execute().isSuccess());
        assertEquals(1, server.store.messages.size());
        assertEquals("system", server.store.messages.get(0).get("kind"));
    }
}
