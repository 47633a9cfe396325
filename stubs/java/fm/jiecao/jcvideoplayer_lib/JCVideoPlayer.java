// Stand-in for the JieCao video player's JCVideoPlayer (fm.jiecao:jiecaovideoplayer, the app's modified
// fork, not served here): a view that plays one path or URL through JCMediaManager's MediaPlayer on a
// SurfaceView, with a start/pause button, a seek bar with times, a rotate (fullscreen) button and a
// fit/fill switch. It continues from the position saved when the video was last left, and when a video
// ends AutoCompletionTask runs. Its views are built in code.
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public abstract class JCVideoPlayer extends FrameLayout implements SurfaceHolder.Callback {

    public static final int SCREEN_LAYOUT_NORMAL = 0;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /**
     * 0: the picture fits inside the view; 1: it fills the view. Shared by all players, so the
     * choice carries over to the next video.
     */
    public static int lastScreenType = 0;

    /**
     * The player that last started playing, which releaseAllVideos stops.
     */
    static JCVideoPlayer currentPlayer;

    public int currentState = CURRENT_STATE_NORMAL;
    public int currentScreen = SCREEN_LAYOUT_NORMAL;
    public String url;
    /**
     * Key of this video's saved position.
     */
    public String prefKey;
    public boolean completed;
    public Context context;

    public ImageView startButton;
    public ImageView fullscreenButton;
    public ImageView screenTypeImage;
    public SeekBar progressBar;
    public TextView currentTimeTextView;
    public TextView totalTimeTextView;
    public ViewGroup textureViewContainer;
    public ViewGroup topContainer;
    public ViewGroup bottomContainer;

    private SurfaceView surfaceView;
    private boolean touchingProgressBar;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE
                    || currentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                updateProgress();
                postDelayed(this, 300);
            }
        }
    };

    private final Runnable bufferTask = () -> {
        if (currentState == CURRENT_STATE_PLAYING) {
            setUiWitStateAndScreen(CURRENT_STATE_PLAYING_BUFFERING_START);
        }
    };

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    protected ImageView newButton(Context context, int imageRes) {
        ImageView button = new ImageView(context);
        button.setImageResource(imageRes);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int padding = dp(8);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);

        textureViewContainer = new FrameLayout(context);
        textureViewContainer.setOnClickListener(v -> onSurfaceClick());
        addView(textureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        screenTypeImage = newButton(context, lastScreenType == 1 ? DrawableIds.jc_shrink : DrawableIds.jc_enlarge);
        screenTypeImage.setOnClickListener(v -> switchScreenType());
        top.addView(screenTypeImage, new LinearLayout.LayoutParams(dp(48), dp(48)));
        topContainer = top;
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.VERTICAL);
        bottom.setBackgroundColor(0x99000000);
        startButton = newButton(context, DrawableIds.jc_click_play_selector);
        startButton.setOnClickListener(v -> onStartClick());

        LinearLayout seekRow = new LinearLayout(context);
        seekRow.setGravity(Gravity.CENTER_VERTICAL);
        currentTimeTextView = newTimeText(context);
        progressBar = new SeekBar(context);
        progressBar.setMax(100);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                touchingProgressBar = true;
                cancelProgressTimer();
                cancelDismissControlViewTimer();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                touchingProgressBar = false;
                seekToPercent(seekBar.getProgress());
                startProgressTimer();
                onControlsTouched();
            }
        });
        totalTimeTextView = newTimeText(context);
        fullscreenButton = newButton(context, DrawableIds.jc_enlarge);
        fullscreenButton.setOnClickListener(v -> toggleRotation());
        seekRow.addView(currentTimeTextView);
        seekRow.addView(progressBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        seekRow.addView(totalTimeTextView);
        seekRow.addView(fullscreenButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        bottomContainer = bottom;
        addControlRows(context, bottom, seekRow);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        resetProgressAndTime();
    }

    /**
     * Puts the start button and the seek row into the bottom bar.
     */
    protected void addControlRows(Context context, LinearLayout bottom, View seekRow) {
        LinearLayout.LayoutParams startParams = new LinearLayout.LayoutParams(dp(48), dp(48));
        startParams.gravity = Gravity.CENTER_HORIZONTAL;
        bottom.addView(startButton, startParams);
        bottom.addView(seekRow);
    }

    private TextView newTimeText(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text.setPadding(dp(8), 0, dp(8), 0);
        return text;
    }

    /**
     * Sets what to play. screen is SCREEN_LAYOUT_NORMAL or SCREEN_WINDOW_FULLSCREEN. While the same
     * url is still playing or paused nothing changes and false is returned.
     */
    public boolean setUp(String url, int screen, Object... objects) {
        if (url != null && url.equals(this.url) && currentPlayer == this
                && currentState != CURRENT_STATE_NORMAL && currentState != CURRENT_STATE_ERROR
                && currentState != CURRENT_STATE_AUTO_COMPLETE) {
            return false;
        }
        this.url = url;
        this.prefKey = url;
        this.currentScreen = screen;
        this.completed = false;
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
        return true;
    }

    /**
     * Starts playing the url given to setUp, stopping any other player first. Does nothing while
     * this player is already preparing, playing or paused.
     */
    public void prepareMediaPlayer() {
        if (url == null || (currentPlayer == this && (currentState == CURRENT_STATE_PREPARING
                || currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE
                || currentState == CURRENT_STATE_PLAYING_BUFFERING_START))) {
            return;
        }
        releaseAllVideos();
        currentPlayer = this;
        completed = false;
        addSurfaceView();
        setUiWitStateAndScreen(CURRENT_STATE_PREPARING);
        JCMediaManager.instance().prepare(url, this);
    }

    private void addSurfaceView() {
        textureViewContainer.removeAllViews();
        // The picture is drawn on a SurfaceView in this stub, whereas JieCao's player draws on a
        // TextureView.
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        textureViewContainer.addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Stops the playing video, keeping its position for next time.
     */
    public static void releaseAllVideos() {
        JCVideoPlayer player = currentPlayer;
        currentPlayer = null;
        if (player == null) {
            return;
        }
        if (JCMediaManager.instance().isPrepared() && !player.completed) {
            try {
                ProgressUtils.saveProgress(player.getContext(), player.prefKey,
                        JCMediaManager.instance().mediaPlayer.getCurrentPosition());
            } catch (IllegalStateException e) {
                // nothing to save
            }
        }
        JCMediaManager.instance().releaseMediaPlayer();
        player.cancelProgressTimer();
        player.cancelBufferTimer();
        player.cancelDismissControlViewTimer();
        player.setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
    }

    /**
     * Leaves the full-screen window: the playing player goes back to the normal screen and the
     * activity to its own orientation.
     */
    public static void backFullscreenWindow() {
        JCVideoPlayer player = currentPlayer;
        if (player == null || player.currentScreen != SCREEN_WINDOW_FULLSCREEN) {
            return;
        }
        player.currentScreen = SCREEN_LAYOUT_NORMAL;
        Activity activity = player.getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    private Activity getActivity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /**
     * Turns the activity between landscape and portrait.
     */
    private void toggleRotation() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        fullscreenButton.setImageResource(landscape ? DrawableIds.jc_enlarge : DrawableIds.jc_shrink);
    }

    private void switchScreenType() {
        lastScreenType = lastScreenType == 1 ? 0 : 1;
        screenTypeImage.setImageResource(lastScreenType == 1 ? DrawableIds.jc_shrink : DrawableIds.jc_enlarge);
        resizeSurface();
        onControlsTouched();
    }

    protected void onStartClick() {
        switch (currentState) {
            case CURRENT_STATE_PLAYING:
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                JCMediaManager.instance().mediaPlayer.pause();
                setUiWitStateAndScreen(CURRENT_STATE_PAUSE);
                break;
            case CURRENT_STATE_PAUSE:
                JCMediaManager.instance().mediaPlayer.start();
                setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
                break;
            case CURRENT_STATE_PREPARING:
                break;
            default:
                // normal, error or finished: (re)start from the saved position
                prepareMediaPlayer();
                break;
        }
    }

    /**
     * A tap on the picture; the standard player shows or hides its controls.
     */
    protected void onSurfaceClick() {
    }

    /**
     * The user touched a control; the standard player keeps its controls up a while longer.
     */
    protected void onControlsTouched() {
    }

    private void seekToPercent(int percent) {
        if (currentState != CURRENT_STATE_PLAYING && currentState != CURRENT_STATE_PAUSE) {
            return;
        }
        MediaPlayer mp = JCMediaManager.instance().mediaPlayer;
        mp.seekTo((int) ((long) mp.getDuration() * percent / 100));
    }

    // MediaPlayer events, passed on by JCMediaManager
    //--------------------------------------------------------------------------------------------

    void onPrepared() {
        MediaPlayer mp = JCMediaManager.instance().mediaPlayer;
        int saved = ProgressUtils.getSavedProgress(getContext(), prefKey);
        if (saved > 0 && saved < mp.getDuration()) {
            mp.seekTo(saved);
        }
        mp.start();
        setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
    }

    void onCompletion() {
        post(new AutoCompletionTask(this));
    }

    void onError(int what, int extra) {
        JCMediaManager.instance().releaseMediaPlayer();
        setUiWitStateAndScreen(CURRENT_STATE_ERROR);
    }

    void onInfo(int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // The spinner shows only if buffering lasts over half a second.
            postDelayed(bufferTask, 500);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            cancelBufferTimer();
            if (currentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
            }
        }
    }

    void onVideoSizeChanged() {
        resizeSurface();
    }

    /**
     * Screen type 0 keeps the video's aspect inside the view; 1 stretches it over the whole view.
     */
    private void resizeSurface() {
        if (surfaceView == null) {
            return;
        }
        int videoWidth = JCMediaManager.instance().currentVideoWidth;
        int videoHeight = JCMediaManager.instance().currentVideoHeight;
        int width = textureViewContainer.getWidth();
        int height = textureViewContainer.getHeight();
        LayoutParams params = (LayoutParams) surfaceView.getLayoutParams();
        if (lastScreenType == 1 || videoWidth == 0 || videoHeight == 0 || width == 0 || height == 0) {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
        } else if ((long) videoWidth * height > (long) width * videoHeight) {
            params.width = width;
            params.height = (int) ((long) width * videoHeight / videoWidth);
        } else {
            params.width = (int) ((long) height * videoWidth / videoHeight);
            params.height = height;
        }
        params.gravity = Gravity.CENTER;
        surfaceView.setLayoutParams(params);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (currentPlayer == this) {
            JCMediaManager.instance().setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (currentPlayer == this) {
            JCMediaManager.instance().setDisplay(null);
        }
    }

    // State and UI
    //--------------------------------------------------------------------------------------------

    public void setState(int state) {
        this.currentState = state;
    }

    /**
     * Moves to state and shows it: the start button's icon, the progress timer.
     */
    public void setUiWitStateAndScreen(int state) {
        currentState = state;
        switch (state) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_ERROR:
                cancelProgressTimer();
                startButton.setImageResource(state == CURRENT_STATE_ERROR
                        ? DrawableIds.jc_click_error_selector : DrawableIds.jc_click_play_selector);
                break;
            case CURRENT_STATE_PREPARING:
                resetProgressAndTime();
                startButton.setImageResource(DrawableIds.jc_click_pause_selector);
                break;
            case CURRENT_STATE_PLAYING:
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                startButton.setImageResource(DrawableIds.jc_click_pause_selector);
                startProgressTimer();
                break;
            case CURRENT_STATE_PAUSE:
                startButton.setImageResource(DrawableIds.jc_click_play_selector);
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                cancelProgressTimer();
                startButton.setImageResource(DrawableIds.jc_click_play_selector);
                progressBar.setProgress(100);
                currentTimeTextView.setText(totalTimeTextView.getText());
                break;
            default:
                break;
        }
    }

    public void startProgressTimer() {
        removeCallbacks(progressTask);
        post(progressTask);
    }

    public void cancelProgressTimer() {
        removeCallbacks(progressTask);
    }

    public void cancelBufferTimer() {
        removeCallbacks(bufferTask);
    }

    /**
     * The plain player never hides its controls; the standard one overrides this.
     */
    public void cancelDismissControlViewTimer() {
    }

    public void resetProgressAndTime() {
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        currentTimeTextView.setText(stringForTime(0));
        totalTimeTextView.setText(stringForTime(0));
    }

    private void updateProgress() {
        int position;
        int duration;
        try {
            position = JCMediaManager.instance().mediaPlayer.getCurrentPosition();
            duration = JCMediaManager.instance().mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            return;
        }
        int percent = duration > 0 ? (int) ((long) position * 100 / duration) : 0;
        setProgressAndText(percent, position, duration);
    }

    protected void setProgressAndText(int percent, int position, int duration) {
        if (!touchingProgressBar) {
            progressBar.setProgress(percent);
        }
        currentTimeTextView.setText(stringForTime(position));
        totalTimeTextView.setText(stringForTime(duration));
    }

    /**
     * 65000 ms gives "01:05"; an hour or more adds the hours, "1:01:05".
     */
    public static String stringForTime(int timeMs) {
        if (timeMs <= 0) {
            return "00:00";
        }
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (currentPlayer == this) {
            releaseAllVideos();
        }
    }

    /**
     * Registered for the accelerometer, it turns the activity of the playing video to landscape
     * when the phone is tilted on its side (at most once every two seconds).
     */
    public static class JCAutoFullscreenListener implements SensorEventListener {
        private long lastAutoFullscreenTime;

        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            JCVideoPlayer player = currentPlayer;
            if (Math.abs(x) < 12 || player == null || player.currentState != CURRENT_STATE_PLAYING
                    || System.currentTimeMillis() - lastAutoFullscreenTime < 2000) {
                return;
            }
            Activity activity = player.getActivity();
            if (activity != null) {
                activity.setRequestedOrientation(x > 0 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                lastAutoFullscreenTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
