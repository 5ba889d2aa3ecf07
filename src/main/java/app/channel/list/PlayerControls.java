/*
 * Builds and drives an on-screen playback control bar for two player views. It handles remote-key
 * seeking, play/pause and a once-per-second refresh of the seek bar and date label. In time-shift
 * mode the bar's position is an epoch time in seconds, kept in the shared ChannelList statics, and
 * releasing a seek key rebuilds a time-shifted stream URL in loadSeekPosition. In other modes it
 * is a position in seconds within the clip, applied with seekTo. One Handler runs both the
 * 10-second auto-hide task and the progress task. The key handler pauses the progress task while a
 * seek key is held and restarts it when the key is released.
 */
package app.channel.list;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.channel.model.ChannelList;
import app.channel.util.TimeFormat;
import app.view.listener.SeekChangeListener;

import com.player.views.GVideoPlayer;
import com.player.views.media.IjkVideoView;
import com.px.R;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.IndicatorStayLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import setting.MySettings;

/**
 * 播放控制栏类，负责播放、暂停、进度、拖动、时移等控制
 */
public class PlayerControls {
    // 上下文
    public Context context;
    // 视频播放器
    public GVideoPlayer videoPlayer;
    // Ijk播放器视图
    public IjkVideoView ijkView;
    /**
     * Given the same pixel text size as the other two labels, but no text is set on it in this
     * class.
     */
    public TextView titleText;
    // 时移频道名称
    public TextView leftLabel;
    // 日期/时长显示
    public TextView dateText;
    // 进度指示布局
    public IndicatorStayLayout stayLayout;
    // 进度显示工具
    public IndicatorSeekBar seekBar;
    // 播放/暂停图标
    public ImageView playPauseIcon;
    // 点击后关闭控制栏的区域
    public LinearLayout toggleLayout;
    public View rootView;
    // 控制栏控件
    public View controlsView;
    // 控制窗口
    public PopupWindow popup;
    // 超时关闭控制栏的Runnable
    public Runnable hideRunnable;
    // 播放界面进度更新Handler
    public Handler handler = new Handler();
    // 播放界面信息栏更新
    public Runnable progressRunnable;
    /**
     * Set true on every key-down and false on key-up; the step-growth checks read it.
     */
    public boolean keyHeld = false;
    /**
     * Seek step in seconds, used for both time-shift and clip seeking; grows by a factor of 10/8
     * on each repeated key-down and returns to 30 on key-up.
     */
    public long seekStep = 30;
    /**
     * Time-shift clock captured at pause, so resuming restores ChannelList.currentTime to the
     * paused moment rather than whatever it became meanwhile.
     */
    public long savedProgress;

    // 播放源切换回调接口
    public interface PlaybackListener {
        void onSourceChanged();
    }

    /**
     * Must be assigned before loadSeekPosition runs, because it is called there without a null
     * check.
     */
    public PlaybackListener listener;

