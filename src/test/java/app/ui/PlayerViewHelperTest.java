/*
 * Exercises PlayerViewHelper's static calls against a running PlayerActivity started through
 * TestApp. The first test drives player, view, list-click and resource calls and checks that each
 * lands on the app's live widgets or state. The second covers the data helpers and shows that the
 * saved group index decides what the next start plays. Each test starts its own activity, and
 * TestApp resets the app's static state on every start.
 */
package app.ui;

import static com.player.activity.TestApp.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.TypedValue;
import android.view.SurfaceView;
import android.view.View;

import app.channel.list.Dimens;
import app.channel.list.PlayerState;

import com.player.activity.PlayerActivity;
import com.player.activity.TestApp;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import setting.MySettings;

@RunWith(RobolectricTestRunner.class)
public class PlayerViewHelperTest {
    @Test
    public void thePlayerAndViewCallsReachTheRunningApp() throws Exception {
        PlayerActivity app = TestApp.start();
        PlayerViewHelper.setPlayerDisplay(app.videoPlayer.mediaPlayer, new SurfaceView(app).getHolder());
        boolean[] completed = {false};
        // The listener flips a one-element array because a lambda can only capture effectively
        // final locals; the cast gives the lambda its IMediaPlayer listener type.
        PlayerViewHelper.setOnCompletionListener2(app.ijkView, (tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener) mp -> completed[0] = true);
        app.ijkView.setVideoPath("http://127.0.0.1/vod.mp4");
        // TestApp reports every source as 3,600,000 ms long, so idling an hour of main-looper time
        // runs the media to its end and fires the completion listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertTrue(completed[0]);
        PlayerViewHelper.setKeepScreenOn2(app.videoPlayer, true);
        assertTrue(app.videoPlayer.getKeepScreenOn());
        PlayerViewHelper.setTextViewVisibility(app.controls.titleText, View.GONE);
        assertEquals(View.GONE, app.controls.titleText.getVisibility());
        // The play/pause icon is sized from the screen height: on a screen 1080 pixels high the
        // expected width is 1080 / 6 = 180.
        assertEquals(Dimens.screenSize.y / 6, PlayerViewHelper.getLayoutParams2(app.controls.playPauseIcon).width);

        // The menu is opened first so the group list has rows to click.
        app.showMenu(true);
        PlayerViewHelper.dispatchItemClick(app, app.groupList, row(app.groupList, 1).itemView);
        assertEquals(1, PlayerState.selectedGroup);

        // Each resource constant names a drawable or a dimen.
        TypedValue value = new TypedValue();
        // getValue throws Resources.NotFoundException for an id with no resource, so the loop
        // fails the test on any public int field whose value is not a resource id; getInt(null)
        // also needs each such field to be static.
        for (Field field : PlayerViewHelper.class.getFields()) {
            if (field.getType() == int.class) {
                app.getResources().getValue(field.getInt(null), value, true);
            }
        }
        PlayerViewHelper.setActivityContentView(app, com.player.haiyanzc.R.layout.layout0020);
        // The view found by this id after the content is replaced is not the old videoPlayer.
        assertNotSame(app.videoPlayer, app.findViewById(com.player.haiyanzc.R.id.id00e1));
    }

    @Test
    public void theDataCalls() throws Exception {
        PlayerActivity app = TestApp.start();
        assertEquals(3924, PlayerViewHelper.getVersionCode());
        assertEquals("新闻一台", PlayerViewHelper.getItemName(app.channels.get(0).items.get(0)));
        StringBuilder text = new StringBuilder("a");
        // The same builder comes back, and a null argument is appended as the text "null", as
        // StringBuilder.append does.
        assertSame(text, PlayerViewHelper.appendString(text, null));
        assertEquals("anull", text.toString());
        // Each short is XORed with 0x20: 0x41 ^ 0x20 = 0x61 gives 'a' and 0x42 ^ 0x20 = 0x62 gives
        // 'b'.
        assertEquals("ab", PlayerViewHelper.xorCharsToString(new short[] {0x41, 0x42}, 0, 2, 0x20));
        assertEquals("x1f", PlayerViewHelper.resolveString("x1f"));

        // The next start opens on the saved group.
        PlayerViewHelper.saveCategoryIndex2(MySettings.get(), 1);
        TestApp.start();
        // Group 1 holds a single channel, so the new start plays that channel's URL.
        assertEquals("http://127.0.0.1/gitv_live/c2/index.m3u8", TestApp.lastUrl);
    }
}
