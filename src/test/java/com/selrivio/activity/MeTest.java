/*
 * Robolectric tests for the "me" tab and the pages reached from it and from people: profile
 * editing, the avatar, following and fans, letters and notices, push, topic and star photos, the
 * liked stars and the image zoom. The tests share one server started once and several static
 * fields: LuApplication.currentUser, LuApplication.lettersConversations, currentTab and
 * ApiConfig.API_BASE_URL. A @Before clears the conversation list. Tests that point the base URL
 * away restore it in a finally block, and an @After resumes the Choreographer that starPage
 * pauses. The Gallery provider answers media store queries with one generated JPEG, and touch
 * builds one- or two-finger MotionEvents. Screens opened by a click are followed through the
 * Intent Robolectric records.
 */
package com.selrivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.ImageZoom;
import com.selrivio.StandIn;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.Photo;
import com.selrivio.model.user.User;
import com.selrivio.view.scan.ScanImageActivity;
import com.selrivio.view.scan.ScanImageSingleActivity;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The "me" tab, people, messages, push and photos, run from the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    /**
     * Once for the whole class, so users, topics and letters of earlier tests stay on the server;
     * each test works with users it signs up itself.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandIn.startServer();
    }

    /** Each test is a fresh start of the app: no screen of an earlier test is still open. */
    @Before
    public void freshStart() {
        // The field is static, so without this reset a value set by an earlier test would still be
        // there when the next test opens its screens.
        LuApplication.lettersConversations = null;
    }

    /** Signs a new user up and in; returns the main screen the login opened. */
    static MainActivity newUser(String phone) throws Exception {
        StandIn.signUp(phone, "secret1");
        // signUp makes the new user current; meTab then logs the same phone in so the Intent that
        // opens the main screen comes from a real login.
        return meTab(phone);
    }

    /** Logs in and opens the main screen on the "me" tab. */
    static MainActivity meTab(String phone) throws Exception {
        Intent main = StandIn.logIn(phone, "secret1");
        // the tab a notice notification asks for (LuApplication.showNoticeNotification)
        ((LuApplication) RuntimeEnvironment.getApplication()).currentTab = "tab5";
        // With currentTab set to tab5 before the screen opens, the "me" fragment exists and can be
        // found by that tag at once.
        return StandIn.open(MainActivity.class, main);
    }

    /**
     * Reads the text of a TextView under root; a view of another type throws ClassCastException.
     */
    static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A nick or intro edited while the "me" tab waits behind shows there when the tab comes back,
     * even offline, when the tab's own reload of the user cannot bring it.
     */
    @Test
    public void editedNickAndIntroShowOnTheMeTabWhenItComesBackOffline() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        Intent login = StandIn.logIn(phone, "secret1");
        ((LuApplication) RuntimeEnvironment.getApplication()).currentTab = "tab5";
        // An ActivityController is kept, unlike StandIn.open, so the test can pause and resume the
        // very same main screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, login).setup();
        StandIn.settle();
        // The tab's view is taken once and read again after each resume, so the checks see what
        // that same view shows when the tab comes back.
        View me = main.get().getSupportFragmentManager().findFragmentByTag("tab5").getView();
        assertEquals(phone, text(me, R.id.text_name));
        // The base URL is static and shared with later tests, so it is saved here and put back in
        // the finally block even when an assert fails.
        String api = ApiConfig.API_BASE_URL;
        try {
            // Pausing puts the main screen behind, as when the profile pages open on top of it.
            main.pause();
            EditUserinfo info = StandIn.open(EditUserinfo.class, new Intent(RuntimeEnvironment.getApplication(), EditUserinfo.class));
            EditUserNick nick = follow(info, R.id.rela_set_edit_nick, EditUserNick.class);
            StandIn.type(nick, R.id.edit_usernick, "Lotus Moon");
            StandIn.click(nick, R.id.btn_next_step);
            // Only after the nick is saved is the base URL pointed where no server answers, so the
            // save succeeds and the tab's reload on resume fails.
            ApiConfig.API_BASE_URL = "http://127.0.0.1:1";
            main.resume();
            StandIn.settle();
            // The new nick must come from what the app kept after saving, since the reload could
            // not bring it.
            assertEquals("Lotus Moon", text(me, R.id.text_name));

            // Restored so that the intro save below reaches the server before going offline again.
            ApiConfig.API_BASE_URL = api;
            main.pause();
            EditUserIntro intro = follow(info, R.id.rela_set_edit_intro, EditUserIntro.class);
            StandIn.type(intro, R.id.edit_userintro, "I like tea");
            StandIn.click(intro, R.id.btn_next_step);
            ApiConfig.API_BASE_URL = "http://127.0.0.1:1";
            main.resume();
            StandIn.settle();
            assertEquals("I like tea", text(me, R.id.text_signature));
        } finally {
            ApiConfig.API_BASE_URL = api;
        }
    }

    /** Drags the list down from its top, as a finger pulling it to refresh. */
    static void pullDown(android.widget.ListView list) throws InterruptedException {
        // touch uses time 0 for all three events; the finger goes down at y 50 and lifts at y 250,
        // a 200 px drag down from the list's top.
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 50));
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 250));
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, 250));
        // Lets the refresh the drag starts run to its end before the caller reads the list.
        StandIn.settle();
    }

    /** A pull on the messages or a topic's likers that failed offline does not block the next pull, which brings them once online. */
    @Test
    public void aPullAfterAFailedOneLoadsTheMessagesAndTheLikers() throws Exception {
        TopicCreate create = CommunityTest.post(CommunityTest.loggedIn(), "a topic to like");
        // Loops at most 20 times, settling until the topic screen finishes, so a slow photo upload
        // does not leave the topic unposted.
        for (int i = 0; i < 20 && !create.isFinishing(); i++) {
            // the photo uploads take their time when the app is new
            StandIn.settle();
        }
        // The writer's phone, kept to log them in again after another user has liked the topic.
        String phone = LuApplication.currentUser.username;
        String id = StandIn.open(MyTopic.class, withUser(MyTopic.class)).topics.get(0).id;
        // someone() signs a new user up and makes them current, so the like below comes from them.
        someone();
        StandIn.click(topicPage(id), R.id.line_praise);
        // Back to the writer, whose letters hold the like notice and whose topic has the liker.
        StandIn.logIn(phone, "secret1");
        String api = ApiConfig.API_BASE_URL;
        MyLetters letters;
        PersonLike likers;
        try {
            // Both screens open and pull while no server answers, so their first loads and first
            // pulls fail.
            ApiConfig.API_BASE_URL = "http://127.0.0.1:1";
            letters = StandIn.open(MyLetters.class, new Intent(RuntimeEnvironment.getApplication(), MyLetters.class));
            pullDown(letters.messageListView);
            likers = StandIn.open(PersonLike.class,
                    new Intent(RuntimeEnvironment.getApplication(), PersonLike.class).putExtra("id", id));
            pullDown(likers.listView);
        } finally {
            // Restored in finally: the later pulls and the other tests need the real server.
            ApiConfig.API_BASE_URL = api;
        }
        // The failed pull left the list empty; the second pull, now online, must still be allowed
        // to run and bring the one like notice.
        assertEquals(0, items(letters.messageListView));
        pullDown(letters.messageListView);
        assertEquals(1, items(letters.messageListView));
        assertEquals(0, items(likers.listView));
        // The likers list behaves the same: empty after the failed pull, one liker after the next.
        pullDown(likers.listView);
        assertEquals(1, items(likers.listView));
    }

    @Test
    public void meTabShowsCardAndOpensFans() throws Exception {
        String phone = StandIn.newPhone();
        MainActivity main = newUser(phone);
        Fragment more = main.getSupportFragmentManager().findFragmentByTag("tab5");
        assertEquals(phone, text(more.getView(), R.id.text_name));
        // A new user starts with 100 gold.
        assertEquals("100", text(more.getView(), R.id.text_gold));
        // line5 on the "me" tab opens the fans page.
        more.getView().findViewById(R.id.line5).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalFans.class.getName(), next.getComponent().getClassName());
    }

    /** Follows the click on the screen into the screen it starts, built from the same Intent. */
    static <T extends android.app.Activity> T follow(android.app.Activity from, int id, Class<T> screen)
            throws Exception {
        // The click must start exactly the screen asked for, or the assert fails before the Intent
        // is opened.
        StandIn.click(from, id);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Opening the recorded Intent builds the screen with the extras the click put in, as the
        // app would.
        return StandIn.open(screen, next);
    }

    @Test
    public void profileEditingSavesNickGenderAndIntro() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        StandIn.logIn(phone, "secret1");
        EditUserinfo info = StandIn.open(EditUserinfo.class, new Intent(RuntimeEnvironment.getApplication(), EditUserinfo.class));
        EditUserNick nick = follow(info, R.id.rela_set_edit_nick, EditUserNick.class);
        StandIn.type(nick, R.id.edit_usernick, "Lotus Moon");
        StandIn.click(nick, R.id.btn_next_step);
        // Each editor is opened from the same info screen, and nick and intro are sent with
        // btn_next_step; the female row saves the gender on its own.
        EditUserGender gender = follow(info, R.id.rela_set_edit_gender, EditUserGender.class);
        StandIn.click(gender, R.id.rela_set_edit_female);
        EditUserIntro intro = follow(info, R.id.rela_set_edit_intro, EditUserIntro.class);
        StandIn.type(intro, R.id.edit_userintro, "I like tea");
        StandIn.click(intro, R.id.btn_next_step);

        // A freshly opened info screen shows all three values, so they were kept, not only shown
        // on the screen that edited them.
        EditUserinfo again = StandIn.open(EditUserinfo.class, new Intent(RuntimeEnvironment.getApplication(), EditUserinfo.class));
        assertEquals("Lotus Moon", text(again.getWindow().getDecorView(), R.id.rela_set_edit_nick_content));
        assertEquals(again.getString(R.string.text_gender_female), text(again.getWindow().getDecorView(), R.id.rela_set_edit_gender_content));
        assertEquals("I like tea", text(again.getWindow().getDecorView(), R.id.rela_set_edit_intro_content));
    }

    @Test
    public void anEmailIsBoundOnTheProfilePage() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        StandIn.logIn(phone, "secret1");
        EditUserinfo info = StandIn.open(EditUserinfo.class, new Intent(RuntimeEnvironment.getApplication(), EditUserinfo.class));
        // The first tap on btn_set_email only shows the edit_email field.
        StandIn.click(info, R.id.btn_set_email);
        assertEquals(View.VISIBLE, info.findViewById(R.id.edit_email).getVisibility());
        // An address without the right form is refused with the text_email_verify_6 toast.
        StandIn.type(info, R.id.edit_email, "not-an-address");
        StandIn.click(info, R.id.btn_set_email);
        assertEquals(info.getString(R.string.text_email_verify_6), ShadowToast.getTextOfLatestToast());
        StandIn.type(info, R.id.edit_email, "p" + phone + "@example.com");
        // A well formed address is bound: it shows as the email title and the button text changes
        // to text_email_verify_5.
        StandIn.click(info, R.id.btn_set_email);
        assertEquals("p" + phone + "@example.com", text(info.getWindow().getDecorView(), R.id.text_email_title));
        assertEquals(info.getString(R.string.text_email_verify_5), text(info.getWindow().getDecorView(), R.id.btn_set_email));
    }

    /** The phone's gallery: one picture, found by its content Uri, as the media store answers. */
    public static class Gallery extends ContentProvider {
        /**
         * Path of the last JPEG written by add; query returns it and tests compare photo paths
         * against it.
         */
        static String picture;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A null projection gets only the DATA column, the file path.
            String[] columns = projection != null ? projection : new String[] {MediaStore.Images.Media.DATA};
            MatrixCursor c = new MatrixCursor(columns);
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // DATA gets the picture path, BUCKET_DISPLAY_NAME gets the folder name Camera, and
                // every other requested column gets the number 1.
                row[i] = columns[i].equals(MediaStore.Images.Media.DATA) ? picture
                        : columns[i].equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME) ? "Camera" : (Object) 1;
            }
            // Exactly one row comes back for each query, whatever Uri, selection or order is asked
            // for, so the album shows one folder holding one picture.
            c.addRow(row);
            return c;
        }

        @Override
        public boolean onCreate() {
            // Returning true tells Android the provider loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri is reported as a JPEG.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert yields no Uri and delete and update change no rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        /** Puts a picture in the gallery; returns its Uri. */
        static Uri add(int width, int height) throws Exception {
            Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
            File f = File.createTempFile("photo", ".jpg");
            Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // A plain blue picture lets assertShows check what a viewer shows by its middle pixel.
            photo.eraseColor(Color.BLUE);
            try (FileOutputStream file = new FileOutputStream(f)) {
                // JPEG quality 90; try-with-resources closes the stream before the path is
                // published.
                photo.compress(Bitmap.CompressFormat.JPEG, 90, file);
            }
            picture = f.getPath();
            // The Uri is fixed; query ignores it, so it only needs to point at this provider.
            return Uri.parse("content://media/external/images/media/1");
        }
    }

    /** Picks a new avatar from the gallery on the "me" tab and crops it; the app uploads it. */
    static void newAvatar(MainActivity main) throws Exception {
        Fragment more = main.getSupportFragmentManager().findFragmentByTag("tab5");
        // Tapping the avatar opens a dialog whose btn_picks button starts the gallery pick for a
        // result.
        more.getView().findViewById(R.id.img_header).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_picks).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick is answered as the gallery would, with RESULT_OK and the Uri of a 400 × 300
        // picture.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Gallery.add(400, 300)));
        // On the pick result the app starts the crop screen for a result; that Intent is opened as
        // a real PicSearchPerview.
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        PicSearchPerview clip = StandIn.open(PicSearchPerview.class, crop);
        StandIn.click(clip, R.id.btn_next_step);
        assertTrue(clip.isFinishing());
        // The crop screen's own result code and Intent are handed back to the main screen, and
        // settling lets the upload finish.
        shadowOf(main).receiveResult(crop, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        StandIn.settle();
    }

    @Test
    public void avatarFromGalleryIsCroppedAndUploaded() throws Exception {
        newAvatar(newUser(StandIn.newPhone()));
        // The URL is also the failure message, so a failed check shows what the avatar URL was.
        assertTrue(LuApplication.currentUser.getAvatar().getUrl(), LuApplication.currentUser.getAvatar().getUrl().contains("/files/"));
    }

    @Test
    public void anotherUsersAvatarOpensInThePhotoViewer() throws Exception {
        newAvatar(newUser(StandIn.newPhone()));
        // The avatar owner is kept before the next signUp makes another user current.
        User other = LuApplication.currentUser;
        StandIn.signUp(StandIn.newPhone(), "secret1");
        // The second user opens the owner's person page, where the avatar opens the single-photo
        // viewer with one page.
        SetPersonCenter page = StandIn.open(SetPersonCenter.class, personPage(other));
        ScanImageSingleActivity viewer = follow(page, R.id.img_header, ScanImageSingleActivity.class);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) viewer.findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
    }

    /** Signs a new user up (the app then holds them as its current user); returns them. */
    static User someone() throws Exception {
        // Relies on signUp making the new user current; no login is needed to act as them next.
        StandIn.signUp(StandIn.newPhone(), "secret1");
        return LuApplication.currentUser;
    }

    static Intent personPage(User user) {
        Bundle bundle = new Bundle();
        // The page reads the user as a serializable extra under the key user.
        bundle.putSerializable("user", user);
        return new Intent(RuntimeEnvironment.getApplication(), SetPersonCenter.class).putExtras(bundle);
    }

    @Test
    public void personPageFollowsAndUnfollows() throws Exception {
        User other = someone();
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        SetPersonCenter page = StandIn.open(SetPersonCenter.class, personPage(other));
        View header = page.findViewById(R.id.top_img);
        assertEquals(other.nick, text(header, R.id.text_user_name));
        // text_5 holds the fan count, 0 before the follow and 1 after it.
        assertEquals("0", text(header, R.id.text_5));
        StandIn.click(page, R.id.btn_atten);
        assertEquals("已关注", text(page.getWindow().getDecorView(), R.id.btn_atten));
        assertEquals("1", text(header, R.id.text_5));

        // A newly opened page still shows the follow and the count, so both came from the server.
        SetPersonCenter again = StandIn.open(SetPersonCenter.class, personPage(other));
        assertEquals("1", text(again.findViewById(R.id.top_img), R.id.text_5));
        assertEquals("已关注", text(again.getWindow().getDecorView(), R.id.btn_atten));
        StandIn.click(again, R.id.btn_atten);
        // Unfollowing asks first; btn_set_post_2 in the confirm dialog is the button that
        // unfollows.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_set_post_2).performClick();
        StandIn.settle();
        assertEquals("关注", text(again.getWindow().getDecorView(), R.id.btn_atten));
        assertEquals("0", text(again.findViewById(R.id.top_img), R.id.text_5));
    }

    /** The row views the list shows for its items. */
    static View row(android.widget.ListView list, int position) {
        android.widget.ListAdapter adapter = list.getAdapter();
        // The position is shifted past the list's header views, so row(list, 0) is the first item,
        // built fresh with no view to reuse.
        return adapter.getView(position + list.getHeaderViewsCount(), null, list);
    }

    @Test
    public void fansListFollowsBackAndFollowingsShowIt() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        // The first user, kept before someone() makes the fan current.
        User me = LuApplication.currentUser;
        User fan = someone();
        StandIn.click(StandIn.open(SetPersonCenter.class, personPage(me)), R.id.btn_atten);
        // Logs the first user in again after the fan followed them.
        StandIn.logIn(phone, "secret1");

        PersonalFans fans = StandIn.open(PersonalFans.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalFans.class).putExtra("user", LuApplication.currentUser));
        android.widget.ListView list = (android.widget.ListView) fans.findViewById(R.id.mListView);
        // One fan: the adapter count minus header and footer views, as items does.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals(fan.nick, text(row(list, 0), R.id.name));
        // The button on the fan's row follows them back; the followings page then lists them.
        row(list, 0).findViewById(R.id.btn).performClick();
        StandIn.settle();

        PersonalAttention followings = StandIn.open(PersonalAttention.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalAttention.class).putExtra("user", LuApplication.currentUser));
        list = (android.widget.ListView) followings.findViewById(R.id.mListView);
        assertEquals(fan.nick, text(row(list, 0), R.id.name));
    }

    static int items(android.widget.ListView list) {
        // Counts only item rows, leaving out header and footer views the list adds.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void lettersAreSentReceivedByPollingAndCleared() throws Exception {
        User other = someone();
        String phone = StandIn.newPhone();
        newUser(phone);
        // The letters button on the other user's page opens a conversation with them.
        MyLettersConversations mine = follow(StandIn.open(SetPersonCenter.class, personPage(other)),
                R.id.btn_letters, MyLettersConversations.class);
        StandIn.type(mine, R.id.edit_pinglun, "hello there");
        StandIn.click(mine, R.id.btn_send_song);
        assertEquals(1, items(mine.listView));
        assertEquals("hello there", text(row(mine.listView, 0), R.id.tv_group_item));

        // the other user answers from their letters list
        StandIn.logIn(other.username, "secret1");
        MyLetters theirs = StandIn.open(MyLetters.class, new Intent(RuntimeEnvironment.getApplication(), MyLetters.class));
        // letterRadio switches the letters screen from notices to letters.
        theirs.letterRadio.performClick();
        assertEquals(1, items(theirs.letterListView));
        View tip = row(theirs.letterListView, 0);
        assertEquals("hello there", text(tip, R.id.tv_content));
        // Tapping a letter opens the conversation for a result; that Intent is opened as a real
        // screen.
        tip.findViewById(R.id.rl_main).performClick();
        MyLettersConversations reply = StandIn.open(MyLettersConversations.class,
                shadowOf(theirs).getNextStartedActivityForResult().intent);
        assertEquals(1, items(reply.listView));
        StandIn.type(reply, R.id.edit_pinglun, "hi back");
        StandIn.click(reply, R.id.btn_send_song);

        // back on the first phone, the open conversation polls and shows the answer
        StandIn.logIn(phone, "secret1");
        // Moving the main looper on by refreshIntervalMs runs the poll the still-open first
        // conversation scheduled; settling lets its answer land.
        ShadowLooper.idleMainLooper(MyLettersConversations.refreshIntervalMs, java.util.concurrent.TimeUnit.MILLISECONDS);
        StandIn.settle();
        assertEquals(2, items(mine.listView));
        // Index 0 of messages holds the newest, here the reply.
        assertEquals("hi back", mine.messages.get(0).msg.text);

        MyLetters letters = StandIn.open(MyLetters.class, new Intent(RuntimeEnvironment.getApplication(), MyLetters.class));
        letters.letterRadio.performClick();
        assertEquals(1, items(letters.letterListView));
        // btn_clear empties the letters; a new screen opened afterwards is empty too, so the
        // server cleared them, not just the list.
        StandIn.click(letters, R.id.btn_clear);
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        StandIn.settle();
        assertEquals(0, items(letters.letterListView));
        MyLetters again = StandIn.open(MyLetters.class, new Intent(RuntimeEnvironment.getApplication(), MyLetters.class));
        assertEquals(0, items(again.letterListView));
    }

    @Test
    public void aNewFanFilesNoNoticeTheirReplyDoesThenShieldedLettersAreRefused() throws Exception {
        // topic() leaves its writer as the current user, kept below as me.
        topic("a topic to answer");
        User me = LuApplication.currentUser;
        String phone = me.username;
        String id = StandIn.open(MyTopic.class, withUser(MyTopic.class)).topics.get(0).id;
        User fan = someone();
        // The fan follows the writer; the test then expects this follow to add no notice, only the
        // reply.
        StandIn.click(StandIn.open(SetPersonCenter.class, personPage(me)), R.id.btn_atten);
        InvitationDetail detail = topicPage(id);
        StandIn.click(detail, R.id.line_msg);
        StandIn.type(detail, R.id.edit_pinglun, "welcome");
        StandIn.click(detail, R.id.btn_send);

        MainActivity main = meTab(phone);
        main.getSupportFragmentManager().findFragmentByTag("tab5").getView().findViewById(R.id.rl_my_letter).performClick();
        MyLetters notices = StandIn.open(MyLetters.class, shadowOf(main).getNextStartedActivity());
        // Exactly one notice: the reply, with the fan's nick, the topic title and the reply text.
        assertEquals(1, items(notices.messageListView));
        View reply = row(notices.messageListView, 0);
        assertEquals(fan.nick, text(reply, R.id.text_user_name));
        assertEquals("回复了你的话题：a topic to answer", text(reply, R.id.text_title));
        assertEquals("welcome", text(reply, R.id.text_content));

        MyLettersConversations letters = follow(StandIn.open(SetPersonCenter.class, personPage(fan)),
                R.id.btn_letters, MyLettersConversations.class);
        // btn_more opens the conversation settings, where switch_black shields the fan.
        SetConversation settings = follow(letters, R.id.btn_more, SetConversation.class);
        StandIn.click(settings, R.id.switch_black);
        assertEquals("屏蔽成功", ShadowToast.getTextOfLatestToast());

        // As the fan, a letter to the writer is refused with a toast and never added to the list.
        StandIn.logIn(fan.username, "secret1");
        MyLettersConversations refused = follow(StandIn.open(SetPersonCenter.class, personPage(me)),
                R.id.btn_letters, MyLettersConversations.class);
        StandIn.type(refused, R.id.edit_pinglun, "may I?");
        StandIn.click(refused, R.id.btn_send_song);
        assertEquals("对方已屏蔽你", ShadowToast.getTextOfLatestToast());
        assertEquals(0, items(refused.listView));
    }

    @Test
    public void letterPushRaisesANotificationThatOpensTheLettersAndARedDot() throws Exception {
        MainActivity main = newUser(StandIn.newPhone());
        Fragment more = main.getSupportFragmentManager().findFragmentByTag("tab5");
        // The red dot on the letters row is hidden before any push.
        assertEquals(View.INVISIBLE, more.getView().findViewById(R.id.iv_my_letter_red_msg).getVisibility());
        UMessage push = new UMessage();
        // The custom payload is JSON with the subtype, red_dot_type, ticker, title and text the
        // push handling reads.
        push.custom = "{\"subtype\":61,\"red_dot_type\":\"im\",\"ticker\":\"新私信\",\"title\":\"新私信\",\"text\":\"你好\"}";
        // deliver hands the message to the app's push handling as a real push would.
        PushAgent.getInstance(main).deliver(main, push);
        StandIn.settle();

        NotificationManager notices = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification; its content Intent must open MyLetters.
        Notification shown = shadowOf(notices).getAllNotifications().get(0);
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MyLetters.class.getName(), opens.getComponent().getClassName());
        assertEquals(View.VISIBLE, more.getView().findViewById(R.id.iv_my_letter_red_msg).getVisibility());
        // Opening the letters screen hides the dot on the tab again.
        StandIn.open(MyLetters.class, opens);
        assertEquals(View.INVISIBLE, more.getView().findViewById(R.id.iv_my_letter_red_msg).getVisibility());
    }

    /** The view of the n-th page (fragment) the album screen has shown. */
    static View page(Activity album, int n) {
        // Child n of the body container is the n-th page shown, and the page's view is its first
        // child.
        android.view.ViewGroup shown = (android.view.ViewGroup) ((android.view.ViewGroup) album.findViewById(R.id.body)).getChildAt(n);
        return shown.getChildAt(0);
    }

    /** A new user with one photo in the gallery writes to someone else. */
    static MyLettersConversations lettersWithAGalleryPhoto() throws Exception {
        User other = someone();
        newUser(StandIn.newPhone());
        // The gallery gets one 300 × 200 picture before the conversation opens, so the album lists
        // it.
        Gallery.add(300, 200);
        return follow(StandIn.open(SetPersonCenter.class, personPage(other)),
                R.id.btn_letters, MyLettersConversations.class);
    }

    @Test
    public void letterWithAPhotoFromTheAlbum() throws Exception {
        MyLettersConversations letters = lettersWithAGalleryPhoto();
        StandIn.click(letters, R.id.btn_reply_plus);
        // btn_reply_plus shows the extra panel, where line_pic starts the one-photo album for a
        // result.
        StandIn.click(letters, R.id.line_pic);
        Intent pick = shadowOf(letters).getNextStartedActivityForResult().intent;
        SelectOnePhotoActivity album = StandIn.open(SelectOnePhotoActivity.class, pick);
        android.widget.ListView folders = (android.widget.ListView) page(album, 0);
        // The first folder opens its photo grid as the album's second page.
        folders.performItemClick(folders.getAdapter().getView(0, null, folders), 0, 0);
        StandIn.settle();
        android.widget.GridView grid = (android.widget.GridView) page(album, 1);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // btnright confirms the chosen photo and finishes the album with a result, which is handed
        // back to the conversation.
        StandIn.click(album, R.id.btnright);
        assertTrue(album.isFinishing());
        shadowOf(letters).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        StandIn.settle();
        StandIn.settle();
        assertEquals(1, items(letters.listView));
        // The sent letter carries an uploaded image; the URL is the failure message.
        assertTrue(letters.messages.get(0).msg.image.getUrl(), letters.messages.get(0).msg.image.getUrl().contains("/files/"));
    }

    @Test
    public void aLetterTakesSixCameraPhotosAndNoMore() throws Exception {
        MyLettersConversations letters = lettersWithAGalleryPhoto();
        // the shot the camera hands back (starting the camera needs the phone's media store)
        letters.cameraImagePath = Gallery.picture;
        // Threads alive before the shots, so that only threads the shots start are waited on
        // below.
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        for (int i = 0; i < 7; i++) {
            // Seven camera results with request code 1 and no data; only six photos are kept.
            letters.onActivityResult(1, Activity.RESULT_OK, null);
        }
        assertEquals(6, letters.selectedPhotos.size());
        // each shot starts an upload of its own; they end before the test does
        for (Thread upload : Thread.getAllStackTraces().keySet()) {
            // Only new threads with the default Thread- name are joined, each for at most 30 s.
            if (!before.contains(upload) && upload.getName().startsWith("Thread-")) {
                upload.join(30000);
            }
        }
    }

    /** Writes a topic in the community as a new user. */
    static void topic(String title) throws Exception {
        // post returns the topic screen, which must be finishing, or the topic was not posted.
        assertTrue(CommunityTest.post(CommunityTest.loggedIn(), title).isFinishing());
    }

    static InvitationDetail topicPage(String id) throws Exception {
        // InvitationDetail opens a topic by its id under the key id.
        return StandIn.open(InvitationDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), InvitationDetail.class).putExtra("id", id));
    }

    static Intent withUser(Class<?> screen) {
        Bundle bundle = new Bundle();
        // The current user goes in as a serializable extra under user, the way MyTopic and its
        // siblings read it.
        bundle.putSerializable("user", LuApplication.currentUser);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(bundle);
    }

    @Test
    public void myTopicsRepliesAndFavourites() throws Exception {
        topic("my own topic");
        MyTopic topics = StandIn.open(MyTopic.class, withUser(MyTopic.class));
        assertEquals(1, topics.topics.size());
        // The new user has exactly the one topic just written.
        assertEquals("my own topic", topics.topics.get(0).title);

        InvitationDetail detail = topicPage(topics.topics.get(0).id);
        // line_msg opens the reply box; btn_send posts the reply and btn_favor favours the topic.
        StandIn.click(detail, R.id.line_msg);
        StandIn.type(detail, R.id.edit_pinglun, "my own reply");
        StandIn.click(detail, R.id.btn_send);
        StandIn.click(detail, R.id.btn_favor);
        MyTopicReply replies = StandIn.open(MyTopicReply.class, withUser(MyTopicReply.class));
        // One reply and one favourite, each on its own page.
        assertEquals(1, replies.replies.size());
        SetFavorite favourites = StandIn.open(SetFavorite.class, new Intent(RuntimeEnvironment.getApplication(), SetFavorite.class));
        assertEquals(1, favourites.favors.size());
    }

    @Test
    public void aLikeNoticeOpensTheLikers() throws Exception {
        topic("a topic to like");
        String phone = LuApplication.currentUser.username;
        String id = StandIn.open(MyTopic.class, withUser(MyTopic.class)).topics.get(0).id;
        User liker = someone();
        // The liker, now current, likes the writer's topic.
        StandIn.click(topicPage(id), R.id.line_praise);

        // Logs the writer in again, so the like notice is theirs.
        MainActivity main = meTab(phone);
        main.getSupportFragmentManager().findFragmentByTag("tab5").getView().findViewById(R.id.rl_my_letter).performClick();
        MyLetters notices = StandIn.open(MyLetters.class, shadowOf(main).getNextStartedActivity());
        // Tapping the notice's content opens the likers of that topic.
        row(notices.messageListView, 0).findViewById(R.id.line_content).performClick();
        PersonLike likers = StandIn.open(PersonLike.class, shadowOf(notices).getNextStartedActivity());
        // The likers page shows the topic title and one liker, the one who liked.
        assertEquals("a topic to like", text(likers.getWindow().getDecorView(), R.id.topic_title));
        assertEquals(1, items(likers.listView));
        assertEquals(liker.nick, text(row(likers.listView, 0), R.id.name));
    }

    @Test
    public void messageSettingsOpenFromTheAppSettings() throws Exception {
        MainActivity main = newUser(StandIn.newPhone());
        // rela_set on the "me" tab opens the app settings, and rela_set_msg there opens the
        // message settings.
        main.getSupportFragmentManager().findFragmentByTag("tab5").getView().findViewById(R.id.rela_set).performClick();
        AppSet settings = StandIn.open(AppSet.class, shadowOf(main).getNextStartedActivity());
        SetMsg messages = follow(settings, R.id.rela_set_msg, SetMsg.class);
        assertEquals("@我的", text(messages.getWindow().getDecorView(), R.id.text_set_msg_at));
    }

    /** Lets the clock run n frames (20 ms each), so that drawing and the answers go on. */
    static void frames(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            // Runs 20 ms of the main looper, then sleeps 20 ms of real time so background threads
            // get time to deliver answers; 50 frames is one second.
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** The page of the star a gallery photo is recognised as, opened from the search result. */
    static BeautyInfo starPage() throws Exception {
        // A 64 × 64 gallery picture is sent as a photo search from the crop screen.
        Gallery.add(64, 64);
        PicSearchPerview clip = StandIn.open(PicSearchPerview.class, new Intent(RuntimeEnvironment.getApplication(),
                PicSearchPerview.class).putExtra("filePath", Gallery.picture).putExtra("type", "photo"));
        StandIn.click(clip, R.id.btn_next_step);
        // the scan line sweeps on: frames run only as the test moves the clock (framesAgain undoes it)
        ShadowChoreographer.setPaused(true);
        // With frames paused, 200 frames (four seconds of looper time) let the scan finish and
        // show the result.
        SearchResult result = StandIn.open(SearchResult.class, shadowOf(clip).getNextStartedActivity());
        frames(200);
        // The left image of the first result opens the star's page, given 50 frames to load.
        result.listView.findViewById(R.id.result_img_left).performClick();
        BeautyInfo star = StandIn.open(BeautyInfo.class, shadowOf(result).getNextStartedActivity());
        frames(50);
        return star;
    }

    static void likeAStar() throws Exception {
        // btn_collect likes the star shown; 50 frames let the answer arrive.
        StandIn.click(starPage(), R.id.btn_collect);
        frames(50);
    }

    @After
    public void framesAgain() {
        // Resumes frames after every test, including those that paused them in starPage and failed
        // before the end.
        ShadowChoreographer.setPaused(false);
    }

    /** The liked stars' screen (nothing in this version opens it: a registered screen, opened by its Intent). */
    static SetLiked likedPage() throws Exception {
        // The screen is opened straight from its Intent, then given 20 frames to load the list.
        SetLiked liked = StandIn.open(SetLiked.class, new Intent(RuntimeEnvironment.getApplication(), SetLiked.class));
        frames(20);
        return liked;
    }

    @Test
    public void likedStarsAreListedOpenAndAreUnliked() throws Exception {
        someone();
        likeAStar();
        SetLiked liked = likedPage();
        // The info text is the count between countPrefix and countSuffix: one liked star here.
        assertEquals(liked.countPrefix + 1 + liked.countSuffix, liked.infoText.getText().toString());
        View line = row(liked.listView, 0);
        assertEquals("示例明星", text(line, R.id.text_name_1));
        line.findViewById(R.id.img_1).performClick();
        assertEquals(BeautyInfo.class.getName(), shadowOf(liked).getNextStartedActivity().getComponent().getClassName());

        // btn_edit enters edit mode, where a tap on img_1 selects the star instead of opening it,
        // and btn_del removes it.
        StandIn.click(liked, R.id.btn_edit);
        row(liked.listView, 0).findViewById(R.id.img_1).performClick();
        StandIn.click(liked, R.id.btn_del);
        frames(20);
        assertEquals(0, liked.favors.size());
        SetLiked again = likedPage();
        // With none liked, a new screen shows hintText instead of a count.
        assertEquals(again.hintText, again.infoText.getText().toString());
    }

    @Test
    public void topicPhotosArePickedFromTheAlbumAndBackReturnsToTheFolders() throws Exception {
        TopicCreate create = CommunityTest.newTopicScreen(CommunityTest.loggedIn());
        // The gallery picture is added before line_pic starts the album for a result.
        Gallery.add(300, 200);
        StandIn.click(create, R.id.line_pic);
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        SelectPhotoActivity album = StandIn.open(SelectPhotoActivity.class, pick);
        android.widget.ListView folders = (android.widget.ListView) page(album, 0);
        folders.performItemClick(folders.getAdapter().getView(0, null, folders), 0, 0);
        StandIn.settle();
        // btnback on the photo grid goes back to the folders instead of closing the album.
        StandIn.click(album, R.id.btnback);
        assertTrue(album.photoAlbumFragment.isVisible());
        folders.performItemClick(folders.getAdapter().getView(0, null, folders), 0, 0);
        StandIn.settle();
        android.widget.GridView grid = (android.widget.GridView) page(album, 1);
        // The same folder is opened again and its first photo picked; the result carries that
        // photo's path.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        StandIn.click(album, R.id.btnright);
        assertTrue(album.isFinishing());
        shadowOf(create).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        assertEquals(1, create.selectedPhotos.size());
        // The picked photo keeps the gallery file's path.
        assertEquals(Gallery.picture, create.selectedPhotos.get(0).getPathAbsolute());
    }

    /** Writes a topic with two blue photos (uploaded to the stand-in) and opens its page. */
    static InvitationDetail topicWithAPhoto() throws Exception {
        topic("a topic with a photo");
        // The topic just written is the current user's first topic.
        return topicPage(StandIn.open(MyTopic.class, withUser(MyTopic.class)).topics.get(0).id);
    }

    /** Asserts the colour in the middle of the picture a view shows (give or take the image coding). */
    static void assertShows(int rgb, android.widget.ImageView view) {
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
        // Only the middle pixel is read.
        int middle = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // Each channel may differ by less than 8 from the expected colour, as JPEG coding shifts
        // plain colours a little; the hex pixel is the failure message.
        assertTrue(Integer.toHexString(middle), Math.abs(Color.red(middle) - Color.red(rgb)) < 8
                && Math.abs(Color.green(middle) - Color.green(rgb)) < 8 && Math.abs(Color.blue(middle) - Color.blue(rgb)) < 8);
    }

    @Test
    public void aTopicPhotoOpensInTheViewer() throws Exception {
        InvitationDetail detail = topicWithAPhoto();
        // the adapter numbers a floor's image views 0 to 5
        detail.adapter.getView(0, null, detail.listView).findViewById(0).performClick();
        ScanImageActivity viewer = StandIn.open(ScanImageActivity.class, shadowOf(detail).getNextStartedActivity());
        // The viewer gets both photos of the topic and shows the first one, blue.
        assertEquals(2, viewer.photos.size());
        frames(20);
        android.view.ViewGroup pager = (android.view.ViewGroup) viewer.findViewById(R.id.viewPager);
        assertShows(Color.BLUE, (android.widget.ImageView) pager.getChildAt(0));
    }

    @Test
    public void showPhotoShowsThePhotosItIsGiven() throws Exception {
        Photo photo = new Photo();
        // The first image of the first floor of a topic written with photos.
        photo.image = topicWithAPhoto().posters.get(0).images.get(0);
        ArrayList<Photo> photos = new ArrayList<Photo>();
        photos.add(photo);
        Bundle extras = new Bundle();
        extras.putSerializable("photos", photos);
        ShowPhoto show = StandIn.open(ShowPhoto.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowPhoto.class).putExtras(extras));
        frames(20);
        android.view.ViewGroup pager = (android.view.ViewGroup) show.findViewById(R.id.viewPager);
        // The viewer has exactly one page, the one photo it was given.
        assertEquals(1, ((android.support.v4.view.ViewPager) pager).getAdapter().getCount());
        assertShows(Color.BLUE, (android.widget.ImageView) pager.getChildAt(0).findViewById(R.id.imageView));
    }

    /** A touch of one or two fingers at the given x, y pairs. */
    static MotionEvent touch(int action, float... xy) {
        // Each x, y pair is one finger, so n is half the values, and a trailing odd value is
        // ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Pointer ids run 0 to n - 1 in the order the pairs are given.
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // Down time and event time are 0; the fixed arguments are no meta state, no buttons,
        // precision 1 and no device, edges, source or flags.
        return MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static float[] matrix(android.widget.ImageView view) {
        float[] values = new float[9];
        // The nine values of the 3 × 3 image matrix, read by the Matrix index names.
        view.getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void imageZoomCentresItsPictureAndAPinchFitsItToTheScreen() throws Exception {
        ImageZoom zoom = Robolectric.buildActivity(ImageZoom.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageZoom.class)).setup().get();
        android.widget.ImageView image = (android.widget.ImageView) zoom.findViewById(R.id.imageView);
        android.util.DisplayMetrics screen = zoom.getResources().getDisplayMetrics();
        int w = image.getDrawable().getIntrinsicWidth();
        int h = image.getDrawable().getIntrinsicHeight();
        // The picture starts unscaled and centred: for a 480-pixel-wide screen and a
        // 100-pixel-wide picture the translation is (480 - 100) / 2 = 190.
        assertEquals((screen.widthPixels - w) / 2f, matrix(image)[android.graphics.Matrix.MTRANS_X], 0.5f);
        assertEquals((screen.heightPixels - h) / 2f, matrix(image)[android.graphics.Matrix.MTRANS_Y], 0.5f);

        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The second finger goes down at index 1, shifted into the action, 100 px from the first.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        // The fingers spread from 100 px to 120 px apart, a 1.2 times pinch.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 90, 100, 210, 100));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 90, 100, 210, 100));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 90, 100));
        // After the pinch the picture fits the screen: scale is the smaller of the width and
        // height ratios, and the picture is centred vertically at that scale.
        float fit = Math.min((float) screen.widthPixels / w, (float) screen.heightPixels / h);
        assertEquals(fit, matrix(image)[android.graphics.Matrix.MSCALE_X], 0.01f);
        assertEquals((screen.heightPixels - h * fit) / 2f, matrix(image)[android.graphics.Matrix.MTRANS_Y], 0.5f);
    }

    @Test
    public void aStarsPhotoOpensInTheViewer() throws Exception {
        someone();
        BeautyInfo star = starPage();
        // btn_middle switches the star's page to portraits; the first portrait opens the viewer
        // with one photo.
        StandIn.click(star, R.id.btn_middle);
        frames(50);
        star.portraitAdapter.getView(0, null, star.listView).findViewById(R.id.rv1).performClick();
        ScanImageActivity viewer = StandIn.open(ScanImageActivity.class, shadowOf(star).getNextStartedActivity());
        assertEquals(1, viewer.photos.size());
        frames(20);
        android.view.ViewGroup pager = (android.view.ViewGroup) viewer.findViewById(R.id.viewPager);
        // The viewer's first page is compared with the expected colour, within the same tolerance.
        assertShows(0xffafaf, (android.widget.ImageView) pager.getChildAt(0));
    }

    /** After an unfollow, a refresh empties both the follower's followings and the followed one's fans. */
    @Test
    public void aRefreshAfterAnUnfollowEmptiesTheFollowingsAndTheFans() throws Exception {
        User other = someone();
        // A second new user, now current, follows the first.
        someone();
        StandIn.click(StandIn.open(SetPersonCenter.class, personPage(other)), R.id.btn_atten);
        PersonalAttention followings = StandIn.open(PersonalAttention.class, withUser(PersonalAttention.class));
        PersonalFans fans = StandIn.open(PersonalFans.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalFans.class).putExtra("user", other));
        // One following and one fan before the unfollow.
        assertEquals(1, GroupsTest.rows(followings.listView));
        assertEquals(1, GroupsTest.rows(fans.listView));

        StandIn.click(StandIn.open(SetPersonCenter.class, personPage(other)), R.id.btn_atten);
        // Confirming the unfollow in its dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_set_post_2).performClick();
        StandIn.settle();
        // The refreshes are started through each list's listener, as a pull would start them.
        followings.listView.getListViewListener().onRefresh();
        fans.listView.getListViewListener().onRefresh();
        StandIn.settle();
        assertEquals(0, GroupsTest.rows(followings.listView));
        assertEquals(0, GroupsTest.rows(fans.listView));
    }

    /**
     * A topic shown in its likers, its writer's topics and the writer's favourites: once the like is
     * taken back and the writer unfavours and deletes the topic, a refresh empties each list.
     */
    @Test
    public void aRefreshAfterATopicIsUnlikedUnfavouredAndDeletedEmptiesItsLists() throws Exception {
        topic("a topic that goes");
        User writer = LuApplication.currentUser;
        // The writer's topic id, used to favour, like and delete it.
        String id = StandIn.open(MyTopic.class, withUser(MyTopic.class)).topics.get(0).id;
        // the favourites open empty and get the topic by loading more, so their "none" note stays up
        SetFavorite favourites = StandIn.open(SetFavorite.class, new Intent(RuntimeEnvironment.getApplication(), SetFavorite.class));
        StandIn.click(topicPage(id), R.id.btn_favor);
        // Loading more brings the favoured topic into the list opened before it was favoured.
        favourites.listView.getListViewListener().onLoadMore();
        StandIn.settle();
        // A new user likes the topic.
        someone();
        StandIn.click(topicPage(id), R.id.line_praise);
        PersonLike likers = StandIn.open(PersonLike.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonLike.class).putExtra("id", id));
        assertEquals(1, GroupsTest.rows(likers.listView));
        // the app offers no way to take a topic's like back; the liker does it on the server's route
        com.selrivio.net.http.RequestParams unlike = new com.selrivio.net.http.RequestParams();
        unlike.put("topic_id", id);
        com.selrivio.net.http.HttpClient2.getInstance(likers).post(com.selrivio.config2.ApiConfig.API_BASE_URL
                + "/topic/unlike", unlike, new com.selrivio.net.http.HttpResponseHandler());
        StandIn.settle();

        // The writer again: the person page shows one topic and the favourites still show it.
        StandIn.logIn(writer.username, "secret1");
        SetPersonCenter page = StandIn.open(SetPersonCenter.class, personPage(writer));
        assertEquals(1, GroupsTest.rows(page.listView));
        assertEquals(1, GroupsTest.rows(favourites.listView));
        InvitationDetail detail = topicPage(id);
        // The writer takes the favour back, then deletes the topic through the more menu and
        // confirms with btn_ok.
        StandIn.click(detail, R.id.btn_favor);
        CommunityTest.moreMenu(detail, R.id.btn_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        StandIn.settle();

        // Refreshing all three lists after the changes empties each of them.
        likers.listView.getListViewListener().onRefresh();
        page.listView.getListViewListener().onRefresh();
        favourites.listView.getListViewListener().onRefresh();
        StandIn.settle();
        assertEquals(0, GroupsTest.rows(likers.listView));
        assertEquals(0, GroupsTest.rows(page.listView));
        assertEquals(0, GroupsTest.rows(favourites.listView));
    }

    /** A star liked on its page and unliked there again: a refresh of the liked stars empties the list. */
    @Test
    public void aRefreshAfterAStarIsUnlikedEmptiesTheLikedStars() throws Exception {
        someone();
        BeautyInfo star = starPage();
        // Liked on the star's page and listed once on the liked stars.
        StandIn.click(star, R.id.btn_collect);
        frames(50);
        SetLiked liked = likedPage();
        assertEquals(1, GroupsTest.rows(liked.listView));
        // A second tap on btn_collect unlikes the star; refreshing the liked list empties it.
        StandIn.click(star, R.id.btn_collect);
        frames(50);
        liked.listView.getListViewListener().onRefresh();
        frames(20);
        assertEquals(0, GroupsTest.rows(liked.listView));
    }
}