    /**
     * 构造方法
     */
    public PlayerControls(Context context, GVideoPlayer videoPlayer, IjkVideoView ijkView) {
        this.context = context;
        this.videoPlayer = videoPlayer;
        this.ijkView = ijkView;
        // 初始化控制栏视图
        LayoutInflater inflater = LayoutInflater.from(context);
        // The widgets are looked up in controlsView; popup is not created here and must be
        // assigned before any hide path dismisses it.
        rootView = inflater.inflate(R.layout.layout0034, null);
        controlsView = inflater.inflate(com.player.haiyanzc.R.layout.layout0032, null);

        // 绑定各控件
        titleText = controlsView.findViewById(com.player.haiyanzc.R.id.id0149);
        leftLabel = controlsView.findViewById(com.player.haiyanzc.R.id.id014c);
        dateText = controlsView.findViewById(com.player.haiyanzc.R.id.id0174);
        stayLayout = controlsView.findViewById(com.player.haiyanzc.R.id.id009f);
        seekBar = controlsView.findViewById(com.player.haiyanzc.R.id.id0107);
        playPauseIcon = controlsView.findViewById(com.player.haiyanzc.R.id.id00a8);
        toggleLayout = controlsView.findViewById(com.player.haiyanzc.R.id.id00c2);

        // 动态设置字体、图标大小
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize);
        leftLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize);
        dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize);

        // 设置按钮大小
        ViewGroup.LayoutParams btnParams = playPauseIcon.getLayoutParams();
        // The button is square and sized from screen height, e.g. a 1080 px tall screen gives 180
        // x 180 px.
        btnParams.width = Dimens.screenSize.y / 6;
        btnParams.height = Dimens.screenSize.y / 6;
        playPauseIcon.setLayoutParams(btnParams);

        // 播放/暂停按钮点击事件
        playPauseIcon.setOnClickListener(view -> togglePlayPause());

        // 点击控制栏根区域关闭
        toggleLayout.setOnClickListener(view -> {
            // Tapping only closes the bar while something is playing, so a paused player keeps its
            // controls (and pause icon) on screen.
            if (videoPlayer.isPlaying() || ijkView.isPlaying()) {
                popup.dismiss();
                handler.removeCallbacks(progressRunnable);
            }
        });

        // Seeking is split across key-down and key-up: repeated downs only move the seek bar and
        // grow the step, and the actual seek happens once on release, so a held key does not
        // reload the stream on every repeat.
        controlsView.setOnKeyListener((view, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                keyHeld = true;
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // Progress updates stop while seeking, otherwise the next tick would overwrite
                    // the seek bar with the playing position.
                    handler.removeCallbacks(progressRunnable);
                    resetHideTimer();
                    // 快退直播时移
                    if (ChannelList.isTimeShift) {
                        // 如果是直播时移，在原基础上进行进度调节
                        ChannelList.currentTime = seekBar.getProgress() - seekStep;
                        seekBar.setProgress(seekBar.getProgress() - seekStep);
                        // 时移节目
                        if (ChannelList.channelTitle.isEmpty()) {
                            if (keyHeld && seekStep < 600) {
                                // Integer growth from 30 goes 37, 46, 57, 71, … and stops after
                                // the first value reaching 600 (647), about eleven minutes per
                                // press.
                                seekStep = seekStep*10/8;
                            }
                            // 时移频道
                        } else {
                            // With a channel title the step caps sooner: 30, 37, 46, 57, 71, then
                            // no further growth.
                            if (keyHeld && seekStep < 61) {
                                seekStep = seekStep*10/8;
                            }
                        }
                        // 快退视频点播
                    } else {
                        seekBar.setProgress(seekBar.getProgress() - seekStep);
                        // Clip seeking follows the same sequence and also stops at 71 seconds.
                        if (keyHeld && seekStep < 60) {
                            seekStep = seekStep*10/8;
                        }
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    handler.removeCallbacks(progressRunnable);
                    resetHideTimer();
                    // 快进直播时移
                    if (ChannelList.isTimeShift) {
                        // 如果是直播时移，在原基础上进行调节，但是不能超过当前时间
                        if (seekBar.getProgress() + 30 < System.currentTimeMillis() / 1000) {
                            ChannelList.currentTime = seekBar.getProgress() + seekStep;
                            seekBar.setProgress(seekBar.getProgress() + seekStep);
                            // 时移节目
                            if (ChannelList.channelTitle.isEmpty()) {
                                if (keyHeld && seekStep < 600) {
                                    seekStep = seekStep*10/8;
                                }
                                // 时移频道
                            } else {
                                if (keyHeld && seekStep < 61) {
                                    seekStep = seekStep*10/8;
                                }
                            }
                        }
                        // 快进视频点播
                    } else {
                        seekBar.setProgress(seekBar.getProgress() + seekStep);
                        if (keyHeld && seekStep < 60) {
                            seekStep = seekStep*10/8;
                        }
                    }

                } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    // 暂停播放
                    togglePlayPause();
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    // 直播时移上键
                    if (ChannelList.isTimeShift) {
                        // 时移节目前移一天
                        if (ChannelList.channelTitle.isEmpty()) {
                            // Only untitled time-shift programs move back a whole day (86400 s);
                            // both ends of the window shift so its length stays the same.
                            ChannelList.currentTime = ChannelList.currentTime - 24*3600;
                            ChannelList.endTime = ChannelList.endTime - 3600*24;
                            // 重新播放
                            loadSeekPosition(ChannelList.currentTime);
                        }
                    }

                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // 时移节目，不到24小时时，可以下移
                    if (ChannelList.isTimeShift && ChannelList.channelTitle.isEmpty()) {
                        long now = System.currentTimeMillis() / 1000;
                        // Moves forward a full day only if that stays in the past; otherwise both
                        // times snap to now, so the window never ends in the future.
                        if (ChannelList.currentTime < now - 24*3600) {
                            // 刷新开始和结束时移时间，重新播放
                            ChannelList.currentTime = ChannelList.currentTime + 24*3600;
                            ChannelList.endTime = ChannelList.endTime + 3600*24;
                        } else {
                            ChannelList.currentTime = now;
                            ChannelList.endTime = now;
                        }
                        // 重新播放
                        loadSeekPosition(ChannelList.currentTime);
                    }
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                keyHeld = false;
                // Releasing any key resets the step, so the next press starts again at 30 seconds.
                seekStep = 30;
                // 进度条拖动结束后，重新设置播放位置
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (ChannelList.isTimeShift) {// 时移
                        // Time-shift seeks need a new stream URL built for the chosen epoch
                        // second; clip seeks convert seconds to milliseconds for seekTo.
                        loadSeekPosition(seekBar.getProgress());
                    } else if (ijkView.isShown()) {
                        ijkView.seekTo((int) (seekBar.getProgress() * 1000L));
                    } else {
                        videoPlayer.mediaPlayer.seekTo(seekBar.getProgress() * 1000L);
                    }
                    // 恢复进度更新
                    handler.post(progressRunnable);
                }
            }
            // Returning false leaves the event unconsumed, so other handlers still receive it.
            return false;
        });
    }

    /**
     * Creates the hide task lazily on first use and afterwards cancels any pending run, so each
     * call restarts a full 10-second countdown instead of stacking several.
     */
    public final void resetHideTimer() {
        if (hideRunnable == null) {
            hideRunnable = () -> {
                // Hiding also stops the progress loop, so no refresh ticks run while the bar is
                // closed.
                popup.dismiss();
                handler.removeCallbacks(progressRunnable);
            };
        } else {
            handler.removeCallbacks(hideRunnable);
        }
        handler.postDelayed(hideRunnable, 10000L);
    }

    /**
     * Turns an epoch-seconds position into a time-shift URL for the current channel and starts it.
     * The URL form depends on substrings of the channel URL, and each form has two cases. For URLs
     * tagged as time-shift the end is fixed at start plus three hours; otherwise it is
     * ChannelList.endTime.
     */
    public final void loadSeekPosition(long progressTime) {
        String url = ChannelList.url;
        // 生成时移链接
        String tsPlayUrl = "";
        String tsStartTime, tsEndTime;
        // SimpleDateFormat.format accepts a Number as milliseconds since the epoch, which is why
        // every seconds value below is multiplied by 1000; formatting uses the device time zone.
        SimpleDateFormat f0 = new SimpleDateFormat("yyyyMMddHHmmss");
        SimpleDateFormat f1 = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat f2 = new SimpleDateFormat("HHmmss");
        if (url.contains("?")) {
            // Any existing query is dropped, and the stored urlParams are reattached, so
            // standardUrl always ends in "?" or "&" and new keys can be appended directly.
            url = url.substring(0, url.indexOf("?"));
        }
        String standardUrl = ChannelList.urlParams.isEmpty() ? url + "?" : url + "?" + ChannelList.urlParams + "&";
        if (standardUrl.contains("ysten-businessmobile") || standardUrl.contains("ysten-business")) {
            // 时移节目
            if (ChannelList.urlTag.contains("时移")) {
                // The last segment is taken from standardUrl, so it still carries the trailing "?"
                // or parameters and is appended after the two timestamps.
                String addressEnd = standardUrl.substring(standardUrl.lastIndexOf("/") + 1);
                tsPlayUrl = standardUrl.replace("/live/", "/lookback/");
                tsPlayUrl = tsPlayUrl.substring(0, tsPlayUrl.lastIndexOf("/")) + "/";
                tsPlayUrl += f0.format(progressTime*1000);
                tsPlayUrl += "/";
                // Three hours in milliseconds: 60 * 60 * 3 * 1000 = 10,800,000.
                tsPlayUrl += f0.format(progressTime*1000 + 60 * 60 * 3 * 1000);
                tsPlayUrl += "/";
                tsPlayUrl += addressEnd;
            } else {// 普通节目
                String addressEnd = standardUrl.substring(standardUrl.lastIndexOf("/") + 1);
                // Unlike the branch above, this replaces every occurrence of "live" anywhere in
                // the URL, not only a "/live/" path segment.
                tsPlayUrl = standardUrl.replace("live", "lookback");
                tsPlayUrl = tsPlayUrl.substring(0, tsPlayUrl.lastIndexOf("/")) + "/";
                tsPlayUrl += f0.format(progressTime*1000);
                tsPlayUrl += "/";
                tsPlayUrl += f0.format(ChannelList.endTime*1000);
                tsPlayUrl += "/";
                tsPlayUrl += addressEnd;
            }

        } else {
            if (standardUrl.contains("itv.cmvideo.cn")) {
                // 切换直播模式
                tsPlayUrl = standardUrl.replace("&livemode=1", "&livemode=4");
                tsPlayUrl = tsPlayUrl.replace("==", "");
                if (ChannelList.urlTag.contains("时移")) {
                    tsStartTime = tsPlayUrl + "starttime=" + f1.format(progressTime*1000) + "T" + f2.format(progressTime*1000) + ".00Z";
                    // 3600*3000 ms is 10,800,000 ms, the same three-hour window used in the first
                    // branch.
                    tsEndTime = "&endtime=" + f1.format((progressTime*1000) + 3600*3000) + "T" + f2.format((progressTime*1000) + 3600*3000) + ".00Z";
                    tsPlayUrl = tsStartTime + tsEndTime;
                } else {// 普通频道
                    tsStartTime = tsPlayUrl + "starttime=" + f1.format(progressTime*1000) + "T" + f2.format(progressTime*1000) + ".00Z";
                    tsEndTime = "&endtime=" + f1.format(ChannelList.endTime*1000) + "T" + f2.format(ChannelList.endTime*1000) + ".00Z";
                    tsPlayUrl = tsStartTime + tsEndTime;
                }
            } else {
                if (standardUrl.contains("/gitv_live/")) {
                    // 时移节目
                    if (ChannelList.urlTag.contains("时移")) {
                        // This form passes raw epoch seconds, e.g. start 1000 gives endtime 11800
                        // (1000 + 10800).
                        tsPlayUrl = standardUrl + "starttime=" + progressTime;
                        tsPlayUrl += "&endtime=" + (progressTime + 3600 * 3);
                        tsPlayUrl += "&srchost=www.suma.com&isSuma=1";
                    } else {
                        tsPlayUrl = standardUrl + "starttime=" + progressTime;
                        tsPlayUrl += "&endtime=" + ChannelList.endTime;
                        tsPlayUrl += "&srchost=www.suma.com&isSuma=1";
                    }
                } else {
                    if (standardUrl.contains("/live/program/live/")) {
                        // 时移节目
                        if (ChannelList.urlTag.contains("时移")) {
                            tsPlayUrl = standardUrl + "starttime=" + progressTime;
                            tsPlayUrl += "&endtime=" + (progressTime + 3600 * 3);
                            tsPlayUrl += "&srchost=www.suma.com&isSuma=1";
                        } else {
                            tsPlayUrl = standardUrl + "starttime=" + progressTime;
                            tsPlayUrl += "&endtime=" + ChannelList.endTime;
                        }
                    } else {
                        // playseek 方式
                        if (ChannelList.urlTag.contains("时移")) {
                            // Whether the end time is trimmed depends on the media codec setting
                            // not being 4 and the channel URL not using rtsp.
                            if (MySettings.get().getMediaCodec() != 4 && !ChannelList.url.startsWith("rtsp")) {
                                String start = standardUrl + "playseek=" + f0.format(progressTime*1000);
                                // The end is pulled 20 seconds before ChannelList.endTime.
                                String end = f0.format(ChannelList.endTime*1000 - 20*1000);
                                tsPlayUrl = start + "-" + end;
                            } else {
                                String start = standardUrl + "playseek=" + f0.format(progressTime*1000);
                                // Digits are not pattern letters, so this pattern prints today's
                                // date followed by a literal 235959, i.e. the end of the current
                                // day.
                                String end = new SimpleDateFormat("yyyyMMdd235959").format(new Date());
                                tsPlayUrl = start + "-" + end;
                            }
                        } else {
                            String start = standardUrl + "playseek=" + f0.format(progressTime*1000);
                            String end = f0.format(ChannelList.endTime*1000);
                            tsPlayUrl = start + "-" + end;
                        }
                        // Applied to all three playseek cases after the range is appended.
                        tsPlayUrl = tsPlayUrl.replace("/PLTV/", "/TVOD/");
                    }
                }
            }
        }
        // The GVideoPlayer is used whenever it is shown; the Ijk view is only the fallback.
        if (videoPlayer.isShown()) {
            videoPlayer.setVideoPath(tsPlayUrl);
        } else {
            ijkView.setVideoPath(tsPlayUrl);
        }
        // ProgramAdapter reads this flag to decide whether to draw the playback marker on a row.
        ChannelList.playbackStarted = true;
        listener.onSourceChanged();
        resetHideTimer();
    }

    public void togglePlayPause() {
        if (videoPlayer.isShown()) {
            // Each player type is toggled the same way: pausing saves the clock, stops refresh and
            // cancels auto-hide so the bar stays up; resuming does the reverse.
            if (videoPlayer.isPlaying()) {
                savedProgress = ChannelList.currentTime;
                handler.removeCallbacks(progressRunnable);
                videoPlayer.pause();
                playPauseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.drawable0062));
                playPauseIcon.setVisibility(View.VISIBLE);
                // With the hide timer cancelled, a paused bar stays open until the user closes it;
                // togglePlayPause on resume restarts the timer.
                handler.removeCallbacks(hideRunnable);
            } else {
                resetHideTimer();
                ChannelList.currentTime = savedProgress;
                handler.post(progressRunnable);
                // Resuming calls the underlying media player directly and skips it when none has
                // been created yet.
                if (videoPlayer.mediaPlayer != null) {
                    videoPlayer.mediaPlayer.start();
                }
                playPauseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.drawable0063));
            }
        } else {
            if (ijkView.isPlaying()) {
                savedProgress = ChannelList.currentTime;
                handler.removeCallbacks(progressRunnable);
                ijkView.pause();
                playPauseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.drawable0062));
                playPauseIcon.setVisibility(View.VISIBLE);
                handler.removeCallbacks(hideRunnable);
            } else {
                resetHideTimer();
                ChannelList.currentTime = savedProgress;
                handler.post(progressRunnable);
                ijkView.start();
                playPauseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.drawable0063));
            }
        }
    }

    /**
     * 开始 进度同步
     */
    public final void startProgressUpdates() {
        // 时移
        if (ChannelList.isTimeShift) {
            // Initial fill of the bar before the repeating task starts; the task repeats the same
            // calculations each second.
            leftLabel.setText(ChannelList.channelTitle);
            if (!TextUtils.isEmpty(ChannelList.channelTitle)) {// 时移频道
                seekBar.setMin(ChannelList.startTime);
            } else {// 时移节目
                // Untitled programs get a 24-hour window ending at endTime, e.g. endTime 100000
                // gives a range of 13600 to 100000.
                seekBar.setMin(ChannelList.endTime - 3600 * 24);
            }
            seekBar.setMax(ChannelList.endTime);
            seekBar.setProgress(ChannelList.currentTime);

            SimpleDateFormat f0 = new SimpleDateFormat("yyyy年MM月dd日 EE");
            // Epoch seconds are scaled to milliseconds for the date pattern, which shows year,
            // month, day and weekday.
            dateText.setText(f0.format(ChannelList.currentTime*1000));
        } else {
            dateText.setText("");
            leftLabel.setText("");
            seekBar.setMin(0);
            if (ijkView.isShown()) {
                // Player durations and positions are in milliseconds; dividing by 1000 keeps the
                // bar in whole seconds like the key-seek step.
                seekBar.setMax(ijkView.getDuration() / 1000);
                seekBar.setProgressAndBuffer(ijkView.getCurrentPosition() / 1000, ijkView.getBufferPercentage());
            } else {
                seekBar.setMax(videoPlayer.getDuration() / 1000);
                seekBar.setProgressAndBuffer(videoPlayer.getCurrentPosition() / 1000, videoPlayer.getBufferPercentage());
            }
        }

        // The listener is replaced on every call, so only the latest one is active.
        seekBar.setOnSeekChangeListener(new SeekChangeListener() {
            @Override
            public void startSeeking() {
                // Touch-dragging stops both the auto-hide and the refresh, so the bar neither
                // closes nor jumps while being dragged; neither is restarted in stopSeeking.
                stayLayout.showIndicator(0, 0, stayLayout.getWidth(), stayLayout.getHeight());
                handler.removeCallbacks(hideRunnable);
                handler.removeCallbacks(progressRunnable);
            }
            @Override
            public void setDuration() {
            }
            @Override
            public void onSeeking(int progress) {
                // The indicator text shows the dragged value formatted as a time.
                seekBar.setProgressText(TimeFormat.formatDate(progress));
            }
            @Override
            public void stopSeeking() {
                stayLayout.hideIndicator();
            }
        });

        // 初始化 进度更新任务
        if (progressRunnable == null) {
            // Created once; it redraws from ChannelList or the visible player, then schedules
            // itself again 1000 ms later, forming a loop that runs until removeCallbacks stops it.
            progressRunnable = () -> {
                if (ChannelList.isTimeShift) {
                    leftLabel.setText(ChannelList.channelTitle);
                    if (!TextUtils.isEmpty(ChannelList.channelTitle)) {// 时移频道
                        seekBar.setMin(ChannelList.startTime);
                    } else {// 时移节目
                        seekBar.setMin(ChannelList.endTime - 3600 * 24);
                    }
                    seekBar.setMax(ChannelList.endTime);
                    // In time-shift mode it reflects whatever ChannelList.currentTime currently
                    // holds and does not advance it itself.
                    seekBar.setProgressAndBuffer(ChannelList.currentTime, 0L);

                    SimpleDateFormat f0 = new SimpleDateFormat("yyyy年MM月dd日 EE");
                    dateText.setText(f0.format(ChannelList.currentTime*1000));
                } else {
                    seekBar.setMin(0);
                    if (ijkView.isShown()) {
                        seekBar.setMax(ijkView.getDuration() / 1000);
                        seekBar.setProgressAndBuffer(ijkView.getCurrentPosition() / 1000, ijkView.getBufferPercentage());
                        dateText.setText(TimeFormat.formatDate(ijkView.getDuration() / 1000));
                    } else {
                        seekBar.setMax(videoPlayer.getDuration() / 1000);
                        seekBar.setProgressAndBuffer(videoPlayer.getCurrentPosition() / 1000, videoPlayer.getBufferPercentage());
                        dateText.setText(TimeFormat.formatDate(videoPlayer.getDuration() / 1000));
                    }
                }
                handler.postDelayed(progressRunnable, 1000);
            };
        } else {
            // Any pending tick is removed before the post below, so repeated calls keep a single
            // loop instead of running several in parallel.
            handler.removeCallbacks(progressRunnable);
        }
        handler.post(progressRunnable);
    }
}
