/*
 * Plays the videos of one vault folder one at a time, starting from the file and index passed in
 * the intent and stepping through the list that the presenter returns to showFiles. For each item,
 * preparePlayback plays an already decrypted copy directly or asks the presenter to decrypt it,
 * and showFileOpened then plays the result. currentIndex, fileList and fileCount are shared by
 * navigation, deletion and the button state, so every change to one goes through loadCurrentItem2
 * and updateNavButtons. Deletions are collected in deletedEncryptNames and returned as the
 * activity result when the screen closes. One-time tips, the rating prompt and the fast-forward
 * setting are kept in SafeSharedPrefs flags.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusucal.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.RatePromptEvent;
import unnamed.PathUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.DialogUtils2;
import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import unnamed.VaultRepository;
import unnamed.Logger;
import unnamed.OrientationUtil;
import unnamed.SafeSharedPrefs;
import unnamed.AppUtils;
import unnamed.FileSizeEvent;

public class VideoPlayerActivity extends BaseDecryptFileActivity {

    @BindView(R.id.progress_group)
    LinearLayout mProgressGroup;
    @BindView(R.id.progress_bar)
    CircleProgressBar mProgressBar;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTv;
    @BindView(R.id.video_player)
    JCVideoPlayerStandard mVideoPlayer;

    /**
     * Position in fileList of the video being played; loadCurrentItem2 and onDialogDismiss clamp
     * it into range before they use it.
     */
    protected int currentIndex;
    private List<FileInfo> fileList = new ArrayList<>();
    /**
     * Kept apart from fileList.size(); showFiles sets it and onDialogDismiss lowers it by one
     * together with each removal, and updateNavButtons reads only this count.
     */
    private int fileCount;
    private boolean controlsVisible;
    /**
     * Set once a file is deleted, so that leaving through exitWithResult hands back the deleted
     * names.
     */
    private boolean needsRefresh;
    /**
     * Seek step in seconds, loaded from prefs in initData and kept at 10 or more by the dialog,
     * where the seek bar progress is this value minus 10.
     */
    private int fastForwardSeconds = 20;
    JCVideoPlayer.JCAutoFullscreenListener jcVideoPlayer;
    /**
     * Reset from AppUtils.isPremiumAllowed each time the fast-forward dialog opens, and cleared
     * when checkPremium fails.
     */
    boolean seekAllowed = true;
    protected ArrayList<String> deletedEncryptNames = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jcVideoPlayer = new JCVideoPlayer.JCAutoFullscreenListener();
        // The intro screen opens only when it has not been shown yet and either the temp-file tip
        // was already acknowledged or the file has encrypt type 1; selectedFile must be non-null
        // at this point.
        if (!SafeSharedPrefs.getBoolean2("already_showed_video_intro", false) && (SafeSharedPrefs.getBoolean2("temp_file_delete_mechanism_prompt", false) || 1 == selectedFile.getEncryptType())) {
            openActivity(VideoIntroActivity.class);

        } else if (SafeSharedPrefs.getBoolean2("temp_file_delete_mechanism_prompt", false) && SafeSharedPrefs.getBoolean2("double_click_skip_video_prompt", true)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.tip)
                    .setMessage(R.string.forward_video_msg)
                    .setPositiveButton(R.string.roger, null)
                    .setCancelable(false)
                    .create().show();
            // Cleared right after the dialog is shown, so the seek tip appears at most once.
            SafeSharedPrefs.putBoolean("double_click_skip_video_prompt", false);
        }
        if (savedInstanceState != null) {
            // A saved index wins over the current value, which stays as the default when the key
            // is absent.
            currentIndex = savedInstanceState.getInt("current_video_position", currentIndex);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    public void initData() {
        currentIndex = getIntent().getIntExtra("current_video_position", 0);
        Logger.logDebug("mCurrentPicturePosition: " + currentIndex);
        safeBox = getIntent().getParcelableExtra("extra_safe_box");
        selectedFile = getIntent().getParcelableExtra("extra_file_info");
        if(safeBox != null){
            currentFolderName = safeBox.getFolderName();
        }
        Logger.logDebug("mFileInfo: " + selectedFile);
        // Keeps selectedFiles holding just the file on screen; loadCurrentItem2 clears and refills
        // it the same way on each move.
        selectedFiles.add(selectedFile);
        toolbar.setTitle("");
        mToolbarTitleTv.setText(selectedFile.getOriginName());
        int accentColor = SafeSharedPrefs.getInt2("accent_color", getResources().getColor(R.color.colorAccent));
        mProgressBar.setProgressStartColor(accentColor);
        mProgressBar.setProgressEndColor(accentColor);

        // The lambda passed here is the path that finishes the activity through exitWithResult.
        loadAndShowInterstitial(() -> exitWithResult());

        presenter.loadSafeBoxFiles(safeBox);
        fastForwardSeconds = SafeSharedPrefs.getInt("fast_forward_time", 20);

    }


    @Override
    public void initComponent() {
        super.initComponent();
        component.inject(this);

    }



    @Override
    public void showFiles(List<FileInfo> fileInfoList) {
        // The returned list replaces the local one; deletions later remove entries from it in
        // place.
        this.fileList = fileInfoList;
        fileCount = fileList.size();
        updateNavButtons();
    }

    private void loadCurrentItem2() {
        try {
            // With nothing loaded yet there is nothing to select, so the current selection is
            // kept.
            if (fileList == null || fileList.size() == 0) {
                return;
            }
            // Clamps the index into range; for a list of 3, an index of 5 becomes 2 and an index
            // of -1 becomes 0, which is what lets onPrevious decrement blindly.
            if (currentIndex >= fileList.size()) {
                currentIndex = fileList.size() - 1;
            }
            if (currentIndex < 0) {
                currentIndex = 0;
            }
            selectedFile = fileList.get(currentIndex);
            selectedFiles.clear();
            selectedFiles.add(selectedFile);
            mToolbarTitleTv.setText(selectedFile.getOriginName());
            preparePlayback();
            updateNavButtons();
        } catch (Exception e) {
            // Any failure while switching items is only logged, and the old item stays on screen.
            Logger.logError(e.toString());
        }
    }

    /**
     * Shows or hides the toolbar and switches the screen mode along with the player controls.
     */
    private void loadCurrentItem() {
        animateControls();
        toggleOrientation();
    }

    protected void updateNavButtons() {
        // Shows a one-based label, so index 0 of 3 files reads "1/3".
        mVideoPlayer.indexTv.setText((currentIndex + 1) + "/" + fileCount);
        // The first item dims Previous, and also dims Next when it is the only file; the last item
        // dims Next only; an index at or past fileCount leaves both buttons unchanged.
        if (currentIndex == 0) {
            mVideoPlayer.previousBtn.setAlpha(0.3f);
            mVideoPlayer.previousBtn.setClickable(false);
            if (fileCount <= 1) {
                mVideoPlayer.nextBtn.setAlpha(0.3f);
                mVideoPlayer.nextBtn.setClickable(false);
            } else {
                mVideoPlayer.nextBtn.setAlpha(1f);
                mVideoPlayer.nextBtn.setClickable(true);
            }
        } else if (currentIndex + 1 == fileCount) {
            mVideoPlayer.previousBtn.setAlpha(1f);
            mVideoPlayer.previousBtn.setClickable(true);
            mVideoPlayer.nextBtn.setAlpha(0.3f);
            mVideoPlayer.nextBtn.setClickable(false);
        } else if (currentIndex < fileCount) {
            mVideoPlayer.previousBtn.setAlpha(1f);
            mVideoPlayer.previousBtn.setClickable(true);
            mVideoPlayer.nextBtn.setAlpha(1f);
            mVideoPlayer.nextBtn.setClickable(true);
        }
    }

    @Override
    public void hideProgress() {
        mProgressGroup.setVisibility(View.GONE);
    }


    @Override
    public void showFileOpened(String decryptPath, int type, boolean isEncrypted) {
        playVideo(decryptPath);
        showTemporaryDeletePrompt();
    }

    @Override
    public void showProgress(int percent) {
        mProgressBar.setProgress(percent);
    }

    @Override
    public void showMessage(String message) {
        mProgressGroup.setVisibility(View.GONE);
        DialogUtils2.showToast(message);
    }

    protected void preparePlayback() {
        String decryptPath = "";
        // Type 0 files are played from a copy in the decrypt directory named after the encrypted
        // name, while other types play straight from their stored path.
        if (selectedFile.getEncryptType() == 0) {
            decryptPath = PathUtils.getDecryptDirectory() + "/" + selectedFile.getEncryptName();
        } else {
            decryptPath = selectedFile.getEncryptPath();
        }
        // An existing copy is played at once with no progress shown; otherwise the player bars are
        // hidden while the presenter decrypts, and showFileOpened starts playback with the
        // decrypted path.
        if (new File(decryptPath).exists()) {
            Logger.logDebug("视频已解密");
            mProgressGroup.setVisibility(View.GONE);
            playVideo(decryptPath);
        } else {
            mProgressGroup.setVisibility(View.VISIBLE);

            mVideoPlayer.bottomContainer.setVisibility(View.INVISIBLE);
            mVideoPlayer.topContainer.setVisibility(View.INVISIBLE);
            presenter.decryptAndShareFile(selectedFile, false,false,false);
        }
    }

    protected void playVideo(String decryptPath) {
        // The listeners below are registered again on every call, so each new item replaces the
        // previous handlers.
        mVideoPlayer
                .setUp(decryptPath,
                        2
                );

        mVideoPlayer.prepareMediaPlayer();
        mVideoPlayer.setHideOrShowToolbarListener(visibility -> {
            updateControlsVisibility(visibility);
        });

        mVideoPlayer.setOnPlayGroupClickListener(new JCVideoPlayerStandard.OnPlayGroupClickListener() {
            @Override
            public void onPrevious() {
                // Taps that AppUtils.isDoubleClick flags are dropped, so one rapid double tap
                // moves by one item only.
                if (AppUtils.isDoubleClick()) {
                    return;
                }

                Logger.logDebug("onPrevious");
                currentIndex--;
                loadCurrentItem2();

            }

            @Override
            public void onNext() {
                if (AppUtils.isDoubleClick()) {
                    return;
                }

                Logger.logDebug("onNext");
                // Stops at the last item; unlike onPrevious, the index is not left to
                // loadCurrentItem2 to clamp.
                if (currentIndex == fileList.size() - 1) {
                    return;
                }
                currentIndex++;
                loadCurrentItem2();

            }
        });

        // The duration is stored in the image size field, and it is only measured when that field
        // is empty or "0", on a separate thread because preparing the player blocks.
        if(TextUtils.isEmpty(selectedFile.getImageSize()) || "0".equals(selectedFile.getImageSize())){
            // Captures the file now, so a later change of selectedFile cannot redirect the update
            // to another record.
            final FileInfo file = selectedFile;
            new Thread(() -> {
                loadVideoDuration(decryptPath, file);
            }).start();
        }

    }

    private void loadVideoDuration(String decryptPath, FileInfo file) {
        MediaPlayer mp = null;
        try {
            mp = new MediaPlayer();
            // prepare() is synchronous, so the duration is ready on the next line; it is in
            // milliseconds and saved as a string, then broadcast with the file id through
            // FileSizeEvent.
            mp.setDataSource(decryptPath);
            mp.prepare();
            mp.getDuration();
            file.setImageSize(String.valueOf(mp.getDuration()));
            VaultRepository.getInstance().updateFileInfo(file);
            EventBus.getDefault().post(new FileSizeEvent(file.getId(),file.getImageSize()));
        } catch (Exception e) {
            // On any error the record keeps its old size value; the player is still released in
            // finally.
            Logger.logError(e.toString());
        } finally {
            if (mp != null) {
                mp.release();
            }
        }
    }

    private void updateControlsVisibility(int visibility) {
        // Any visibility other than View.VISIBLE counts as hidden.
        controlsVisible = (visibility == View.VISIBLE);
        loadCurrentItem();
    }

    public void animateControls() {
        // The toolbar is made visible before the fade-in starts so the alpha animation can be
        // seen; on hide it is set to GONE only after the 200 ms fade ends, through hideBottomBar.
        if (controlsVisible) {
            toolbar.setVisibility(View.VISIBLE);
        }
        final float ALPHA_HIDE = 0f;
        final float ALPHA_SHOW = 1f;
        toolbar.animate()
                .setDuration(200L)
                .alpha(controlsVisible ? ALPHA_SHOW : ALPHA_HIDE)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(() -> hideBottomBar())
                .start();
    }

    public void toggleOrientation() {
        if (controlsVisible) {
            OrientationUtil.enterFullscreen(this);
        } else {
            OrientationUtil.exitFullscreen(this);
        }

    }

    private void hideBottomBar() {
        // Checks the flag again at animation end, so a show that comes in during a fade-out keeps
        // the toolbar.
        if (!controlsVisible) {
            toolbar.setVisibility(View.GONE);
        }
    }


    private void exitWithResult() {
        // Without a deletion the activity just finishes and sets no result.
        if (needsRefresh) {
            setResultAndClose(false);
        } else {
            closeActivity();
        }
    }

    private void setResultAndClose(boolean showAd) {
        // The showAd argument is not read; the result is always RESULT_OK with every encrypted
        // name deleted so far, possibly an empty list.
        Intent data = new Intent();
        data.putStringArrayListExtra("extra_delete_encrypt_names", deletedEncryptNames);
        setResult(RESULT_OK, data);
        closeActivity();
    }

    private void closeActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; back takes the same ad, rating and close path as the
        // Up button.
        showAdThenClose();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_video_player, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                showAdThenClose();
                break;
            case R.id.change_forward_time:

                showChangeForwardTimeDialog();

                break;
            default:
                return super.onOptionsItemSelected(item);
        }


        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Stops the shared player that JCMediaManager holds; any exception, such as no player
            // existing, is swallowed.
            JCMediaManager.instance().mediaPlayer.stop();
        } catch (Exception e) {
            // ignored
        }

    }

    private void showAdThenClose() {
        // When the full ad is shown, this method does not close the activity; if showing it
        // throws, it falls back to the same prompt-and-close steps as when no ad is available.
        if (canShowFullAd()) {
            try {
                interstitialAd.showAd();
            } catch (Exception e) {
                Logger.logError(e.toString());
                showRatingPrompt();
                setResultAndClose(true);
            }
        } else {
            showRatingPrompt();
            setResultAndClose(true);
        }
    }

    @Override
    public void onDialogDismiss() {
        // Called when a delete dialog is dismissed; the current file is treated as deleted and its
        // encrypted name is kept for the result.
        needsRefresh = true;
        if (selectedFile != null) {
            deletedEncryptNames.add(selectedFile.getEncryptName());
        }

        // Deleting the last remaining file leaves nothing to play, so the screen closes.
        if (fileCount <= 1) {
            showAdThenClose();
        } else {
            if (currentIndex >= fileList.size()) {
                currentIndex = fileList.size() - 1;
            }
            if (currentIndex < 0) {
                currentIndex = 0;
            }
            // Removing the entry at the current index moves the next file into that slot; if the
            // last one was removed, loadCurrentItem2 clamps back, for example 3 files at index 2
            // leave 2 files shown at index 1.
            fileList.remove(currentIndex);
            fileCount--;
            loadCurrentItem2();
        }


    }

    private void showRatingPrompt() {
        // Never prompts once the user has rated.
        if (SafeSharedPrefs.getBoolean2("gave_reputation", false)) {
            return;
        }
        if (SafeSharedPrefs.getBoolean2("already_showed_if_like_app", false)) {
            int usedTimes = SafeSharedPrefs.getInt2("used_times", 0);
            Logger.logDebug("usedTimes: " + usedTimes);
            // The counter stops growing once it passes 80, so a stored 80 becomes 81 and no
            // further prompt fires; a stored 9 becomes 10 and triggers one.
            if (usedTimes <= 80) {
                usedTimes++;
                SafeSharedPrefs.putInt("used_times", usedTimes);
            }
            if (usedTimes == 10 || usedTimes == 25 || usedTimes == 50 || usedTimes == 80) {
                EventBus.getDefault().post(new RatePromptEvent());

            }

        } else {
            // Until the like-app question has been asked, the event is posted on every close.
            EventBus.getDefault().post(new RatePromptEvent());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
         // Releases playback whenever the activity leaves the foreground; onResume then prepares
         // the current item again.
         JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback is not restarted while the "unlock" flag is set.
        if (!SafeSharedPrefs.getBoolean2("unlock", false)) {
            preparePlayback();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key as the intent extra, which onCreate reads back.
        outState.putInt("current_video_position", currentIndex);

    }

    private void showChangeForwardTimeDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_fast_forward_video, null);
        TextView sizeTv = (TextView) view.findViewById(R.id.size_tv);
        SeekBar sizeSb = (SeekBar) view.findViewById(R.id.size_sb);
        SwitchCompat seekOnSwitch = (SwitchCompat) view.findViewById(R.id.forward_on_off_switch);
        TextView forwardOnTv = (TextView) view.findViewById(R.id.forward_on_tv);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.change_forward_time)
                .setMessage(R.string.change_forward_time_msg)
                .setView(view)
                .create();
        dialog.show();

        // The bar starts at zero for 10 seconds, so the default of 20 seconds shows as progress
        // 10.
        sizeSb.setProgress(fastForwardSeconds - 10);

        sizeTv.setText(getString(R.string.seconds, fastForwardSeconds));
        boolean seekOn = SafeSharedPrefs.getBoolean("fast_forward_on_off", true);
        sizeSb.setEnabled(seekOn);
        seekOnSwitch.setChecked(seekOn);
        forwardOnTv.setText(seekOn ? R.string.already_open : R.string.no_open);
        // The switch is stored at once and enables or disables the bar, independently of the
        // premium check.
        seekOnSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SafeSharedPrefs.putBoolean("fast_forward_on_off", isChecked);
            forwardOnTv.setText(isChecked ? R.string.already_open : R.string.no_open);
            sizeSb.setEnabled(isChecked);
        });

        seekAllowed = AppUtils.isPremiumAllowed();
        sizeSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Without premium every move snaps back to the stored value, so nothing is saved.
                if (seekAllowed) {
                    fastForwardSeconds = progress + 10;
                    sizeTv.setText(getString(R.string.seconds, fastForwardSeconds));
                    SafeSharedPrefs.putInt("fast_forward_time", fastForwardSeconds);
                } else {
                    sizeSb.setProgress(fastForwardSeconds - 10);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching the bar without premium blocks all later changes and closes the dialog.
                if (!checkPremium()) {
                    seekAllowed = false;
                    dialog.dismiss();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Both buttons of the temp-file tip set the same flag, so the tip is shown only once, and
     * onCreate's intro and seek-tip branches depend on that flag.
     */
    private static void dismissDeletePrompt(DialogInterface dialog, int which) {
        SafeSharedPrefs.putBoolean("temp_file_delete_mechanism_prompt", true);
    }

    private void goToSafeSettings(DialogInterface dialog, int which) {
        SafeSharedPrefs.putBoolean("temp_file_delete_mechanism_prompt", true);
        openActivity(SafeSettingActivity.class);
    }

    private void showTemporaryDeletePrompt() {
        // Shown each time a file is opened through showFileOpened until the flag is set, never for
        // encrypt type 1, and not cancelable, so the user must pick a button.
        if (!SafeSharedPrefs.getBoolean2("temp_file_delete_mechanism_prompt", false) &&
                1 != selectedFile.getEncryptType()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.warm_tip)
                    .setMessage(R.string.temp_file_delete_mechanism_msg)
                    .setPositiveButton(R.string.roger, (dialog, which) -> dismissDeletePrompt(dialog, which))
                    .setNegativeButton(R.string.go_to_setting, (dialog, which) -> goToSafeSettings(dialog, which))
                    .setCancelable(false)
                    .create().show();

        }
    }


}
