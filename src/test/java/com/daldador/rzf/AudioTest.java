/*
 * Robolectric tests for background audio. setUp registers durations for two audio URLs with
 * ShadowMediaPlayer and binds MusicService through TestBackend. Each test then drives
 * AudioTestActivity, AudioPlayView, the floating SuspendPop window or VideoDetailActivity, and
 * advances the main looper to let playback time pass. Robolectric has no media session service, so
 * the three nested shadows route controller calls into the MediaSession's own callback stub and
 * pass flags and metadata back to controllers, keyed by session token. AudioTimeFomat and
 * MusicLibrary are checked on their own, without the service.
 */
package com.daldador.rzf;

import android.content.*;
import android.media.*;
import android.media.session.*;
import android.media.session.MediaController;
import android.os.*;
import android.support.v4.media.*;
import android.support.v4.media.session.*;
import android.view.*;
import android.widget.*;
import com.daldador.rzf.audio.*;
import com.daldador.rzf.audio.service.*;
import com.daldador.rzf.audio.service.contentcatalogs.*;
import com.daldador.rzf.audio.ui.*;
import com.daldador.rzf.audio.util.*;
import com.daldador.plyaer.widget.*;
import com.daldador.rzf.data.entity.*;
import com.daldador.rzf.data.local.*;
import com.daldador.rzf.ui.activity.*;
import com.daldador.rzf.utils.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.shadow.api.*;
import org.robolectric.shadows.util.*;
import org.robolectric.util.*;
import java.lang.reflect.*;
import java.time.*;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Background audio through MusicService, AudioPlayView and the floating control. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class AudioTest {
    private static final String URL1 = "http://cdn-audio.media.example/episodemp3/ef9e611375837a652006ab1519285529.mp3";
    private static final String URL2 = "http://cdn-audio.media.example/episodemp3/63fef7c6ac3dc7a6675ad405dc870091.mp3";

    private MusicService service;

    @Before
    public void setUp() {
        VideoDetailActivity.isPlayVoice = false; // static: a new process starts in video mode
        // 67000 ms gives the 01:07 total the tests expect and 33000 ms the second item's length;
        // 100 is ShadowMediaPlayer's preparation delay in ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL1), new ShadowMediaPlayer.MediaInfo(67000, 100));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL2), new ShadowMediaPlayer.MediaInfo(33000, 100));
        // The service instance is kept so tests can call onUnbind on it directly.
        service = TestBackend.serveBinding(MusicService.class, MediaBrowserServiceCompat.SERVICE_INTERFACE);
    }

    /** AudioTestActivity as the host starts it, connected with its list loaded. */
    private AudioTestActivity open() throws Exception {
        AudioTestActivity a = Robolectric.buildActivity(AudioTestActivity.class).setup().get();
        // The title appears only once the browser has connected and the list has loaded, so it
        // serves as the readiness signal.
        TestBackend.waitFor("the list", () -> text(a, R.id.curr_Title).equals("我是titile1"));
        return a;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void play(Duration d) {
        // idleFor moves the looper clock forward and runs the messages that fall due, which is how
        // playback time and progress updates pass in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    @Test
    public void connectsPlaysAndPauses() throws Exception {
        AudioTestActivity a = open();
        a.findViewById(R.id.iv_play).performClick();
        // About 5.6 s of playback after the 100 ms preparation shows as 00:05, because times are
        // truncated to whole seconds.
        play(Duration.ofMillis(5700));
        assertTrue(a.findViewById(R.id.iv_play).isSelected());
        assertEquals("00:05", text(a, R.id.curr_time));
        assertEquals("01:07", text(a, R.id.total_time));
        TestBackend.screenshot(a, "audio-audio-playing");

        a.findViewById(R.id.iv_play).performClick();
        play(Duration.ofSeconds(3));
        assertFalse(a.findViewById(R.id.iv_play).isSelected());
        // Three seconds after the pause the clock still reads 00:05, so the pause froze the
        // position.
        assertEquals("00:05", text(a, R.id.curr_time));
    }

    @Test
    public void seeksAndSkipsOnlyToListedItems() throws Exception {
        AudioTestActivity a = open();
        AudioPlayView view = a.findViewById(R.id.audioview);
        a.findViewById(R.id.iv_play).performClick();
        play(Duration.ofSeconds(1));
        // The seek lands on 30.0 s; 600 ms later the display still reads 00:30.
        view.seekTo(30000);
        play(Duration.ofMillis(600));
        assertEquals("00:30", text(a, R.id.curr_time));

        a.findViewById(R.id.test_click).performClick(); // id "5" is not in the list: nothing happens
        play(Duration.ofMillis(600));
        // Another 600 ms puts the position near 31.2 s, so 00:31 shows playback carried on from
        // the seek undisturbed.
        assertEquals("00:31", text(a, R.id.curr_time));

        view.skipToQueueItem(URL1, 15000, 1.5f); // a listed id: its item from 15 s, at 1.5x
        play(Duration.ofMillis(2100));
        // From 15 s, 2.1 s of clock at 1.5x covers about 3.15 s of media, about 18.15 s, shown as
        // 00:18.
        assertEquals("00:18", text(a, R.id.curr_time));
        TestBackend.screenshot(a, "audio-audio-skipped");
    }

    @Test
    public void floatingControlShowsOnlyWithTheOverlayPermissionAndAnswersItsButtons() throws Exception {
        AudioTestActivity a = open();
        a.findViewById(R.id.iv_play).performClick();
        play(Duration.ofSeconds(2));
        Intent bind = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE);
        service.onUnbind(bind); // the last screen lets go; no overlay permission yet
        // currShow is a static flag on SuspendPop, read directly here; without the overlay
        // permission the unbind adds no window.
        assertFalse(SuspendPop.currShow);

        ShadowSettings.setCanDrawOverlays(true);
        service.onUnbind(bind);
        // With the permission granted, the same unbind adds the control window.
        assertTrue(SuspendPop.currShow);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(
                a.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))).getViews();
        // The control is the view most recently added to the window manager.
        View pop = windows.get(windows.size() - 1);
        play(Duration.ofMillis(600));
        assertEquals("我是titile1", ((TextView) pop.findViewById(R.id.service_curr_title)).getText().toString());
        assertEquals("01:07", ((TextView) pop.findViewById(R.id.servier_total_time)).getText().toString());
        TestBackend.screenshot(pop, "audio-floating-control");

        // It pauses on showing; its button plays again, then pauses.
        MediaControllerCompat controller = new MediaControllerCompat(a, service.getSessionToken());
        // The compat controller wraps a platform MediaController, so its state and commands pass
        // through the shadows below.
        assertEquals(PlaybackStateCompat.STATE_PAUSED, controller.getPlaybackState().getState());
        pop.findViewById(R.id.service_hold_ico).performClick();
        play(Duration.ofMillis(100));
        assertEquals(PlaybackStateCompat.STATE_PLAYING, controller.getPlaybackState().getState());
        pop.findViewById(R.id.service_hold_ico).performClick();
        play(Duration.ofMillis(100));
        assertEquals(PlaybackStateCompat.STATE_PAUSED, controller.getPlaybackState().getState());

        // A second tap within 700 ms closes it; a screen connecting again cleans it too.
        pop.performClick();
        // The two clicks have no clock advance between them, so they fall inside the 700 ms
        // window.
        pop.performClick();
        assertFalse(SuspendPop.currShow);
        service.onUnbind(bind);
        assertTrue(SuspendPop.currShow);
        open();
        assertFalse(SuspendPop.currShow);
    }

    @Test
    public void aLessonSwitchesToAudioWhereTheVideoWas() throws Exception {
        String base = TestBackend.start();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "files/audio/a1001.mp3?d=120"), new ShadowMediaPlayer.MediaInfo(120000, 100));
        TestBackend.login("13800109001"); // no VIP: a free course plays as audio all the same
        SPUtils.put(RuntimeEnvironment.getApplication(), "playwithwifi", true); // mobile data accepted
        ShadowSettings.setCanDrawOverlays(true);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("courseid", "101");
        // a paid course not bought: its trial does not go on as audio
        VideoDetailActivity paid = Robolectric.buildActivity(VideoDetailActivity.class, new Intent(i).putExtra("courseid", "103")).setup().get();
        HiFinanceIjkVideoView trial = paid.findViewById(R.id.playerVideo);
        TestBackend.waitFor("the trial", trial::isPlaying);
        // The voice button on the trial of an unbought paid course: 2.2 s later the trial has
        // stopped and the audio view stays hidden.
        trial.findViewById(R.id.iv_luvoice).performClick();
        play(Duration.ofMillis(2200));
        assertFalse(trial.isPlaying());
        assertEquals(View.GONE, paid.findViewById(R.id.playerAudio).getVisibility());

        // a free course: the lesson goes on as audio
        VideoDetailActivity a = Robolectric.buildActivity(VideoDetailActivity.class, i).setup().get();
        View video = a.findViewById(R.id.playerVideo), audio = a.findViewById(R.id.playerAudio);
        TestBackend.waitFor("the video", () -> ((HiFinanceIjkVideoView) video).isPlaying());
        // About 4 s of video plus 2.2 s after the switch gives 00:06, so the audio took up the
        // video's position.
        play(Duration.ofSeconds(4));
        video.findViewById(R.id.iv_luvoice).performClick();
        play(Duration.ofMillis(2200));
        assertEquals(View.GONE, video.getVisibility());
        assertEquals(View.VISIBLE, audio.getVisibility());
        assertEquals("金融入门：看懂利率 第1讲", ((TextView) audio.findViewById(R.id.curr_Title)).getText().toString());
        assertEquals("00:06", ((TextView) audio.findViewById(R.id.curr_time)).getText().toString());
        TestBackend.screenshot(a, "audio-lesson-as-audio");
    }

    @Test
    public void timesAreFormattedMinutesOrHours() {
        // Negative input clamps to 00:00; under an hour the format is mm:ss and from an hour on
        // h:mm:ss, e.g. 3725000 ms = 1 h 2 min 5 s gives 1:02:05.
        assertEquals("00:00", AudioTimeFomat.formatTime(-5));
        assertEquals("00:59", AudioTimeFomat.formatTime(59999));
        assertEquals("01:05", AudioTimeFomat.formatTime(65000));
        assertEquals("1:02:05", AudioTimeFomat.formatTime(3725000));
    }

    @Test
    public void theQueueIsBuiltFromTheDataInItsOrder() {
        List<MusicDataEntity> list = new ArrayList<>();
        // Judging by the asserts below, the sixth argument is the duration and the seventh the
        // media url, and the eighth, the image url, is stored under the genre key.
        list.add(new MusicDataEntity("a", "A", "", "", "", 9000L, URL1, "http://img/a.png", ""));
        list.add(new MusicDataEntity("b", "B", "", "", "", 4000L, "", "", ""));
        MusicLibrary.addData(list);
        List<MediaBrowserCompat.MediaItem> items = MusicLibrary.getMediaItems();
        assertEquals(2, items.size());
        assertEquals("a", items.get(0).getMediaId());
        assertEquals("B", items.get(1).getDescription().getTitle());
        assertTrue(items.get(0).isPlayable());
        MediaMetadataCompat meta = MusicLibrary.getMetadata("a", 0);
        assertEquals("http://img/a.png", meta.getString(MediaMetadataCompat.METADATA_KEY_GENRE));
        assertEquals(9000L, meta.getLong(MediaMetadataCompat.METADATA_KEY_DURATION));
        // A nonzero second argument to getMetadata replaces the stored duration, while 0 keeps the
        // item's own 9000.
        assertEquals(67000L, MusicLibrary.getMetadata("a", 67000).getLong(MediaMetadataCompat.METADATA_KEY_DURATION));
        assertNull(MusicLibrary.getMetadata("zz", 0));
        // addData(null) empties the library rather than keeping the previous list.
        MusicLibrary.addData(null);
        assertTrue(MusicLibrary.getMediaItems().isEmpty());
    }

    /*
     * Robolectric has no media session service: a controller's commands never reach its session,
     * and the session's flags and metadata never reach the controller. These shadows carry them
     * in-process through the session's own callback stub, as the system service does.
     */

    @Implements(MediaSession.class)
    public static class SessionShadow extends ShadowMediaSession {
        /**
         * A session is entered here once it sets flags or metadata. A controller whose token has
         * no entry reads flags 0 and the default metadata.
         */
        static final Map<MediaSession.Token, SessionShadow> LIVE = new HashMap<>();
        @RealObject MediaSession session;
        int flags;
        MediaMetadata metadata;

        @Implementation
        protected void setFlags(int f) {
            flags = f;
            LIVE.put(session.getSessionToken(), this);
        }

        @Implementation
        protected void setMetadata(MediaMetadata m) {
            metadata = m;
            LIVE.put(session.getSessionToken(), this);
            // The controller list is copied, so a callback that builds a controller cannot change
            // it during the loop.
            for (MediaController c : new ArrayList<>(ControllerShadow.ALL)) {
                if (session.getSessionToken().equals(c.getSessionToken())) {
                    ((ShadowMediaController) Shadow.extract(c)).executeOnMetadataChanged(m);
                }
            }
        }

        /** Calls the session's callback stub as the service would: (package, pid, uid, args...). */
        static void send(MediaSession.Token token, String name, Object... args) {
            // Calls to a session that has not yet set flags or metadata are dropped without error.
            SessionShadow s = LIVE.get(token);
            if (s == null) {
                return;
            }
            // mCbStub is MediaSession's private binder stub, the object the system service would
            // call.
            Object stub = ReflectionHelpers.getField(s.session, "mCbStub");
            // The stub's methods take the caller's package, pid and uid before the command's own
            // arguments, so three slots come first; e.g. onSeekTo with one long becomes a
            // four-argument call.
            Object[] all = new Object[args.length + 3];
            all[0] = "com.daldador.rzf";
            all[1] = android.os.Process.myPid();
            all[2] = android.os.Process.myUid();
            System.arraycopy(args, 0, all, 3, args.length);
            try {
                for (Method m : stub.getClass().getMethods()) {
                    // The first method with the right name and argument count is used; argument
                    // types are not compared.
                    if (m.getName().equals(name) && m.getParameterCount() == all.length) {
                        m.invoke(stub, all);
                        return;
                    }
                }
            } catch (ReflectiveOperationException e) {
                // A reflection failure fails the test instead of going unnoticed.
                throw new AssertionError(e);
            }
        }
    }

    @Implements(MediaController.class)
    public static class ControllerShadow extends ShadowMediaController {
        /**
         * Every controller built is kept so setMetadata can push changes to those on its token.
         */
        static final List<MediaController> ALL = new ArrayList<>();
        @RealObject MediaController controller;

        @Override
        @Implementation
        protected void __constructor__(Context context, MediaSession.Token token) {
            super.__constructor__(context, token);
            ALL.add(controller);
        }

        @Implementation
        protected long getFlags() {
            SessionShadow s = SessionShadow.LIVE.get(controller.getSessionToken());
            return s == null ? 0 : s.flags;
        }

        @Override
        @Implementation
        protected MediaMetadata getMetadata() {
            SessionShadow s = SessionShadow.LIVE.get(controller.getSessionToken());
            return s == null ? super.getMetadata() : s.metadata;
        }

        @Implementation
        protected void sendCommand(String command, Bundle args, ResultReceiver cb) {
            // Custom commands reach the session's onCommand together with the result receiver, so
            // replies come back to the caller.
            SessionShadow.send(controller.getSessionToken(), "onCommand", command, args, cb);
        }
    }

    @Implements(MediaController.TransportControls.class)
    public static class ControlsShadow {
        @RealObject MediaController.TransportControls controls;

        private void send(String name, Object... args) {
            // this$0 holds the MediaController that encloses this TransportControls instance,
            // whose token selects the session.
            MediaController c = ReflectionHelpers.getField(controls, "this$0");
            SessionShadow.send(c.getSessionToken(), name, args);
        }

        @Implementation protected void prepare() { send("onPrepare"); }
        @Implementation protected void play() { send("onPlay"); }
        @Implementation protected void pause() { send("onPause"); }
        @Implementation protected void stop() { send("onStop"); }
        @Implementation protected void skipToNext() { send("onNext"); }
        @Implementation protected void skipToPrevious() { send("onPrevious"); }
        @Implementation protected void seekTo(long pos) { send("onSeekTo", pos); }
        /**
         * Queue skips reach the stub's onSkipToTrack with the item id.
         */
        @Implementation protected void skipToQueueItem(long id) { send("onSkipToTrack", id); }
        @Implementation protected void sendCustomAction(String action, Bundle args) { send("onCustomAction", action, args); }
    }
}
