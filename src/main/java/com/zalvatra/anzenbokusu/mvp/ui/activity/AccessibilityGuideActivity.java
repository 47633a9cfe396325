/*
 * Shows a full-screen guide text and closes on the first back press or on any touch no view
 * consumes, with both the open and close window animations switched off.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusucal.R;

public class AccessibilityGuideActivity extends BaseActivity {

  @BindView(R.id.guide_tv)
  TextView mGuideTv;

  @Override
  public void initData() {
    mGuideTv.setText(R.string.open_accessibility_introduce_fake);
  }

  private void closeWithoutAnimation() {
    finish();
    // Must follow finish so it replaces the exit transition; zero for both resources means no
    // animation.
    overridePendingTransition(0, 0);
  }

  @Override
  public void onBackPressed() {
    closeWithoutAnimation();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Suppresses this activity's enter transition.
    overridePendingTransition(0, 0);
  }

  @Override
  public void initView() {

  }

  @Override
  public void initListener() {

  }

  @Override
  public int getLayoutId2() {
    return R.layout.activity_accessibility_guide;
  }

  /**
   * Activity.onTouchEvent only receives touches that no view consumed; returning true marks them
   * handled.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    closeWithoutAnimation();
    return true;
  }
}
