/*
 * Loads the channel list JSON, builds the four-column menu and plays channels in whichever of the
 * two video views the media codec setting leaves visible. Menu clicks and list callbacks come in
 * through PlayerActivityCallback and end in setSource, which writes the playing channel and its
 * parsed URL into ChannelList's static fields. playBack and the LEFT/RIGHT keys then turn on time
 * shift there, and the ticker advances its currentTime. PlayerState and ProgramListState hold the
 * menu's column, group, channel and day for the adapters to read on each rebind. MySettings.init
 * and the controls must exist before the first playChannel, since setSource writes the controls'
 * title.
 */
package com.player.activity;

import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import app.channel.data.ProgramItem;
import app.channel.list.ChannelListAdapter;
import app.channel.list.DayListAdapter;
import app.channel.list.Dimens;
import app.channel.list.GroupListAdapter;
import app.channel.list.PlayerControls;
import app.channel.list.PlayerState;
import app.channel.list.ProgramAdapter;
import app.channel.list.ProgramListAdapter;
import app.channel.list.ProgramListState;
import app.channel.model.ChannelItem;
import app.channel.model.ChannelList;
import app.ui.base.CompatActivity;

import com.player.haiyanzc.R;
import com.player.views.GVideoPlayer;
import com.player.views.RVListView;
import com.player.views.media.IjkVideoView;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;

import setting.MySettings;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The player screen: plays the list's channels in the visible player, with the channel menu
 * (groups, channels, days, programs) and the playback controls.
 */
