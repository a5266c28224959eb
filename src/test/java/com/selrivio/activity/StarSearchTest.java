/*
 * Tests the star search: from a photo the album hands back, from a picture the camera screen
 * takes, and the camera preview surviving a pause. Animations run on the Choreographer, which each
 * search test pauses, so frames run only when frames() moves the main looper's clock. frames also
 * sleeps real time, so server answers on other threads arrive between steps. The @After hook
 * unpauses the Choreographer, so the pause never reaches later tests.
 */
package com.selrivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.StandIn;
import com.selrivio.model.star.Star;
import com.selrivio.view.CameraView;

import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSurfaceView;

/** Star search from a picked photo, the star's page and archive. */
@RunWith(RobolectricTestRunner.class)
public class StarSearchTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.startServer();
    }

    @After
    public void framesAgain() {
        // setPaused is static, so without this a paused Choreographer would stall the next test's
        // drawing.
        ShadowChoreographer.setPaused(false);
    }

    /** Lets the clock run n frames (20 ms each) so that drawing and the answers go on. */
    static void frames(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            // Advancing the looper runs tasks due within the 20 ms; the real sleep gives
            // background requests time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    @Test
    public void aPickedPhotoFindsAStarWhosePageAndArchiveOpen() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        StandIn.logIn(phone, "secret1");

        // the photo the album hands back, as the main screen passes it on
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        // A 64×64 magenta PNG in the cache directory stands in for the picked photo.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent preview = new Intent(RuntimeEnvironment.getApplication(), PicSearchPerview.class)
                .putExtra("filePath", photo.getAbsolutePath()).putExtra("type", "photo");
        PicSearchPerview clip = StandIn.open(PicSearchPerview.class, preview);
        StandIn.click(clip, R.id.btn_next_step);
        Intent next = shadowOf(clip).getNextStartedActivity();
        assertEquals(SearchResult.class.getName(), next.getComponent().getClassName());

        // the scan line sweeps until the answer comes: frames run only as the clock moves
        ShadowChoreographer.setPaused(true);
        SearchResult result = StandIn.open(SearchResult.class, next);
        // 200 frames move the clock 4 s and take at least 4 s real time, enough for the
        // recognition answer.
        frames(200);
        assertNotNull(result.recognizedFace);
        Star star = result.recognizedFace.star;
        assertEquals("示例明星", star.names);
        // the scan line sweeps over the searching layer, which the answer hides
        assertFalse(result.findViewById(R.id.img_anim).isShown());

        // The result's left image opens the star's page.
        result.listView.findViewById(R.id.result_img_left).performClick();
        Intent info = shadowOf(result).getNextStartedActivity();
        BeautyInfo page = StandIn.open(BeautyInfo.class, info);
        // Each 50-frame wait gives the page a second to load and then to save the favourite.
        frames(50);
        StandIn.click(page, R.id.btn_collect);
        frames(50);
        assertTrue(page.isFavored);
        StandIn.click(page, R.id.line_info);
        BeautyArchives archive = StandIn.open(BeautyArchives.class, shadowOf(page).getNextStartedActivity());
        // The archive keeps the star's name as the tag of text_1.
        assertEquals("示例明星", archive.findViewById(R.id.text_1).getTag());
    }

    @Test
    public void aPhotoTakenOnTheCameraScreenIsSearched() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        StandIn.logIn(phone, "secret1");
        ShowCanmera screen = StandIn.open(ShowCanmera.class, new Intent(RuntimeEnvironment.getApplication(), ShowCanmera.class));
        // the camera view comes a moment after the screen, then the system makes its surface
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf(screen.cameraView).getFakeSurfaceHolder();
        // Robolectric makes no real surface, so each registered callback is told by hand that the
        // surface exists.
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceCreated(surface);
        }
        // Reports a 480×640 RGB_565 surface, as a device would after creating it.
        surface.emitSurfaceChanged(PixelFormat.RGB_565, 480, 640);
        StandIn.click(screen, R.id.btn_take_photo);
        // the camera (Robolectric's) reports the focus done and hands over its picture
        java.lang.reflect.Field held = CameraView.class.getDeclaredField("camera");
        held.setAccessible(true);
        Camera camera = (Camera) held.get(screen.cameraView);
        assertTrue(shadowOf(camera).isPreviewing());
        // Reporting focus success makes the screen take the picture, start the search with type
        // "camera" and finish.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("camera", next.getStringExtra("type"));
        assertTrue(screen.isFinishing());

        ShadowChoreographer.setPaused(true);
        SearchResult result = StandIn.open(SearchResult.class, next);
        frames(200);
        assertEquals("示例明星", result.recognizedFace.star.names);
    }

    @Test
    public void theCameraPreviewStaysWhenTheScreenIsCoveredAndComesBack() throws Exception {
        // setup runs create, start and resume, as a launch would.
        ActivityController<ShowCanmera> controller = Robolectric.buildActivity(ShowCanmera.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowCanmera.class)).setup();
        ShowCanmera screen = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // a dialog over the screen pauses it and gives it back without stopping it
        controller.pause().resume();
        // The same camera view must still sit in its surface container and show.
        assertSame(screen.findViewById(R.id.rela_mySurfaceView), screen.cameraView.getParent());
        assertTrue(screen.cameraView.isShown());
    }
}
