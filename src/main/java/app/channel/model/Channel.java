/*
 * Builds a channel group from a JSON object with a "name" string and a "channels" array, whose
 * entries become ChannelItems in array order; a missing key makes the constructor throw
 * JSONException.
 */
package app.channel.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel group.
 */
public class Channel {
    public String name;
    public List<ChannelItem> items = new ArrayList<>();

    public Channel(JSONObject group) throws JSONException {
        name = group.getString("name");
        JSONArray channels = group.getJSONArray("channels");
        for (int i = 0; i < channels.length(); i++) {
            items.add(new ChannelItem(channels.getJSONObject(i)));
        }
    }
}
