package com.selrivio.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.StandIn;
import com.selrivio.activity.EditUserGender;
import com.selrivio.activity.EditUserIntro;
import com.selrivio.activity.EditUserNick;
import com.selrivio.activity.EditUserinfo;
import com.selrivio.activity.MainActivity;
import com.selrivio.activity.PersonalFans;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
