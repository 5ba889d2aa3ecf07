package setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The settings, kept in the app's SharedPreferences.
 */
public class MySettings {
    private static MySettings settings;
    public SharedPreferences prefs;

    public static void init(Context context) {
        settings = new MySettings();
        settings.prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static MySettings get() {
        return settings;
    }

    public boolean isEpg() {
        return prefs.getBoolean("epg", true);
    }

    public boolean isChannelNumHide() {
        return prefs.getBoolean("channel_num_hide", false);
    }

    // 0 plays with the system decoder (GVideoPlayer), any other value with ijk (IjkVideoView).
    public int getMediaCodec() {
        return prefs.getInt("media_codec", 0);
    }

    public int getCategoryIndex() {
        return prefs.getInt("category_index", 0);
    }

    public void saveCategoryIndex(int index) {
        prefs.edit().putInt("category_index", index).apply();
    }

    // The appointment: 1 its group, 2 channel, 3 day, 4 row; -1 when none.
    public int getAppointment(int part) {
        return prefs.getInt("appointment" + part, -1);
    }

    // The appointment's start, in epoch seconds.
    public long getAppointTs() {
        return prefs.getLong("appoint_ts", 0);
    }

    public void saveAppointment(int group, int channel, int day, int row, long ts) {
        prefs.edit().putInt("appointment1", group).putInt("appointment2", channel).putInt("appointment3", day)
                .putInt("appointment4", row).putLong("appoint_ts", ts).apply();
    }
}
