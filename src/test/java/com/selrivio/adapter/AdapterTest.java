/*
 * Builds real row views from three list adapters under Robolectric and reads back the text each
 * one binds: mall addresses, community topics and message notices. Each test parses sample JSON
 * with Gson into a model list, wraps the list in its adapter, then uses shown() to inflate one row
 * and read one TextView by id. Most cases read the second row, so an adapter that ignored the
 * position and always bound the first item would fail. The last case gives a notice with no sender
 * object, and the post content must still appear in its row.
 */
package com.selrivio.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrivio.R;
import com.selrivio.message.MessageAdapter;
import com.selrivio.model.Address;
import com.selrivio.model.message.Message;
import com.selrivio.model.topic.Topic;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Two items bound through one adapter of each screen family, read back as shown. */
@RunWith(RobolectricTestRunner.class)
public class AdapterTest {
    /** A screen that takes the rows' clicks, as the adapters' own screens do. */
    public static class Host extends Activity implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Built once per test instance and taken through setup(), so the host screen has been created,
     * started and resumed before any adapter inflates rows against it.
     */
    private final Activity activity = Robolectric.buildActivity(Host.class).setup().get();

    /**
     * A null convertView makes the adapter inflate a fresh row on every call, and the FrameLayout
     * parent lets the inflated layout resolve its layout params. The id must name a TextView in
     * that row's layout, or the cast or the getText call throws.
     */
    private String shown(BaseAdapter adapter, int position, int id) {
        View row = adapter.getView(position, null, new FrameLayout(activity));
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void mallAddresses() {
        // Gson's fromJson reads leniently, so the unquoted keys and single-quoted values are
        // accepted; is_default arrives as a string.
        List<Address> addresses = new Gson().fromJson("[{consignee:'王芳',mobile:'13900000001',is_default:'true',displayAddress:'北京 东城区'},"
                + "{consignee:'李雷',mobile:'13900000002',is_default:'false',displayAddress:'上海 黄浦区'}]",
                new TypeToken<List<Address>>() {}.getType());
        // Row 1 is read below, so the adapter's position handling is part of the check; the count
        // of 2 confirms both parsed entries reached it.
        AddressAdapter adapter = new AddressAdapter(activity, addresses, false);
        assertEquals(2, adapter.getCount());
        assertEquals("李雷", shown(adapter, 1, R.id.text_user_name));
        assertEquals("上海 黄浦区", shown(adapter, 1, R.id.text_address));
    }

    @Test
    public void communityTopics() {
        List<Topic> topics = new Gson().fromJson("[{id:'1',title:'春天',content:'花开了'},{id:'2',title:'夏天',content:'好热'}]",
                new TypeToken<List<Topic>>() {}.getType());
        TopicListAdapter adapter = new TopicListAdapter(topics, activity);
        assertEquals("夏天", shown(adapter, 1, R.id.title));
        assertEquals("好热", shown(adapter, 1, R.id.content));
    }

    @Test
    public void messageNotices() {
        List<Message> messages = new Gson().fromJson("[{id:'1',subtype:10,sender:{nick:'小明',grade:{level:2}},"
                + "context:{topic:{id:'7',title:'春天'},post:{content:'同意'}}},"
                + "{id:'2',subtype:10,sender:{nick:'小红',grade:{level:5}},context:{topic:{id:'8',title:'夏天'},post:{content:'好'}}}]",
                new TypeToken<List<Message>>() {}.getType());
        // The second sender has a grade level of 5, and the row shows that level in tv_level as
        // LV5.
        MessageAdapter adapter = new MessageAdapter(activity, messages, R.layout.item_msg, MessageAdapter.MODE_SHOW_HEADER);
        assertEquals("小红", shown(adapter, 1, R.id.text_user_name));
        assertEquals("好", shown(adapter, 1, R.id.text_content));
        assertEquals("LV5", shown(adapter, 1, R.id.tv_level));
    }

    @Test
    public void noticeWithoutSender() {
        // The sender key is left out entirely, so the nick and the level have nothing to bind
        // from; the test passes only if the row still inflates and shows the post content.
        List<Message> messages = new Gson().fromJson("[{id:'1',subtype:10,context:{topic:{id:'7',title:'春天'},post:{content:'同意'}}}]",
                new TypeToken<List<Message>>() {}.getType());
        MessageAdapter adapter = new MessageAdapter(activity, messages, R.layout.item_msg, MessageAdapter.MODE_SHOW_HEADER);
        assertEquals("同意", shown(adapter, 0, R.id.text_content));
    }
}
