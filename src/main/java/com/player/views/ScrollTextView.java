/*
 * A single-line TextView whose marquee repeat limit of -1 means it repeats forever; it reports
 * itself always focused so the marquee runs without real focus.
 */
package com.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line TextView whose MARQUEE scrolls without focus.
 */
public class ScrollTextView extends TextView {
    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
