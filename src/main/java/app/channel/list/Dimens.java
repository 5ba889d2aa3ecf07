package app.channel.list;

import android.graphics.Point;

/**
 * Text and row sizes in px, scaled from the screen: a 1080 px high screen gives rows of 90.
 */
public class Dimens {
    public static Point screenSize = new Point();
    public static int itemHeight;
    public static int largeItemHeight;
    public static int textSize;

    public static void set(Point screen) {
        screenSize = screen;
        itemHeight = screen.y / 12;
        largeItemHeight = itemHeight * 4 / 3;
        textSize = itemHeight / 3;
    }
}
