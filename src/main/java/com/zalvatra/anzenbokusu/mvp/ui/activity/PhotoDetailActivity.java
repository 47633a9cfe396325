/*
 * Shows the files of one SafeBox as swipeable pages. initView reads the box from the launching
 * intent and asks the presenter to load its files in the background; the presenter's answer
 * arrives in showFiles, which stores the list and builds one PhotoDetailFragment page per file
 * through createPageItems. Back and the home menu item both finish through saveClicked, handing
 * the names in deletedEncryptNames back to the caller. Other menu items first make the current
 * photo the only selected file and then defer to the base class.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.db.entity.SafeBox;
import com.zalvatra.anzenbokusu.mvp.ui.fragment.PhotoDetailFragment;
import com.zalvatra.anzenbokusucal.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import org.greenrobot.eventbus.Subscribe;
import unnamed.Logger;
import unnamed.MessageEvent;

public class PhotoDetailActivity extends BasePhotoDetailActivity<FileInfo> {

    /**
     * Bound by PhotoDetailActivity_ViewBinding and hidden once loading ends.
     */
    @BindView(R.id.progress_group)
    LinearLayout mProgressGroup;

    // Returns the names of deleted encrypted files to the caller and closes the screen
    private void saveClicked() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("extra_delete_encrypt_names", deletedEncryptNames);
        setResult(Activity.RESULT_OK, intent);
        finish();
        // Called after finish so that leaving plays anim_spread as the exit animation, with no
        // enter animation.
        overridePendingTransition(0, R.anim.anim_spread);
    }

    @Override
    public void onDialogDismiss() {
        onClose();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    @Override
    public void initView() {
        super.initView();
        // The caller must supply "extra_safe_box"; without it safeBox is null and the next line
        // throws.
        safeBox = (SafeBox) getIntent().getParcelableExtra("extra_safe_box");
        currentFolderName = safeBox.getFolderName();
        presenter.loadBoxFilesAsync(safeBox);
    }

    @Override
    public List<BaseFragment> createPageItems(List<FileInfo> photos) {
        // Rebuilt on every call, so pages from an earlier list are not kept.
        photoItems = new ArrayList<>();
        for (FileInfo photo : photos) {
            Fragment fragment = new PhotoDetailFragment();
            Bundle bundle = new Bundle();
            // Each page receives its own FileInfo under "extra_item" as a fragment argument.
            bundle.putParcelable("extra_item", photo);
            fragment.setArguments(bundle);
            ((List) photoItems).add(fragment);
        }
        return photoItems;
    }

    @Override
    public void showFiles(List<FileInfo> photoList) {
        this.photos = photoList;
        // Count and list are set before updateTitle and setupViewPager run.
        this.photoCount = photoList.size();
        updateTitle();
        setupViewPager(photoList);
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
    public void onBackPressed() {
        saveClicked();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_photo_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // Any item except home acts on the photo currently shown.
        if (item.getItemId() != android.R.id.home) {
            if (photos != null) {
                try {
                    // Clamps a position that is past the end, for example 5 with five photos
                    // becomes 4. With an empty list it becomes -1, get throws, the exception is
                    // logged, and selectedFiles keeps its earlier contents.
                    if (currentPosition >= photos.size()) {
                        currentPosition = photos.size() - 1;
                    }
                    selectedFile = photos.get(currentPosition);
                    selectedFiles.clear();
                    selectedFiles.add(selectedFile);
                } catch (Exception e) {
                    Logger.error(e.toString());
                }
            }
        } else {
            saveClicked();
        }
        // The base handler only runs when something is selected; otherwise the item is reported as
        // handled. After home, it can still run if an earlier selection remains.
        if (selectedFiles.size() > 0) {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.trace();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.trace();
    }

    /**
     * Every MessageEvent closes the screen, whatever it carries.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        onClose();
    }
}
