package app.channel.list;

/**
 * Where focus goes in the TV channel list: the group shown and the row that takes focus.
 */
public class ProgramListState {
    public static int focusPanel;
    public static int focusPosition = -1;
}
