// Stand-in for IndicatorStayLayout, from an altered copy of a seek-bar library that no registry
// serves: it holds an IndicatorSeekBar and keeps its indicator shown while a drag lasts.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class IndicatorStayLayout extends FrameLayout {
    public IndicatorStayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Shows the indicator; the bounds given are the layout's own.
    public void showIndicator(int left, int top, int right, int bottom) {
        ((IndicatorSeekBar) getChildAt(0)).indicator.setVisibility(View.VISIBLE);
    }

    public void hideIndicator() {
        ((IndicatorSeekBar) getChildAt(0)).indicator.setVisibility(View.GONE);
    }
}
