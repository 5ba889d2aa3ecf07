package app.channel.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A program: start and end as HH:mm, and its name.
 */
public class ProgramItem {
    public String startTime;
    public String endTime;
    public String name;

    public ProgramItem(JSONObject program) throws JSONException {
        startTime = program.getString("start");
        endTime = program.getString("end");
        name = program.getString("title");
    }
}
