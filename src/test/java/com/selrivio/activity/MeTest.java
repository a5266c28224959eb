package com.selrivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.StandIn;
import com.selrivio.model.user.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Issue 14: the "me" tab, people, messages, push and photos, run from the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.startServer();
    }

    /** Signs a new user up and in; returns the main screen the login opened. */
    static MainActivity newUser(String phone) throws Exception {
        StandIn.signUp(phone, "secret1");
        Intent main = StandIn.logIn(phone, "secret1");
        // the tab a notice notification asks for (LuApplication.showNoticeNotification)
        ((LuApplication) RuntimeEnvironment.getApplication()).currentTab = "tab5";
        return StandIn.open(MainActivity.class, main);
    }

    static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void meTabShowsCardAndOpensFans() throws Exception {
        String phone = StandIn.newPhone();
        MainActivity main = newUser(phone);
        Fragment more = main.getSupportFragmentManager().findFragmentByTag("tab5");
        assertEquals(phone, text(more.getView(), R.id.text_name));
        assertEquals("100", text(more.getView(), R.id.text_gold));
        more.getView().findViewById(R.id.line5).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalFans.class.getName(), next.getComponent().getClassName());
    }

    /** Follows the click on the screen into the screen it starts, built from the same Intent. */
    static <T extends android.app.Activity> T follow(android.app.Activity from, int id, Class<T> screen)
            throws Exception {
        StandIn.click(from, id);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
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
        EditUserGender gender = follow(info, R.id.rela_set_edit_gender, EditUserGender.class);
        StandIn.click(gender, R.id.rela_set_edit_female);
        EditUserIntro intro = follow(info, R.id.rela_set_edit_intro, EditUserIntro.class);
        StandIn.type(intro, R.id.edit_userintro, "I like tea");
        StandIn.click(intro, R.id.btn_next_step);

        EditUserinfo again = StandIn.open(EditUserinfo.class, new Intent(RuntimeEnvironment.getApplication(), EditUserinfo.class));
        assertEquals("Lotus Moon", text(again.getWindow().getDecorView(), R.id.rela_set_edit_nick_content));
        assertEquals(again.getString(R.string.text_gender_female), text(again.getWindow().getDecorView(), R.id.rela_set_edit_gender_content));
        assertEquals("I like tea", text(again.getWindow().getDecorView(), R.id.rela_set_edit_intro_content));
    }

    /** The phone's gallery: one picture, found by its content Uri, as the media store answers. */
    public static class Gallery extends ContentProvider {
        static String picture;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            c.addRow(new Object[] {picture});
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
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
            photo.eraseColor(Color.BLUE);
            try (FileOutputStream file = new FileOutputStream(f)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, file);
            }
            picture = f.getPath();
            return Uri.parse("content://media/external/images/media/1");
        }
    }

    @Test
    public void avatarFromGalleryIsCroppedAndUploaded() throws Exception {
        MainActivity main = newUser(StandIn.newPhone());
        Fragment more = main.getSupportFragmentManager().findFragmentByTag("tab5");
        more.getView().findViewById(R.id.img_header).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_picks).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Gallery.add(400, 300)));
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        PicSearchPerview clip = StandIn.open(PicSearchPerview.class, crop);
        StandIn.click(clip, R.id.btn_next_step);
        assertTrue(clip.isFinishing());
        shadowOf(main).receiveResult(crop, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        StandIn.settle();
        assertTrue(LuApplication.currentUser.getAvatar().getUrl(), LuApplication.currentUser.getAvatar().getUrl().contains("/files/"));
    }

    /** Signs a new user up (the app then holds them as its current user); returns them. */
    static User someone() throws Exception {
        StandIn.signUp(StandIn.newPhone(), "secret1");
        return LuApplication.currentUser;
    }

    static Intent personPage(User user) {
        Bundle bundle = new Bundle();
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
        assertEquals("0", text(header, R.id.text_5));
        StandIn.click(page, R.id.btn_atten);
        assertEquals("已关注", text(page.getWindow().getDecorView(), R.id.btn_atten));
        assertEquals("1", text(header, R.id.text_5));

        SetPersonCenter again = StandIn.open(SetPersonCenter.class, personPage(other));
        assertEquals("1", text(again.findViewById(R.id.top_img), R.id.text_5));
        assertEquals("已关注", text(again.getWindow().getDecorView(), R.id.btn_atten));
        StandIn.click(again, R.id.btn_atten);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_set_post_2).performClick();
        StandIn.settle();
        assertEquals("关注", text(again.getWindow().getDecorView(), R.id.btn_atten));
        assertEquals("0", text(again.findViewById(R.id.top_img), R.id.text_5));
    }

    /** The row views the list shows for its items. */
    static View row(android.widget.ListView list, int position) {
        android.widget.ListAdapter adapter = list.getAdapter();
        return adapter.getView(position + list.getHeaderViewsCount(), null, list);
    }

    @Test
    public void fansListFollowsBackAndFollowingsShowIt() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        User me = LuApplication.currentUser;
        User fan = someone();
        StandIn.click(StandIn.open(SetPersonCenter.class, personPage(me)), R.id.btn_atten);
        StandIn.logIn(phone, "secret1");

        PersonalFans fans = StandIn.open(PersonalFans.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalFans.class).putExtra("user", LuApplication.currentUser));
        android.widget.ListView list = (android.widget.ListView) fans.findViewById(R.id.mListView);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals(fan.nick, text(row(list, 0), R.id.name));
        row(list, 0).findViewById(R.id.btn).performClick();
        StandIn.settle();

        PersonalAttention followings = StandIn.open(PersonalAttention.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalAttention.class).putExtra("user", LuApplication.currentUser));
        list = (android.widget.ListView) followings.findViewById(R.id.mListView);
        assertEquals(fan.nick, text(row(list, 0), R.id.name));
    }

    static int items(android.widget.ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void lettersAreSentReceivedByPollingAndCleared() throws Exception {
        User other = someone();
        String phone = StandIn.newPhone();
        newUser(phone);
        MyLettersConversations mine = follow(StandIn.open(SetPersonCenter.class, personPage(other)),
                R.id.btn_letters, MyLettersConversations.class);
        StandIn.type(mine, R.id.edit_pinglun, "hello there");
        StandIn.click(mine, R.id.btn_send_song);
        assertEquals(1, items(mine.listView));

        // the other user answers from their letters list
        StandIn.logIn(other.username, "secret1");
        MyLetters theirs = StandIn.open(MyLetters.class, new Intent(RuntimeEnvironment.getApplication(), MyLetters.class));
        theirs.letterRadio.performClick();
        assertEquals(1, items(theirs.letterListView));
        View tip = row(theirs.letterListView, 0);
        assertEquals("hello there", text(tip, R.id.tv_content));
        tip.findViewById(R.id.rl_main).performClick();
        MyLettersConversations reply = StandIn.open(MyLettersConversations.class,
                shadowOf(theirs).getNextStartedActivityForResult().intent);
        assertEquals(1, items(reply.listView));
        StandIn.type(reply, R.id.edit_pinglun, "hi back");
        StandIn.click(reply, R.id.btn_send_song);

        // back on the first phone, the open conversation polls and shows the answer
        StandIn.logIn(phone, "secret1");
        ShadowLooper.idleMainLooper(MyLettersConversations.refreshIntervalMs, java.util.concurrent.TimeUnit.MILLISECONDS);
        StandIn.settle();
        assertEquals(2, items(mine.listView));

        MyLetters letters = StandIn.open(MyLetters.class, new Intent(RuntimeEnvironment.getApplication(), MyLetters.class));
        letters.letterRadio.performClick();
        assertEquals(1, items(letters.letterListView));
        StandIn.click(letters, R.id.btn_clear);
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        StandIn.settle();
        System.err.println("DBG tab=" + letters.currentTab + " letters=" + letters.letters.size() + " all=" + letters.allLetters.size() + " text=" + letters.letters.get(0).msg.text + " s=" + letters.letters.get(0).sender + " r=" + letters.letters.get(0).receiver);
        assertEquals(0, items(letters.letterListView));
        MyLetters again = StandIn.open(MyLetters.class, new Intent(RuntimeEnvironment.getApplication(), MyLetters.class));
        assertEquals(0, items(again.letterListView));
    }
}
