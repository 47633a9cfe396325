/*
 * Runnable that finishes playback for one JCVideoPlayer: it sets state 6, clears progress and
 * timers, leaves the fullscreen window when the player is on screen 2, saves zero as the stored
 * progress, then clicks the fullscreen or start button according to the stored auto-play type.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.util.Log;
import android.view.View;

class AutoCompletionTask implements Runnable {
  final JCVideoPlayer player;

  AutoCompletionTask(JCVideoPlayer player) {
    this.player = player;
  }

  @Override
  public void run() {
    Runtime.getRuntime().gc();
    Log.i("JieCaoVideoPlayer", "onAutoCompletion " + " [" + this.hashCode() + "] ");
    // Captured before lastScreenType is reset to 0 below, so an auto-play click can restore type 1
    // and the shrink icon.
    int currentScreenTypeOld = JCVideoPlayer.lastScreenType;
    player.setState(6);
    player.resetProgressAndTime();
    player.cancelProgressTimer();
    player.cancelDismissControlViewTimer();
    player.cancelBufferTimer();
    player.setUiWitStateAndScreen(6);

    if (player.currentScreen == 2) {
      JCVideoPlayer.backFullscreenWindow();
    }

    ProgressUtils.saveProgress(player.getContext(), player.prefKey, 0);
    player.completed = true;
    player.bottomContainer.setVisibility(View.GONE);

    JCVideoPlayer.lastScreenType = 0;
    player.screenTypeImage.setImageResource(DrawableIds.jc_enlarge);

    // With no stored value the default 1 reaches the default branch, so nothing is clicked.
    int autoPlayType =
        VideoPlayerPrefs.loadInt(player.context, "auto_play_type", 1);
    switch (autoPlayType) {
      case 0:
        player.fullscreenButton.performClick();
        if (currentScreenTypeOld == 1) {
          JCVideoPlayer.lastScreenType = 1;
          player.screenTypeImage.setImageResource(DrawableIds.jc_shrink);
        }
        break;
      case 2:
        player.startButton.performClick();
        if (currentScreenTypeOld == 1) {
          JCVideoPlayer.lastScreenType = 1;
          player.screenTypeImage.setImageResource(DrawableIds.jc_shrink);
        }
        break;
      default:
        break;
    }
  }
}
