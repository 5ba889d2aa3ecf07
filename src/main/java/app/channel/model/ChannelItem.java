package app.channel.model;

import app.channel.data.NamedItem;
import app.channel.data.ProgramGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A channel: its number, name, source, badge, logo and programs.
 */
public class ChannelItem extends NamedItem {
    public String number;
    public String url;
    public String logo;
    public boolean hasBadge;
    // The days -6..+2, index 6 being today: the same lists as groups.
    public List<ProgramGroup> programs = groups;

    public ChannelItem(JSONObject channel) throws JSONException {
        number = channel.getString("number");
        name = channel.getString("name");
        url = channel.getString("url");
        hasBadge = channel.optBoolean("badge");
        logo = channel.optString("logo");
        JSONArray days = channel.optJSONArray("days");
        for (int i = 0; days != null && i < days.length(); i++) {
            groups.add(new ProgramGroup(days.getJSONArray(i), channel.optBoolean("replay", true)));
        }
    }
}
