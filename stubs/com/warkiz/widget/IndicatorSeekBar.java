// Stand-in for IndicatorSeekBar, from an altered copy of a seek-bar library that no registry
// serves: a seek bar whose range and progress are longs, with an indicator text above it, that
// reports a drag to the app's SeekChangeListener.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.view.listener.SeekChangeListener;

public class IndicatorSeekBar extends LinearLayout {
    final TextView indicator;
    final SeekBar bar;
    long min, max, progress;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        indicator = new TextView(context);
        indicator.setVisibility(View.GONE);
        addView(indicator);
        bar = new SeekBar(context);
        addView(bar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setMin(long min) {
        this.min = min;
        show();
    }

    public void setMax(long max) {
        this.max = max;
        show();
    }

    // Progress stays within min and max.
    public void setProgress(long progress) {
        this.progress = Math.max(min, Math.min(max, progress));
        show();
    }

    public long getProgress() {
        return progress;
    }

    // Progress, and the buffered part as a percentage of the range.
    public void setProgressAndBuffer(long progress, long buffer) {
        setProgress(progress);
        bar.setSecondaryProgress((int) (bar.getMax() * buffer / 100));
    }

    public void setProgressText(String text) {
        indicator.setText(text);
    }

    private void show() {
        bar.setMax((int) (max - min));
        bar.setProgress((int) (progress - min));
    }

    public void setOnSeekChangeListener(SeekChangeListener listener) {
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.startSeeking();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                if (fromUser) {
                    progress = min + value;
                    listener.onSeeking((int) progress);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.stopSeeking();
            }
        });
    }
}
