/*
 * Shows intruder photos one per page and lets the user delete the one on screen. The presenter
 * loads the shoots, and setShoots stores them, sets the count, updates the title and builds the
 * pager. createPageItems supplies the pages, one fragment per shoot, each carrying its shoot.
 * Deleting goes through a confirmation dialog, then removes the database record and the image
 * file, posts an IntruderEvent and lets the base class drop the current page. Back and the home
 * button both finish with a spread exit animation.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.db.entity.IntruderShoot;
import com.zalvatra.anzenbokusucal.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.DimenUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.IntruderEvent;
import unnamed.IntruderListPresenter;
import unnamed.IntruderView;
import com.zalvatra.anzenbokusu.mvp.ui.fragment.IntruderShootDetailFragment;
import unnamed.VaultRepository;

public class IntruderShootDetailActivity extends BasePhotoDetailActivity<IntruderShoot> implements IntruderView {

  IntruderListPresenter presenter;
  @BindView(R.id.progress_group)
  LinearLayout mProgressGroup;

  @Override
  public void initView() {
    super.initView();
    presenter.loadIntruders();
  }

  @Override
  public void initListener() {
    // Injection runs first: both presenters are used by initView.
    component.inject(this);
  }

  @Override
  public void attachPresenter() {
    // Points the base class's mPresenter at the same presenter instance this class uses.
    mPresenter = presenter;
    presenter.attachView(this);
  }

  @Override
  public void initData() {
    presenter.start(this);
  }

  @Override
  public List<BaseFragment> createPageItems(List<IntruderShoot> photos) {
    // Builds a fresh list on each call, so rebuilding the pager replaces earlier fragments instead
    // of appending to them.
    photoItems = new ArrayList<>();
    for (IntruderShoot photo : photos) {
      BaseFragment fragment = new IntruderShootDetailFragment();
      Bundle args = new Bundle();
      // Each fragment receives its shoot as a Parcelable under the "extra_item" key in its
      // arguments.
      args.putParcelable("extra_item", photo);
      fragment.setArguments(args);
      photoItems.add(fragment);
    }
    return photoItems;
  }

  @Override
  public void showFiles(List<FileInfo> fileInfos) {

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_photo_detail;
  }

  @Override
  public void hideProgress() {
    mProgressGroup.setVisibility(View.GONE);
  }

  @Override
  public void setShoots(List<IntruderShoot> shoots) {
    photos = shoots;
    photoCount = shoots.size();
    updateTitle();
    setupViewPager(shoots);
  }

  @Override
  public void onBackPressed() {
    exitWithAnimation();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_intruder_shoot_detail, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Home finishes and then falls through to the super call, whose result is returned; delete
    // returns true at once without reaching super.
    switch (item.getItemId()) {
      case android.R.id.home:
        exitWithAnimation();
        break;
      case R.id.delete_picture:
        showDeleteDialog();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  protected void showDeleteDialog() {
    // The shoot is captured when the dialog opens, so confirming deletes the page shown at that
    // moment. For example, if page 2 was on screen, that shoot is deleted even if currentPosition
    // changes before the user taps the button.
    final IntruderShoot shoot = photos.get(currentPosition);
    new AlertDialog.Builder(this)
        .setTitle(R.string.delete_intruder)
        .setMessage(R.string.delete_intruder_msg)
        .setPositiveButton(R.string.sure, (dialog, which) -> deleteShoot(shoot, dialog, which))
        .setNegativeButton(R.string.cancel, null)
        .create()
        .show();
  }

  // Removes the record and its image file, notifies listeners, then lets the base class react.
  private void deleteShoot(IntruderShoot shoot, DialogInterface dialogInterface, int which) {
    VaultRepository.getInstance().deleteIntruderShoot(shoot);
    DimenUtil.deleteFile(shoot.getImagePath());
    EventBus.getDefault().post(new IntruderEvent(false));
    removeCurrentPhoto();
  }

  private void exitWithAnimation() {
    finish();
    // An enter animation of 0 means none for the screen underneath, while anim_spread plays as
    // this activity leaves.
    overridePendingTransition(0,R.anim.anim_spread);
  }

  @Override
  public void onDialogDismiss() {

  }
}
