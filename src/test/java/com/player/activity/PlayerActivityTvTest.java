/*
 * Runs PlayerActivity under the television qualifier, where the channel list's rows are
 * ProgramListAdapter holders. Focus lands on the playing row, and moving focus selects a channel
 * without playing it. Both tests start through TestApp and open the menu before reading rows.
 */
package com.player.activity;

import static com.player.activity.TestApp.prefs;
import static com.player.activity.TestApp.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.channel.list.Dimens;
import app.channel.list.PlayerState;
import app.channel.list.ProgramListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class PlayerActivityTvTest {
    @Test
    public void onATvFocusFollowsTheChannelRowsAndShowsTheirPrograms() throws Exception {
        PlayerActivity app = TestApp.start();
        app.showMenu(true);
        ProgramListAdapter.ProgramViewHolder playing = row(app.channelList, 0);
        assertTrue(playing.itemView.isFocused());
        assertEquals(Dimens.largeItemHeight, playing.itemView.getLayoutParams().height);
        assertEquals(View.VISIBLE, playing.liveAnim.getVisibility());

        View other = row(app.channelList, 1).itemView;
        // Focus alone sets PlayerState.channelIndex to 1 and shows channel 102's programs, which
        // are none because it has no days; only the click plays it.
        other.requestFocus();
        assertEquals(1, PlayerState.channelIndex);
        assertEquals(0, app.programList.getAdapter().getItemCount());
        other.performClick();
        assertEquals("http://127.0.0.1/live/c1/mnf.m3u8", TestApp.lastUrl);
    }

    @Test
    public void theNumbersHiddenByTheSettingShowAgainWhenItIsOff() throws Exception {
        prefs().edit().putBoolean("channel_num_hide", true).commit();
        PlayerActivity app = TestApp.start();
        app.showMenu(true);
        ProgramListAdapter.ProgramViewHolder playing = row(app.channelList, 0);
        assertEquals(View.GONE, playing.container.getVisibility());
        assertEquals(View.VISIBLE, playing.focusAnim.getVisibility());
        prefs().edit().putBoolean("channel_num_hide", false).commit();
        // Clicking today's day row restyles the lists, so the bound row picks up the changed
        // setting.
        row(app.dayList, 6).itemView.performClick();
        assertEquals(View.VISIBLE, ((ProgramListAdapter.ProgramViewHolder) row(app.channelList, 0)).container.getVisibility());
    }
}
