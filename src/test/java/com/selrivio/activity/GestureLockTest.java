/*
 * Sets a gesture lock through the password manager and checks that the next app start asks for it.
 * Gestures are drawn by feeding synthetic touch events to a lock view through draw, which maps
 * cell numbers onto the view's 3x3 grid. The user must be logged in before the manager opens. The
 * pattern confirmed on the create screen is the one the unlock screen later accepts.
 */
package com.selrivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.selrivio.LogoActivity;
import com.selrivio.R;
import com.selrivio.StandIn;
import com.selrivio.view.LockPatternView;
import com.welbelio.lu.activity.CreateGesturePasswordActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.startServer();
    }

    /** Draws through the cells given as row*3+column on the lock view. */
    private static void draw(LockPatternView view, int... cells) {
        // Each cell is a third of the view's width and height, and each touch lands on a cell's
        // centre. So cell 5 (row 1, column 2) goes to x = 2.5w, y = 1.5h.
        float w = view.getWidth() / 3f, h = view.getHeight() / 3f;
        for (int i = 0; i < cells.length; i++) {
            float x = (cells[i] % 3 + 0.5f) * w, y = (cells[i] / 3 + 0.5f) * h;
            // The first point is a DOWN and each later one a MOVE, with the index as the event
            // time so times rise. The closing UP at time 99 ends the stroke.
            view.onTouchEvent(MotionEvent.obtain(0, i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.onTouchEvent(MotionEvent.obtain(0, 99, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void aGestureSetInTheManagerIsAskedForAtTheNextStart() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        StandIn.logIn(phone, "secret1");

        PwdManagerActivity manager = StandIn.open(PwdManagerActivity.class, new Intent());
        StandIn.click(manager, R.id.rela_set_gesture);
        Intent create = shadowOf(manager).getNextStartedActivity();
        assertEquals(CreateGesturePasswordActivity.class.getName(), create.getComponent().getClassName());
        CreateGesturePasswordActivity screen = StandIn.open(CreateGesturePasswordActivity.class, create);
        LockPatternView lock = screen.findViewById(R.id.gesturepwd_create_lockview);
        // Cells 0,1,2,5,8 run along the top row and then down the right column.
        draw(lock, 0, 1, 2, 5, 8);
        // right_btn after the first drawing moves on to the confirmation step.
        StandIn.click(screen, R.id.right_btn);
        draw(lock, 0, 3, 6, 7, 8); // a wrong confirmation, then the right one
        assertEquals("两次绘制的手势密码不一致", ((TextView) screen.findViewById(R.id.gesturepwd_create_text)).getText().toString());
        draw(lock, 0, 1, 2, 5, 8);
        StandIn.click(screen, R.id.right_btn);
        // A matching confirmation followed by right_btn closes the create screen.
        assertTrue(screen.isFinishing());

        LogoActivity logo = StandIn.open(LogoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LogoActivity.class));
        // With a gesture stored, the logo screen's next started activity is the unlock screen.
        Intent unlock = shadowOf(logo).getNextStartedActivity();
        assertEquals(UnlockGesturePasswordActivity.class.getName(), unlock.getComponent().getClassName());
        UnlockGesturePasswordActivity ask = StandIn.open(UnlockGesturePasswordActivity.class, unlock);
        LockPatternView unlockView = ask.findViewById(R.id.gesturepwd_unlock_lockview);
        draw(unlockView, 0, 3, 6, 7, 8);
        StandIn.settle();
        // A wrong pattern leaves the unlock screen open with an error text.
        assertFalse(ask.isFinishing());
        assertTrue(((TextView) ask.findViewById(R.id.gesturepwd_unlock_text)).getText().toString().startsWith("密码错误"));
        draw(unlockView, 0, 1, 2, 5, 8);
        // After the right pattern, the unlock screen's result code is checked as 413.
        assertEquals(413, shadowOf(ask).getResultCode());
    }
}
