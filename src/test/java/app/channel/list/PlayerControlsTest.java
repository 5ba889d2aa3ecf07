/*
 * Robolectric tests of the playback controls, driven through a PlayerActivity started by TestApp
 * with the default time zone set to UTC so that formatted times are fixed. They check the
 * time-shift URL built for each source form, pausing and seeking by key and by touch, the growing
 * seek step, the drag indicator, moving by days in a program replay, and seeking within a plain
 * stream. Key events go to the controls popup's root view because the popup is focusable and takes
 * keys while it shows. idle() runs the posted work after each event.
 */
package app.channel.list;

import static com.player.activity.TestApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import app.channel.model.ChannelList;

import com.player.activity.PlayerActivity;
import com.player.activity.TestApp;

import java.time.Duration;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerControlsTest {
    // 2027-01-15 08:00:00 UTC
    static final long T = 1_800_000_000L;
    PlayerActivity app;
    /**
     * Saved so that restoreZone can put it back, since setDefault changes the zone for the whole
     * process.
     */
    TimeZone zone = TimeZone.getDefault();

    @Before
    public void start() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        app = TestApp.start();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    void key(int action, int code) {
        // The popup's root view gets the key because the focusable popup, not the activity, holds
        // key focus while it shows.
        app.controls.controlsView.getRootView().dispatchKeyEvent(new KeyEvent(action, code));
        idle();
    }

    // The URL that loadSeekPosition plays for a source, a tag and an end time.
    String timeShiftUrl(String url, String tag) {
        // Writes the fields that setSource would write, without switching channels.
        ChannelList.url = url;
        ChannelList.urlParams = url.contains("?") ? url.substring(url.indexOf('?') + 1) : "";
        ChannelList.urlTag = tag;
        // The end is T+1800, half an hour after the start passed to loadSeekPosition.
        ChannelList.endTime = T + 1800;
        app.controls.loadSeekPosition(T);
        return TestApp.lastUrl;
    }

    @Test
    public void aTimeShiftUrlForEachSourceForm() {
        // With the 时移 tag this form spans three hours from T, with the source's query kept and "&"
        // appended.
        assertEquals("http://127.0.0.1/ysten-business/lookback/c1/20270115080000/20270115110000/index.m3u8?a=1&",
                timeShiftUrl("http://127.0.0.1/ysten-business/live/c1/index.m3u8?a=1", "时移"));
        // Without a tag the same form ends at endTime, half an hour after T.
        assertEquals("http://127.0.0.1/ysten-business/lookback/c1/20270115080000/20270115083000/index.m3u8?",
                timeShiftUrl("http://127.0.0.1/ysten-business/live/c1/index.m3u8", ""));
        // The expected query drops the "==" after "a=b" and has livemode 4 with start and end in
        // ISO-style UTC stamps.
        assertEquals("http://127.0.0.1/itv.cmvideo.cn/c?a=b&livemode=4&starttime=20270115T080000.00Z&endtime=20270115T110000.00Z",
                timeShiftUrl("http://127.0.0.1/itv.cmvideo.cn/c?a=b==&livemode=1", "时移"));
        assertEquals("http://127.0.0.1/itv.cmvideo.cn/c?x=1&livemode=4&starttime=20270115T080000.00Z&endtime=20270115T083000.00Z",
                timeShiftUrl("http://127.0.0.1/itv.cmvideo.cn/c?x=1&livemode=1", ""));
        // This form uses epoch seconds: tagged it ends at T+10800 (1800010800), untagged at
        // T+1800.
        assertEquals("http://127.0.0.1/gitv_live/c2/index.m3u8?starttime=1800000000&endtime=1800010800&srchost=www.suma.com&isSuma=1",
                timeShiftUrl("http://127.0.0.1/gitv_live/c2/index.m3u8", "时移"));
        assertEquals("http://127.0.0.1/live/program/live/c3/mnf.m3u8?starttime=1800000000&endtime=1800001800",
                timeShiftUrl("http://127.0.0.1/live/program/live/c3/mnf.m3u8", ""));
        // Unlike the forms above, this tagged form ends twenty seconds before endTime instead of
        // three hours on.
        assertEquals("http://127.0.0.1/TVOD/1/index.m3u8?playseek=20270115080000-20270115082940",
                timeShiftUrl("http://127.0.0.1/PLTV/1/index.m3u8", "时移"));
        assertEquals("http://127.0.0.1/TVOD/1/index.m3u8?playseek=20270115080000-20270115083000",
                timeShiftUrl("http://127.0.0.1/PLTV/1/index.m3u8", ""));
    }

    @Test
    public void anRtspSourceOrCodecFourReplaysToTheEndOfToday() {
        // The real date, formatted in UTC, because these sources run to 23:59:59 of today whatever
        // the window is.
        String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        assertEquals("rtsp://127.0.0.1/TVOD/1/c.smil?playseek=20270115080000-" + today + "235959",
                timeShiftUrl("rtsp://127.0.0.1/PLTV/1/c.smil", "时移"));
        // commit writes the setting synchronously, before loadSeekPosition reads it.
        TestApp.prefs().edit().putInt("media_codec", 4).commit();
        assertEquals("http://127.0.0.1/c.m3u8?playseek=20270115080000-" + today + "235959",
                timeShiftUrl("http://127.0.0.1/c.m3u8", "时移"));
    }

    @Test
    public void theControlsPauseAndSeekAChannelInTimeShift() {
        long now = System.currentTimeMillis() / 1000;
        // With the menu closed, LEFT starts the playing channel's time shift, as its tag is
        // expected to hold 时移.
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        idle();
        assertTrue(app.controls.popup.isShowing());
        assertEquals("新闻一台", ChannelList.channelTitle);
        // The bar's progress is in epoch seconds; a 2-second tolerance covers the time the
        // dispatch takes.
        assertEquals(now, app.controls.seekBar.getProgress(), 2);

        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
        assertFalse(app.videoPlayer.isPlaying());
        // A tap on the button, where its word lies over the image, resumes as ENTER does.
        int[] button = new int[2];
        app.controls.playPauseIcon.getLocationInWindow(button);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            app.controls.controlsView.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    button[0] + app.controls.playPauseIcon.getWidth() / 2f, button[1] + app.controls.playPauseIcon.getHeight() / 2f, 0));
        }
        idle();
        assertTrue(app.videoPlayer.isPlaying());

        // Held, the step grows from 30 s by 10/8 up to 71 s for a channel; let go, it plays there.
        for (int i = 0; i < 6; i++) {
            key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        }
        assertEquals(71, app.controls.seekStep);
        long at = app.controls.seekBar.getProgress();
        assertEquals(now - 30 - 37 - 46 - 57 - 71 - 71, at, 2);
        // Letting go of the key resets the step and plays from the position reached.
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(30, app.controls.seekStep);
        // The URL keeps the source's own query ahead of the playseek window.
        assertTrue(TestApp.lastUrl, TestApp.lastUrl.startsWith("http://127.0.0.1/TVOD/1/index.m3u8?token=abc&playseek="
                + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(at * 1000) + "-"));

        // The bar follows the playback each second, and 10 s hide the controls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds of playback move the bar by three, within one second.
        assertEquals(at + 3, app.controls.seekBar.getProgress(), 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(app.controls.popup.isShowing());
    }

    @Test
    public void enterPausesAndResumesTheIjkPlayerToo() throws Exception {
        TestApp.prefs().edit().putInt("media_codec", 1).commit();
        // A new activity is started so that onCreate reads the new codec and shows the ijk view.
        app = TestApp.start();
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        idle();
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
        assertFalse(app.ijkView.isPlaying());
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
        assertTrue(app.ijkView.isPlaying());
    }

    @Test
    public void aDragShowsTheTimeWhileItLasts() {
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        idle();
        // The seek bar is a ViewGroup: child 0 is the time indicator and child 1 the SeekBar.
        SeekBar bar = (SeekBar) ((ViewGroup) app.controls.seekBar).getChildAt(1);
        TextView indicator = (TextView) ((ViewGroup) app.controls.seekBar).getChildAt(0);
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 60, true);
        assertTrue(indicator.isShown());
        // Drag progress 60 is shown as the clock time 60 s after the window's start.
        assertEquals(new java.text.SimpleDateFormat("HH:mm:ss").format((ChannelList.startTime + 60) * 1000), indicator.getText().toString());
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertFalse(indicator.isShown());
    }

    @Test
    public void aProgramReplayMovesByDaysAndItsStepGrowsTo647() {
        // Day 5 is yesterday; row 0 is that day's first program.
        app.playBack(0, 0, 5, 0);
        idle();
        long start = ChannelList.currentTime;
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(start - 24 * 3600, ChannelList.currentTime);
        String url = TestApp.lastUrl;
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(start, ChannelList.currentTime);
        assertFalse(url.equals(TestApp.lastUrl));
        // A day on from today's start would be in the future: it goes to now.
        ChannelList.currentTime = System.currentTimeMillis() / 1000 - 3600;
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(System.currentTimeMillis() / 1000, ChannelList.currentTime, 2);
        for (int i = 0; i < 20; i++) {
            key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        }
        // From 30 by steps of 10/8 the step passes 518 to reach 647, where for a program replay it
        // stops.
        assertEquals(647, app.controls.seekStep);
    }

    @Test
    public void withoutTimeShiftTheBarSeeksInTheStreamAndTheLiveEdgeStops() {
        app.playChannel(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        idle();
        assertFalse(ChannelList.isTimeShift);
        // The SeekBar's max equals the stream's length in seconds, not a time-shift window.
        assertEquals(3600, ((SeekBar) ((ViewGroup) app.controls.seekBar).getChildAt(1)).getMax());
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
        // One second played plus a 30 s step gives about 31000 ms.
        assertEquals(31_000, app.videoPlayer.getCurrentPosition(), 1000);
        // The date text shows the stream's duration, 3600 s, as HH:mm:ss.
        assertEquals("01:00:00", app.controls.dateText.getText().toString());

        // A channel's time shift starts at now, and RIGHT goes no further.
        app.playChannel(0, 0);
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        idle();
        long now = app.controls.seekBar.getProgress();
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        // A time shift opened by RIGHT already sits at now, so another RIGHT leaves the progress
        // unchanged.
        assertEquals(now, app.controls.seekBar.getProgress());
    }
}
