/*
 * Exercises AudioHome, the list of audio columns, together with PlayService. The first test
 * follows a tap on a row to the recorded service start, builds the service from that same intent
 * with a known media length, reads the broadcasts it sends, advances the main looper past the
 * episode's end and reopens the list to find the play counted. The other tests cover a recycled
 * row bound to a column that has no episode, opening the list while something is already playing,
 * and whether the screen's PlaybackReceiver is left registered after a pause, resume and stop.
 */
package com.selrivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.StandIn;
import com.selrivio.service.PlayService;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The audio columns and the play service. */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    /**
     * Runs once before any test, so each AudioHome opened here loads its columns from the server
     * StandIn starts.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandIn.startServer();
    }

    @Test
    public void aColumnIsPlayedByTheServiceAndCounted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An empty audio_url with is_playing false opens the list as if nothing were playing; the
        // same intent is reused at the end to open it again.
        Intent fromHome = new Intent(app, AudioHome.class).putExtra("audio_url", "").putExtra("is_playing", false);
        AudioHome page = StandIn.open(AudioHome.class, fromHome);
        assertTrue(page.columns.size() > 0);
        com.selrivio.model.AudioColumn column = page.columns.get(0);
        // The count is read before playing so the reopened list can be checked for exactly one
        // more play.
        int plays = column.metric_stat.play_count;

        // The row is built straight from the adapter, not laid out, and rl_parent is clicked as a
        // tap on the whole row.
        View row = page.adapter.getView(0, null, page.listView);
        row.findViewById(R.id.rl_parent).performClick();
        StandIn.settle();
        // canSwitch is false right after a column is started and only true again once the service
        // has run, as checked after the looper is idled.
        assertFalse(page.canSwitch);
        // The click does not run the service; Robolectric only records the start request, whose
        // action and url extra must match the tapped column.
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals("com.selrivio.media.MUSIC_SERVICE", play.getAction());
        assertEquals(column.audio.url, play.getStringExtra("url"));

        // the system starts the play service; the device's player knows the episode's length
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(column.audio.url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The media info registered above gives the column's URL a 1000 ms length and no
        // preparation delay, so it must exist before the service is created and handed the
        // recorded intent by startCommand.
        PlayService service = Robolectric.buildService(PlayService.class, play).create().startCommand(0, 1).get();
        // Idling 1.5 seconds of main-looper time runs the preparing and starting the service
        // posted, after which the screen may switch again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(page.canSwitch);
        boolean started = false;
        int duration = -1;
        // Every broadcast sent so far is scanned: START_ACTION only has to appear once, and the
        // last MUSIC_DURATION seen gives the length, which must equal the 1000 registered.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            started |= "com.selrivio.action.START_ACTION".equals(sent.getAction());
            if ("com.selrivio.action.MUSIC_DURATION".equals(sent.getAction())) {
                duration = sent.getIntExtra("duration", -1);
            }
        }
        assertTrue(started);
        assertEquals(1000, duration);

        // One more second makes 2.5 seconds in all, well past the 1000 ms episode, after which the
        // list no longer shows it playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(page.playing);

        // A new AudioHome from the same intent reloads the columns, so the play the server counted
        // shows as plays plus one.
        AudioHome again = StandIn.open(AudioHome.class, fromHome);
        assertEquals(plays + 1, again.columns.get(0).metric_stat.play_count);
    }

    @Test
    public void aRowReusedForAnEpisodeNotStartedPlaysNothingWhenTapped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AudioHome page = StandIn.open(AudioHome.class, new Intent(app, AudioHome.class));
        // A bare AudioColumn with no fields set is appended as the last column.
        page.columns.add(new com.selrivio.model.AudioColumn());
        View row = page.adapter.getView(0, null, page.listView);
        // The row made for column 0 is passed back as convertView for that bare last column, so
        // the adapter must rebind a used row before it is tapped.
        page.adapter.getView(page.columns.size() - 1, row, page.listView).findViewById(R.id.rl_parent).performClick();
        StandIn.settle();
        // audioUrl staying empty shows the tap on a column without audio started nothing.
        assertEquals("", page.audioUrl);
    }

    @Test
    public void openedWhilePlayingItMarksTheEpisodeAndAsksTheServiceForItsLength() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AudioHome first = StandIn.open(AudioHome.class, new Intent(app, AudioHome.class));
        // The first open is only used to learn the first column's audio URL.
        String url = first.columns.get(0).audio.url;
        // getNextStartedService removes what it returns, so looping until null drops every start
        // recorded by the first open and the next one read belongs to the second screen.
        while (shadowOf(app).getNextStartedService() != null) {
            // drained
        }
        // Passing that URL with is_playing true makes the new list mark the column whose audio
        // matches as playing.
        Intent fromHome = new Intent(app, AudioHome.class).putExtra("audio_url", url).putExtra("is_playing", true);
        AudioHome page = StandIn.open(AudioHome.class, fromHome);
        assertTrue(page.columns.get(0).isPlaying);
        Intent asked = shadowOf(app).getNextStartedService();
        assertEquals(PlayService.class.getName(), asked.getComponent().getClassName());
        // Unlike the action-based start used for playing, this request is an explicit PlayService
        // intent carrying MSG 9.
        assertEquals(9, asked.getIntExtra("MSG", 0));
    }

    @Test
    public void coveredAndUncoveredItListensOnceAndNoLongerWhenStopped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setup() takes the screen through create, start and resume, so it is fully shown before
        // being covered.
        ActivityController<AudioHome> screen = Robolectric.buildActivity(AudioHome.class, new Intent(app, AudioHome.class)).setup();
        StandIn.settle();
        // a dialog covers the screen and goes again
        screen.pause().resume().stop();
        // After stop, none of the application's registered receivers may be a PlaybackReceiver,
        // whatever the pause and resume in between registered.
        for (ShadowApplication.Wrapper listening : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(listening.broadcastReceiver instanceof AudioHome.PlaybackReceiver);
        }
    }
}
