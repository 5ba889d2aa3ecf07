package app.channel.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A name with its days of programs.
 */
public class NamedItem {
    public String name;
    public List<ProgramGroup> groups = new ArrayList<>();

    public String getName() {
        return name;
    }
}
