/*
 * Covers the community tab of MainActivity, the HomeFragment tagged tab3, and the screens reached
 * from it: creating posts with photos in TopicCreate and InvitationCreate, covering a photo with a
 * block, the tab's banners, horn line, audio and paging, and a post's detail with replies, floor
 * menus, paging and jumps. Static helpers sign a user up, open the main screen on the tab by
 * setting LuApplication.currentTab first, write small PNG files to stand for picked photos, and
 * drag over lists with raw touch events. forget drains recorded start requests so the next one
 * read belongs to the click just made, and the helpers that open screens call it before clicking.
 * Several helpers are package-visible.
 */
package com.selrivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.StandIn;
import com.selrivio.h.picker.model.PhotoInfo;
import com.selrivio.model.topic.Group;
import com.selrivio.model.topic.Topic;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The community tab, the post detail, creating a post with photos. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before the class, so every test's screens load from the same running server.
        StandIn.startServer();
    }

    /** Signs a new user up and in; the main screen opens on the tab the app is told to show next. */
    static MainActivity loggedIn() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        Intent next = StandIn.logIn(phone, "secret1");
        return openOnCommunity(next);
    }

    static MainActivity openOnCommunity(Intent main) throws Exception {
        ((LuApplication) RuntimeEnvironment.getApplication()).currentTab = "tab3";
        return StandIn.open(MainActivity.class, main);
    }

    static HomeFragment community(MainActivity main) throws Exception {
        // The cast fails at once if the fragment tagged tab3 is not a HomeFragment.
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab3");
    }

    /** Clears what earlier screens started, so the next started screen is the one a click opens. */
    static void forget(Activity screen) {
        // getNextStartedActivity removes each intent it returns, so looping until null empties the
        // queue.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // drained
        }
    }

    /** A small picture file, as the photo picker hands back. */
    static PhotoInfo photo(String name) throws Exception {
        // A 40 by 30 blue PNG is written to the app's cache folder; the post detail later reports
        // its size back as pixel_size 40 and 30.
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
        // The first row of nextGroupList is built from groupAdapter after btn_next is clicked, and
        // its left content is tapped.
        StandIn.click(main, R.id.btn_next);
        home.groupAdapter.getView(0, null, home.nextGroupList).findViewById(R.id.content_left).performClick();
        // GroupDetail and then TopicCreate are each opened from the intent the previous click
        // recorded, after forget cleared older ones.
        GroupDetail group = StandIn.open(GroupDetail.class, shadowOf(main).getNextStartedActivity());
        forget(group);
        StandIn.click(group, R.id.btn_edit);
        return StandIn.open(TopicCreate.class, shadowOf(group).getNextStartedActivity());
    }

    /** Picks two photos from the album on a post editor, writes the post and sends it. */
    static <T extends Activity> T send(T editor, String title) throws Exception {
        forget(editor);
        StandIn.click(editor, R.id.line_pic);
        Intent picker = shadowOf(editor).getNextStartedActivity();
        ArrayList<PhotoInfo> picked = new ArrayList<PhotoInfo>();
        // Both file names come from the title's hash, the second with a b suffix, so a post's two
        // photos differ; Math.abs keeps a minus sign out of the name except for Integer.MIN_VALUE,
        // which stays negative.
        picked.add(photo(Math.abs(title.hashCode()) + ".png"));
        picked.add(photo(Math.abs(title.hashCode()) + "b.png"));
        Bundle extras = new Bundle();
        extras.putSerializable("listSec", picked);
        // Result code 30 and the listSec key match what pickPhoto in AfterSaleTest returns to its
        // pages.
        shadowOf(editor).receiveResult(picker, 30, new Intent().putExtras(extras));
        StandIn.type(editor, R.id.edit_title, title);
        // The content repeats the title after a prefix, so each post's text differs when its title
        // does.
        StandIn.type(editor, R.id.edit_content, "内容 " + title);
        StandIn.click(editor, R.id.btn_edit);
        return editor;
    }

    static TopicCreate post(MainActivity main, String title) throws Exception {
        return send(newTopicScreen(main), title);
    }

    @Test
    public void createTopicWithPhotoRefusesEmptyTitle() throws Exception {
        MainActivity main = loggedIn();
        TopicCreate create = newTopicScreen(main);
        // Only content is typed, so sending must be refused with the title hint plus a full-width
        // exclamation mark, and the editor stays open.
        StandIn.type(create, R.id.edit_content, "没有标题");
        StandIn.click(create, R.id.btn_edit);
        assertEquals(create.getString(R.string.text_topic_title_format_hint1) + "！", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());

        // post builds a fresh editor through the group page; sent with a title and two photos, it
        // closes with result code 300.
        create = post(main, "带图的话题");
        assertTrue(create.isFinishing());
        assertEquals(300, shadowOf(create).getResultCode());

        // A star's page opens the other editor with the star group's id alone.
        Group group = new Group();
        // A group recommendation's object_no holds a Group, so the cast fails if the first
        // recommendation is anything else.
        group.id = ((Group) community(main).groupRecommends.get(0).object_no).id;
        Bundle extras = new Bundle();
        extras.putSerializable("group", group);
        InvitationCreate starPost = StandIn.open(InvitationCreate.class,
                new Intent(main, InvitationCreate.class).putExtras(extras));
        assertTrue(send(starPost, "明星小组带图").isFinishing());
        // The star post is found on the tab by title; its first floor carries both photos, the
        // first sized 40 by 30 as photo made it.
        InvitationDetail detail = openPost(main, "明星小组带图");
        assertEquals(2, detail.posters.get(0).images.size());
        assertEquals(Arrays.asList("40", "30"), detail.posters.get(0).images.get(0).pixel_size);
    }

    @Test
    public void aPickedPhotoIsCoveredWithABlockBeforeItIsSent() throws Exception {
        TopicCreate create = newTopicScreen(loggedIn());
        forget(create);
        StandIn.click(create, R.id.line_pic);
        ArrayList<PhotoInfo> picked = new ArrayList<PhotoInfo>();
        picked.add(photo("blocked.png"));
        String original = picked.get(0).pathAbsolute;
        Bundle extras = new Bundle();
        extras.putSerializable("listSec", picked);
        // The picker result goes back against the intent the line_pic click recorded.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), 30, new Intent().putExtras(extras));

        create.findViewById(R.id.btn_block).performClick();
        // btn_block starts BlockActivity for a result; that request's intent is read from the
        // for-result queue and used to open it.
        Intent edit = shadowOf(create).getNextStartedActivityForResult().intent;
        BlockActivity block = StandIn.open(BlockActivity.class, edit);
        StandIn.click(block, R.id.btn_add);
        StandIn.click(block, R.id.btn_ok);
        // Adding a block and confirming closes BlockActivity with code 402, which is passed back
        // to the editor by hand along with its result intent.
        assertEquals(402, shadowOf(block).getResultCode());
        shadowOf(create).receiveResult(edit, 402, shadowOf(block).getResultIntent());
        PhotoInfo edited = create.selectedPhotos.get(0);
        // The edited photo keeps the old path in label, while pathAbsolute now points to a
        // different, non-empty file.
        assertEquals(original, edited.label);
        assertFalse(original.equals(edited.pathAbsolute));
        assertTrue(new File(edited.pathAbsolute).length() > 0);

        StandIn.type(create, R.id.edit_title, "遮挡过的照片");
        StandIn.type(create, R.id.edit_content, "脸挡住了");
        StandIn.click(create, R.id.btn_edit);
        // If sending did not close the editor, the failure message shows the latest toast.
        assertTrue(ShadowToast.getTextOfLatestToast(), create.isFinishing());
    }

    /** Drags a finger over the list by dy pixels (down when positive) and lets go. */
    static void pull(ListView list, float dy) throws InterruptedException {
        // Event times start at the current uptime in 50 ms steps; from y 300 the move covers half
        // of dy and the release all of it, so dy 400 ends at 700 and -400 at -100.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300 + dy / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
        StandIn.settle();
    }

    static List<String> titles(List<Topic> topics) {
        // Titles keep the topics' order, so indexOf on the result gives the adapter position.
        List<String> out = new ArrayList<String>();
        for (Topic t : topics) {
            out.add(t.title);
        }
        return out;
    }

    @Test
    public void communityTabShowsBannersHornGroupsPostsAudioAndPages() throws Exception {
        // The horn line takes its server from the app's stored settings when the tab is made, so
        // the main screen is opened again once the settings of the first start have come.
        MainActivity main = openOnCommunity(loggedIn().getIntent());
        HomeFragment home = community(main);
        assertTrue(home.groupRecommends.size() > 0);
        // Eleven new topics, the first with a photo: a full first page and one more.
        post(main, "社区首页带图");
        TopicCreate create = newTopicScreen(main);
        Intent again = create.getIntent();
        // The same TopicCreate intent is reopened for each post because sending closes the editor;
        // these ten text-only posts follow the photo post.
        for (int i = 1; i <= 10; i++) {
            StandIn.type(create, R.id.edit_title, "社区首页" + i);
            StandIn.type(create, R.id.edit_content, "第" + i + "篇");
            StandIn.click(create, R.id.btn_edit);
            create = StandIn.open(TopicCreate.class, again);
        }
        StandIn.click(main, R.id.btn_current);
        // After btn_current and a downward pull the first page holds ten topics, newest first, so
        // the tenth text post leads.
        pull(home.topicList, 400);
        assertEquals(10, home.topics.size());
        assertEquals("社区首页10", home.topics.get(0).title);
        assertTrue(home.banners.size() > 0);
        // bannerCount must match the number of banners loaded.
        assertEquals(home.banners.size(), home.bannerCount);
        // An upward pull loads the next page, which must bring in the older photo post.
        pull(home.topicList, -400);
        assertTrue(titles(home.topics).contains("社区首页带图"));

        forget(main);
        StandIn.click(main, R.id.iv_speaker);
        // The speaker icon opens Horns, where a horn is typed and sent.
        Horns horns = StandIn.open(Horns.class, shadowOf(main).getNextStartedActivity());
        StandIn.type(horns, R.id.edit_pinglun, "大家好");
        StandIn.click(horns, R.id.btn_send_song);
        // The horn line asks for the newest horn on its own timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HomeFragment.hornNewestMs));
        // Up to five more settles are allowed for the horn text to arrive, stopping as soon as it
        // is non-empty.
        for (int i = 0; i < 5 && home.hornText.getText().length() == 0; i++) {
            StandIn.settle();
        }
        // The horn text must end with a full-width colon and the sent words; what comes before the
        // colon is not checked.
        assertTrue(home.hornText.getText().toString().endsWith("：大家好"));

        // The audio title shows the first audio column, and play starts the music service by
        // action with that column's url, the same request AudioTest checks.
        assertEquals(home.audioColumns.get(0).title, home.titleText.getText().toString());
        StandIn.click(main, R.id.imgbtn_play);
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.selrivio.media.MUSIC_SERVICE", play.getAction());
        assertEquals(home.audioColumns.get(0).audio.url, play.getStringExtra("url"));
    }

    /** Refreshes the community tab's posts and taps the one with this title. */
    static InvitationDetail openPost(MainActivity main, String title) throws Exception {
        HomeFragment home = community(main);
        StandIn.click(main, R.id.btn_current);
        pull(home.topicList, 400);
        // A title missing from the page the pull loaded gives -1, so the post must be among the
        // ten newest.
        int row = titles(home.topics).indexOf(title);
        forget(main);
        home.topicAdapter.getView(row, null, home.topicList).findViewById(R.id.line_parent).performClick();
        return StandIn.open(InvitationDetail.class, shadowOf(main).getNextStartedActivity());
    }

    /** Taps a floor's head and, in the menu it opens, the given button. */
    static void floorMenu(InvitationDetail detail, int floor, int button) throws Exception {
        // The floor row is built fresh from the adapter, and the button is looked up in the latest
        // dialog, the one the head tap opened.
        detail.adapter.getView(floor, null, detail.listView).findViewById(R.id.ll_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        StandIn.settle();
    }

    static void reply(InvitationDetail detail, String text) throws Exception {
        StandIn.type(detail, R.id.edit_pinglun, text);
        StandIn.click(detail, R.id.btn_send);
    }

    static void moreMenu(InvitationDetail detail, int button) throws Exception {
        StandIn.click(detail, R.id.btn_more);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        StandIn.settle();
    }

    @Test
    public void postDetailShowsPhotosPagesCommentsAndActsOnThePost() throws Exception {
        MainActivity main = loggedIn();
        // A fresh phone number in the title keeps it unique, so openPost finds this post and not
        // an older one.
        String title = "详情" + StandIn.newPhone();
        post(main, title);
        InvitationDetail detail = openPost(main, title);
        assertEquals(title, detail.topic.title);
        // floor is a string on each poster, 1 for the post's own first floor.
        assertEquals("1", detail.posters.get(0).floor);
        // both photos of the post show on its first floor
        View first = detail.adapter.getView(0, null, detail.listView);
        // With two photos rv2 is visible and rv3 stays gone.
        assertEquals(View.VISIBLE, first.findViewById(R.id.rv2).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.rv3).getVisibility());

        // line_msg opens the reply box; an empty reply is refused with the hint toast.
        StandIn.click(detail, R.id.line_msg);
        reply(detail, "");
        assertEquals(detail.getString(R.string.text_topic_reply_content_format_hint_1), ShadowToast.getTextOfLatestToast());
        reply(detail, "沙发");
        assertEquals(2, detail.posters.size());
        assertEquals("沙发", detail.posters.get(1).content);
        // Replying through the menu of floor index 0 ties the reply to floor 1, recorded as
        // replied_floor.
        floorMenu(detail, 0, R.id.btn_reply);
        reply(detail, "回楼主");
        assertEquals(1, detail.posters.get(2).replied_floor);

        // Praising sets the count to 1, favouring selects the button, and reporting through the
        // more menu shows the rext_report toast.
        StandIn.click(detail, R.id.line_praise);
        assertEquals("1", detail.praiseText.getText().toString());
        StandIn.click(detail, R.id.btn_favor);
        assertTrue(detail.favorButton.isSelected());
        moreMenu(detail, R.id.btn_report);
        assertEquals(detail.getString(R.string.rext_report), ShadowToast.getTextOfLatestToast());
        StandIn.click(detail, R.id.btn_more);
        // Only the group's creator may set a post on top.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_top).getVisibility());
        // Share and then share_weixin are tapped in turn; after settle the latest dialog must be
        // closed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_share_weixin).performClick();
        StandIn.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Trashing floor index 1, the first reply, and confirming leaves two floors: the post and
        // the reply to it.
        floorMenu(detail, 1, R.id.btn_trash);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.settle();
        assertEquals(2, detail.posters.size());

        // Fifteen floors a page: more replies, then the post opened again pages on.
        for (int i = 0; i < 15; i++) {
            reply(detail, "楼" + i);
        }
        // Reopened, the first page holds 15 of the 17 floors (2 left plus 15 new); an upward pull
        // loads the last two, ending with the fifteenth reply.
        detail = openPost(main, title);
        assertEquals(15, detail.posters.size());
        pull(detail.listView, -400);
        assertEquals(17, detail.posters.size());
        assertEquals("楼14", detail.posters.get(16).content);

        // Deleting the post through the more menu and confirming closes the detail screen.
        moreMenu(detail, R.id.btn_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        StandIn.settle();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aJumpPastTheLastFloorLeavesNoFloorsShown() throws Exception {
        MainActivity main = loggedIn();
        String title = "跳楼" + StandIn.newPhone();
        // A text-only post has exactly one floor, the single row shown.
        TopicCreate create = newTopicScreen(main);
        StandIn.type(create, R.id.edit_title, title);
        StandIn.type(create, R.id.edit_content, "正文");
        StandIn.click(create, R.id.btn_edit);
        InvitationDetail detail = openPost(main, title);
        assertEquals(1, GroupsTest.rows(detail.listView));

        // the floors are reloaded from floor 9 of a one-floor post: none come, and none are shown
        moreMenu(detail, R.id.btn_jump);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_floor)).setText("9");
        // Confirming the jump to 9 must leave the list empty instead of keeping the one floor.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        StandIn.settle();
        assertEquals(0, GroupsTest.rows(detail.listView));
    }
}
