/*
 * Drives one customer-service chat round trip under Robolectric. A chat server is started once per
 * class on a free port, and the app finds it through the selrivio.chat system property. The test
 * opens the order list, starts the background service and waits for the XMPP session. It then
 * opens the chat screen from the contact view and sends two messages. It checks what the server
 * stored, what the rows show, how an e-mail address is linked, and that closing the screen ends
 * the adapter's voice player.
 */
package com.zaltetro.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import chatserver.ChatServer;

import com.selrivio.R;
import com.selrivio.StandIn;
import com.selrivio.activity.MainActivity;
import com.selrivio.activity.OrderListAccess;
import com.selrivio.activity.ShoppingOrderList;
import com.zaltetro.lib.service.KFMainService;
import com.zaltetro.lib.ui.activity.KFChatActivity;
import com.zaltetro.lib.ui.adapter.ChatMessageAdapter;
import com.zaltetro.lib.ui.widgets.EmojiRegistry;
import com.zaltetro.lib.xmpp.XmppSession;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The order list's customer-service entry, through the chat library, against the chat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoundTripTest {
    private static ChatServer server;

    @BeforeClass
    public static void servers() throws Exception {
        StandIn.startServer();
        // Port 0 lets the system pick a free port; getPort gives the real one, which is written to
        // the property before any test reads it.
        server = ChatServer.start(0);
        System.setProperty("selrivio.chat", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aMessageFromTheOrderListIsStoredAndAnsweredOnScreen() throws Exception {
        OrderListAccess.userWithOrder();
        Application app = RuntimeEnvironment.getApplication();
        StandIn.open(MainActivity.class, new Intent(app, MainActivity.class));
        ShoppingOrderList orders = StandIn.open(ShoppingOrderList.class, new Intent(app, ShoppingOrderList.class));
        // The service is built from the intent the shadow recorded as started, and then it is
        // created and given one start command as Android would.
        Robolectric.buildService(KFMainService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The message is sent only after the session reports that it is connected.
        waitFor(new Callable<Boolean>() { public Boolean call() { return XmppSession.isConnected(); } });

        OrderListAccess.bottom(orders).findViewById(R.id.m_textview_contact).performClick();
        // The click only records an intent; the chat screen is built from that intent, and setup
        // runs its lifecycle so its views exist.
        ActivityController<KFChatActivity> screen = Robolectric.buildActivity(KFChatActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup();
        final KFChatActivity chat = screen.get();
        EmojiRegistry ids = EmojiRegistry.getInstance(chat);
        ((EditText) chat.findViewById(ids.getViewId("zaltetro_chat_input"))).setText("我想申请退货");
        chat.findViewById(ids.getViewId("zaltetro_chat_send")).performClick();

        final ListView list = (ListView) chat.findViewById(ids.getViewId("zaltetro_chat_listview"));
        // The reply comes in asynchronously, so the rows are polled for its text before anything
        // is checked.
        waitFor(new Callable<Boolean>() { public Boolean call() { return shownText(chat, list).contains("填写原因后提交即可"); } });
        // The group id the app stored in its FieldConfig preferences names the server inbox the
        // message went to; element 2 of the last stored entry is its text.
        String group = app.getSharedPreferences("FieldConfig", 0).getString("groupid", "");
        assertEquals("我想申请退货", server.messagesTo(group).get(server.messagesTo(group).size() - 1)[2]);
        assertTrue(shownText(chat, list).contains("我想申请退货"));

        // A new row links the e-mail address it shows, and a word before a colon is no link.
        ((EditText) chat.findViewById(ids.getViewId("zaltetro_chat_input"))).setText("steps: 发到 shop@mail.cn");
        chat.findViewById(ids.getViewId("zaltetro_chat_send")).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() { return shownText(chat, list).contains("shop@mail.cn"); } });
        URLSpan[] links = null;
        // Only the last row holding the address keeps its spans; if no row matches, links stays
        // null and the length check throws.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView content = (TextView) list.getAdapter().getView(i, null, list).findViewById(ids.getViewId("zaltetro_message_item_content"));
            if (content.getText().toString().contains("shop@mail.cn")) {
                links = ((Spanned) content.getText()).getSpans(0, content.length(), URLSpan.class);
            }
        }
        // Exactly one span, so the word before the colon got no link.
        assertEquals(1, links.length);
        assertEquals("mailto:shop@mail.cn", links[0].getURL());

        // the closed chat lets its voice player go
        MediaPlayer player = ((ChatMessageAdapter) list.getAdapter()).mediaPlayer;
        screen.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    /**
     * Each row is built fresh with getView instead of read from the laid-out children, so rows not
     * on screen count too; each row's text ends with a newline.
     */
    private static String shownText(KFChatActivity chat, ListView list) {
        StringBuilder text = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView content = (TextView) adapter.getView(i, null, list).findViewById(EmojiRegistry.getInstance(chat).getViewId("zaltetro_message_item_content"));
            text.append(content.getText()).append('\n');
        }
        return text.toString();
    }

    /**
     * Polls for up to 10 seconds, running the main looper's pending work each round so posted UI
     * updates happen, then sleeping 50 ms; the condition is checked before the deadline, so a late
     * success still passes.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
