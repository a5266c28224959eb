package com.zaltetro.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import chatserver.ChatServer;

import com.zaltetro.lib.c.KefuApi;
import com.zaltetro.lib.service.KFMainService;
import com.zaltetro.lib.ui.activity.KFChatActivity;
import com.zaltetro.lib.ui.widgets.EmojiRegistry;
import com.zaltetro.lib.xmpp.XmppSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ChatRoundTripTest {
    private ChatServer server;

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("selrivio.chat");
    }

    @Test
    public void sentMessageIsStoredByTheServerAndTheAnswerShows() throws Exception {
        server = ChatServer.start(0);
        System.setProperty("selrivio.chat", "127.0.0.1:" + server.getPort());
        Application app = RuntimeEnvironment.getApplication();

        KefuApi.loginWithOpenUdid(app);
        Robolectric.buildService(KFMainService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitFor(new Callable<Boolean>() { public Boolean call() { return XmppSession.isConnected(); } });

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        KefuApi.openChatActivity(host, "shop", "客服小秘书", "", false, 5, null, null, true, null);
        final KFChatActivity chat = Robolectric.buildActivity(KFChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        EmojiRegistry ids = EmojiRegistry.getInstance(chat);
        ((EditText) chat.findViewById(ids.getViewId("zaltetro_chat_input"))).setText("我想申请退货");
        chat.findViewById(ids.getViewId("zaltetro_chat_send")).performClick();

        final ListView list = (ListView) chat.findViewById(ids.getViewId("zaltetro_chat_listview"));
        waitFor(new Callable<Boolean>() { public Boolean call() { return shownText(chat, list).contains("填写原因后提交即可"); } });
        assertEquals(1, server.messagesTo("shop").size());
        assertEquals("我想申请退货", server.messagesTo("shop").get(0)[2]);
        assertTrue(shownText(chat, list).contains("我想申请退货"));
    }

    private static String shownText(KFChatActivity chat, ListView list) {
        StringBuilder text = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView content = (TextView) adapter.getView(i, null, list).findViewById(EmojiRegistry.getInstance(chat).getViewId("zaltetro_message_item_content"));
            text.append(content.getText()).append('\n');
        }
        return text.toString();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
