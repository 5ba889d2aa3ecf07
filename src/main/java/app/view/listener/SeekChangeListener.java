package app.view.listener;

/**
 * What IndicatorSeekBar reports while the user drags it.
 */
public interface SeekChangeListener {
    void startSeeking();

    void setDuration();

    void onSeeking(int progress);

    void stopSeeking();
}