public class PlayerActivity extends CompatActivity implements PlayerActivityCallback, RVListView.OnItemClickListener, IMediaPlayer.OnCompletionListener {
    /**
     * Parsed once in onCreate; the group and channel numbers passed to every show and play method
     * index into it.
     */
    public ChannelList channels;
    public GVideoPlayer videoPlayer;
    public IjkVideoView ijkView;
    public View menu;
    public RecyclerView groupList, channelList, dayList, programList;
    public List<RecyclerView> lists;
    public PlayerControls controls;
    // A TV: channel rows follow focus, for a remote.
    public boolean tv;
    /**
     * Runs the appointment, the ticker and the posted focus updates on the UI thread; onDestroy
     * clears all of them.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    // Plays the booked channel when its start comes.
    public Runnable appointmentRunnable = () -> playChannel(MySettings.get().getAppointment(1), MySettings.get().getAppointment(2));
    // Time shift goes on from currentTime, a second each second that the video plays.
    public Runnable ticker = () -> {
        // Counts only while the visible player reports playing, so a pause holds the time-shift
        // position still.
        if (ChannelList.isTimeShift && player().isPlaying()) {
            ChannelList.currentTime++;
        }
        // Reposts itself each second until onDestroy removes every callback from this handler.
        handler.postDelayed(this.ticker, 1000);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MySettings.get() returns whatever instance the last init made, so this must come before
        // any settings read below.
        MySettings.init(this);
        DisplayMetrics screen = getResources().getDisplayMetrics();
        Dimens.set(new Point(screen.widthPixels, screen.heightPixels));
        PlayerState.callback = this;
        // The list file that the app was opened with, else the shipped one.
        try (InputStream in = getIntent().getData() != null ? getContentResolver().openInputStream(getIntent().getData()) : getAssets().open("channels.json")) {
            // With the \A delimiter the Scanner returns the whole stream as a single token, so the
            // whole file is parsed as one JSON array of groups.
            channels = new ChannelList(new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
        } catch (IOException | JSONException e) {
            // A missing or malformed list stops the activity here instead of opening with an empty
            // menu.
            throw new IllegalStateException("cannot read the channel list", e);
        }

        setContentView(R.layout.layout0020);
        videoPlayer = findViewById(R.id.id00e1);
        ijkView = findViewById(R.id.id00e2);
        // The media codec setting chooses the player: 0 the system decoder, any other ijk.
        (MySettings.get().getMediaCodec() == 0 ? ijkView : videoPlayer).setVisibility(View.GONE);
        // Both views report completion to the same handler, but play only ever gives a path to the
        // view that player() returns.
        videoPlayer.setOnCompletionListener(this);
        ijkView.setOnCompletionListener(this);
        menu = findViewById(R.id.id00e3);
        // Toggles the menu; opening it goes through showMenu(true), which jumps to the playing
        // channel.
        findViewById(R.id.id00e0).setOnClickListener(view -> showMenu(menu.getVisibility() != View.VISIBLE));
        groupList = findViewById(R.id.id00e4);
        channelList = findViewById(R.id.id00e5);
        dayList = findViewById(R.id.id00e6);
        programList = findViewById(R.id.id00e7);
        // The order here is the column number: followFocus finds a column with indexOf, and
        // setColumn restyles all four lists.
        lists = Arrays.asList(groupList, channelList, dayList, programList);
        tv = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;

        GroupListAdapter groups = new GroupListAdapter(this, channels);
        // The saved group is what the next launch opens; the groups column then becomes the one in
        // use.
        groups.clickListener = position -> {
            MySettings.get().saveCategoryIndex(position);
            showGroup(position);
            setColumn(0);
        };
        groupList.setAdapter(groups);
        DayListAdapter days = new DayListAdapter(this);
        // The day list's position is stored as both the shown day and the index into the channel's
        // days, and the program list is rebuilt for the channel last shown.
        days.clickListener = position -> {
            PlayerState.selectedDay = PlayerState.groupIndex = position;
            showPrograms(PlayerState.channelGroupIndex, PlayerState.channelIndex);
            setColumn(2);
        };
        dayList.setAdapter(days);
        if (tv) {
            // The column in use follows focus once it settles after a layout.
            menu.getViewTreeObserver().addOnGlobalFocusChangeListener((oldFocus, newFocus) -> handler.post(this::followFocus));
        }

        controls = new PlayerControls(this, videoPlayer, ijkView);
        // The popup is focusable (the last argument), so while it shows it takes the key events.
        controls.popup = new PopupWindow(controls.controlsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        controls.listener = () -> restyle(programList);

        int group = MySettings.get().getCategoryIndex();
        // A saved group that the current list file doesn't have, for example 5 when there are only
        // 3 groups, falls back to group 0.
        showGroup(group < channels.size() ? group : 0);
        // Starts the first channel of the group just shown, since showGroup has set selectedGroup.
        playChannel(PlayerState.selectedGroup, 0);
        scheduleAppointment();
        handler.post(ticker);
    }

    @Override
    protected void onDestroy() {
        // Drops the ticker, any pending appointment and queued focus updates; the controls keep
        // their own handler, which is cleared on the next line.
        handler.removeCallbacksAndMessages(null);
        controls.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // On a TV: the column and program row with focus are the ones in use, and focus leaves the
    // channel rows alone while it is in another column.
    public void followFocus() {
        View focus = menu.findFocus();
        // Only a view whose direct parent is one of the four lists counts; focus anywhere else
        // gives -1 and changes nothing.
        int column = lists.indexOf(focus == null ? null : focus.getParent());
        if (column < 0) {
            return;
        }
        int position = lists.get(column).getChildAdapterPosition(focus);
        // Only the channel column records the focused row; focus in any other column clears it to
        // -1.
        ProgramListState.focusPosition = column == 1 ? position : -1;
        // Restyles on a change of column, or on a new row within the programs: moving from program
        // row 2 to row 3 keeps column 3 but stores 3 and rebinds.
        if (column != PlayerState.focusedColumn || column == 3 && position != PlayerState.focusedPosition) {
            PlayerState.focusedPosition = column == 3 ? position : PlayerState.focusedPosition;
            setColumn(column);
        }
    }

    public GVideoPlayer player() {
        // The visible view is the player in use, because onCreate hides the other one according to
        // the codec setting.
        return videoPlayer.getVisibility() == View.VISIBLE ? videoPlayer : ijkView;
    }

    // Shows a group's channels.
    public void showGroup(int group) {
        PlayerState.selectedGroup = ProgramListState.focusPanel = group;
        // The playing channel is marked only while its own group is shown; in any other group no
        // row is selected.
        PlayerState.selectedChannel = group == ChannelList.CHANNEL_PANEL ? ChannelList.CHANNEL_INDEX : -1;
        if (tv) {
            // On a TV, clicking a row plays it and focusing a row shows its programs; the touch
            // adapter gets neither listener here.
            ProgramListAdapter adapter = new ProgramListAdapter(this, channels.get(group));
            adapter.clickListener = (view, position) -> playChannel(group, position);
            adapter.focusListener = (view, position) -> showPrograms(group, position);
            channelList.setAdapter(adapter);
        } else {
            channelList.setAdapter(new ChannelListAdapter(this, channels.get(group)));
        }
    }

    // Shows a channel's programs.
    public void showPrograms(int group, int channel) {
        PlayerState.channelGroupIndex = group;
        PlayerState.channelIndex = channel;
        // A new adapter is built on each call; channel must be a valid index into the group's
        // items.
        programList.setAdapter(new ProgramAdapter(this, channels.get(group).items.get(channel)));
    }

    // The column in use: 0 groups, 1 channels, 2 days, 3 programs. The lists restyle.
    public void setColumn(int column) {
        // Both fields always take the same value here; followFocus compares against focusedColumn.
        PlayerState.focusedColumn = PlayerState.focusArea = column;
        lists.forEach(this::restyle);
    }

    // Binds a list's rows again in place (a payload keeps each row's view), so focus stays.
    public void restyle(RecyclerView list) {
        if (list.getAdapter() != null) {
            // Passing a payload (the list itself) makes RecyclerView rebind the existing holders
            // instead of replacing the views, which is why focus survives.
            list.getAdapter().notifyItemRangeChanged(0, list.getAdapter().getItemCount(), list);
        }
    }

    public void showMenu(boolean show) {
        if (show) {
            // Set before showGroup so the channel list can give focus to the playing row in the
            // group that plays.
            ProgramListState.focusPosition = ChannelList.CHANNEL_INDEX;
            showGroup(ChannelList.CHANNEL_PANEL);
            showPrograms(ChannelList.CHANNEL_PANEL, ChannelList.CHANNEL_INDEX);
            channelList.scrollToPosition(ChannelList.CHANNEL_INDEX);
            setColumn(1);
        }
        menu.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showControls() {
        controls.popup.showAtLocation(menu, Gravity.BOTTOM, 0, 0);
        controls.startProgressUpdates();
        controls.resetHideTimer();
        controls.controlsView.requestFocus();
    }

    /**
     * Makes a channel the one playing, live: a source is "url?query$tag", the query giving
     * urlParams and the tag urlTag.
     */
    public ChannelItem setSource(int group, int channel) {
        ChannelItem item = channels.get(group).items.get(channel);
        ChannelList.CHANNEL_PANEL = ChannelList.selectedGroupIndex = group;
        ChannelList.CHANNEL_INDEX = ChannelList.selectedChannelIndex = channel;
        // The split limit of 2 keeps any later "$" in the tag: for "p?x=1$a$b", url is "p?x=1" and
        // the tag is "a$b".
        String[] source = item.url.split("\\$", 2);
        ChannelList.url = source[0];
        ChannelList.urlTag = source.length > 1 ? source[1] : "";
        // The query is taken from the part before "$": "p?x=1$a" gives urlParams "x=1"; with no
        // "?" it is empty.
        ChannelList.urlParams = source[0].contains("?") ? source[0].substring(source[0].indexOf('?') + 1) : "";
        // Every channel switch, and every replay that passes through here, first ends any time
        // shift.
        ChannelList.isTimeShift = ChannelList.playbackStarted = false;
        controls.titleText.setText(item.name);
        return item;
    }

