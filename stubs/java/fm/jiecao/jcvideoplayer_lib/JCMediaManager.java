// Stand-in for the JieCao video player's JCMediaManager (fm.jiecao:jiecaovideoplayer, not served here):
// the one android.media.MediaPlayer all players share. prepare opens a path or URL for a player and passes
// the MediaPlayer's events back to it; the player's surface is set with setDisplay.
package fm.jiecao.jcvideoplayer_lib;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

public class JCMediaManager {

    private static JCMediaManager instance;

    public MediaPlayer mediaPlayer = new MediaPlayer();
    public int currentVideoWidth;
    public int currentVideoHeight;

    private JCVideoPlayer player;
    private SurfaceHolder display;
    private boolean prepared;

    public static synchronized JCMediaManager instance() {
        if (instance == null) {
            instance = new JCMediaManager();
        }
        return instance;
    }

    /**
     * Drops whatever was playing and opens url for player; player.onPrepared follows, or
     * player.onError if the source cannot be opened.
     */
    void prepare(String url, JCVideoPlayer player) {
        // Every MediaPlayer call here runs on the calling thread and every event arrives on it,
        // whereas JieCao's JCMediaManager hands preparing and releasing to a background handler
        // thread.
        releaseMediaPlayer();
        this.player = player;
        currentVideoWidth = 0;
        currentVideoHeight = 0;
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setScreenOnWhilePlaying(true);
        mp.setOnPreparedListener(m -> {
            prepared = true;
            if (this.player != null) {
                this.player.onPrepared();
            }
        });
        mp.setOnCompletionListener(m -> {
            if (this.player != null) {
                this.player.onCompletion();
            }
        });
        mp.setOnErrorListener((m, what, extra) -> {
            if (this.player != null) {
                this.player.onError(what, extra);
            }
            return true;
        });
        mp.setOnInfoListener((m, what, extra) -> {
            if (this.player != null) {
                this.player.onInfo(what, extra);
            }
            return false;
        });
        mp.setOnVideoSizeChangedListener((m, width, height) -> {
            currentVideoWidth = width;
            currentVideoHeight = height;
            if (this.player != null) {
                this.player.onVideoSizeChanged();
            }
        });
        try {
            mp.setDataSource(url);
            if (display != null) {
                mp.setDisplay(display);
            }
            mp.prepareAsync();
        } catch (Exception e) {
            player.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    void setDisplay(SurfaceHolder holder) {
        display = holder;
        try {
            mediaPlayer.setDisplay(holder);
        } catch (IllegalStateException e) {
            // released player: the next prepare sets the display
        }
    }

    boolean isPrepared() {
        return prepared;
    }

    void releaseMediaPlayer() {
        prepared = false;
        player = null;
        mediaPlayer.release();
    }
}
