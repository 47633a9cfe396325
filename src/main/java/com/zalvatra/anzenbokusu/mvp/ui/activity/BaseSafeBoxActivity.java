/*
 * Base activity for vault screens. It builds a floating add menu whose items lead to camera
 * capture, file pickers and album screens. Every chosen file list is funnelled into
 * startOperation, which checks the box limit and SD-card write access before the presenter
 * encrypts the files. The presenter reports back through the FileVaultView callbacks, which create
 * the inherited alertDialog lazily as a single progress dialog and later switch it to a finished
 * look; operation code 0 is encrypt and 1, 2 and 3 are restore, export and decrypt. When SD-card
 * access is missing, the files and folder name wait in the pending fields until the document-tree
 * grant returns in onActivityResult, while EventBus delivers picker selections and dismiss
 * requests between onCreate and onDestroy.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.db.entity.SafeBox;
import com.zalvatra.anzenbokusucal.R;
import com.talvivia.springfloatingactionmenu.SpringFloatingActionMenu;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.CameraIntents;
import unnamed.FileVaultView;
import unnamed.DismissEvent;
import unnamed.PathUtils;
import unnamed.KeyboardUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.PathResolver;
import unnamed.StorageUtils;
import unnamed.FileVaultPresenter;
import org.greenrobot.eventbus.Subscribe;
import unnamed.FileLoader;
import unnamed.PermissionCallback;
import unnamed.FileSelectEvent;
import unnamed.VaultRepository;
import unnamed.Logger;
import unnamed.FileCipher;
import unnamed.PermissionItem;
import unnamed.PermissionRequest;
import unnamed.DialogUtils2;
import unnamed.SafeSharedPrefs;
import unnamed.AppUtils;
import unnamed.AdShownEvent;
import unnamed.AdFreeChecker;
import unnamed.RefreshEvent;
import unnamed.CameraCloseEvent;
import com.talvivia.springfloatingactionmenu.OnMenuActionListener;

/**
 * Description:保险箱相关界面的基类，包含右下角添加按钮弹出的菜单（拍照、文档、视频、图片、其他、音频、录像），
 * 以及加密、还原、导出、解密的进度对话框
 */
