/*
 * Sets up each test's PlayerActivity. start() writes LIST to a temporary JSON file and resets the
 * statics the app keeps across activities. It then hooks Robolectric's media player so each source
 * reports an hour-long media and records its URL in lastUrl, builds the activity and drains the
 * main looper. prefs() opens the "settings" store the tests edit, and row() drains the looper
 * before looking up a list's view holder.
 */
package com.player.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.channel.list.PlayerState;
import app.channel.list.ProgramListState;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts PlayerActivity on a list file made here, with a stand-in device that plays any URL for
 * an hour and remembers the last one.
 */
public class TestApp {
    /**
     * Taken once when the class loads, so every day in DAYS splits its programs at the same
     * minute.
     */
    public static final String NOW = new SimpleDateFormat("HH:mm").format(new Date());
    // Each day: a program from 00:00, one on air from now, and one at 23:59.
    static final String DAY = "[{\"start\":\"00:00\",\"end\":\"" + NOW + "\",\"title\":\"早间\"},{\"start\":\"" + NOW
            + "\",\"end\":\"23:59\",\"title\":\"午间\"},{\"start\":\"23:59\",\"end\":\"00:00\",\"title\":\"晚间\"}]";
    /**
     * Nine copies give one entry per day-list row: six past days, today, tomorrow and the day
     * after.
     */
    static final String DAYS = "[" + String.join(",", Collections.nCopies(9, DAY)) + "]";
    public static final String LOGO = new File("src/main/res/drawable-nodpi/drawable0060.png").getAbsolutePath();
    /**
     * Group 0 holds channels 101 and 102, and group 1 holds 201. Only 101 has a logo and the badge
     * flag, and 102 has no days, so tests see both full and bare rows.
     */
    public static final String LIST = "[{\"name\":\"新闻\",\"channels\":["
            + "{\"number\":\"101\",\"name\":\"新闻一台\",\"url\":\"http://127.0.0.1/PLTV/1/index.m3u8?token=abc$时移\",\"badge\":true,\"logo\":\"file://" + LOGO + "\",\"days\":" + DAYS + "},"
            + "{\"number\":\"102\",\"name\":\"新闻二台\",\"url\":\"http://127.0.0.1/live/c1/mnf.m3u8\"}]},"
            + "{\"name\":\"体育\",\"channels\":[{\"number\":\"201\",\"name\":\"体育台\",\"url\":\"http://127.0.0.1/gitv_live/c2/index.m3u8\",\"days\":" + DAYS + "}]}]";
    /**
     * Set by the media info provider each time the player asks about a source, so it holds the
     * most recent URL.
     */
    public static String lastUrl;

    public static PlayerActivity start() throws Exception {
        File list = File.createTempFile("list", ".json");
        Files.write(list.toPath(), LIST.getBytes("UTF-8"));
        return start(new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).setData(Uri.fromFile(list)));
    }

    public static PlayerActivity start(Intent intent) throws Exception {
        // The state the app keeps in statics starts anew, as in a new process.
        PlayerState.selectedDay = PlayerState.groupIndex = 6;
        PlayerState.playbackGroupIndex = PlayerState.playbackPosition = PlayerState.focusedPosition = ProgramListState.focusPosition = -1;
        // DataSource keeps its URL in a private field, read by reflection so lastUrl gets the
        // exact string handed to the player.
        Field url = DataSource.class.getDeclaredField("dataSource");
        url.setAccessible(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                lastUrl = (String) url.get(source);
            } catch (IllegalAccessException e) {
                // A failed read fails the test instead of leaving lastUrl stale.
                throw new AssertionError(e);
            }
            return new ShadowMediaPlayer.MediaInfo(3_600_000, 0);
        });
        PlayerActivity app = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // Draining the looper runs work posted during startup before the caller asserts.
        idle();
        return app;
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The row at a position, once the list is laid out.
    @SuppressWarnings("unchecked")
    public static <T extends RecyclerView.ViewHolder> T row(RecyclerView list, int position) {
        idle();
        // This returns null when no laid-out holder exists at the position; the unchecked cast
        // lets callers assign the holder type they expect.
        return (T) list.findViewHolderForAdapterPosition(position);
    }
}
