package app.channel.data;

import org.json.JSONArray;
import org.json.JSONException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * One day's programs, in time order.
 */
public class ProgramGroup extends ArrayList<ProgramItem> {
    // Whether the day's past programs can be replayed.
    public boolean canPlayBack;

    public ProgramGroup(JSONArray programs, boolean canPlayBack) throws JSONException {
        this.canPlayBack = canPlayBack;
        for (int i = 0; i < programs.length(); i++) {
            add(new ProgramItem(programs.getJSONObject(i)));
        }
    }

    /**
     * The row on air now: the last one that has started by the clock, or -1 before the first.
     */
    public int getLiveIndex() {
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        int live = -1;
        for (int i = 0; i < size(); i++) {
            if (get(i).startTime.compareTo(now) <= 0) {
                live = i;
            }
        }
        return live;
    }

    public String getTitle() {
        int live = getLiveIndex();
        return live < 0 ? "精彩节目" : get(live).name;
    }
}
