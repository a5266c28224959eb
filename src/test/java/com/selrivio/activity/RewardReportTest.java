/*
 * Tests rewarding topic posts, listing the rewards, and reporting a user. The logged-in user is
 * process-wide (LuApplication.currentUser), so the order of signedIn and logIn calls decides who
 * acts. In the first test a writer makes a group, topic and reply, a reader rewards the reply and
 * the topic post, and the writer logs back in to read the notices. forget clears pending started
 * screens before a click, so the next read intent is the one that click started. openTopic always
 * builds a new detail screen, so rewards added since show.
 */
package com.selrivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.StandIn;
import com.selrivio.model.user.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Rewarding a post and the list of its rewards; reporting a user. */
@RunWith(RobolectricTestRunner.class)
public class RewardReportTest {

    /**
     * Starts the shared server once for this class.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandIn.startServer();
    }

    static User signedIn() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        StandIn.logIn(phone, "secret1");
        // Read after logIn, so it is the account just created.
        return LuApplication.currentUser;
    }

    /** Clears what earlier screens started, so the next started screen is the one a click opens. */
    static void forget(android.app.Activity screen) {
        // Each call removes one recorded start, so the loop ends with none left.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // drained
        }
    }

    static InvitationDetail openTopic(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationDetail.class).putExtra("id", id);
        InvitationDetail page = StandIn.open(InvitationDetail.class, intent);
        StandIn.settle();
        return page;
    }

    /**
     * Floors are compared as strings; returns -1 when no poster carries that floor.
     */
    static int floor(InvitationDetail detail, String floor) {
        for (int i = 0; i < detail.posters.size(); i++) {
            if (floor.equals(detail.posters.get(i).floor)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aReplyIsRewardedAndItsRewardsAreListed() throws Exception {
        // the writer: a group of his own, a topic in it and a reply under it
        User writer = signedIn();
        // The phone digits make the group name unique on the shared server.
        String gid = GroupsTest.createGroup("r" + StandIn.newPhone());
        GroupDetail group = GroupsTest.openGroup(gid);
        // Opening the group may have started screens; clearing them makes the next read intent the
        // one btn_edit starts.
        forget(group);
        StandIn.click(group, R.id.btn_edit);
        TopicCreate create = StandIn.open(TopicCreate.class, shadowOf(group).getNextStartedActivity());
        StandIn.type(create, R.id.edit_title, "打赏话题");
        StandIn.type(create, R.id.edit_content, "正文");
        StandIn.click(create, R.id.btn_edit);
        // A fresh group holds only this topic, so it is first in the list.
        String tid = GroupsTest.openGroup(gid).topicList.get(0).id;
        InvitationDetail detail = openTopic(tid);
        StandIn.type(detail, R.id.edit_pinglun, "第一条回复");
        StandIn.click(detail, R.id.btn_send);
        StandIn.settle();

        // a reader rewards the reply with two bananas
        User reader = signedIn();
        detail = openTopic(tid);
        // Floor "2" is the reply, and its publisher must be the writer.
        int row = floor(detail, "2");
        assertEquals(writer.id, detail.posters.get(row).publisher_id);
        // A null convert view makes the adapter build the row anew for that index.
        View rowView = detail.adapter.getView(row, null, detail.listView);
        rowView.findViewById(R.id.ll_head).performClick();
        // The head opens a dialog whose give button opens the reward choices; btn_reward_2 gives
        // the two bananas the reward list later shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_given).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_reward_2).performClick();
        StandIn.settle();
        assertEquals(detail.getString(R.string.text_wealth_10), ShadowToast.getTextOfLatestToast());

        // the reply now names its rewards; they open the list of rewards
        detail = openTopic(tid);
        rowView = detail.adapter.getView(floor(detail, "2"), null, detail.listView);
        forget(detail);
        rowView.findViewById(R.id.text_reward).performClick();
        RewardActivity rewards = StandIn.open(RewardActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals(1, rewards.rewards.size());
        assertEquals(2, rewards.rewards.get(0).amount);

        // floor 1 is the topic's own post: five bananas on it reach the writer, whose notices name both
        detail.adapter.getView(floor(detail, "1"), null, detail.listView).findViewById(R.id.ll_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_given).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_reward_3).performClick();
        StandIn.settle();
        // Logs the writer back in with the shared password, so the notices screen is his.
        StandIn.logIn(writer.username, "secret1");
        MyLetters notices = StandIn.open(MyLetters.class, new Intent(RuntimeEnvironment.getApplication(), MyLetters.class));
        // The later reward, five on the topic, is expected at row 0, and the earlier, two on the
        // reply, at row 1.
        assertEquals("你的话题“打赏话题”获得5根香蕉奖励", MeTest.text(MeTest.row(notices.messageListView, 0), R.id.text_title));
        assertEquals(reader.nick + "在你的楼层打赏了2根香蕉", MeTest.text(MeTest.row(notices.messageListView, 1), R.id.text_title));
    }

    @Test
    public void aUserIsReportedWithAReason() throws Exception {
        User other = signedIn();
        // A second sign-up replaces the session, so the reporter is not the user reported.
        signedIn();
        Bundle extras = new Bundle();
        // The reported user goes in as a Serializable under "user".
        extras.putSerializable("user", other);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportUser.class).putExtras(extras);
        ReportUser page = StandIn.open(ReportUser.class, intent);
        // An empty reason is refused with a toast, and the screen stays open.
        StandIn.click(page, R.id.btn_report);
        assertEquals("请输入举报理由", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        StandIn.type(page, R.id.edit_reason, "spam");
        StandIn.click(page, R.id.btn_report);
        // With a reason the report is accepted and the screen finishes.
        assertEquals("举报ok", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