public abstract class BaseSafeBoxActivity extends BaseActivity implements
    FileVaultView {

  //是否记住所选的加密方式
  private boolean rememberEncryptType;
  //拍照文件名，按照时间戳格式命名
  String captureFileName;
  //等待SD卡授权后再处理的path列表
  private List<String> pendingPaths;
  //等待SD卡授权后再处理的文件夹名
  private String pendingFolderName;
  //等待SD卡授权后再处理的文件列表
  private List<FileInfo> pendingFiles;
  //正在加密的文件列表
  private List<FileInfo> pendingSelectedFiles;
  //当前保险箱里已选择的文件列表
  protected List<FileInfo> selectedFiles = new ArrayList<>();
  protected List<Boolean> checkedStates = new ArrayList<>();
  /**
   * Folder the screen is showing. It is passed as the source folder to encryptFilesWithProgress,
   * and in export mode buildFolderNames uses it to filter the target boxes.
   */
  protected String currentFolderName;
  //进度条
  protected CircleProgressBar progressBar;
  //菜单打开时是否刷新内容
  protected boolean refreshOnMenuOpen;
  //添加按钮
  protected FloatingActionButton fabAdd;
  //当前的保险箱
  protected SafeBox safeBox;
  /**
   * Stays null until initFloatingMenu runs. isFabMenuNull uses that to tell screens that built the
   * add menu from those that did not, and the lifecycle and FileSelectEvent handlers return early
   * on null.
   */
  protected SpringFloatingActionMenu fabMenu;
  //录像文件名，按照时间戳格式命名
  String pendingCaptureName;
  /**
   * Check mark that replaces the progress ring in updateTaskView. It is rebound to each new layout
   * by showProgressDialog.
   */
  private ImageView completedIcon;
  /**
   * Set by initSafeBoxFlag just before a picker screen opens. It is true only when the concrete
   * class's simple name is exactly SafeBoxActivity.
   */
  protected boolean isSafeBoxScreen;
  /**
   * Title inside the progress layout. It starts with the encrypting or decrypting text and is
   * overwritten with the success message when the task ends.
   */
  protected TextView titleView;
  /**
   * Counter text under the progress ring. updateProgress fills it, and updateTaskView hides it on
   * completion.
   */
  protected TextView countView;
  /**
   * initPresenter also stores this as the inherited basePresenter and attaches this view, so it
   * must be set before that call.
   */
  FileVaultPresenter presenter;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The shortcut camera screen handles its own results, so the whole base handling is skipped
    // for it.
    if (this instanceof ShortCutCameraActivity) {
      return;
    }
    Logger.d("requestCode: " + requestCode + " ,resultCode: "
        + resultCode);
    // A cancelled or failed result ends here. Only a failed document-tree grant (request 6)
    // reopens the SD-card prompt so the user can try again.
    if (resultCode != RESULT_OK) {
      if (6 == requestCode) {
        showSdCardPermissionDialog();
      }
      return;
    }
    switch (requestCode) {
      // Request 1 brings a content Uri that PathResolver turns into a file path. AppUtils then
      // derives the file type from that path.
      case 1:
        if (data == null) {
          return;
        }
        Uri photoUri = data.getData();
        Logger.d("uri: " + photoUri);
        String filePath = PathResolver.getPath(this, photoUri);
        Logger.d("file path: " + filePath);
        // Without a path nothing can be encrypted, so a tip is shown and the result is dropped.
        if (TextUtils.isEmpty(filePath)) {
          new AlertDialog.Builder(this)
              .setTitle(R.string.tip)
              .setMessage(getString(R.string.can_not_find_file_path2))
              .setPositiveButton(R.string.roger, null)
              .show();
          return;
        }
        encryptSingleFile(filePath, AppUtils.getFileType(filePath));
        break;
      // Requests 2 and 3 rebuild the output path from the timestamp name stored in
      // requestCameraPermissions, so those fields must survive until the camera returns. A photo
      // goes in as type 1 and a video as type 2.
      case 2:
        encryptSingleFile(PathUtils.getCameraImagePath(captureFileName), 1);
        break;
      case 3:
        encryptSingleFile(PathUtils.getCameraVideoPath(pendingCaptureName), 2);
        break;
      case 6:
        if (data == null) {
          return;
        }
        //得到对应的Uri
        Uri uri = data.getData();
        // A missing Uri counts as a failed grant: a tip is shown and the SD-card prompt opens
        // again.
        if (uri == null) {
          DialogUtils2
              .showTip(this, rootView, getString(R.string.not_set_successful));
          showSdCardPermissionDialog();
          return;
        }
        // Only a tree path ending in ':' is accepted. Anything else gets a dialog whose retry
        // relaunches the tree picker with the same request code, so the answer comes back to this
        // branch.
        if (uri.getPath() == null || !uri.getPath()
            .endsWith(":")) {
          new AlertDialog.Builder(this)
              .setTitle(R.string.grant_failed)
              .setMessage(R.string.grant_failed_msg)
              .setPositiveButton(R.string.try_again, this::onGrantRetry)
              .setNegativeButton(R.string.cancel, null)
              .create()
              .show();
          return;
        }
        // The granted tree is saved under "action_open_document_tree_url". The grant is then
        // persisted using only the read and write bits of the returned flags, so access lasts
        // beyond this process.
        SafeSharedPrefs
            .putString("action_open_document_tree_url", uri.toString());
        final int takeFlags = data.getFlags()
            & (Intent.FLAG_GRANT_READ_URI_PERMISSION |
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        //保存Uri的访问权限
        this.getContentResolver()
            .takePersistableUriPermission(uri, takeFlags);
        Logger.i("grant sd card permissions successfully!");
        // The files that startOperation parked while waiting for the grant now go through the
        // normal mode selection.
        encryptWithSavedMode(pendingFiles, pendingFolderName, pendingPaths);
        break;
      default:
        break;
    }
  }

  /**
   * Relaunches the tree picker with request 6. If the picker cannot be started, a short message is
   * shown instead.
   */
  private void onGrantRetry(DialogInterface dialog, int which) {
    try {
      startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 6);
    } catch (Exception e) {
      DialogUtils2.show(getString(R.string.can_not_open));
    }
  }

  /**
   * Hook run after export, after failures on the decrypt screen, and when the menu opens with
   * refreshOnMenuOpen set. It is empty here, so screens without a list do nothing.
   */
  protected void refreshContent() {

  }

  protected void encryptWithType(List<FileInfo> paths, String folderName, int type,
      List<String> pendingPaths) {
    // Kept so updateTaskView can reload exactly these files on the decrypt screen once encryption
    // ends.
    pendingSelectedFiles = paths;
    //置空后，加密进度会重新创建对话框
    alertDialog = null;
    // Type 0 encrypts and 1 hides, matching the item order of showEncryptModeTip.
    // currentFolderName is sent as the source folder and folderName as the target.
    presenter.encryptFilesWithProgress(paths, currentFolderName, folderName, false, type, false,
        pendingPaths);
  }

  protected void encryptWithSavedMode(List<FileInfo> paths, String folderName, List<String> pendingPaths) {
    // The default of 2 means no choice was remembered. A stored 0 or 1 can only come from
    // onEncryptModeSelected when its checkbox was ticked.
    int currentMode = SafeSharedPrefs
        .getInt("encrypt_file_process_type", 2);
    //需要弹出模式选择框
    if (2 == currentMode) {
      showEncryptModeTip(paths, folderName, pendingPaths);
    } else {
      encryptWithType(paths, folderName, currentMode, pendingPaths);
    }
  }

  /**
   * Maps an operation code to the dialog title: 1 restore, 2 export, 3 decrypt. Any other code,
   * including 0, gets the encrypt title.
   */
  private int encryptTypeTitle(int encryptType) {
    switch (encryptType) {
      case 1:
        return R.string.restore_file;
      case 2:
        return R.string.export_file;
      case 3:
        return R.string.decrypt_file;
    }
    return R.string.encrypt_file;
  }

  /**
   * Restore, export and decrypt all share the decrypting text. Every other code shows encrypting.
   */
  private int encryptingTitle(int encryptType) {
    switch (encryptType) {
      case 1:
      case 2:
      case 3:
        return R.string.decrypting;
    }
    return R.string.encrypting;
  }

  /**
   * A result of -1 only closes the progress dialog. A result of 0 means nothing succeeded and
   * shows an error unless the task was stopped. Both return true so callers skip their success
   * path, while any other n is a success count and returns false.
   */
  protected boolean handleOperationResult(int n, int titleResId, boolean operationDecrypt) {
    switch (n) {
      case -1:
        if (alertDialog != null) {
          alertDialog.dismiss();
        }
        return true;
      case 0:
        // The cancel confirmation sets the presenter's stopped flag, which hides the error for a
        // run the user stopped on purpose.
        if (!presenter.isStopped()) {
          // onEncryptFinished passes true and gets a brief error. onDecryptFinished passes false
          // and gets a dialog whose positive button opens FilePreventLoseActivity.
          if (operationDecrypt) {
            DialogUtils2.showError(this, rootView,
                getString(titleResId));
          } else {
            new AlertDialog.Builder(this)
                .setTitle(R.string.error_title)
                .setMessage(getString(titleResId))
                .setPositiveButton(R.string.file_prevent_lose, this::onFilePreventLose)
                .setNegativeButton(R.string.close, null)
                .show();
          }
        }
        if (alertDialog != null) {
          alertDialog.dismiss();
        }
        return true;
    }
    return false;
  }

  private void onFilePreventLose(DialogInterface dialog, int which) {
    startActivity(new Intent(this, FilePreventLoseActivity.class));
  }

  protected void showExportMessage(int total, boolean operationDecrypt) {
    // For export, the message highlights "PrivacySafe/Export" in the saved accent color, or in the
    // theme accent if none is saved.
    int accentColor = SafeSharedPrefs
        .getInt("accent_color", getResources().getColor(R.color.colorAccent));
    CharSequence text = AppUtils
        .highlightText(
            total == 1 ? getString(R.string.export_one_file_success)
                : getString(R.string.export_file_success,
                    total), "PrivacySafe/Export", accentColor, 0, 0);
    // When operationDecrypt is true, the plain decrypt-success text replaces the export text. For
    // example, total 1 picks the single-file string, while total 4 fills 4 into the plural format.
    final CharSequence title =
        operationDecrypt ? (total == 1 ? getString(
            R.string.decrypt_one_file_success)
            : getString(R.string.decrypt_file_success, total))
            : text;
    titleView.setText(title);
  }

  protected boolean isFabMenuNull() {
    return fabMenu == null;
  }

  private boolean isDecryptScreen() {
    return this instanceof DecryptFileActivity;
  }

  /**
   * Switches the progress dialog to its finished look and reveals the positive button hidden in
   * bindDoneButton. It needs alertDialog to exist. A count of zero or less stops before any box
   * update.
   */
  protected void updateTaskView(int mode, int encryptNumbers) {
    // The ring and counter give way to the check mark. The positive button that bindDoneButton hid
    // becomes the only way to close the dialog.
    progressBar.setVisibility(View.GONE);
    completedIcon.setVisibility(View.VISIBLE);
    countView.setVisibility(View.GONE);
    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        .setVisibility(View.VISIBLE);
    if (encryptNumbers <= 0) {
      return;
    }
    // Mode 0 follows encryption: the decrypt screen reloads the files it sent, the box is reshown
    // and a RefreshEvent goes to other subscribers. Mode 1 follows restore, and mode 2 follows
    // export. For example, onDecryptFinished(5, true) arrives as mode 1 with 5.
    switch (mode) {
      case 0:
        if (isDecryptScreen()) {
          presenter.loadBoxFilesWithCheck(pendingSelectedFiles, safeBox);
        }
        presenter.showSafeBoxFiles(safeBox);
        EventBus.getDefault().post(new RefreshEvent());
        break;
      case 1:
        if (isDecryptScreen()) {
          onDialogDismiss();
        }
        presenter.showSafeBoxFiles(safeBox);
        break;
      case 2:
        refreshContent();
        break;
    }
  }

  private void showCancelGrantDialog() {
    // Confirming here still runs encryptWithSavedMode on the pending files without any grant. Back
    // returns to the SD-card prompt, so the two dialogs can alternate until the user decides.
    new AlertDialog.Builder(this)
        .setTitle(R.string.tip)
        .setMessage(R.string.cancel_grant_request_sd_msg)
        .setPositiveButton(R.string.sure, this::onSdCardGrantRetry)
        .setNegativeButton(R.string.back, this::onBackToGrantClick).show();
  }

  private void onBackToGrantClick(DialogInterface dialog, int which) {
    showSdCardPermissionDialog();
  }

  private void onCancelConfirmed(DialogInterface dialog, int which) {
    // Sets the presenter's stopped flag, which handleOperationResult reads, and FileCipher's
    // cancel flag.
    presenter.setStopped(true);
    FileCipher.setCancelled(true);
  }

  private void bindDoneButton() {
    // Wired to onDefaultClick but hidden until updateTaskView shows it, so the non-cancelable
    // dialog stays up during the run. getButton needs an already shown dialog, which is why
    // bindDialogButtons runs after buildProgressDialog.
    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(this::onDefaultClick);
    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private void showSdCardPermissionDialog() {
    // Set opens the document-tree picker under request 6, and Cancel leads to
    // showCancelGrantDialog.
    new AlertDialog.Builder(this)
        .setTitle(R.string.encrypt_sd_files)
        .setMessage(R.string.encrypt_sd_files_msg)
        .setView(R.layout.dialog_operate_sd)
        .setPositiveButton(R.string.set, this::onSetSdCardClick)
        .setNegativeButton(R.string.cancel, this::onCancelSdCardClick)
        .show();
  }

  private void onSetSdCardClick(DialogInterface dialog, int which) {
    try {
      Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
      startActivityForResult(intent, 6);
    } catch (ActivityNotFoundException e) {
      DialogUtils2.showTip(this, rootView, getString(R.string.can_not_open));
    }
  }

  private void onCancelSdCardClick(DialogInterface dialog, int which) {
    showCancelGrantDialog();
  }

  protected void showDecryptTargetDialog(boolean exportMode, List<FileInfo> operationItems,
      List<String> targetRoots) {
    // Index 0 is always the new-folder entry and existing boxes follow. A default of 1 preselects
    // the first box when one exists; with no boxes, the new-folder entry at 0 is preselected.
    String[] folders = buildFolderNames(exportMode);
    MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
        .title(getString(exportMode ? R.string.move_to : R.string.select_folder))
        .items(folders);
    int defaultSelection = folders.length <= 1 ? 0 : 1;
    builder.itemsCallbackSingleChoice(defaultSelection,
            (dialog, itemView, which, text) -> onNewFolderChosen(operationItems, exportMode, targetRoots, dialog, itemView, which,
                    text))
        .positiveText(getString(R.string.sure))
        .negativeText(getString(R.string.cancel))
        .positiveColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent)))
        .negativeColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent)))
        .widgetColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent)))
        .cancelable(false)
        .show();
  }

  protected void showRestoreDialog(boolean operationDecrypt) {
    // The result has two entries only when the origin paths are offered. onRestoreFolderSelected
    // reads the choice by index, not by text.
    String[] options = restorePathOptions();
    MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
        .title(R.string.restore_to)
        .items(options);
    int defaultSelection = 0;
    builder.itemsCallbackSingleChoice(defaultSelection,
            (dialog, itemView, which, text) -> onRestoreFolderSelected(operationDecrypt, options, dialog, itemView, which, text))
        .positiveText(getString(R.string.sure))
        .negativeText(getString(R.string.cancel))
        .positiveColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent)))
        .negativeColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent)))
        .widgetColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent)))
        .show();
  }

  /**
   * In export mode the list holds only the boxes of currentFolderName; otherwise it holds every
   * box. For example, boxes "A" and "B" give [new folder label, "A", "B"].
   */
  private String[] buildFolderNames(boolean exportMode) {
    List<SafeBox> safeBoxes;
    if (exportMode) {
      safeBoxes = VaultRepository.getInstance().getSafeBoxesByFolder(currentFolderName);
    } else {
      safeBoxes = VaultRepository.getInstance().getSafeBoxList();
    }
    String[] folderNames = new String[safeBoxes.size() + 1];
    folderNames[0] = getString(R.string.new_folder);
    for (int index = 0; index < safeBoxes.size(); index++) {
      folderNames[index + 1] = safeBoxes.get(index)
          .getFolderName();
    }
    return folderNames;
  }

  private boolean onNewFolderChosen(List<FileInfo> exportItems, boolean operationDecrypt,
      List<String> roots, MaterialDialog materialDialog, View itemView, int which,
      CharSequence charSequence) {
    Logger.d("which: " + which + " ,text: " + charSequence);
    // The new-folder label opens the name input. Any other label goes to the subclass as the
    // target folder name.
    if (getString(R.string.new_folder)
        .equals(charSequence.toString())) {
      showNewFolderInput(exportItems, operationDecrypt, roots);
    } else {
      showEncryptTypeSelector(exportItems, charSequence.toString(), operationDecrypt, roots);
    }
    return true;
  }

  protected void showNewFolderInput(List<FileInfo> folderItems, boolean operationDecrypt,
      List<String> targetRoots) {
    // The layout is inflated without a parent because AlertDialog.setView attaches it later.
    View dialogView = getLayoutInflater().inflate(R.layout.dialog_new_folder, null);
    TextInputEditText editText = dialogView.findViewById(R.id.new_folder_et);
    AlertDialog dialog = showCreateFolderDialog(dialogView);
    bindNewFolderConfirm(editText, dialog, folderItems, operationDecrypt, targetRoots);
    KeyboardUtils.showKeyboard(editText);
  }

  private AlertDialog showCreateFolderDialog(View dialogView) {
    // The positive button gets a null listener here and its real handler after show, in
    // bindNewFolderConfirm. That way an empty or duplicate name leaves the dialog open instead of
    // closing it automatically.
    AlertDialog dialog = new AlertDialog.Builder(this)
        .setTitle(R.string.create_new_folder)
        .setView(dialogView)
        .setPositiveButton(R.string.sure, null)
        .setNegativeButton(R.string.cancel, null)
        .create();
    dialog.show();
    return dialog;
  }

  private void bindNewFolderConfirm(TextInputEditText editText, AlertDialog dialog,
      List<FileInfo> folderItems, boolean operationDecrypt, List<String> targetRoots) {
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
        v -> onNewFolderConfirmed(editText, dialog, folderItems, operationDecrypt, targetRoots, v));
  }

  private void onNewFolderConfirmed(TextInputEditText editText, AlertDialog dialog,
      List<FileInfo> folderItems, boolean operationDecrypt, List<String> targetRoots, View view) {
    String input = editText.getText()
        .toString();
    // An empty or already existing name shakes the field with an error and keeps the dialog open.
    if (input.isEmpty()) {
      showInputError(editText, getString(R.string.input_folder_name));
      return;
    }
    if (VaultRepository.getInstance().hasFolderName(input)) {
      showInputError(editText, getString(R.string.folder_already_exist));
      return;
    }
    // The new box takes the next sort index, the stored credential and the current mock-space
    // flag, then is saved before the operation starts.
    int boxIndex = VaultRepository.getInstance().getNextSortIndex();
    SafeBox safeBox = new SafeBox(input,
        boxIndex,
        AppUtils.getStoredCredential(),
        VaultRepository.isMockSpace());
    // The layout preference defaults to 1 on tablets and 2 otherwise. A value of 2 gives item type
    // 0, and any other value gives 1.
    safeBox.setItemType(SafeSharedPrefs
        .getInt("view_mode_safe_box", AppUtils.isTablet() ? 1 : 2) == 2 ? 0 : 1);
    VaultRepository.getInstance().saveSafeBox(safeBox);
    dialog.dismiss();
    // The dialog closes first, then the subclass continues the operation with the new box.
    startEncryptWithBox(folderItems, safeBox, operationDecrypt, targetRoots);
  }

  abstract void startEncryptWithBox(List<FileInfo> operationItems, SafeBox safeBox,
      boolean operationDecrypt, List<String> roots);

  private String[] restorePathOptions() {
    StringBuilder pathBuilder = new StringBuilder();
    // One file without an origin path limits the choice to the app restore path.
    boolean containsInternalOnly = false;
    for (FileInfo entry : selectedFiles) {
      if (entry.getOriginPath() == null) {
        containsInternalOnly = true;
        break;
      }
    }
    if (containsInternalOnly) {
      return new String[]{getString(R.string.app_restore_path)};
    }
    // On Android R and above, or with no SD-card files, the origin paths are offered. Below R with
    // SD-card files, they are offered only if write permission holds for
    // StorageUtils.getFirstNonSdCardPath(selectedFiles); otherwise the null builder drops the
    // option.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        || !StorageUtils.containsSdCardFile(selectedFiles)) {
      appendOriginPaths(pathBuilder);
    } else if (StorageUtils
        .hasSdCardWritePermission(StorageUtils.getFirstNonSdCardPath(selectedFiles))) {
      appendOriginPaths(pathBuilder);
    } else {
      pathBuilder = null;
    }
    // The result is either [origin path text, app restore path] or the app restore path alone. An
    // empty selection still yields two entries, the first holding only the label.
    if (pathBuilder != null) {
      return new String[]{pathBuilder.toString(), getString(R.string.app_restore_path)};
    }
    return new String[]{getString(R.string.app_restore_path)};
  }

  private void appendOriginPaths(StringBuilder builder) {
    // The option text starts with the label, then each distinct parent folder goes on its own
    // line. For example, "/a/x.jpg", "/a/y.jpg" and "/b/z.mp4" add "/a" once and "/b" once.
    builder.append(getString(R.string.origin_path));
    Set<String> dedupe = new HashSet<>();
    for (FileInfo info : selectedFiles) {
      String parent = info.getOriginPath()
          .substring(0, info.getOriginPath()
              .lastIndexOf("/"));
      if (!dedupe.contains(parent)) {
        builder.append("\n");
        dedupe.add(parent);
        builder.append(parent);
      }
    }
  }

  private boolean onRestoreFolderSelected(boolean operationDecrypt, String[] options,
      MaterialDialog materialDialog, View itemView, int which, CharSequence charSequence) {
    Logger.d("which: " + which + " ,text: " + charSequence);
    // Cleared so that the presenter's first progress callback builds a fresh dialog.
    alertDialog = null;
    // With only one option, index 0 is the app path. The origin path is used only when there are
    // two options and the first is picked.
    boolean toOriginPath = which == 0 && options.length > 1;
    presenter.encryptFiles(selectedFiles, true, operationDecrypt, toOriginPath);
    return true;
  }

  private void showCancelConfirmDialog(int messageResId) {
    new AlertDialog.Builder(this)
        .setTitle(R.string.cancel)
        .setMessage(messageResId)
        .setNegativeButton(R.string.cancel, null)
        .setPositiveButton(R.string.sure, this::onCancelConfirmed)
        .create()
        .show();
  }

  protected void showEncryptModeTip(List<FileInfo> paths, String folderName,
      List<String> pendingPaths) {
    String[] items = new String[]{getString(R.string.encrypt),
        getString(R.string.hide)};
    // Reset on every opening, so the checkbox starts unchecked and only a tick in this dialog is
    // saved.
    rememberEncryptType = false;
    new MaterialDialog.Builder(this)
        .title(R.string.encrypt_mode)
        .items(items)
        .itemsCallbackSingleChoice(0,
            (dialog, itemView, which, text) -> onEncryptModeSelected(paths, folderName,
                pendingPaths, dialog, itemView, which, text))
        .checkBoxPrompt(getString(R.string.remember_encrypt_type),
            rememberEncryptType, (buttonView, isChecked) -> onRememberChecked(buttonView, isChecked))
        .positiveText(getString(R.string.sure))
        .negativeText(getString(R.string.cancel))
        .neutralText(R.string.tip)
        .positiveColor(
            SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent)))
        .negativeColor(SafeSharedPrefs.getInt(
            "accent_color", getResources().getColor(R.color.colorAccent)))
        .neutralColor(SafeSharedPrefs.getInt(
            "accent_color", getResources().getColor(R.color.colorAccent)))
        .widgetColor(
            SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent)))
        .onNeutral((dialog, which) -> onEncryptModeNeutral(paths, folderName, pendingPaths, dialog, which))
        .cancelable(false)
        .show();
  }

  private void showEncryptModeExplanation(List<FileInfo> paths, String folderName,
      List<String> pendingPaths) {
    new AlertDialog.Builder(this)
        .setTitle(R.string.tip)
        .setMessage(R.string.current_encrypt_mode_explanation)
        .setPositiveButton(R.string.roger,
            (dialog, which) -> onEncryptRogerClicked(paths, folderName, pendingPaths, dialog, which))
        .setCancelable(false)
        .show();
  }

  private void onRememberChecked(CompoundButton buttonView, boolean isChecked) {
    Logger.d("isChecked: " + isChecked);
    rememberEncryptType = isChecked;
  }

  private void onEncryptModeNeutral(List<FileInfo> paths, String folderName,
      List<String> pendingPaths, MaterialDialog dialog, DialogAction which) {
    showEncryptModeExplanation(paths, folderName, pendingPaths);
  }

  private void onEncryptRogerClicked(List<FileInfo> paths, String folderName,
      List<String> pendingPaths, DialogInterface dialog, int which) {
    showEncryptModeTip(paths, folderName, pendingPaths);
  }

  private boolean onEncryptModeSelected(List<FileInfo> paths, String folderName,
      List<String> pendingPaths, MaterialDialog dialog, View itemView, int which,
      CharSequence text) {
    Logger.d("which: " + which + " ,text: " + text);
    // The stored index is 0 or 1 and never 2, so later runs of encryptWithSavedMode skip this
    // prompt.
    if (rememberEncryptType) {
      SafeSharedPrefs
          .putInt("encrypt_file_process_type", which);
    }
    encryptWithType(paths, folderName, which, pendingPaths);
    return true;
  }

  public abstract void onDialogDismiss();

  protected void showProgressDialog(int operation) {
    // Each call inflates a new layout and rebinds progressBar, countView, completedIcon and
    // titleView. Later progress calls therefore write to the newest dialog.
    View dialogView = getLayoutInflater().inflate(R.layout.dialog_encrypt_decrypt_file, null);
    progressBar = dialogView.findViewById(R.id.progress_bar);
    int accentColor = SafeSharedPrefs
        .getInt("accent_color", getResources().getColor(R.color.colorAccent));
    progressBar.setProgressStartColor(accentColor);
    progressBar.setProgressEndColor(accentColor);
    countView = dialogView.findViewById(R.id.encrypted_count_tv);
    completedIcon = dialogView.findViewById(R.id.completed_iv);
    completedIcon.setColorFilter(accentColor);

    titleView = dialogView.findViewById(R.id.title_tv);
    titleView.setText(encryptingTitle(operation));

    // Order matters here: the dialog must exist and be shown before bindDialogButtons reaches its
    // buttons.
    buildProgressDialog(dialogView, operation);
    bindDialogButtons(operation);
    // For encrypt and restore on screens other than photo detail, video player and shortcut
    // camera, an interstitial is loaded when AdFreeChecker.isAdFree() returns true, with
    // onAdDismissed as its close handler.
    if ((operation == 0 || 1 == operation) && !(this instanceof PhotoDetailActivity2)
        && !(this instanceof VideoPlayerActivity)
        && !(this instanceof ShortCutCameraActivity)) {
      if (!AdFreeChecker.isAdFree()) {
        return;
      }
      loadAndShowInterstitial(this::onAdDismissed);
    }
  }

  private void bindCancelButton(int messageResId) {
    if (alertDialog != null) {
      // Replacing the click handler stops the button from closing the dialog. A tap asks for
      // confirmation instead.
      alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
          .setOnClickListener((view) -> onCancelClick(messageResId, view));
    }
  }

  private void buildProgressDialog(View dialogView, int operation) {
    // Non-cancelable, and both buttons get null listeners so their real handlers can be attached
    // after show.
    alertDialog = new AlertDialog.Builder(this)
        .setView(dialogView)
        .setTitle(encryptTypeTitle(operation))
        .setNegativeButton(R.string.cancel, null)
        .setPositiveButton(R.string.sure, null)
        .setCancelable(false)
        .create();
    alertDialog.show();
  }

  private void onCancelClick(int messageResId, View view) {
    showCancelConfirmDialog(messageResId);
  }

  private void bindDialogButtons(int operation) {
    // Codes 0 to 3 each pick their own cancel confirmation text. Any other code keeps the default
    // closing cancel button.
    switch (operation) {
      case 0:
        bindCancelButton(R.string.sure_cancel_encrypt_files);
        break;
      case 1:
        bindCancelButton(R.string.sure_cancel_restore_files);
        break;
      case 2:
        bindCancelButton(R.string.sure_cancel_export_files);
        break;
      case 3:
        bindCancelButton(R.string.sure_cancel_decrypt_files);
        break;
    }
    bindDoneButton();
  }

  @Override
  public void onEncryptProgress(String msg, int progress) {
    // Code 0 is used only if this call has to create the dialog.
    updateProgress(msg, progress, 0);
  }

  private void onAdDismissed() {
    Logger.d("onAdDisMissed");
    // canExit marks that the user asked to leave. After the ad closes, SafeBoxActivity finishes
    // with a fade, other screens take the normal back path, and the flag is cleared so this runs
    // once.
    if (canExit) {
      if (this instanceof SafeBoxActivity) {
        finish();
        overridePendingTransition(0, R.anim.anim_fade_out);
      } else {
        super.onBackPressed();
      }
      canExit = false;
    }
  }

  @Override
  public void onEncryptFinished(int count) {
    if (handleOperationResult(count, R.string.encrypt_file_failed, true)) {
      return;
    }
    // For example, count 1 shows the single-file text and count 3 fills 3 into the plural text.
    titleView.setText(
        count == 1 ? getString(R.string.encrypt_one_file_success)
            : getString(R.string.encrypt_file_success, count));
    // After encryption the cancel button becomes a Tip button that explains why files may not be
    // hidden.
    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        .setText(R.string.tip);
    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        .setOnClickListener(this::onTipClick);
    updateTaskView(0, count);
  }

  @Override
  public void onDecryptFinished(int n, boolean operationDecrypt) {
    if (this.handleOperationResult(n, operationDecrypt ?
        R.string.decrypt_restore_file_failed : R.string.export_file_failed, false)) {
      // After a failed or empty run, the decrypt screen refreshes its list.
      if (this.isDecryptScreen()) {
        this.refreshContent();
      }
      return;
    }
    this.showExportMessage(n, operationDecrypt);
    // On success the cancel button is hidden, leaving only the positive button.
    this.alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        .setVisibility(View.GONE);
    this.updateTaskView(operationDecrypt ? 1 : 2, n);
  }

  @Override
  public void onDecryptProgress(String parentPath, int count, boolean operationDecrypt) {
    this.updateProgress(parentPath, count, operationDecrypt ? 1 : 2);
  }

  @Override
  public void showProgress(int progress) {
    // With no dialog yet, this progress builds one as a decrypt (code 3).
    this.ensureProgressDialog(3);
    progressBar.setProgress(progress);
  }

  private void initSafeBoxFlag() {
    // Compares the exact simple name, so a subclass of SafeBoxActivity does not set the flag.
    isSafeBoxScreen = "SafeBoxActivity"
        .equals(this.getClass()
            .getSimpleName());
  }

  @Override
  public void showFilesChecked(List<FileInfo> all, List<Boolean> checked) {

  }

  @Override
  public void showSafeBoxes(List<SafeBox> data) {
  }

  public void initFloatingMenu() {
    initFabs();
  }

  @Override
  public void initPresenter() {
    (basePresenter = presenter).attachView(this);
  }

  @Override
  public void hideLoading() {
    if (alertDialog != null) {
      alertDialog.dismiss();
    }
  }

  private void ensureProgressDialog(int operation) {
    // Only the first call after alertDialog was cleared builds a dialog. Later calls reuse it
    // whatever operation code they carry.
    if (alertDialog == null) {
      showProgressDialog(operation);
    }
  }

  private void updateProgress(String text, int progress, int operation) {
    ensureProgressDialog(operation);
    progressBar.setProgress(progress);
    countView.setText(text);
  }

  protected void showInputError(TextInputEditText editText, String errorMessage) {
    // Shows the error on the field and shakes it for 700 ms.
    editText.setError(errorMessage);
    YoYo.with(Techniques.Shake)
        .duration(700)
        .playOn(editText);
  }

  private void onRecordVideoClick(View view) {
    // isFastClick drops rapid repeat taps here and in every other menu handler.
    if (AppUtils.isFastClick()) {
      return;
    }
    requestCameraPermissions(false);
  }

  @SuppressLint("RtlHardcoded")
  private void initFabs() {
    fabAdd = createAddButton();
    fabMenu = createFabMenu();
  }

  @SuppressLint("RtlHardcoded")
  private SpringFloatingActionMenu createFabMenu() {
    // Items are added in the order capture, document, video, picture, other, audio and record
    // video. Each item calls its own handler below.
    SpringFloatingActionMenu fabMenu = new SpringFloatingActionMenu.Builder(this)
        .parent((ViewGroup)findViewById(R.id.background))
        .fab(fabAdd)
        .addMenuItem(R.color.capture, R.mipmap.ic_menu_capture,
            getString(R.string.capture), R.color.secondary_text, this::onCaptureClick)
        .addMenuItem(R.color.document, R.mipmap.ic_menu_document,
            getString(R.string.document), R.color.secondary_text, this::onDocumentClick)
        .addMenuItem(R.color.video, R.mipmap.ic_menu_video,
            getString(R.string.video), R.color.secondary_text, this::onVideoAlbumClick)
        .addMenuItem(R.color.picture, R.mipmap.ic_menu_picture,
            getString(R.string.picture), R.color.secondary_text, this::onPictureClick)
        .addMenuItem(R.color.other, R.mipmap.ic_menu_all_files,
            getString(R.string.other), R.color.secondary_text, this::onOtherClick)
        .addMenuItem(R.color.audio, R.mipmap.ic_menu_audio,
            getString(R.string.audio), R.color.secondary_text, this::onAudioClick)
        .addMenuItem(R.color.record_video, R.mipmap.ic_menu_record_video,
            getString(R.string.record_video), R.color.secondary_text,
            this::onRecordVideoClick).animationType(1)
        .revealColor(R.color.alpha_90_white)
        .gravity(85)
        .onMenuActionListener(new OnMenuActionListener() {
          @Override
          public void onMenuOpen() {
            // The add icon turns 45 degrees over 300 ms while the menu is open and turns back when
            // it closes.
            ObjectAnimator.ofFloat(fabAdd, "rotation", 0, 45)
                .setDuration(300)
                .start();
            if (refreshOnMenuOpen) {
              refreshContent();
            }
          }

          @Override
          public void onMenuClose() {
            ObjectAnimator.ofFloat(fabAdd, "rotation", 45, 0)
                .setDuration(300)
                .start();
          }
        })
        .build();
    return fabMenu;
  }

  private FloatingActionButton createAddButton() {
    FloatingActionButton mFabAdd = new FloatingActionButton(this);
    mFabAdd.setImageResource(R.mipmap.ic_fab_add);
    final int accentColor = SafeSharedPrefs.getInt("accent_color",
        getResources().getColor(R.color.colorAccent));
    // The button is tinted with the saved accent color, falling back to the theme accent.
    mFabAdd.setBackgroundTintList(ColorStateList.valueOf(accentColor));
    return mFabAdd;
  }

  private void onDefaultClick(View view) {
    // Each screen closes differently. The video player runs onDialogDismiss first, the shortcut
    // camera posts CameraCloseEvent(false), and photo detail only closes.
    if (this instanceof VideoPlayerActivity) {
      onDialogDismiss();
      alertDialog.dismiss();
      return;
    }
    if (this instanceof ShortCutCameraActivity) {
      alertDialog.dismiss();
      EventBus.getDefault().post(new CameraCloseEvent(false));
      return;
    }

    alertDialog.dismiss();
    if (this instanceof PhotoDetailActivity2) {
      return;
    }
    // On other screens the interstitial may follow closing when canShowFullAd allows it. An
    // AdShownEvent is then posted, and any failure is only logged.
    if (canShowFullAd()) {
      try {
        interstitialAd.showAd();
        EventBus.getDefault().post(new AdShownEvent());
      } catch (Exception e) {
        Logger.e(e.toString());
      }
    }
  }

  private void showNotHideTip() {
    new AlertDialog.Builder(this)
        .setTitle(R.string.tip)
        .setMessage(R.string.file_not_hide_msg)
        .setPositiveButton(R.string.sure, null)
        .create()
        .show();
  }

  private void onTipClick(View view) {
    showNotHideTip();
  }

  private void onCaptureClick(View view) {
    if (AppUtils.isFastClick()) {
      return;
    }
    requestCameraPermissions(true);
  }

  private void onDocumentClick(View view) {
    if (AppUtils.isFastClick()) {
      return;
    }
    openSelectFile(0);
  }

  private void onAudioClick(View view) {
    if (AppUtils.isFastClick()) {
      return;
    }
    openSelectFile(3);
  }

  private void onOtherClick(View view) {
    if (AppUtils.isFastClick()) {
      return;
    }
    openDirectoryPicker();
  }

  private void onPictureClick(View view) {
    if (AppUtils.isFastClick()) {
      return;
    }
    // The flag is set before leaving so it reflects this screen when the picker's selection comes
    // back.
    initSafeBoxFlag();
    openActivity(LocalAlbumActivity.class);
  }

  private void onVideoAlbumClick(View view) {
    if (AppUtils.isFastClick()) {
      return;
    }
    initSafeBoxFlag();
    Intent intent = new Intent(this, LocalAlbumActivity.class);
    // The same album screen opens with "extra_video" set to true to pick videos.
    intent.putExtra("extra_video", true);
    startActivity(intent);
  }

  private void openSelectFile(int fileType) {
    initSafeBoxFlag();
    Intent intent = new Intent(this, SelectEncryptFileActivity.class);
    // The menu passes 0 for documents and 3 for audio.
    intent.putExtra("extra_file_type", fileType);
    startActivity(intent);
  }

  private void openDirectoryPicker() {
    initSafeBoxFlag();
    openActivity(DirectoryFileActivity.class);
  }

  /**
   * Files shared in from another app (FileShareActivity) arrive as "extra_file_infos", with the
   * folders they came from as "extra_folder_paths"; they are encrypted like picked files.
   */
  static void handleIntent(BaseSafeBoxActivity activity, Intent intent) {
    ArrayList<FileInfo> files = intent.getParcelableArrayListExtra("extra_file_infos");
    // Without the extra, nothing happens. The folder name is null, so the mode choice decides the
    // target.
    if (files != null) {
      activity.startOperation(files, null, intent.getStringArrayListExtra("extra_folder_paths"));
    }
  }

  private void encryptSingleFile(String path, int fileType) {
    ArrayList<FileInfo> files = new ArrayList<>();
    // collectFiles fills the list for the path, type and stored credential. If nothing is
    // collected, startOperation returns on the empty list.
    FileLoader.collectFiles(files, path, fileType, null, AppUtils.getStoredCredential());
    startOperation(files, null, null);
  }

  protected void startOperation(List<FileInfo> paths, String folderName,
      List<String> pendingPaths) {
    // An empty list is ignored before any dialog or check.
    if (paths.size() == 0) {
      return;
    }
    // The limit applies only on the decrypt screen with a box set. For example, 2990 files in the
    // box plus 20 new makes 3010, which is over 3000, so the run is refused with a toast.
    boolean encryptDecrypt = this instanceof DecryptFileActivity && safeBox != null;
    if (encryptDecrypt) {
      long folderFileCount = VaultRepository.getInstance().countFilesInBox(safeBox);
      long totalSize = folderFileCount + paths.size();
      if (totalSize > 3000L) {
        DialogUtils2
            .showToast(getString(R.string.no_more_than_3000_files_folder));
        Logger.w("totalSize: " + totalSize);
        return;
      }
    }
    Logger.d(
        "received encrypt file infos , will start to encrypt files: class name:" + this.getClass()
            .getSimpleName());
    // Below Android R, SD-card files need tree write access, checked using the first file's origin
    // path. Without access, the arguments are parked for onActivityResult request 6 or
    // onSdCardGrantRetry.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R
        && StorageUtils.containsSdCardFile(paths)) {
      if (StorageUtils.hasSdCardWritePermission(paths.get(0)
          .getOriginPath())) {
        encryptWithSavedMode(paths, folderName, pendingPaths);
      } else {//提示用户去获取sd卡权限
        this.pendingFiles = paths;
        this.pendingFolderName = folderName;
        this.pendingPaths = pendingPaths;
        showSdCardPermissionDialog();
      }
      return;
    }
    encryptWithSavedMode(paths, folderName, pendingPaths);
  }

  @Override
  public int getLayoutId() {
    return 0;
  }

  abstract void showEncryptTypeSelector(List<FileInfo> operationItems, String folderName,
      boolean decryptMode, List<String> roots);

  private void onSdCardGrantRetry(DialogInterface dialog, int which) {
    // Proceeds with the parked files even though no grant was given.
    encryptWithSavedMode(pendingFiles, pendingFolderName, pendingPaths);
  }

  private void requestCameraPermissions(final boolean isPhoto) {
    List<PermissionItem> deniedPermissions = new ArrayList<>();
    // Only the camera permission is requested, and the title says whether it is for capture or
    // recording.
    deniedPermissions.add(new PermissionItem(Manifest.permission.CAMERA, getString(R.string.camera),
        R.mipmap.ic_permission_camera));
    PermissionRequest.create(this)
        .title(getString(isPhoto ? R.string.capture : R.string.record_video))
        .appName(getString(com.inmobi.ads.R.string.app_name))
        .message(getString(R.string.need_blew_permissions))
        .permissions(deniedPermissions)
        .request(new PermissionCallback() {
          @Override
          public void onDeny(String message, int operationId) {
            Logger.trace();
          }

          @Override
          public void onGuarantee(String message, int operationId) {
            Logger.mark();
          }

          @Override
          public void onClose() {
            Logger.enter();
          }

          @Override
          public void onFinish() {
            Logger.enter();
            // Timestamp names such as "IMG_" plus the current milliseconds are stored so
            // onActivityResult can rebuild the path. Request 2 is a photo and 3 is a video.
            if (isPhoto) {
              captureFileName = "IMG_" + System.currentTimeMillis();
              CameraIntents
                  .startCapture(BaseSafeBoxActivity.this, MediaStore.ACTION_IMAGE_CAPTURE,
                      PathUtils.getCameraImagePath(captureFileName), 2);
            } else {
              pendingCaptureName = "VIDEO_" + System.currentTimeMillis();
              CameraIntents
                  .startCapture(BaseSafeBoxActivity.this, MediaStore.ACTION_VIDEO_CAPTURE,
                      PathUtils.getCameraVideoPath(pendingCaptureName),
                      3);
            }
          }
        });
  }

  @Override
  public void setupComponent() {
    appComponent.inject(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DismissEvent event) {
    // Closes the progress dialog only if one exists and is visible.
    if (alertDialog != null && alertDialog.isShowing()) {
      alertDialog.dismiss();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(FileSelectEvent event) {
    // Screens that never built the add menu ignore selections.
    if (isFabMenuNull()) {
      return;
    }
    Logger.i("event taskId:" + event.getTaskId());
    Logger.i("taskId: " + this.getTaskId());
    // Only the activity in the same task as the picker that posted the event starts the operation,
    // so other open vault screens skip it.
    if (event.getTaskId() == getTaskId()) {
      startOperation(event.getFiles(),
          event.getFolderName(),
          event.getPaths());
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registering is needed for the DismissEvent and FileSelectEvent subscribers. It is paired
    // with unregister in onDestroy.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (isFabMenuNull()) {
      return;
    }
    // The menu is closed when the screen returns or stops, so it is not left open over the
    // content.
    if (fabMenu.isMenuOpen()) {
      fabMenu.hideMenu();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (isFabMenuNull()) {
      return;
    }
    if (fabMenu.isMenuOpen()) {
      fabMenu.hideMenu();
    }
  }

  @Override
  public void initData() {

  }

  @Override
  public void initListener() {
    // Injection runs here via setupComponent, before the presenter is used.
    setupComponent();
  }

  @Override
  public void showError(String msg) {
    // The progress dialog is closed first so the error is not hidden behind it.
    dismissProgressDialog();
    DialogUtils2.showError(msg);
  }

  @Override
  public void showMessage(String msg) {
  }
}
