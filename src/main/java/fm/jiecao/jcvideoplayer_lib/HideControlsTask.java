/*
 * Runnable that hides the player's bottom bar, bottom progress bar, top bar and loading indicator
 * by setting each to INVISIBLE.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.view.View;

class HideControlsTask implements Runnable {
  final JCVideoPlayerStandard.ControlsHolder controls;

  HideControlsTask(JCVideoPlayerStandard.ControlsHolder controls) {
    this.controls = controls;
  }

  @Override
  public void run() {
    controls.player.bottomContainer.setVisibility(View.INVISIBLE);
    // Only the bottom bar's change is reported, and only when a listener is set.
    if (controls.player.listener != null) {
      controls.player.listener.onVisibilityChanged(View.INVISIBLE);
    }
    controls.player.bottomProgressBar.setVisibility(View.INVISIBLE);
    controls.player.topContainer.setVisibility(View.INVISIBLE);
    controls.player.loadingProgressBar.setVisibility(View.INVISIBLE);
  }
}
