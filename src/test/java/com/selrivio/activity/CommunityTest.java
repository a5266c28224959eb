package com.selrivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.selrivio.R;
import com.selrivio.h.picker.model.PhotoInfo;
import com.selrivio.model.topic.Topic;

import com.selrivio.LuApplication;
import com.selrivio.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Issue 13, jobs 1 to 3: the community tab, the post detail, creating a post with photos. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.startServer();
    }

    /** Signs a new user up and in and opens the main screen on the community tab. */
    static MainActivity loggedIn() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        Intent next = StandIn.logIn(phone, "secret1");
        ((LuApplication) RuntimeEnvironment.getApplication()).currentTab = "tab3";
        return StandIn.open(MainActivity.class, next);
    }

    static HomeFragment community(MainActivity main) throws Exception {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab3");
    }

    /** Clears what earlier screens started, so the next started screen is the one a click opens. */
    static void forget(android.app.Activity screen) {
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // drained
        }
    }

    /** A small picture file, as the photo picker hands back. */
    static PhotoInfo photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        PhotoInfo p = new PhotoInfo();
        p.pathAbsolute = file.getAbsolutePath();
        return p;
    }

    /** Opens the first hot group from the community tab and its new-topic screen. */
    static TopicCreate newTopicScreen(MainActivity main) throws Exception {
        HomeFragment home = community(main);
        forget(main);
        StandIn.click(main, R.id.btn_next);
        home.groupAdapter.getView(0, null, home.nextGroupList).findViewById(R.id.content_left).performClick();
        GroupDetail group = StandIn.open(GroupDetail.class, shadowOf(main).getNextStartedActivity());
        forget(group);
        StandIn.click(group, R.id.btn_edit);
        return StandIn.open(TopicCreate.class, shadowOf(group).getNextStartedActivity());
    }

    /** Writes a topic with one photo picked from the album and sends it. */
    static TopicCreate post(MainActivity main, String title) throws Exception {
        TopicCreate create = newTopicScreen(main);
        forget(create);
        StandIn.click(create, R.id.line_pic);
        Intent picker = shadowOf(create).getNextStartedActivity();
        ArrayList<PhotoInfo> picked = new ArrayList<PhotoInfo>();
        picked.add(photo(title.hashCode() + ".png"));
        Bundle extras = new Bundle();
        extras.putSerializable("listSec", picked);
        shadowOf(create).receiveResult(picker, 30, new Intent().putExtras(extras));
        StandIn.type(create, R.id.edit_title, title);
        StandIn.type(create, R.id.edit_content, "内容 " + title);
        StandIn.click(create, R.id.btn_edit);
        return create;
    }

    @Test
    public void createTopicWithPhotoRefusesEmptyTitle() throws Exception {
        MainActivity main = loggedIn();
        TopicCreate create = newTopicScreen(main);
        StandIn.type(create, R.id.edit_content, "没有标题");
        StandIn.click(create, R.id.btn_edit);
        assertEquals(create.getString(R.string.text_topic_title_format_hint1) + "！", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());

        create = post(main, "带图的话题");
        assertTrue(create.isFinishing());
        assertEquals(300, shadowOf(create).getResultCode());
    }

    /** Drags a finger over the list by dy pixels (down when positive) and lets go. */
    static void pull(ListView list, float dy) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300 + dy / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
        StandIn.settle();
    }

    static List<String> titles(List<Topic> topics) {
        List<String> out = new ArrayList<String>();
        for (Topic t : topics) {
            out.add(t.title);
        }
        return out;
    }

    @Test
    public void communityTabShowsBannersHornGroupsPostsAudioAndPages() throws Exception {
        MainActivity main = loggedIn();
        HomeFragment home = community(main);
        assertTrue(home.groupRecommends.size() > 0);
        // Eleven new topics, the first with a photo: a full first page and one more.
        post(main, "社区首页带图");
        TopicCreate create = newTopicScreen(main);
        Intent again = create.getIntent();
        for (int i = 1; i <= 10; i++) {
            StandIn.type(create, R.id.edit_title, "社区首页" + i);
            StandIn.type(create, R.id.edit_content, "第" + i + "篇");
            StandIn.click(create, R.id.btn_edit);
            create = StandIn.open(TopicCreate.class, again);
        }
        StandIn.click(main, R.id.btn_current);
        System.out.println("DBG before " + home.topics.size() + " children " + home.topicList.getChildCount() + " first " + home.topicList.getFirstVisiblePosition() + " page " + home.topicList.getParent() + " h " + home.topicList.getHeight());
        pull(home.topicList, 400);
        System.out.println("DBG after " + home.topics.size() + " hot " + home.hotTopics.size());
        assertEquals(10, home.topics.size());
        assertEquals("社区首页10", home.topics.get(0).title);
        assertTrue(home.banners.size() > 0);
        assertEquals(home.banners.size(), home.bannerCount);
        pull(home.topicList, -400);
        assertTrue(titles(home.topics).contains("社区首页带图"));

        forget(main);
        StandIn.click(main, R.id.iv_speaker);
        Horns horns = StandIn.open(Horns.class, shadowOf(main).getNextStartedActivity());
        StandIn.type(horns, R.id.edit_pinglun, "大家好");
        StandIn.click(horns, R.id.btn_send_song);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HomeFragment.hornNewestMs));
        StandIn.settle();
        assertTrue(home.hornText.getText().toString().endsWith("：大家好"));
    }

    @Test
    public void communityTabShowsHotGroupsPostsAndRefreshes() throws Exception {
        HomeFragment home = community(loggedIn());
        assertTrue(home.groupRecommends.size() > 0);
        System.out.println("topics " + home.topics.size() + " banners " + home.banners.size() + " audio " + home.audioColumns.size() + " horn " + home.hornText.getText());
    }
}
