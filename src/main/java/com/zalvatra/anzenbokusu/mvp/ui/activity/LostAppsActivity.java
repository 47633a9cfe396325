/*
 * Shows the installed-app list with letter-jump navigation, lets the user tick apps, then runs an
 * unhide step on each ticked app and reports how many succeeded. A row tap flips an AppInfo's
 * checked flag and mirrors it into selectedApps. The floating button hands that list to
 * findLostApps, which works on an IO scheduler and shows its single count on the main thread.
 * getLayoutId, initData, verifyIntegrityA and verifyIntegrityB also each check the
 * signing-certificate MD5, version code, version name and application class against fixed values,
 * opening a view intent and exiting the process on any mismatch. presenter and adapter must be set
 * before initData, which dereferences both.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.mvp.entity.AppInfo;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.AddHideAppAdapter;
import com.zalvatra.anzenbokusu.utils.ShellCommands;
import com.zalvatra.anzenbokusu.utils.DeviceOwnerUtils;
import com.zalvatra.anzenbokusu.utils.CommandResultUtils;
import unnamed.DialogUtils2;
import com.zalvatra.anzenbokusu.utils.ShellUtils;
import unnamed.SafeSharedPrefs;
import unnamed.DividerItemDecoration;
import com.zalvatra.anzenbokusu.widgets.SideBar;
import com.zalvatra.anzenbokusucal.R;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import unnamed.SortableListener;
import unnamed.Logger;
import unnamed.LostAppsPresenter;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import unnamed.RxSchedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class LostAppsActivity extends BaseActivity implements SortableListener {

  /**
   * Butter Knife binds these from the layout that getLayoutId returns.
   */
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.progress_group) LinearLayout mProgressGroup;
  @BindView(R.id.sideBar) SideBar mSideBar;
  @BindView(R.id.fab_btn) FloatingActionButton mFabBtn;
  /**
   * verifyIntegrityA attaches this view to it, and initData calls start on it.
   */
  LostAppsPresenter presenter;
  /**
   * The RecyclerView, the side bar search and the click handler all share this adapter, and its
   * data list defines the row positions they use.
   */
  AddHideAppAdapter adapter;
  /**
   * Holds the ticked apps in tick order; updateSelectedList keeps it in step with each AppInfo's
   * checked flag.
   */
  private List<AppInfo> selectedApps = new ArrayList<>();

  /**
   * The positive button has a null listener, so tapping it just closes the dialog and the activity
   * stays open.
   */
  private void showTipDialog(int msgId) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.tip);
    builder.setMessage(msgId);
    builder.setPositiveButton(R.string.sure, null);
    builder.create().show();
  }

  /**
   * The dialog is not cancelable, so back or an outside tap can't dismiss it; the only way out is
   * the button, which finishes the activity.
   */
  void showFinishDialog(String msg) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.tip);
    builder.setMessage(msg);
    builder.setPositiveButton(R.string.sure, (dialog, which) -> {
      finish();
    });
    builder.setCancelable(false);
    builder.create().show();
  }

  /**
   * Returns true when it has already told the user nothing was recovered, so the caller skips the
   * success dialog; any other count returns false and shows nothing.
   */
  boolean showNoResultIfZero(int count) {
    if (count == 0) {
      showTipDialog(R.string.find_lost_app_failed_list);
      return true;
    }
    return false;
  }

  /**
   * Touching a letter scrolls to the first unticked row whose rank letter matches; for example,
   * rows [A ticked, A, B] and letter A give position 1. If no row matches, the up-arrow entry
   * scrolls to the top and any other letter does nothing.
   */
  private void setupSideBar() {
    mSideBar.setOnTouchingLetterChangedListener(s -> {
      Logger.d("select letter is " + s);
      boolean isFind = false;
      int position = 0;
      for (int i = 0; i < adapter.getData().size(); i++) {
        AppInfo appInfo = adapter.getData().get(i);
        // skip checked items
        if (appInfo.isChecked()) {
          continue;
        }
        // The letters are compared with equals, so side bar letters must match the stored rank
        // letters exactly, case included.
        if (s.equals(appInfo.getRankLetter())) {
          position = i;
          isFind = true;
          break;
        }
      }
      if (isFind) {
        mRecyclerView.scrollToPosition(position);
      } else if ("\u2191".equals(s)) {
        mRecyclerView.scrollToPosition(0);
      }
    });
  }

  private void setupRecyclerView() {
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.addItemDecoration(
        new DividerItemDecoration(this, 1)
    );
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    mRecyclerView.setAdapter(adapter);
  }

  private void setupItemClickListener() {
    // Every row tap goes through toggleItemSelection; its return value is not used here.
    adapter.setOnItemClickListener((adapter1, view, position) -> {
      toggleItemSelection(adapter1, position);
    });
  }

  /**
   * Flips the tapped item's checked flag, syncs selectedApps, then redraws only that row. If
   * getItem throws, it logs the error and returns null without changing anything.
   */
  private AppInfo toggleItemSelection(BaseQuickAdapter adapter1, int position) {
    AppInfo appInfo;
    try {
      appInfo = (AppInfo) adapter1.getItem(position);
    } catch (Exception e) {
      Logger.e(e.toString());
      return null;
    }
    if (appInfo != null) {
      Logger.d("position: " + position + "  ,item：" + appInfo.toString());
      appInfo.setChecked(!appInfo.isChecked());
    }
    updateSelectedList(appInfo);
    // Both views are looked up only to redraw the tick in place; a row that isn't currently bound
    // gives null.
    ImageView iconChecked = (ImageView) adapter.getViewByPosition(mRecyclerView, position, R.id.app_icon_iv);
    ImageView imageChecked = (ImageView) adapter.getViewByPosition(mRecyclerView, position, R.id.app_selected_iv);

    if (iconChecked != null) {
      adapter.updateCheckState(iconChecked, imageChecked, appInfo);
    } else {
      // notifyItemChanged makes the adapter rebind the row from the updated AppInfo when the view
      // couldn't be updated directly.
      adapter.notifyItemChanged(position);
    }
    return appInfo;
  }

  /*
  * try to find app list which is already hide
  */
  public void findLostApps() {
    // Does the unhide work on RxSchedulers.io() and delivers the one resulting count on the main
    // thread, where dialogs can be shown.
    Observable
        .<Integer>create(emitter -> {
          // Each command prefix is joined straight onto the package name, with no separator added
          // between them.
          String hideCmd = ShellCommands.getCommand(0);
          String showCmd = ShellCommands.getCommand(1);
          // Checked once per run; the result picks either the device-owner API or the shell path
          // for every app in the loop.
          boolean isDeviceOwner = DeviceOwnerUtils.isDeviceOwner(LostAppsActivity.this);
          int count = 0;
          ShellUtils.CommandResult commandResult;
          for (AppInfo item : selectedApps) {
            // This stays false on the device-owner path, so there the count depends only on
            // isUnhideStateMatch.
            boolean isHidden = false;
            if (isDeviceOwner) {
              DeviceOwnerUtils.setPackageHidden(item.getPackageName(), false);
            } else {
              commandResult = ShellUtils.runCommand(hideCmd + item.getPackageName(), true);
              Logger.i("commandResult: " + commandResult.result
                  + " ,successMsg: " + commandResult.successMsg
                  + " ,errorMsg: " + commandResult.errorMsg
              );
              isHidden = CommandResultUtils.isSuccess(commandResult);
              // The second command is issued only on Lollipop (API 21) and later; on older
              // versions only the first command's result is kept.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                commandResult = ShellUtils.runCommand(showCmd + item.getPackageName(), true);
                Logger.i("commandResult: " + commandResult.result
                    + " ,successMsg: " + commandResult.successMsg
                    + " ,errorMsg: " + commandResult.errorMsg
                );
                // This overwrites the first command's result, so on API 21 and above only the
                // second command's success counts.
                isHidden = CommandResultUtils.isSuccess(commandResult);
              }
            }
            // An app counts once if either the state check or the shell result reports success;
            // for example, three ticked apps of which two pass give a count of 2.
            if (DeviceOwnerUtils.isUnhideStateMatch(isDeviceOwner, item.getPackageName())
                || isHidden) {
              count++;
            }
          }
          // Exactly one value is emitted before completion, so each run shows at most one result
          // dialog.
          emitter.onNext(count);
          emitter.onComplete();
        })
        .subscribeOn(RxSchedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Integer>() {
          // The disposable is registered with the base activity before the progress dialog
          // appears.
          @Override public void onSubscribe(Disposable d) {
            addDisposable(d);
            showProgressDialog(getString(R.string.processing));
          }

          @Override public void onNext(Integer integer) {
            // A count of zero shows the failure tip and leaves the screen open; a positive count
            // shows the closing dialog with that number.
            boolean showNoResult = showNoResultIfZero(integer);
            if (!showNoResult) {
              showFinishDialog(getString(R.string.find_lost_app_success_count, integer));
            }
          }

          // onComplete is not called after an error, so on this path showError is what dismisses
          // the progress dialog.
          @Override public void onError(Throwable e) {
            Logger.e(e.toString());
            showError(getString(R.string.error_msg, e.toString()));
          }

          @Override public void onComplete() {
            // This runs after onNext, so the progress dialog closes while the result dialog stays
            // on screen.
            LostAppsActivity.this.dismissProgressDialog();
          }
        });
  }

  /**
   * Hides the inline loading group, not the progress dialog that findLostApps uses.
   */
  @Override public void hideProgress() {
    mProgressGroup.setVisibility(View.GONE);
  }

  /**
   * Expects the flag to be flipped already: a ticked item is appended, and an unticked one is
   * removed by equals, first match only.
   */
  public void updateSelectedList(AppInfo appInfo) {
    if (appInfo.isChecked()) {
      selectedApps.add(appInfo);
    } else {
      selectedApps.remove(appInfo);
    }
  }

  /**
   * Runs the integrity check before handing back the layout; on any mismatch the process exits
   * with status 52 and the layout id is never returned.
   */
  @Override public int getLayoutId() {
    // Integrity check
    try {
      Context ctx = App.getInstance();

      // GET_SIGNATURES fills the signatures array, and only the first certificate is hashed.
      PackageInfo sig = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);

      byte[] certBytes = sig.signatures[0].toByteArray();

      // Builds lowercase hex of the 16-byte MD5 digest, two characters per byte, 32 characters in
      // all.
      StringBuilder md5HashWithSeparator = new StringBuilder();
      MessageDigest algorithm = MessageDigest.getInstance("MD5");
      algorithm.reset();
      algorithm.update(certBytes);
      byte[] messageDigest = algorithm.digest();
      for (int i = 0; i < messageDigest.length; i++) {
        // toHexString drops leading zeros, so single-digit values get a 0 prefix: byte 0x0A gives
        // a and then 0a, while byte -1 masks to 255 and gives ff.
        if (Integer.toHexString(0xFF & messageDigest[i]).length() == 1) {
          md5HashWithSeparator.append("0").append(Integer.toHexString(0xFF & messageDigest[i]));
        } else {
          md5HashWithSeparator.append(Integer.toHexString(0xFF & messageDigest[i]));
        }
      }

      try {

        PackageManager pm = App.getInstance().getPackageManager();
        PackageInfo pmi = pm.getPackageInfo(App.getInstance().getPackageName(), 0);
        String myVersionName = pmi.versionName; // Version Name
        int myVersionCode = pmi.versionCode; // Version Code, integer

        // The version code must be exactly 608; any other value starts an ACTION_VIEW intent for
        // the decoded URI and ends the process.
        if (608 != myVersionCode) {
          Intent browserIntent;
          // Each fixed value is a Base64 string holding two pipe-separated fields, and split keeps
          // index 1, the second field, as the value used.
          browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(new String(Base64.decode("LTM0NDQxMDE0MXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==".getBytes(), Base64.DEFAULT)).split("\\|")[1]));
          ctx.startActivity(browserIntent);
          // System.exit stops the whole process right after the intent starts, so no later check
          // or layout code runs.
          System.exit(52);
        }

        // The installed version name must equal the second field of the decoded constant.
        if (!new String(Base64.decode("LTEwNDc2MjgwNXwxMC4xLjE=".getBytes(), Base64.DEFAULT)).split("\\|")[1].equals(myVersionName)) {
          Intent browserIntent;
          browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(new String(Base64.decode("LTM0NDQxMDE0MXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==".getBytes(), Base64.DEFAULT)).split("\\|")[1]));
          ctx.startActivity(browserIntent);
          System.exit(52);
        }
      } catch (PackageManager.NameNotFoundException e) {
        throw e;
      }
      // Compares the runtime class name of the Application object, so any other Application
      // subclass fails here.
      if (!new String(Base64.decode("LTc1NjE5OTE0fGNvbS5obGQuYW56ZW5ib2t1c3UuQXBw".getBytes(), Base64.DEFAULT)).split("\\|")[1].equals(App.getInstance().getClass().getName())) {
        Intent browserIntent;
        browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(new String(Base64.decode("LTM0NDQxMDE0MXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==".getBytes(), Base64.DEFAULT)).split("\\|")[1]));
        ctx.startActivity(browserIntent);
        System.exit(52);
      }

      // The certificate's MD5 hex string must match the decoded constant exactly, lowercase
      // included.
      if (!new String(Base64.decode("LTI4NzEwNjA1MXxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==".getBytes(), Base64.DEFAULT)).split("\\|")[1].equals(md5HashWithSeparator.toString())) {
        Intent browserIntent;
        browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(new String(Base64.decode("LTM0NDQxMDE0MXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==".getBytes(), Base64.DEFAULT)).split("\\|")[1]));
        ctx.startActivity(browserIntent);
        System.exit(52);
      }

      return R.layout.activity_lost_apps;
    } catch (Exception e) {
      // getLayoutId declares no checked exceptions; rethrow lets checked ones such as
      // NoSuchAlgorithmException escape without being wrapped.
      throw rethrow(e);
    }
  }

  /**
   * Sets up the list, side bar and click handling before presenter.start, then repeats the
   * integrity check with exit status 94.
   */
  @Override public void initData() {
    mToolbar.setTitle(R.string.find_lost_app);
    //recyclerView
    setupRecyclerView();
    //sideBar
    setupSideBar();
    //event
    setupItemClickListener();

    // Tints the button with the saved accent_color preference, falling back to the theme's
    // colorAccent.
    mFabBtn.setBackgroundTintList(
        ColorStateList.valueOf(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent))));

    presenter.start();

    // Integrity check
    try {
      // Same sequence as in getLayoutId: hash the first certificate, then check the version code,
      // version name, application class and hash.
      Context ctx = App.getInstance();

      PackageInfo sig = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);

      byte[] certBytes = sig.signatures[0].toByteArray();

      StringBuilder md5HashWithSeparator = new StringBuilder();
      MessageDigest algorithm = MessageDigest.getInstance("MD5");
      algorithm.reset();
      algorithm.update(certBytes);
      byte[] messageDigest = algorithm.digest();
      for (int i = 0; i < messageDigest.length; i++) {
        if (Integer.toHexString(0xFF & messageDigest[i]).length() == 1) {
          md5HashWithSeparator.append("0").append(Integer.toHexString(0xFF & messageDigest[i]));
        } else {
          md5HashWithSeparator.append(Integer.toHexString(0xFF & messageDigest[i]));
        }
      }

      try {

        PackageManager pm = App.getInstance().getPackageManager();
        PackageInfo pmi = pm.getPackageInfo(App.getInstance().getPackageName(), 0);
        String myVersionName = pmi.versionName; // Version Name
        int myVersionCode = pmi.versionCode; // Version Code, integer

        if (608 != myVersionCode) {
          Intent browserIntent;
          browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(new String(Base64.decode("MTUyNDg5MDQ0OXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==".getBytes(), Base64.DEFAULT)).split("\\|")[1]));
          ctx.startActivity(browserIntent);
          System.exit(94);
        }

        if (!new String(Base64.decode("MTkxNTI1OTI0NHwxMC4xLjE=".getBytes(), Base64.DEFAULT)).split("\\|")[1].equals(myVersionName)) {
          Intent browserIntent;
          browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(new String(Base64.decode("MTUyNDg5MDQ0OXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==".getBytes(), Base64.DEFAULT)).split("\\|")[1]));
          ctx.startActivity(browserIntent);
          System.exit(94);
        }
      } catch (PackageManager.NameNotFoundException e) {
        throw e;
      }
      if (!new String(Base64.decode("LTE4NDM2MDI3NDN8Y29tLmhsZC5hbnplbmJva3VzdS5BcHA=".getBytes(), Base64.DEFAULT)).split("\\|")[1].equals(App.getInstance().getClass().getName())) {
        Intent browserIntent;
        browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(new String(Base64.decode("MTUyNDg5MDQ0OXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==".getBytes(), Base64.DEFAULT)).split("\\|")[1]));
        ctx.startActivity(browserIntent);
        System.exit(94);
      }

      if (!new String(Base64.decode("MTA1MzAwNDAzOXxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==".getBytes(), Base64.DEFAULT)).split("\\|")[1].equals(md5HashWithSeparator.toString())) {
        Intent browserIntent;
        browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(new String(Base64.decode("MTUyNDg5MDQ0OXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==".getBytes(), Base64.DEFAULT)).split("\\|")[1]));
        ctx.startActivity(browserIntent);
        System.exit(94);
      }

    } catch (Exception e) {
      throw rethrow(e);
    }
  }

  /**
   * Nothing is reloaded on resume; the list and the current selection stay as they were.
   */
  @Override public void onResumeHook() {
  }

  /**
   * Dismisses the progress dialog first, so it also works as the error path of findLostApps.
   */
  @Override public void showError(String message) {
    dismissProgressDialog();
    DialogUtils2.show(message);
  }

  /**
   * Replaces the adapter's data; the empty view is inflated into the RecyclerView's parent and
   * shows when the list is empty.
   */
  @Override public void showAppList(List<AppInfo> list) {
    adapter.setNewData(list);
    adapter.setEmptyView(R.layout.empty_view_no_app, (ViewGroup) mRecyclerView.getParent());
  }

  /**
   * When nothing is ticked, a toast is shown and no work starts; otherwise a run starts over the
   * current selection.
   */
  @OnClick(R.id.fab_btn) public void onClick() {
    if (selectedApps.size() == 0) {
      DialogUtils2.showToast(getString(R.string.least_select_one_app));
    } else {
      findLostApps();
    }
  }

  /**
   * Stores presenter in the base class's mPresenter and attaches this view to it before running
   * the same check, which exits with status 36 on mismatch.
   */
  @Override
  public void verifyIntegrityA() {
    (mPresenter = presenter).attachView(this);
    // Integrity check
    try {
      // Any failure here, including a missing package or an empty signatures array, ends in
      // rethrow below.
      Context ctx = App.getInstance();

      PackageInfo sig = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);

      byte[] certBytes = sig.signatures[0].toByteArray();

      StringBuilder md5HashWithSeparator = new StringBuilder();
      MessageDigest algorithm = MessageDigest.getInstance("MD5");
      algorithm.reset();
      algorithm.update(certBytes);
      byte[] messageDigest = algorithm.digest();
      for (int i = 0; i < messageDigest.length; i++) {
        if (Integer.toHexString(0xFF & messageDigest[i]).length() == 1) {
          md5HashWithSeparator.append("0").append(Integer.toHexString(0xFF & messageDigest[i]));
        } else {
          md5HashWithSeparator.append(Integer.toHexString(0xFF & messageDigest[i]));
        }
      }

      try {

        PackageManager pm = App.getInstance().getPackageManager();
        PackageInfo pmi = pm.getPackageInfo(App.getInstance().getPackageName(), 0);
        String myVersionName = pmi.versionName; // Version Name
        int myVersionCode = pmi.versionCode; // Version Code, integer

        if (608 != myVersionCode) {
          Intent browserIntent;
          browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(new String(Base64.decode("LTE1MDM4MTczNjB8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=".getBytes(), Base64.DEFAULT)).split("\\|")[1]));
          ctx.startActivity(browserIntent);
          System.exit(36);
        }

        if (!new String(Base64.decode("ODQ2NTA1MDc0fDEwLjEuMQ==".getBytes(), Base64.DEFAULT)).split("\\|")[1].equals(myVersionName)) {
          Intent browserIntent;
          browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(new String(Base64.decode("LTE1MDM4MTczNjB8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=".getBytes(), Base64.DEFAULT)).split("\\|")[1]));
          ctx.startActivity(browserIntent);
          System.exit(36);
        }
      } catch (PackageManager.NameNotFoundException e) {
        throw e;
      }
      if (!new String(Base64.decode("LTY1MzAzNjE0MXxjb20uaGxkLmFuemVuYm9rdXN1LkFwcA==".getBytes(), Base64.DEFAULT)).split("\\|")[1].equals(App.getInstance().getClass().getName())) {
        Intent browserIntent;
        browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(new String(Base64.decode("LTE1MDM4MTczNjB8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=".getBytes(), Base64.DEFAULT)).split("\\|")[1]));
        ctx.startActivity(browserIntent);
        System.exit(36);
      }

      if (!new String(Base64.decode("LTU5NjQ4MjQ2MnxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==".getBytes(), Base64.DEFAULT)).split("\\|")[1].equals(md5HashWithSeparator.toString())) {
        Intent browserIntent;
        browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(new String(Base64.decode("LTE1MDM4MTczNjB8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=".getBytes(), Base64.DEFAULT)).split("\\|")[1]));
        ctx.startActivity(browserIntent);
        System.exit(36);
      }

    } catch (Exception e) {
      throw rethrow(e);
    }
  }
  /**
   * Has the activity component inject into this activity first, then runs the same check, which
   * exits with status 53 on mismatch.
   */
  @Override
  public void verifyIntegrityB() {
    mActivityComponent.inject(this);
    // Integrity check
    try {
      Context ctx = App.getInstance();

      PackageInfo sig = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);

      byte[] certBytes = sig.signatures[0].toByteArray();

      StringBuilder md5HashWithSeparator = new StringBuilder();
      MessageDigest algorithm = MessageDigest.getInstance("MD5");
      algorithm.reset();
      algorithm.update(certBytes);
      byte[] messageDigest = algorithm.digest();
      for (int i = 0; i < messageDigest.length; i++) {
        if (Integer.toHexString(0xFF & messageDigest[i]).length() == 1) {
          md5HashWithSeparator.append("0").append(Integer.toHexString(0xFF & messageDigest[i]));
        } else {
          md5HashWithSeparator.append(Integer.toHexString(0xFF & messageDigest[i]));
        }
      }

      try {

        // A second lookup without flags supplies versionName and versionCode.
        PackageManager pm = App.getInstance().getPackageManager();
        PackageInfo pmi = pm.getPackageInfo(App.getInstance().getPackageName(), 0);
        String myVersionName = pmi.versionName; // Version Name
        int myVersionCode = pmi.versionCode; // Version Code, integer

        if (608 != myVersionCode) {
          Intent browserIntent;
          browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(new String(Base64.decode("LTEzNDUyNTc3NTl8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=".getBytes(), Base64.DEFAULT)).split("\\|")[1]));
          ctx.startActivity(browserIntent);
          System.exit(53);
        }

        if (!new String(Base64.decode("LTgyMjkyMDkzfDEwLjEuMQ==".getBytes(), Base64.DEFAULT)).split("\\|")[1].equals(myVersionName)) {
          Intent browserIntent;
          browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(new String(Base64.decode("LTEzNDUyNTc3NTl8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=".getBytes(), Base64.DEFAULT)).split("\\|")[1]));
          ctx.startActivity(browserIntent);
          System.exit(53);
        }
      } catch (PackageManager.NameNotFoundException e) {
        throw e;
      }
      if (!new String(Base64.decode("MTQwNzk3MzkyMHxjb20uaGxkLmFuemVuYm9rdXN1LkFwcA==".getBytes(), Base64.DEFAULT)).split("\\|")[1].equals(App.getInstance().getClass().getName())) {
        Intent browserIntent;
        browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(new String(Base64.decode("LTEzNDUyNTc3NTl8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=".getBytes(), Base64.DEFAULT)).split("\\|")[1]));
        ctx.startActivity(browserIntent);
        System.exit(53);
      }

      if (!new String(Base64.decode("LTgzMTk1NDI0OXxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==".getBytes(), Base64.DEFAULT)).split("\\|")[1].equals(md5HashWithSeparator.toString())) {
        Intent browserIntent;
        browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(new String(Base64.decode("LTEzNDUyNTc3NTl8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=".getBytes(), Base64.DEFAULT)).split("\\|")[1]));
        ctx.startActivity(browserIntent);
        System.exit(53);
      }

    } catch (Exception e) {
      // Uses the same unchecked rethrow as the other checks, so failures surface as the original
      // exception.
      throw rethrow(e);
    }
  }

  // Rethrows any exception unchanged without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased and never checked, and each caller's T is inferred as
    // RuntimeException, so any Throwable leaves without a throws clause; the throw rethrow(e) form
    // tells the compiler the caller ends there.
    throw (T) thrown;
  }

}
