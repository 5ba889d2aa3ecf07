package app.channel.model;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The channel groups of a list file, and what plays now.
 */
public class ChannelList extends ArrayList<Channel> {
    // The group and row of the channel playing.
    public static int CHANNEL_PANEL;
    public static int CHANNEL_INDEX;
    public static int selectedGroupIndex;
    public static int selectedChannelIndex;
    // The source playing: its URL, the URL's query, and the tag after its "$".
    public static String url = "";
    public static String urlParams = "";
    public static String urlTag = "";
    // Time shift: the channel's name (empty for a program replay) and the window, in epoch seconds.
    public static boolean isTimeShift;
    public static String channelTitle = "";
    public static long startTime;
    public static long endTime;
    public static long currentTime;
    public static boolean playbackStarted;

    public ChannelList(JSONArray groups) throws JSONException {
        for (int i = 0; i < groups.length(); i++) {
            add(new Channel(groups.getJSONObject(i)));
        }
    }
}
