package app.channel.list;

/**
 * The channel menu's state, shared by its lists: the column in use, the group, channel and day
 * shown, and the program rows focused and replayed.
 */
public class PlayerState {
    // The PlayerActivityCallback that channel and program clicks reach.
    public static Object callback;
    public static int state;
    public static int subState;
    // The column in use: 0 groups, 1 channels, 2 days; focusArea is 3 while the programs are.
    public static int focusedColumn;
    public static int focusArea;
    public static int selectedGroup;
    public static int selectedChannel = -1;
    // The day shown: 0..8 for days -6..+2, 6 being today. groupIndex indexes the channel's days.
    public static int selectedDay = 6;
    public static int groupIndex = 6;
    // The channel whose programs are shown.
    public static int channelGroupIndex;
    public static int channelIndex;
    public static int focusedPosition = -1;
    // The day and row of the program being replayed.
    public static int playbackGroupIndex = -1;
    public static int playbackPosition = -1;
}
