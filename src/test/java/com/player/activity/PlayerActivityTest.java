/*
 * Drives PlayerActivity end to end on TestApp's two-group list. It checks which group and player a
 * start uses, how keys and taps open the menu, and how channel, group, day and program rows render
 * and react to clicks. It also covers how settings hide parts of a row and how a booked program
 * takes over playback when it starts. Each test starts a fresh activity through TestApp, reads
 * rows through TestApp.row and reads what was played from TestApp.lastUrl, and saved settings go
 * through the store TestApp.prefs opens.
 */
package com.player.activity;

import static com.player.activity.TestApp.prefs;
import static com.player.activity.TestApp.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.channel.list.ChannelListAdapter;
import app.channel.list.ProgramAdapter;
import app.channel.model.ChannelList;

import com.player.haiyanzc.R;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import setting.MySettings;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    @Test
    public void startsOnTheSavedGroupAndPlaysItsFirstChannel() throws Exception {
        // category_index is written before the start so the activity reads it on launch; index 1
        // is the group whose only channel has the asserted URL.
        prefs().edit().putInt("category_index", 1).commit();
        PlayerActivity app = TestApp.start();
        assertEquals("http://127.0.0.1/gitv_live/c2/index.m3u8", TestApp.lastUrl);
        assertTrue(app.videoPlayer.isPlaying());
        // Without media_codec set, videoPlayer plays and ijkView stays hidden.
        assertEquals(View.GONE, app.ijkView.getVisibility());
    }

    @Test
    public void withoutAListFileTheShippedListPlaysInTheChosenPlayer() throws Exception {
        // media_codec 1 moves playback to ijkView and hides videoPlayer, as the asserts below
        // show.
        prefs().edit().putInt("media_codec", 1).commit();
        // The intent carries no list file, so the activity plays from the list it ships with; the
        // asserted URL comes from that list, not from TestApp.LIST.
        PlayerActivity app = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class));
        assertEquals("http://127.0.0.1:8080/PLTV/88888888/224/3221225618/index.m3u8", TestApp.lastUrl);
        assertTrue(app.ijkView.isPlaying());
        assertEquals(View.GONE, app.videoPlayer.getVisibility());
    }

    @Test
    public void keysAndATapOpenAndCloseTheMenu() throws Exception {
        PlayerActivity app = TestApp.start();
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(View.VISIBLE, app.menu.getVisibility());
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, app.menu.getVisibility());
        app.findViewById(R.id.id00e0).performClick();
        assertEquals(View.VISIBLE, app.menu.getVisibility());
    }

    @Test
    public void channelRowsShowTheListAndAClickPlays() throws Exception {
        PlayerActivity app = TestApp.start();
        app.showMenu(true);
        // Row 0 is channel 101, the one playing at start: its subtitle is its name, its EPG text
        // is the program on air now (the one from NOW to 23:59 in TestApp.DAY), and its live
        // marker and logo show.
        ChannelListAdapter.ChannelViewHolder live = row(app.channelList, 0);
        assertEquals("新闻一台", live.subtitleView.getText().toString());
        assertEquals("午间", live.epgView.getText().toString());
        assertEquals(View.VISIBLE, live.liveAnim.getVisibility());
        assertEquals(View.VISIBLE, live.iconView.getVisibility());
        assertNotNull(live.logoView.getDrawable());
        // Row 1 is channel 102, which has no days and no logo, so its EPG text and logo are gone
        // and its title is its number.
        ChannelListAdapter.ChannelViewHolder other = row(app.channelList, 1);
        assertEquals("102", other.titleView.getText().toString());
        assertEquals(View.GONE, other.epgView.getVisibility());
        assertEquals(View.GONE, other.logoView.getVisibility());

        // A click plays the row's channel, and the live marker moves from row 0 to row 1; the
        // holders are looked up again after the click.
        other.itemView.performClick();
        assertEquals("http://127.0.0.1/live/c1/mnf.m3u8", TestApp.lastUrl);
        assertEquals(View.VISIBLE, ((ChannelListAdapter.ChannelViewHolder) row(app.channelList, 1)).liveAnim.getVisibility());
        assertEquals(View.GONE, ((ChannelListAdapter.ChannelViewHolder) row(app.channelList, 0)).liveAnim.getVisibility());
        // performLongClick returns true only when the long press is consumed, so the row must
        // handle long presses.
        assertTrue(other.itemView.performLongClick());
    }

    @Test
    public void aGroupClickShowsItsChannelsAndIsSaved() throws Exception {
        PlayerActivity app = TestApp.start();
        app.showMenu(true);
        View group = row(app.groupList, 1).itemView;
        // Group 1 has one channel, and the click saves its index under category_index.
        group.performClick();
        assertEquals(1, app.channelList.getAdapter().getItemCount());
        assertEquals(1, prefs().getInt("category_index", 0));
        // The shown group is marked by its background while its column is in use, else by colour.
        TextView shown = (TextView) row(app.groupList, 1).itemView;
        assertEquals("体育", shown.getText().toString());
        assertTrue(shown.getBackground() instanceof BitmapDrawable);
        // Day row 6 is today, since six past weekdays come first; clicking it moves use to the day
        // column, so the shown group switches to colour color004c on a plain colour background.
        row(app.dayList, 6).itemView.performClick();
        shown = (TextView) row(app.groupList, 1).itemView;
        assertEquals(app.getColor(R.color.color004c), shown.getCurrentTextColor());
        assertTrue(shown.getBackground() instanceof ColorDrawable);
    }

    @Test
    public void theDaysAreSixPastWeekdaysThenTodayTomorrowAndAClickShowsTheDay() throws Exception {
        PlayerActivity app = TestApp.start();
        app.showMenu(true);
        String[] names = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // Calendar numbers Sunday as 1, so subtracting 1 turns the day into an index into names.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        for (int i = 0; i < 9; i++) {
            // Rows 0 to 5 run from six days ago to yesterday: on a Wednesday (today = 3), row 0 is
            // names[(3+1+0)%7] = names[4], Thursday, and row 5 is names[9%7] = names[2], Tuesday.
            String name = i < 6 ? names[(today + 1 + i) % 7] : new String[] {"今天", "明天", "后天"}[i - 6];
            assertEquals(name, ((TextView) row(app.dayList, i).itemView).getText().toString());
        }
        // Row 5 is yesterday.
        row(app.dayList, 5).itemView.performClick();
        assertTrue(row(app.dayList, 5).itemView.getBackground() instanceof BitmapDrawable);
        // Yesterday's programs are all replays, even the one that is on air today.
        ProgramAdapter.ProgramViewHolder program = row(app.programList, 1);
        assertEquals("回看", program.statusText.getText().toString());
    }

    @Test
    public void programsAreLabelledAndAClickReplaysPlaysOrBooks() throws Exception {
        PlayerActivity app = TestApp.start();
        app.showMenu(true);
        // On today's list, program 0 (00:00 to now) has ended and is a replay, program 1 is on
        // air, and program 2 (from 23:59) has not started, so it can be booked.
        assertEquals("回看", label(app, 0));
        assertEquals("直播", label(app, 1));
        assertEquals("预约", label(app, 2));

        row(app.programList, 2).itemView.performClick();
        assertEquals("已预约", label(app, 2));
        // The booking persists in MySettings, not only in the row's label.
        assertEquals(2, MySettings.get().getAppointment(4));

        row(app.programList, 0).itemView.performClick();
        // Clicking an ended program turns on time shift. It plays the channel URL with PLTV
        // replaced by TVOD, the text from '$' dropped and a playseek parameter added, and only the
        // prefix is checked.
        assertTrue(ChannelList.isTimeShift);
        assertTrue(TestApp.lastUrl, TestApp.lastUrl.startsWith("http://127.0.0.1/TVOD/1/index.m3u8?token=abc&playseek="));
        assertEquals("回看中", label(app, 0));

        // Clicking the on-air program leaves time shift, plays the channel's live URL without the
        // '$' suffix, and puts row 0 back to the replay label.
        row(app.programList, 1).itemView.performClick();
        assertFalse(ChannelList.isTimeShift);
        assertEquals("http://127.0.0.1/PLTV/1/index.m3u8?token=abc", TestApp.lastUrl);
        assertEquals("回看", label(app, 0));
    }

    private static String label(PlayerActivity app, int position) {
        return ((ProgramAdapter.ProgramViewHolder) row(app.programList, position)).statusText.getText().toString();
    }

    @Test
    public void theSettingsHideTheNumbersAndThePreview() throws Exception {
        // channel_num_hide hides each row's number container and shows focusAnim instead; epg
        // false hides the program text.
        prefs().edit().putBoolean("channel_num_hide", true).putBoolean("epg", false).commit();
        PlayerActivity app = TestApp.start();
        app.showMenu(true);
        ChannelListAdapter.ChannelViewHolder live = row(app.channelList, 0);
        assertEquals(View.GONE, live.container.getVisibility());
        assertEquals(View.VISIBLE, live.focusAnim.getVisibility());
        assertEquals(View.GONE, live.epgView.getVisibility());
        // Switched off, the numbers show again on the rows already bound, once the lists restyle.
        prefs().edit().putBoolean("channel_num_hide", false).commit();
        // Day row 6 is today, the day already shown, so the click only restyles the lists, and row
        // 1 is read back to see the change on a bound row.
        row(app.dayList, 6).itemView.performClick();
        assertEquals(View.VISIBLE, ((ChannelListAdapter.ChannelViewHolder) row(app.channelList, 1)).container.getVisibility());
    }

    @Test
    public void aBookedProgramsChannelPlaysWhenItStarts() throws Exception {
        PlayerActivity app = TestApp.start();
        app.showMenu(true);
        // Day row 7 is tomorrow, so its program 0 (from 00:00) lies ahead and can be booked.
        row(app.dayList, 7).itemView.performClick();
        row(app.programList, 0).itemView.performClick();
        assertEquals("已预约", label(app, 0));
        // Playing channel 102 in between shows that the booking switches channels when it is due.
        row(app.channelList, 1).itemView.performClick();
        assertEquals("http://127.0.0.1/live/c1/mnf.m3u8", TestApp.lastUrl);
        // getAppointTs is in seconds and is scaled to milliseconds. Idling to one second before
        // the start leaves channel 102 playing, and two more seconds pass the start and play
        // channel 101's live URL.
        long start = MySettings.get().getAppointTs() * 1000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start - System.currentTimeMillis() - 1000));
        assertEquals("http://127.0.0.1/live/c1/mnf.m3u8", TestApp.lastUrl);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("http://127.0.0.1/PLTV/1/index.m3u8?token=abc", TestApp.lastUrl);
    }
}
