/*
 * Takes files shared from other apps through ACTION_SEND or ACTION_SEND_MULTIPLE and resolves each
 * stream URI to a file path. On a background thread it gathers that file, or every file under a
 * directory, into a FileInfo list and records each visited directory in folderPaths. If anything
 * was gathered, it opens SafeBoxActivity on the UI thread with both lists as extras. onCreate
 * refuses when neither a gesture nor a number password is stored. It always finishes the activity
 * right away, while the worker thread keeps running.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusucal.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.FileLoader;
import unnamed.AppUtils;
import unnamed.Logger;
import unnamed.DialogUtils2;
import unnamed.PathResolver;
import unnamed.SafeSharedPrefs;
import unnamed.VaultRepository;

public class FileShareActivity extends AppCompatActivity {

  /**
   * Created in onCreate before the worker thread starts, so it is non-null whenever collectFiles
   * runs; it is passed on together with the file list.
   */
  private ArrayList<String> folderPaths;

  // Collects the file at the given path, or every file below it when it is a directory.
  private void collectFiles(ArrayList<FileInfo> fileInfos, String path) {
    File file = new File(path);
    // Recurses through subdirectories and records each one. For a directory a holding b.txt and
    // c/d.txt, it records a and a/c and adds b.txt and d.txt; an unreadable directory is still
    // recorded but adds nothing.
    if (file.isDirectory()) {
      folderPaths.add(file.getAbsolutePath());
      File[] files = file.listFiles();
      if (files == null) {
        return;
      }
      for (File f : files) {
        if (f.isDirectory()) {
          collectFiles(fileInfos, f.getAbsolutePath());
        } else {
          String fileName = f.getAbsolutePath();
          FileLoader.addFile(fileInfos, fileName, AppUtils.getFileType(fileName), null,
              AppUtils.getStoredCredential());
        }
      }
    } else {
      String fileName = path;
      FileLoader.addFile(fileInfos, fileName, AppUtils.getFileType(fileName), null, AppUtils.getStoredCredential());
    }
  }

  private void handleUri(ArrayList<FileInfo> fileInfos, Uri uri) {
    Logger.log("uri: " + uri);
    String filePath = PathResolver.getPath(this, uri);
    Logger.log("file path: " + filePath);
    // This runs on the worker thread, so the dialog is posted to the UI thread and this URI is
    // skipped.
    if (TextUtils.isEmpty(filePath)) {
      runOnUiThread(this::showCannotFindFilePath);
      return;
    }
    collectFiles(fileInfos, filePath);
  }

  private void showCannotFindFilePath() {
    DialogUtils2.showText(getString(R.string.can_not_find_file_path));
  }

  /**
   * Runs on the worker thread; any other action adds nothing, so nothing is opened.
   */
  private void handleShare(String action, Intent intent, ArrayList fileInfos) {
    if (Intent.ACTION_SEND.equals(action)) {
      Uri fileUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
      Logger.log("received single file");
      handleUri(fileInfos, fileUri);
    } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
      ArrayList<Uri> fileUrisList =
          intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
      Logger.log("received multi files");
      if (fileUrisList == null) {
        finish();
        return;
      }
      for (Uri fileUri : fileUrisList) {
        handleUri(fileInfos, fileUri);
      }
    }
    // Opens the vault screen only when at least one file was added; URIs that failed only produced
    // dialogs.
    if (fileInfos.size() > 0) {
      runOnUiThread(() -> openSafeBox(fileInfos));
    }
  }

  private void openSafeBox(ArrayList fileInfos) {
    // Sets unlock to true when left_lock is on, with left_lock treated as on when it is unset.
    if (SafeSharedPrefs.getBoolean("left_lock", true)) {
      SafeSharedPrefs.putBoolean("unlock", true);
    }
    Intent intent = new Intent(this, SafeBoxActivity.class);
    VaultRepository.setMockSpace(false);
    intent.putParcelableArrayListExtra("extra_file_infos", fileInfos);
    intent.putStringArrayListExtra("extra_folder_paths", folderPaths);
    startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Applied before super.onCreate so the theme is in place when the activity is created.
    AppUtils.applyThemeMode();
    super.onCreate(savedInstanceState);
    try {
      Logger.log("received share files");
      // Neither password is stored: the message is shown and the method returns, and the finally
      // block still finishes the activity.
      if (TextUtils.isEmpty(SafeSharedPrefs.getString("gesture_password", "")) &&
          TextUtils.isEmpty(SafeSharedPrefs.getString("number_password", ""))) {
        DialogUtils2.showTextRes(R.string.please_open_app_and_set);
        return;
      }
      final Intent intent = getIntent();
      String action = intent.getAction();
      String type = intent.getType();

      Logger.log("action: " + action);
      Logger.log("type: " + type);

      final ArrayList fileInfos = new ArrayList<>();
      folderPaths = new ArrayList<>();

      // Path resolution and file system walks run off the main thread; every UI step from there
      // goes through runOnUiThread.
      new Thread(() -> handleShare(action, intent, fileInfos)).start();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Runs on every path, including the early return and exceptions, so this activity is never
      // kept; the worker thread still uses it as its Context afterwards.
      finish();
    }
  }
}
