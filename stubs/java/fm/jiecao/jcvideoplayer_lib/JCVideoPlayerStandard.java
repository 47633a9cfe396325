// Stand-in for the JieCao video player's JCVideoPlayerStandard (fm.jiecao:jiecaovideoplayer, the app's
// modified fork, not served here): JCVideoPlayer plus a previous / start / next group with an "n/total"
// counter, a loading spinner and a thin progress line. Tapping the picture shows or hides the controls;
// while playing they hide by themselves after 2.5 s (HideControlsTask). Each show or hide is reported to
// the OnHideOrShowToolbarListener, and previous / next to the OnPlayGroupClickListener.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Hides the controls automatically through one HideControlsTask posted on this view. Each
 * showControls call, and each tap on previous or next, cancels the task and posts it again 2.5 s
 * out, but only while the state is playing. In pause or error the controls show and then stay up.
 * Tapping the picture runs the task at once when the bottom row is visible. The library player
 * schedules this on a java.util.Timer instead of posting it on the view.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {

    private static final long DISMISS_CONTROL_DELAY = 2500;

    public ProgressBar loadingProgressBar;
    public ProgressBar bottomProgressBar;
    public LinearLayout playGroup;
    public ImageView previousBtn;
    public ImageView nextBtn;
    public TextView indexTv;

    OnHideOrShowToolbarListener listener;
    private OnPlayGroupClickListener playGroupClickListener;
    private final HideControlsTask hideControlsTask;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        hideControlsTask = new HideControlsTask(new ControlsHolder(this));

        indexTv = new TextView(context);
        indexTv.setTextColor(Color.WHITE);
        indexTv.setPadding(dp(16), 0, dp(16), 0);
        LinearLayout.LayoutParams indexParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        topContainer.addView(indexTv, 0, indexParams);

        // previous / start / next, above the seek row
        ((ViewGroup) startButton.getParent()).removeView(startButton);
        playGroup = new LinearLayout(context);
        playGroup.setGravity(Gravity.CENTER);
        previousBtn = newButton(context, DrawableIds.ic_previous);
        previousBtn.setOnClickListener(v -> {
            onControlsTouched();
            if (playGroupClickListener != null) {
                playGroupClickListener.onPrevious();
            }
        });
        nextBtn = newButton(context, DrawableIds.ic_next);
        nextBtn.setOnClickListener(v -> {
            onControlsTouched();
            if (playGroupClickListener != null) {
                playGroupClickListener.onNext();
            }
        });
        playGroup.addView(previousBtn, new LinearLayout.LayoutParams(dp(48), dp(48)));
        playGroup.addView(startButton, new LinearLayout.LayoutParams(dp(56), dp(56)));
        playGroup.addView(nextBtn, new LinearLayout.LayoutParams(dp(48), dp(48)));
        bottomContainer.addView(playGroup, 0, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        loadingProgressBar = new ProgressBar(context);
        loadingProgressBar.setVisibility(View.GONE);
        addView(loadingProgressBar, new LayoutParams(dp(48), dp(48), Gravity.CENTER));

        bottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bottomProgressBar.setMax(100);
        addView(bottomProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(2), Gravity.BOTTOM));
    }

    public void setHideOrShowToolbarListener(OnHideOrShowToolbarListener listener) {
        this.listener = listener;
    }

    public void setOnPlayGroupClickListener(OnPlayGroupClickListener listener) {
        this.playGroupClickListener = listener;
    }

    @Override
    public void setUiWitStateAndScreen(int state) {
        super.setUiWitStateAndScreen(state);
        if (loadingProgressBar == null) {
            return;
        }
        switch (state) {
            case CURRENT_STATE_PREPARING:
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                loadingProgressBar.setVisibility(View.VISIBLE);
                break;
            case CURRENT_STATE_PLAYING:
                loadingProgressBar.setVisibility(View.GONE);
                showControls();
                break;
            case CURRENT_STATE_PAUSE:
            case CURRENT_STATE_ERROR:
                loadingProgressBar.setVisibility(View.GONE);
                showControls();
                break;
            case CURRENT_STATE_NORMAL:
                // set up or released (also while the activity closes): controls ready, nobody told
                loadingProgressBar.setVisibility(View.GONE);
                cancelDismissControlViewTimer();
                topContainer.setVisibility(View.VISIBLE);
                bottomContainer.setVisibility(View.VISIBLE);
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                loadingProgressBar.setVisibility(View.GONE);
                cancelDismissControlViewTimer();
                bottomProgressBar.setProgress(100);
                break;
            default:
                break;
        }
    }

    private void showControls() {
        topContainer.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.VISIBLE);
        bottomProgressBar.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onVisibilityChanged(View.VISIBLE);
        }
        startDismissControlViewTimer();
    }

    /**
     * Controls hide by themselves only while a video plays.
     */
    private void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        if (currentState == CURRENT_STATE_PLAYING) {
            postDelayed(hideControlsTask, DISMISS_CONTROL_DELAY);
        }
    }

    @Override
    public void cancelDismissControlViewTimer() {
        if (hideControlsTask != null) {
            removeCallbacks(hideControlsTask);
        }
    }

    @Override
    protected void onSurfaceClick() {
        if (bottomContainer.getVisibility() == View.VISIBLE) {
            cancelDismissControlViewTimer();
            hideControlsTask.run();
        } else {
            showControls();
        }
    }

    @Override
    protected void onControlsTouched() {
        startDismissControlViewTimer();
    }

    @Override
    protected void setProgressAndText(int percent, int position, int duration) {
        super.setProgressAndText(percent, position, duration);
        bottomProgressBar.setProgress(percent);
    }

    /**
     * What HideControlsTask hides: this player's controls.
     */
    static class ControlsHolder {
        final JCVideoPlayerStandard player;

        ControlsHolder(JCVideoPlayerStandard player) {
            this.player = player;
        }
    }

    public interface OnHideOrShowToolbarListener {
        /**
         * View.VISIBLE when the controls show, View.INVISIBLE when they hide.
         */
        void onVisibilityChanged(int visibility);
    }

    public interface OnPlayGroupClickListener {
        void onPrevious();

        void onNext();
    }
}