    public void play(int group, int channel) {
        setSource(group, channel);
        // Only the part before "$" is played; the tag never reaches the player.
        player().setVideoPath(ChannelList.url);
    }

    @Override
    public void playChannel(int group, int channel) {
        play(group, channel);
        PlayerState.selectedChannel = channel;
        showPrograms(group, channel);
        // Column 1 keeps the menu on the channel rows, while playLive below moves it to the
        // programs.
        setColumn(1);
    }

    @Override
    public void playLive(int group, int channel) {
        play(group, channel);
        setColumn(3);
    }

    @Override
    public void playBack(int group, int channel, int day, int position) {
        // setSource runs first because it resets isTimeShift, which the next line then turns on.
        ProgramItem program = setSource(group, channel).programs.get(day).get(position);
        ChannelList.isTimeShift = true;
        // An empty channel title marks a program replay rather than a channel's time shift.
        ChannelList.channelTitle = "";
        // Day 5, program 23:30 to 00:30: start is yesterday 23:30, end comes out as yesterday
        // 00:30, which is not later, so a day is added and it becomes today 00:30.
        ChannelList.startTime = ChannelList.currentTime = epochSeconds(day, program.startTime);
        ChannelList.endTime = epochSeconds(day, program.endTime);
        if (ChannelList.endTime <= ChannelList.startTime) {
            // It ends after midnight.
            ChannelList.endTime += 24 * 3600;
        }
        controls.titleText.setText(program.name);
        // The replay starts at the program's own start, not at the current time.
        controls.loadSeekPosition(ChannelList.startTime);
        setColumn(3);
        showControls();
    }

