// Stand-in for ijkplayer's native decoder, which no registry serves: it hands playback on to
// android.media.MediaPlayer.
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer extends AndroidMediaPlayer {
}
