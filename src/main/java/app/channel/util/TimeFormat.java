package app.channel.util;

import java.text.SimpleDateFormat;

public class TimeFormat {
    /**
     * Seconds as HH:mm:ss: a media position or duration, or, past a day, an epoch second as the
     * local time of day.
     */
    public static String formatDate(long seconds) {
        if (seconds >= 24 * 3600) {
            return new SimpleDateFormat("HH:mm:ss").format(seconds * 1000);
        }
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
