/*
 * Screen for one vault folder on top of BaseDecryptFileActivity, whose fields safeBox,
 * currentFolderName, selectedFiles, selectedFile and presenter it fills and uses. initView reads
 * the folder from the intent and wires the grid, and onFileClick and toggleSelected handle taps: a
 * tap opens a viewer or hands the file to the presenter, or changes the selection. initData
 * reloads the folder's files from VaultRepository and ends any selection. refreshContent,
 * onDialogDismiss and onRestart all route through it.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.Intent;
import android.view.Menu;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mopub.mobileads.MoPubView;
import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.DecryptFileAdapter;
import com.zalvatra.anzenbokusucal.R;

import unnamed.AdFreeChecker;
import unnamed.VaultRepository;

/**
 * The files of one vault folder, passed as "extra_safe_box". The menu actions of the base class
 * (restore, move, share, delete, ...) act on the selected files.
 */
public class DecryptFileActivity extends BaseDecryptFileActivity {

    // True while the page on display is an ad page.
    public static boolean isAdPage;

    RecyclerView mRecyclerView;
    FrameLayout bannerLayout;
    /**
     * Filled by component.inject; this single instance backs the grid and every getItem lookup
     * below.
     */
    DecryptFileAdapter adapter;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_decrypt_file;
    }

    @Override
    public void initListener() {
        // Injection runs first: presenter and adapter are used by initView and initData.
        component.inject(this);
    }

    @Override
    public void initView() {
        // The box arrives as a Parcelable extra and is passed on to the viewers, so they know
        // which box they show.
        safeBox = getIntent().getParcelableExtra("extra_safe_box");
        // Everything here belongs to one folder, so the screen closes without one.
        if (safeBox == null) {
            finish();
            return;
        }
        currentFolderName = safeBox.getFolderName();
        toolbar.setTitle(currentFolderName);
        initPresenter();
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(adapter);
        // A plain tap goes through onFileClick. A long press and a tap on an item's child view
        // both toggle selection, and toggleSelected returns true so the long press is consumed.
        adapter.setOnItemClickListener((a, view, position) -> onFileClick(position));
        adapter.setOnItemLongClickListener((a, view, position) -> toggleSelected(position));
        adapter.setOnItemChildClickListener((a, view, position) -> toggleSelected(position));
        bannerLayout = findViewById(R.id.banner_unit);
        if (AdFreeChecker.isAdFree()) {
            MoPubView banner = new MoPubView(this);
            banner.setBannerAdListener(new DecryptFileBannerListener(this));
            bannerLayout.addView(banner);
            banner.loadAd();
        }
    }

    /**
     * While files are selected a tap adds or removes one more. Otherwise a photo or a video opens
     * in its viewer at its place among the box's files of that type, and any other file opens
     * with an app.
     */
    private void onFileClick(int position) {
        FileInfo fileInfo = adapter.getItem(position);
        // Selection mode comes first: while anything is selected, a tap never opens a file.
        if (!selectedFiles.isEmpty()) {
            toggleSelected(position);
        } else if (fileInfo.getType() == 1 || fileInfo.getType() == 2) {
            // index counts earlier files of the same type, giving the file's place among photos
            // only or videos only. Example: types [1, 3, 1, 2, 1] with a tap at position 4 give
            // index 2, the third photo.
            int index = 0;
            for (int i = 0; i < position; i++) {
                if (adapter.getItem(i).getType() == fileInfo.getType()) index++;
            }
            Intent intent = new Intent(this, fileInfo.getType() == 1 ? PhotoDetailActivity2.class : VideoPlayerActivity.class);
            intent.putExtra("extra_safe_box", safeBox);
            intent.putExtra("extra_file_info", fileInfo);
            // The two viewers read the position under different extra keys.
            intent.putExtra(fileInfo.getType() == 1 ? "extra_current_picture_position" : "current_video_position", index);
            startActivity(intent);
        } else {
            // Any type other than 1 or 2 is handed to the presenter, with the three flags passed
            // as given.
            presenter.decryptAndShareFile(fileInfo, true, true, false);
        }
    }

    /**
     * The menu actions of the base class act on selectedFiles, and on selectedFile when one file
     * is selected.
     */
    private boolean toggleSelected(int position) {
        FileInfo fileInfo = adapter.getItem(position);
        // The item's checked flag and selectedFiles are kept in step here, so a file is added only
        // when its flag turns on and removed only when it turns off.
        fileInfo.setChecked(!fileInfo.isChecked());
        if (fileInfo.isChecked()) selectedFiles.add(fileInfo); else selectedFiles.remove(fileInfo);
        // selectedFile is the earliest file still in the list, or null once the list is empty.
        selectedFile = selectedFiles.isEmpty() ? null : selectedFiles.get(0);
        // Selectable mode follows whether the list is empty, so unchecking the last file leaves
        // selection mode; the whole list is then redrawn to show the new state.
        adapter.setSelectable(!selectedFiles.isEmpty());
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_decrypt_file, menu);
        return true;
    }

    @Override
    public void initData() {
        // Skipped when initView found no box, since the activity is already finishing.
        if (safeBox != null) {
            // The files are read anew, so any selection ends.
            selectedFiles.clear();
            adapter.setSelectable(false);
            // The repository is read directly on the thread that called initData.
            adapter.setNewData(VaultRepository.getInstance().getFilesInBox(safeBox));
        }
    }

    @Override
    protected void refreshContent() {
        // Refreshes and closed dialogs reload in the same way as the first load.
        initData();
    }

    @Override
    public void onDialogDismiss() {
        initData();
    }

    @Override
    protected void onRestart() {
        // super runs first, as the lifecycle expects.
        super.onRestart();
        // Back from a viewer, where files may have been deleted, moved or restored.
        initData();
    }
}
