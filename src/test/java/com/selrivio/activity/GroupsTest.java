/*
 * Exercises the group screens against one server started for the whole class. It covers creating
 * groups, a group's page with its intro and logo, the joined-groups lists, leaving a group,
 * searching and choosing groups, and setting a post on top. Most tests start with loggedIn and
 * then createGroup. createGroup opens only the last creation step and gets the new id from its
 * result through made, and openGroup opens a group by that id. rows counts list rows without
 * headers and footers, and other test classes use it too.
 */
package com.selrivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.StandIn;
import com.welbelio.lu.activity.GroupCreateNew;
import com.welbelio.lu.activity.GroupCreateNew2;
import com.welbelio.lu.activity.GroupCreateNew3;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A group's page, the joined groups, choosing and searching groups. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.startServer();
    }

    /**
     * Signs up and logs in a new user, asserting that login leads to MainActivity. Each helper
     * that creates a group needs this first.
     */
    static void loggedIn() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        Intent next = StandIn.logIn(phone, "secret1");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Creates a group on the create screen's last step (no star); its creator has joined it. */
    static String createGroup(String title) throws Exception {
        // Skips the first two creation steps by putting the title and intro extras straight into
        // the last step.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupCreateNew3.class)
                .putExtra("title", title).putExtra("intro", "intro of " + title).putExtra("id", "");
        return made(StandIn.open(GroupCreateNew3.class, intent));
    }

    /** Taps the last create step's button that makes the group without a star; the new group's id. */
    static String made(GroupCreateNew3 page) throws Exception {
        StandIn.click(page, R.id.btn_edit);
        // The new group comes back as a serializable under "data" in the result intent. Its field
        // id is read by reflection, and getDeclaredField finds only a field declared on that exact
        // class, not an inherited one; otherwise it throws NoSuchFieldException.
        Object made = shadowOf(page).getResultIntent().getExtras().getSerializable("data");
        java.lang.reflect.Field id = made.getClass().getDeclaredField("id");
        id.setAccessible(true);
        return (String) id.get(made);
    }

    static GroupDetail openGroup(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetail.class).putExtra("id", id);
        return StandIn.open(GroupDetail.class, intent);
    }

    @Test
    public void groupPageShowsItAndItsCreatorEditsTheIntro() throws Exception {
        loggedIn();
        String title = "g" + StandIn.newPhone();
        String id = createGroup(title);
        GroupDetail page = openGroup(id);
        assertEquals(title, ((TextView) page.findViewById(R.id.text_title)).getText().toString());

        // Tapping the header shows the info dialog; a visible line_edit shows that the creator may
        // edit.
        page.groupHeaderView.performClick();
        android.app.Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, info.findViewById(R.id.line_edit).getVisibility());
        // a new logo: picked from the gallery, cropped by the system, uploaded
        info.findViewById(R.id.btn_set_header).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick).performClick();
        // The gallery pick and the system crop are answered by hand, the crop with a 30x30 bitmap
        // under "data". settle lets the upload finish before the intro is saved.
        Intent pick = shadowOf(page).getNextStartedActivity();
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(page).getNextStartedActivity();
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        StandIn.settle();
        ((TextView) info.findViewById(R.id.edit_content)).setText("a new intro");
        info.findViewById(R.id.btn_save).performClick();
        StandIn.settle();

        // A new page instance loads the group again, so the intro and the logo url must have been
        // stored, not only shown.
        GroupDetail again = openGroup(id);
        assertEquals("a new intro", ((TextView) again.listView.findViewById(R.id.text_info)).getText().toString());
        assertEquals(page.pendingLogoUrl, again.group.getLogo().getUrl());
        assertTrue(page.pendingLogoUrl.contains("header.jpg"));
    }

    @Test
    public void joinedGroupsAreListedAndOneIsLeft() throws Exception {
        loggedIn();
        String title = "m" + StandIn.newPhone();
        createGroup(title);
        MyGroups mine = StandIn.open(MyGroups.class, new Intent(RuntimeEnvironment.getApplication(), MyGroups.class));
        assertEquals(1, mine.groups.size());
        assertEquals(title, mine.groups.get(0).getGroup().getTitle());

        // MyGroup is opened with the current user's own id.
        Intent own = new Intent(RuntimeEnvironment.getApplication(), MyGroup.class)
                .putExtra("id", LuApplication.currentUser.getId());
        MyGroup page = StandIn.open(MyGroup.class, own);
        assertEquals(1, page.joinedGroups.size());
        // btn_edit puts the list in edit mode, so a row built afterwards shows the leave button.
        StandIn.click(page, R.id.btn_edit);
        View leave = page.groupAdapter.getView(0, null, page.groupList).findViewById(R.id.btn_del_long);
        assertEquals(View.VISIBLE, leave.getVisibility());
        leave.performClick();
        StandIn.settle();
        assertEquals(0, page.joinedGroups.size());

        // A newly opened MyGroups must also show that the group was left.
        MyGroups after = StandIn.open(MyGroups.class, new Intent(RuntimeEnvironment.getApplication(), MyGroups.class));
        assertEquals(0, after.groups.size());
    }

    @Test
    public void aRefreshThatBringsNothingEmptiesTheTopicsAndTheJoinedGroups() throws Exception {
        // a group of one topic: its page lists the topic, the joined groups list the group
        loggedIn();
        String id = createGroup("e" + StandIn.newPhone());
        GroupDetail group = openGroup(id);
        CommunityTest.forget(group);
        // btn_edit on the group page starts the topic composer, which is opened from that started
        // intent.
        StandIn.click(group, R.id.btn_edit);
        TopicCreate create = StandIn.open(TopicCreate.class, shadowOf(group).getNextStartedActivity());
        StandIn.type(create, R.id.edit_title, "将删的话题");
        StandIn.type(create, R.id.edit_content, "正文");
        StandIn.click(create, R.id.btn_edit);
        // The group page is opened again so that its list includes the new topic.
        group = openGroup(id);
        Intent own = new Intent(RuntimeEnvironment.getApplication(), MyGroup.class)
                .putExtra("id", LuApplication.currentUser.getId());
        MyGroup mine = StandIn.open(MyGroup.class, own);
        assertEquals(1, rows(group.listView));
        assertEquals(1, rows(mine.groupList));

        // the topic is deleted on its own page, the group is left on a second joined-groups screen
        InvitationDetail topic = RewardReportTest.openTopic(group.topicList.get(0).id);
        CommunityTest.moreMenu(topic, R.id.btn_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The group is left on another MyGroup instance, so mine still holds its row until it is
        // refreshed.
        MyGroup other = StandIn.open(MyGroup.class, own);
        StandIn.click(other, R.id.btn_edit);
        other.groupAdapter.getView(0, null, other.groupList).findViewById(R.id.btn_del_long).performClick();
        StandIn.settle();

        // pulled, both screens show no rows
        group.listView.getListViewListener().onRefresh();
        // Both lists are pulled and then settled once, and each must end empty although the reload
        // brings nothing.
        mine.groupList.getListViewListener().onRefresh();
        StandIn.settle();
        assertEquals(0, rows(group.listView));
        assertEquals(0, rows(mine.groupList));
    }

    /** The rows a list shows as its adapter last announced them, header and footer rows left out. */
    static int rows(ListView list) {
        // For example, 5 counted rows with one header and one footer give 3.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void aGroupIsChosenThroughTheSearch() throws Exception {
        loggedIn();
        String title = "s" + StandIn.newPhone();
        createGroup(title);
        ChooseGroups choose = StandIn.open(ChooseGroups.class, new Intent(RuntimeEnvironment.getApplication(), ChooseGroups.class));
        // lv_search starts the search screen. Its intent is kept so the result can be handed back
        // to ChooseGroups later.
        StandIn.click(choose, R.id.lv_search);
        Intent searchIntent = shadowOf(choose).getNextStartedActivity();
        GroupSearch search = StandIn.open(GroupSearch.class, searchIntent);
        StandIn.type(search, R.id.edit_search, title);
        StandIn.settle();
        assertEquals(1, search.hits.size());
        // Titles in the adapter data carry a type_g prefix before the group title.
        assertEquals("type_g" + title, search.adapterData.get(0).get("title"));
        // Position 1 is the first hit, and choosing it sets result code 4 on the search screen.
        search.listView.performItemClick(null, 1, 1);
        assertEquals(4, shadowOf(search).getResultCode());

        // Hands the search result back to the chooser, which passes on code 4 and puts the chosen
        // group under "group".
        shadowOf(choose).receiveResult(searchIntent, 4, shadowOf(search).getResultIntent());
        assertEquals(4, shadowOf(choose).getResultCode());
        assertEquals(title, ((com.selrivio.model.topic.Group) shadowOf(choose).getResultIntent().getExtras()
                .getSerializable("group")).getTitle());
    }

    @Test
    public void groupsAndUsersAreFoundOnTheSearchPage() throws Exception {
        String title = "t" + StandIn.newPhone();
        GroupAndTopicSearch page = groupSearchedFor(title);
        assertEquals(1, page.groups.size());
        assertEquals(title, page.groups.get(0).getTitle());
        StandIn.click(page, R.id.search_user);
        // The user tab finds no user for a group's title.
        assertEquals(0, page.users.size());
    }

    @Test
    public void aKeywordWithASpaceFindsTheGroup() throws Exception {
        // A space inside the title must not keep the search from finding the group.
        String title = "t " + StandIn.newPhone();
        assertEquals(title, groupSearchedFor(title).groups.get(0).getTitle());
    }

    /** A new group of that title, searched for on the search page's group tab. */
    static GroupAndTopicSearch groupSearchedFor(String title) throws Exception {
        loggedIn();
        createGroup(title);
        GroupAndTopicSearch page = StandIn.open(GroupAndTopicSearch.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupAndTopicSearch.class));
        StandIn.type(page, R.id.edit_search, title);
        // The send editor action starts the search; the group tab is then picked to show group
        // hits.
        page.searchEdit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        StandIn.settle();
        StandIn.click(page, R.id.search_group);
        return page;
    }

    @Test
    public void aGroupMadeOnTheCreateScreensHasItsCreatorSetAPostOnTop() throws Exception {
        loggedIn();
        String title = "c" + StandIn.newPhone();
        MyGroups mine = StandIn.open(MyGroups.class, new Intent(RuntimeEnvironment.getApplication(), MyGroups.class));
        // Walks all three creation steps: the name, the logo, then the last step through made.
        StandIn.click(mine, R.id.btn_create_group);
        Intent start = shadowOf(mine).getNextStartedActivity();
        assertEquals(GroupCreateNew.class.getName(), start.getComponent().getClassName());
        GroupCreateNew name = StandIn.open(GroupCreateNew.class, start);
        StandIn.type(name, R.id.edit_group_name, title);
        StandIn.click(name, R.id.btn_next);
        GroupCreateNew2 logo = StandIn.open(GroupCreateNew2.class, shadowOf(name).getNextStartedActivity());
        // The logo goes through the same pick, crop and upload as on the group page, and settle
        // waits for it before moving to the next step.
        StandIn.click(logo, R.id.img_header);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick).performClick();
        Intent pick = shadowOf(logo).getNextStartedActivity();
        shadowOf(logo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/2")));
        shadowOf(logo).receiveResult(shadowOf(logo).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        StandIn.settle();
        StandIn.click(logo, R.id.btn_next);
        String id = made(StandIn.open(GroupCreateNew3.class, shadowOf(logo).getNextStartedActivity()));

        GroupDetail group = openGroup(id);
        assertEquals(title, group.group.getTitle());
        assertTrue(group.group.getLogo().getUrl().contains("header.jpg"));
        for (String topic : new String[] {"置顶帖", "新帖"}) {
            CommunityTest.forget(group);
            StandIn.click(group, R.id.btn_edit);
            TopicCreate create = StandIn.open(TopicCreate.class, shadowOf(group).getNextStartedActivity());
            StandIn.type(create, R.id.edit_title, topic);
            StandIn.type(create, R.id.edit_content, "内容" + topic);
            StandIn.click(create, R.id.btn_edit);
        }
        group = openGroup(id);
        // Topics are posted in array order, and the list shows the newest first, so index 0 is the
        // second one posted.
        assertEquals("新帖", group.topicList.get(0).title);

        // the older post, opened from the group's list: its group's creator sets it on top
        group.topicAdapter.getView(1, null, group.listView).findViewById(R.id.line_parent).performClick();
        // Row 1 is the older post. It is opened for a result so that its outcome can be fed back
        // to the group page.
        ShadowActivity.IntentForResult open = shadowOf(group).getNextStartedActivityForResult();
        InvitationDetail detail = StandIn.open(InvitationDetail.class, open.intent);
        StandIn.click(detail, R.id.btn_more);
        // btn_top in the more menu is visible to the group's creator.
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_top).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_top).performClick();
        StandIn.settle();
        assertTrue(detail.topic.is_top);
        // Returning the detail's result to the group page reloads its list: still two topics, with
        // the older, topped one now first.
        shadowOf(group).receiveResult(open.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        StandIn.settle();
        assertEquals(2, group.topicList.size());
        assertEquals("置顶帖", group.topicList.get(0).title);
        assertTrue(group.topicList.get(0).is_top);
    }
}
