/*
 * Lets the user choose which file in a SafeBox serves as its cover, showing the box's files in a
 * three-column grid with the current cover marked. The box arrives as an intent extra and the
 * presenter's refreshBox is asked to load it; showFiles, the view callback, fills the grid, resets
 * paging and records the total file count. For boxes of more than 1000 files, load-more fetches
 * further pages through loadPage, and pageIndex and totalCount are shared by showFiles, loadData
 * and hasMorePages. Tapping an item and turning the switch on both go through updateCover, which
 * repaints visible marks, persists the choice and posts a FileChangedEvent.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.db.entity.SafeBox;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.DecryptFileAdapter;
import com.zalvatra.anzenbokusu.widgets.WrapContentGridLayoutManager;
import com.zalvatra.anzenbokusucal.R;

import java.util.List;

import unnamed.DimenUtil;
import unnamed.FileChangedEvent;
import unnamed.FileVaultPresenter;
import unnamed.FileVaultView;
import unnamed.GridSpaceItemDecoration;
import unnamed.Logger;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.DialogUtils2;
import unnamed.VaultRepository;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

public class SetCoverActivity extends BaseActivity implements FileVaultView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.set_cover_switch)
    Switch mSetCoverSwitch;

    @BindView(R.id.progress_group)
    LinearLayout mProgressGroup;

    /**
     * Must be non-null before initPresenter runs, since that method attaches this activity to it.
     */
    FileVaultPresenter fileVaultPresenter;

    /**
     * Grid adapter; it is told the current cover's encrypted name, and its rows carry the
     * cover_mark_iv view that updateCover toggles.
     */
    DecryptFileAdapter adapter;

    /**
     * Taken from the "extra_safe_box" intent extra; initData closes the screen when it is absent,
     * so the code after that treats it as non-null.
     */
    private SafeBox safeBox;
    /**
     * Encrypted name of the current cover, compared with each item's getEncryptName when the marks
     * are redrawn.
     */
    private String coverFileName;
    /**
     * Count of pages loaded after the first batch; showFiles resets it to 0 and loadPage
     * pre-increments it, so the first load-more asks for page 1.
     */
    private int pageIndex;
    private long totalCount; //总文件数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_set_cover;
    }

    @Override
    public void initPresenter() {
        // attachView throws NullPointerException if fileVaultPresenter has not been set by this
        // point.
        presenter = fileVaultPresenter;
        presenter.attachView(this);
    }

    @Override
    public void initListener() {
        component.inject(this);
    }


    @Override
    public void initData() {
        safeBox = getIntent().getParcelableExtra("extra_safe_box");

        // Without a box nothing can be listed or saved, so the activity finishes at once and skips
        // all setup.
        if (safeBox == null) {
            finish();
            return;
        }

        toolbar.setTitle(getString(R.string.set_cover));
        fileVaultPresenter.refreshBox(safeBox);

        // The grid and the switch are built only after the box is known, because both read values
        // from it.
        initRecyclerView();
        initSwitch();
    }

    @Override
    public void setSelected(int position, boolean checked) {

    }

    @Override
    public void showItemCount(int selectedCount) {

    }

    @Override
    public void showFileOpened(String filePath, int type, boolean exists) {

    }

    @Override
    public void showFiles(List<FileInfo> files) {
        // A fresh list restarts paging, and the total is counted again so hasMorePages compares
        // against the box's current size.
        pageIndex = 0;
        totalCount = VaultRepository.getInstance().countFilesInBox(safeBox);
        // setNewData replaces any rows already shown instead of appending to them.
        adapter.setNewData(files);
        setItemTypes(files, 0);
    }

    @Override
    public void showFilesChecked(List<FileInfo> files, List<Boolean> checkList) {

    }

    @Override
    public void showSafeBoxes(List<SafeBox> safeBoxes) {

    }

    @Override
    public void showProgress(int percent) {

    }

    @Override
    public void showTitle(String title) {

    }

    public void hideContent() {

    }

    @Override
    public void hideProgress() {
        mProgressGroup.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String message) {
        dismissProgressDialog();
        DialogUtils2.show(message);
    }

    @Override
    public void showMessage(String message, int type) {

    }


    private void initSwitch() {
        // The saved state is applied before the listener is attached, so restoring it does not
        // trigger a save.
        mSetCoverSwitch.setChecked(safeBox.isCoverAlwaysFirst());
        //判断是否需要设置封面
        mSetCoverSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onCoverSwitchChanged(buttonView, isChecked));
    }

    private void onCoverSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.d(isChecked);
        if (isChecked) {
            // With no files loaded there is nothing to use as cover; the switch stays on but
            // nothing is saved.
            if (adapter.getData().size() == 0) {
                return;
            }

            //设置第一张图片为封面
            FileInfo first = (FileInfo) adapter.getData().get(0);
            updateCover(first, true);
        } else {
            // Turning the switch off clears only the always-first flag; the current cover file is
            // left as it is.
            VaultRepository.getInstance().updateCoverAlwaysFirst(safeBox, false);
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        //网格布局
        mRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(this, 3));
        //分割线
        mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(DimenUtil.dp2px(1f), 3));

        coverFileName = safeBox.getCoverFileName();
        adapter.setCoverEncryptName(coverFileName);
        mRecyclerView.setAdapter(adapter);
        initItemClickListener();

        //是否要分页
        if (VaultRepository.getInstance().countFilesInBox(safeBox) > 1000L) {
            adapter.setOnLoadMoreListener(() -> loadData(), mRecyclerView);
            adapter.setLoadMoreView(new LoadMoreView() {
                @Override
                public int getLayoutId() {
                    return R.layout.view_load_more;
                }

                @Override
                protected int getLoadingViewId() {
                    return R.id.load_more_loading_view;
                }

                @Override
                protected int getLoadFailViewId() {
                    return R.id.load_more_load_fail_view;
                }

                @Override
                protected int getLoadEndViewId() {
                    return R.id.load_more_load_end_view;
                }
            });
        }
    }

    private void initItemClickListener() {
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void loadData() {
        Logger.trace();
        // A true result means the loaded pages already reach totalCount, so no query is made and
        // the footer shows its end view.
        if (hasMorePages()) {
            adapter.loadMoreEnd();
        } else {
            // No subscribeOn is applied, so loadPage runs on the subscribing thread; only the
            // callbacks are moved to the main thread.
            Observable.<List<FileInfo>>create(emitter -> loadPage(emitter))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<FileInfo>>() {

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addDisposable(disposable);
                        }

                        @Override
                        public void onNext(List<FileInfo> value) {
                            setItemTypes(value, 0);
                            adapter.addData(value);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e(e.toString());
                            // An exception thrown inside loadPage arrives here through
                            // Observable.create, and the footer shows its failure view.
                            adapter.loadMoreFail();
                        }

                        @Override
                        public void onComplete() {
                            adapter.loadMoreComplete();
                            // Checked again after the page is added, so the footer shows its end
                            // view as soon as the last page is in.
                            if (hasMorePages()) {
                                adapter.loadMoreEnd();
                            }
                        }
                    });
        }
    }

    private void loadPage(ObservableEmitter e) throws Exception {
        // pageIndex is incremented before the query, so it advances even when getFilesInBoxPage
        // throws.
        List<FileInfo> fileInfos = VaultRepository.getInstance().getFilesInBoxPage(safeBox, ++pageIndex);
        e.onNext(fileInfos);
        e.onComplete();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FileInfo item;
        try {
            // A failing lookup or cast is logged and the click is ignored.
            item = (FileInfo) adapter.getItem(position);
        } catch (Exception er) {
            Logger.e(er.toString());
            return;
        }

        if (item == null) {
            return;
        }
        Logger.d("position: " + position + " ,item：" + item.toString());
        // A manual pick turns the switch off; if it was on, its listener first clears the
        // always-first flag, then updateCover saves the new cover.
        mSetCoverSwitch.setChecked(false);
        updateCover(item, false);
    }

    /**
     * 更新封面
     *
     * @param isCoverAlwaysFirst 是否以第一张做封面
     */
    private void updateCover(FileInfo info, boolean isCoverAlwaysFirst) {
        //取消先前封面的标记
        coverFileName = info.getEncryptName();
        // The adapter receives the new name before the on-screen marks are redrawn.
        adapter.setCoverEncryptName(coverFileName);

        //找出新封面的所在position，添加其显示icon
        for (int i = 0; i < adapter.getData().size(); i++) {
            // getViewByPosition returns null for rows that are not currently bound, so only
            // visible marks are toggled here.
            ImageView markView = (ImageView) adapter.getViewByPosition(mRecyclerView, i, R.id.cover_mark_iv);
            if (markView != null) {
                if (coverFileName.equals(((FileInfo) adapter.getData().get(i)).getEncryptName())) {
                    markView.setVisibility(View.VISIBLE);
                } else {
                    markView.setVisibility(View.GONE);
                }
            }
        }

        // Saved after the screen is updated; the event carries this activity's task id.
        VaultRepository.getInstance().updateCover(safeBox, info, isCoverAlwaysFirst);
        EventBus.getDefault().post(new FileChangedEvent(getTaskId()));
    }

    private void setItemTypes(List<FileInfo> fileDirs, int type) {
        // Every file in the batch gets the given item type, replacing whatever it held.
        for (FileInfo info : fileDirs) {
            info.setItemType(type);
        }
    }

    private boolean hasMorePages() {
        // Worked case: with totalCount 1200, pageIndex 0 gives 1000 >= 1200, false, so page 1 is
        // fetched; pageIndex 1 gives 1500 >= 1200, true, and loading ends.
        boolean hasMorePages = pageIndex * 500 + 1000 >= totalCount;
        return hasMorePages;
    }
}