    @Override
    public void makeAppointment(int group, int channel, int day, int position) {
        ProgramItem program = channels.get(group).items.get(channel).programs.get(day).get(position);
        // Saving overwrites the same keys, so only one appointment is ever kept; it is stored with
        // its start in epoch seconds.
        MySettings.get().saveAppointment(group, channel, day, position, epochSeconds(day, program.startTime));
        scheduleAppointment();
        setColumn(3);
    }

    public void scheduleAppointment() {
        // Removing the pending run first keeps at most one appointment queued.
        handler.removeCallbacks(appointmentRunnable);
        // The stored seconds are turned into milliseconds; no appointment (0) or one already past
        // gives a delay of zero or less, and nothing is posted.
        long delay = MySettings.get().getAppointTs() * 1000 - System.currentTimeMillis();
        if (delay > 0) {
            handler.postDelayed(appointmentRunnable, delay);
        }
    }

    // A program time, HH:mm on day 0..8 (6 being today), in epoch seconds.
    public static long epochSeconds(int day, String time) {
        Calendar c = Calendar.getInstance();
        // Day 6 stays on today's date, day 5 is yesterday, and day 8 is two days ahead.
        c.add(Calendar.DAY_OF_MONTH, day - 6);
        // The time must be HH:mm with a two-digit hour: characters 0 to 2 give the hour and 3 to 5
        // the minutes.
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
        c.set(Calendar.MINUTE, Integer.parseInt(time.substring(3, 5)));
        c.set(Calendar.SECOND, 0);
        // Milliseconds are left as they are now, but the division drops them.
        return c.getTimeInMillis() / 1000;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean menuShown = menu.getVisibility() == View.VISIBLE;
        // BACK closes an open menu; with the menu closed, BACK falls through to the default
        // handling below.
        if (menuShown && keyCode == KeyEvent.KEYCODE_BACK) {
            showMenu(false);
            return true;
        }
        if (!menuShown && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_MENU)) {
            showMenu(true);
            return true;
        }
        // LEFT and RIGHT always open the controls; they start a channel time shift only when the
        // source's tag holds 时移 and no time shift is running yet.
        if (!menuShown && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            if (!ChannelList.isTimeShift && ChannelList.urlTag.contains("时移")) {
                // Channel time shift: back through the last three hours, the window of the 时移 URLs.
                ChannelList.isTimeShift = true;
                ChannelList.channelTitle = channels.get(ChannelList.CHANNEL_PANEL).items.get(ChannelList.CHANNEL_INDEX).name;
                // At a current time N the window is N-10800 to N, and playback sits at its live
                // end N.
                ChannelList.endTime = ChannelList.currentTime = System.currentTimeMillis() / 1000;
                ChannelList.startTime = ChannelList.endTime - 3 * 3600;
            }
            showControls();
            return true;
        }
        // Every other key, and BACK with the menu closed, gets the activity's default handling.
        return super.onKeyDown(keyCode, event);
    }

    // A row click handed on by a list.
    @Override
    public void onItemClick(View parent, View view) {
        // Hands the click on to the row's own click listener.
        view.performClick();
    }

    // A stream that ends plays its channel live again.
    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Goes back through setSource, so a finished replay or time shift ends and the playing
        // channel starts live again.
        play(ChannelList.CHANNEL_PANEL, ChannelList.CHANNEL_INDEX);
    }
}
