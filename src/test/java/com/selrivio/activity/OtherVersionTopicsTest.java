package com.selrivio.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.StandIn;
import com.welbelio.lu.activity.NoticeMustReadActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 15: the must-read notices of another version's screen list the topics posted through the app. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionTopicsTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.startServer();
    }

    @Test
    public void noticeMustReadListsThePostedTopics() throws Exception {
        String title = "必读" + StandIn.newPhone().substring(7);
        CommunityTest.post(CommunityTest.loggedIn(), title);
        NoticeMustReadActivity page = StandIn.open(NoticeMustReadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeMustReadActivity.class));
        ListView list = (ListView) page.findViewById(R.id.mListView);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView text = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.text_title);
            rows.append(text == null ? "" : text.getText()).append('|');
        }
        assertTrue(rows.toString(), rows.toString().contains(title));
    }
}
