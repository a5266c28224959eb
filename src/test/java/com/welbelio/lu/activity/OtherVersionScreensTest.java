/*
 * Opens many activities through StandIn against a server started once for the class, and checks
 * what each screen shows or does after its requests complete. signedIn() registers and logs in a
 * fresh phone number for screens that need a user. texts() flattens a screen into one string by
 * walking its views and inflating every adapter row, so assertions can look for sample names
 * served by the server. Several flows chain screens by opening the Intent the previous screen
 * started, as in group creation, scoring and posting from the home page.
 */
package com.welbelio.lu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.StandIn;
import com.selrivio.activity.SetPersonCenter;
import com.selrivio.activity.TopicCreate;
import com.selrivio.model.user.User;
import com.selrivio.model.Work;
import com.jalrera.page.PageAlbum;
import com.jalrera.page.PageAlbumWork;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The screens that come only from other versions, each opened by its Intent as its caller builds it. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensTest {

    /**
     * Runs once per class, so every test talks to the same server, and data one test creates, such
     * as groups or comments, stays there for the tests after it.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandIn.startServer();
    }

    /**
     * A new phone number on each call keeps sign-up from colliding with accounts made earlier on
     * the shared server; it then logs in with the same password.
     */
    private static void signedIn() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        StandIn.logIn(phone, "secret1");
    }

    private static Intent to(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The texts the screen shows, with the rows its lists would show. */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /**
     * Every TextView, buttons and edit fields included, adds its text followed by a '|'.
     * AdapterViews are walked through their adapter instead of their children, so rows never laid
     * out still count. Other ViewGroups are walked child by child, and a list with a null adapter
     * adds nothing.
     */
    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            Adapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                // Each row is inflated fresh, with a null convertView and the list as parent.
                collect(adapter.getView(i, null, list), out);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    @Test
    public void baseActivityReadsTheProvinceCityAndDistrictTree() throws Exception {
        BaseActivity page = StandIn.open(BaseActivity.class, to(BaseActivity.class));
        // Called directly on the opened screen; it fills the provinces list, the name array and
        // district map, and the selected province, district and zip code asserted below.
        page.loadAddressData();
        assertEquals("北京市", page.selectedProvince);
        assertEquals("东城区", page.selectedDistrict);
        assertEquals("100010", page.selectedZipcode);
        assertEquals("西城区", page.districtNames.get("北京市")[1]);
        // provinceNames holds one name per loaded province.
        assertEquals(page.provinces.size(), page.provinceNames.length);
    }
    @Test
    public void rankActivityListsTheGroupRanking() throws Exception {
        signedIn();
        // The type extra set to group picks the group ranking.
        RankActivity page = StandIn.open(RankActivity.class, to(RankActivity.class).putExtra("type", "group"));
        assertTrue(texts(page), texts(page).contains("新手小组"));
    }

    @Test
    public void groupCreateNewToThreeCreateAGroup() throws Exception {
        signedIn();
        // The suffix of a fresh phone number keeps the title distinct from groups made earlier on
        // the shared server, so the later search finds this group.
        String title = "Club" + StandIn.newPhone().substring(6);
        GroupCreateNew first = StandIn.open(GroupCreateNew.class, to(GroupCreateNew.class));
        StandIn.type(first, R.id.edit_group_name, "ab");
        StandIn.click(first, R.id.btn_next);
        assertEquals(first.getString(R.string.text_group_title_format_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(first).getNextStartedActivity());
        StandIn.type(first, R.id.edit_group_name, title);
        StandIn.click(first, R.id.btn_next);
        Intent second = shadowOf(first).getNextStartedActivity();
        // Each step is opened from the Intent the step before it started, so whatever extras that
        // screen put on it reach the next one.
        GroupCreateNew2 two = StandIn.open(GroupCreateNew2.class, second);
        StandIn.click(two, R.id.btn_next);
        GroupCreateNew3 three = StandIn.open(GroupCreateNew3.class, shadowOf(two).getNextStartedActivity());
        StandIn.click(three, R.id.btn_update);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertTrue(three.isFinishing());
        RankActivity newest = StandIn.open(RankActivity.class, to(RankActivity.class).putExtra("type", "group"));
        // The new title shows in the ranking only after btn_list_2 is clicked.
        StandIn.click(newest, R.id.btn_list_2);
        assertTrue(texts(newest), texts(newest).contains(title));
    }

    @Test
    public void shoppingRockActivityShakesForAGood() throws Exception {
        signedIn();
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is registered with the shadow SensorManager before the screen opens,
        // so the screen can attach its listener to it.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ShoppingRockActivity page = StandIn.open(ShoppingRockActivity.class, to(ShoppingRockActivity.class));
        // An x of 20 with 9.8 on z is delivered to every registered listener; settle() then lets
        // the resulting work finish before the good's title is read.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {20f, 0f, 9.8f}).build());
        StandIn.settle();
        String good = ((TextView) page.findViewById(R.id.good_title)).getText().toString();
        assertTrue(good, good.contains("商品"));
    }
    /** The stand-in's sample work (the first one stored), as the work lists hand it on. */
    private static Work sampleWork() {
        Work work = new Work();
        // An id of 1 matches the workid the scoring test sends, so a score posted there shows on
        // the WorkMainPage opened with this work.
        work.id = "1";
        work.title = "示例作品";
        work.issue_no = "EP01";
        return work;
    }

    @Test
    public void videoInfoShowsAVideosPageAndTakesAComment() throws Exception {
        signedIn();
        VideoInfo page = StandIn.open(VideoInfo.class, to(VideoInfo.class).putExtra("work", sampleWork()));
        assertTrue(texts(page), texts(page).contains("示例作品"));
        // The comment is typed into edit_pinglun and sent with btn_send_song, then looked for in
        // the page's texts.
        StandIn.type(page, R.id.edit_pinglun, "nice video");
        StandIn.click(page, R.id.btn_send_song);
        assertTrue(texts(page), texts(page).contains("nice video"));
    }

    @Test
    public void scoringPageScoresAWorkThatWorkMainPageShows() throws Exception {
        signedIn();
        ScoringPage scoring = StandIn.open(ScoringPage.class,
                to(ScoringPage.class).putExtra("workid", "1").putExtra("edit", "0"));
        // Tapping star four, typing a comment and submitting must finish the screen; the comment
        // then has to appear on WorkMainPage for the same work id.
        StandIn.click(scoring, R.id.img_star_4);
        StandIn.type(scoring, R.id.editor_content, "worth a look");
        StandIn.click(scoring, R.id.btn_submit);
        assertTrue(scoring.isFinishing());
        WorkMainPage work = StandIn.open(WorkMainPage.class, to(WorkMainPage.class).putExtra("work", sampleWork()));
        assertTrue(texts(work), texts(work).contains("worth a look"));
    }

    @Test
    public void pageAlbumListsTheAlbumsWorks() throws Exception {
        // The album screen takes its id and title as string extras; the recommended-works screen
        // gets an index instead of an id.
        PageAlbum page = StandIn.open(PageAlbum.class,
                to(PageAlbum.class).putExtra("id", "1").putExtra("title", "示例专辑"));
        assertTrue(texts(page), texts(page).contains("示例作品"));
        PageAlbumWork recommended = StandIn.open(PageAlbumWork.class,
                to(PageAlbumWork.class).putExtra("index", "1").putExtra("title", "示例专辑"));
        assertTrue(texts(recommended), texts(recommended).contains("示例作品"));
    }
    @Test
    public void rankViewPagerListsTheStarRanking() throws Exception {
        RankViewPager page = StandIn.open(RankViewPager.class, to(RankViewPager.class).putExtra("type", "star"));
        assertTrue(texts(page), texts(page).contains("示例明星"));
    }

    @Test
    public void recommendActivityListsTheRecommendedGroups() throws Exception {
        RecommendActivity page = StandIn.open(RecommendActivity.class,
                to(RecommendActivity.class).putExtra("type", "group"));
        assertTrue(texts(page), texts(page).contains("新手小组"));
    }

    @Test
    public void recommendGroupListsTheGroupsForTheHomePage() throws Exception {
        signedIn();
        RecommendGroup page = StandIn.open(RecommendGroup.class, to(RecommendGroup.class));
        assertTrue(texts(page), texts(page).contains("新手小组"));
    }

    @Test
    public void groupViewPagerShowsTheGroupSquare() throws Exception {
        signedIn();
        GroupViewPager page = StandIn.open(GroupViewPager.class, to(GroupViewPager.class));
        assertTrue(texts(page), texts(page).contains("新手小组"));
        assertTrue(texts(page), texts(page).contains("示例明星"));
        // 热门用户推荐: users, the new one among them
        assertTrue(texts(page), texts(page).contains(com.selrivio.LuApplication.currentUser.nick));
    }

    @Test
    public void beautySetViewPagerListsTheStars() throws Exception {
        BeautySetViewPager page = StandIn.open(BeautySetViewPager.class, to(BeautySetViewPager.class));
        assertTrue(texts(page), texts(page).contains("示例明星"));
    }

    @Test
    public void backLeavesBeautySetViewPager() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        // With an accelerometer present, the screen registers shakeDetector, and the listener
        // checks below depend on that.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<BeautySetViewPager> screen = Robolectric.buildActivity(BeautySetViewPager.class,
                to(BeautySetViewPager.class)).setup();
        BeautySetViewPager page = screen.get();
        StandIn.settle();
        // Both the down and the up are dispatched, since the activity handles back on the key-up.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
        // the closed screen no longer watches the accelerometer
        assertTrue(shadowOf(sensors).hasListener(page.shakeDetector));
        // Finishing alone leaves shakeDetector registered; only destroy() removes it, so the
        // assertions cover both states.
        screen.destroy();
        assertFalse(shadowOf(sensors).hasListener(page.shakeDetector));
    }

    @Test
    public void activityStarsListsTheTaggedStars() throws Exception {
        ActivityStars page = StandIn.open(ActivityStars.class, to(ActivityStars.class));
        assertTrue(texts(page), texts(page).contains("示例明星"));
        // the only famous star is shown, so loading more brings no second copy of it
        page.onLoadMore();
        StandIn.settle();
        // stars counts every loaded entry, so a size of 1 means loading more appended nothing.
        assertEquals(1, page.stars.size());
    }

    @Test
    public void activityStarsLoadsMoreOfTheChosenTag() throws Exception {
        ActivityStars page = StandIn.open(ActivityStars.class, to(ActivityStars.class));
        // the third tab, "model", has no stars
        ((ViewGroup) page.findViewById(R.id.tags_tabs)).getChildAt(2).performClick();
        // settle() lets the tab's own load finish before onLoadMore runs, so the empty result
        // belongs to that tag.
        StandIn.settle();
        page.onLoadMore();
        StandIn.settle();
        assertEquals(0, page.stars.size());
    }

    @Test
    public void activityHelpLoadsTheHelpPageFromTheWebDomain() throws Exception {
        ActivityHelp page = StandIn.open(ActivityHelp.class, to(ActivityHelp.class));
        // The WebView's last loaded URL must point at the server's host and port and end in the
        // help page path.
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.web)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://" + StandIn.server.hostPort()) && url.endsWith("/mall/secbuy_book.html"));
        // The same URL is fetched with plain java.net.URL to show that the server really serves
        // the page's text.
        assertTrue(new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8").contains("限时活动说明"));
    }

    @Test
    public void settingScreensOpenAndReturnCloses() throws Exception {
        // BlackActivity is only opened; the two setting screens must finish on btn_return.
        StandIn.open(BlackActivity.class, to(BlackActivity.class));
        ReadSetting read = StandIn.open(ReadSetting.class, to(ReadSetting.class));
        StandIn.click(read, R.id.btn_return);
        assertTrue(read.isFinishing());
        SetPrivacy privacy = StandIn.open(SetPrivacy.class, to(SetPrivacy.class));
        StandIn.click(privacy, R.id.btn_return);
        assertTrue(privacy.isFinishing());
    }
    @Test
    public void myWorkViewPagerListsTheWorksTheUserWants() throws Exception {
        signedIn();
        WorkMainPage work = StandIn.open(WorkMainPage.class, to(WorkMainPage.class).putExtra("work", sampleWork()));
        StandIn.click(work, R.id.btn_wanna);
        // userId is the current user's id, the user who has just pressed btn_wanna on the sample
        // work.
        MyWorkViewPager mine = StandIn.open(MyWorkViewPager.class,
                to(MyWorkViewPager.class).putExtra("userId", com.selrivio.LuApplication.currentUser.id));
        assertTrue(texts(mine), texts(mine).contains("示例作品"));
    }
    @Test
    public void aFollowFilesNoNoticeInMyMessagesNorMyNotifications() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        // signUp leaves the new user current, so the first account is kept as the one to follow
        // and the second supplies the follower's nick.
        User followed = com.selrivio.LuApplication.currentUser;
        StandIn.signUp(StandIn.newPhone(), "secret1");
        String follower = com.selrivio.LuApplication.currentUser.nick;
        Bundle user = new Bundle();
        user.putSerializable("user", followed);
        // The followed user is passed as a Serializable extra named user.
        SetPersonCenter page = StandIn.open(SetPersonCenter.class, to(SetPersonCenter.class).putExtras(user));
        StandIn.click(page, R.id.btn_atten);
        // Logging back in as the followed user lets the two message screens be read from that
        // account.
        StandIn.logIn(phone, "secret1");
        MyMessages messages = StandIn.open(MyMessages.class, to(MyMessages.class));
        assertTrue(texts(messages), !follower.isEmpty() && !texts(messages).contains(follower));
        MyNotifications notices = StandIn.open(MyNotifications.class, to(MyNotifications.class));
        assertTrue(texts(notices), !texts(notices).contains(follower));
    }
    @Test
    public void homeViewPagerShowsAJoinedGroupsPageAndPostsInIt() throws Exception {
        signedIn();
        String title = "Home" + StandIn.newPhone().substring(6);
        // Title and intro extras with an empty id are enough for btn_edit to create the group that
        // the home page must then list.
        GroupCreateNew3 create = StandIn.open(GroupCreateNew3.class, to(GroupCreateNew3.class)
                .putExtra("title", title).putExtra("intro", "intro").putExtra("id", ""));
        StandIn.click(create, R.id.btn_edit);
        HomeViewPager home = StandIn.open(HomeViewPager.class, to(HomeViewPager.class));
        assertTrue(texts(home), texts(home).contains(title));
        StandIn.click(home, R.id.btn_edit);
        // btn_edit on the home page starts TopicCreate, and that Intent is opened to write the
        // post.
        TopicCreate post = StandIn.open(TopicCreate.class, shadowOf(home).getNextStartedActivity());
        StandIn.type(post, R.id.edit_title, "首页的帖子");
        StandIn.type(post, R.id.edit_content, "从首页发的");
        StandIn.click(post, R.id.btn_edit);
        assertTrue(post.isFinishing());
        // A new HomeViewPager is opened so that its lists load again and pick up the new post.
        HomeViewPager again = StandIn.open(HomeViewPager.class, to(HomeViewPager.class));
        assertTrue(texts(again), texts(again).contains("首页的帖子"));
    }

    @Test
    public void beautyWaterFallPageListsTheStarsAndSearchesOne() throws Exception {
        BeautyWaterFallPage page = StandIn.open(BeautyWaterFallPage.class, to(BeautyWaterFallPage.class));
        assertTrue(texts(page), texts(page).contains("示例明星"));
        StandIn.click(page, R.id.rl_star_search);
        // Tapping rl_star_search makes the search panel visible.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_level_one_search).getVisibility());
        StandIn.type(page, R.id.edit_search_star, "示例");
        StandIn.click(page, R.id.btn_search_star);
        ListView found = (ListView) page.findViewById(R.id.list_search_star);
        // The partial keyword must match exactly one star.
        assertEquals(1, found.getAdapter().getCount());
        assertTrue(texts(found), texts(found).contains("示例明星"));
    }

    @Test
    public void beautyWaterFallPageBackShowsTheTaggedStarsAndSearchesAWork() throws Exception {
        BeautyWaterFallPageBack page = StandIn.open(BeautyWaterFallPageBack.class, to(BeautyWaterFallPageBack.class));
        // Only the left column of the waterfall is read for the star.
        assertTrue(texts(page), texts(page.findViewById(R.id.fall_layout_left)).contains("示例明星"));
        page.onLoadMore();
        StandIn.settle();
        // All stars are already loaded, so onLoadMore must leave exactly one entry.
        assertEquals(1, page.starItems.size());
        StandIn.click(page, R.id.btn_right);
        assertTrue(texts(page), texts(page.findViewById(R.id.mListView_recommand)).contains("示例作品"));
        StandIn.click(page, R.id.rl_work_btn_1);
        StandIn.type(page, R.id.edit_search_work, "示例");
        StandIn.click(page, R.id.btn_search_work);
        assertTrue(texts(page), texts(page.findViewById(R.id.list_search_work)).contains("示例作品"));
    }

    /** The goods the tapped banner of a recent-activities page opens. */
    private static String bannerGoods(ShoppingRecentActivities page, View pageView) {
        pageView.findViewById(R.id.recommend_item).performClick();
        // getNextStartedActivity takes the oldest Intent still queued, so each call here reads the
        // one started by the tap just before it.
        return ((com.selrivio.model.Goods) shadowOf(page).getNextStartedActivity().getSerializableExtra("goods")).name;
    }

    @Test
    public void shoppingRecentActivitiesShowsTheLastCurrentAndNextSale() throws Exception {
        ShoppingRecentActivities page = StandIn.open(ShoppingRecentActivities.class, to(ShoppingRecentActivities.class));
        // Right after opening, the middle page shows the current sale, with its countdown tag and
        // hour read from the second page's views.
        assertEquals("距结束", page.secondCountDownTag.getText().toString());
        assertEquals("23", page.secondCountDownHour.getText().toString());
        assertEquals("男士商品1", bannerGoods(page, page.secondPageView));
        // btn_last selects the first page, index 0, whose banner opens a different good.
        StandIn.click(page, R.id.btn_last);
        assertTrue(page.lastButton.isSelected() && page.currentPage == 0);
        assertEquals("男士商品3", bannerGoods(page, page.firstPageView));
        // btn_next shows the third page, an upcoming sale, so its countdown reads to the start,
        // with the days given in words.
        StandIn.click(page, R.id.btn_next);
        assertEquals("距开始", page.thirdCountDownTag.getText().toString());
        assertEquals("1天", page.thirdCountDownWords.getText().toString());
        assertEquals("女士商品1", bannerGoods(page, page.thirdPageView));
    }
}
