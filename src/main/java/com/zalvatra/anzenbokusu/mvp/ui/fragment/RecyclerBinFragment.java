/*
 * Lists the vault's recycle-bin entries in a paged list and lets the user restore them or delete
 * them for good. Rows arrive through the FileVaultView callbacks, mainly showFiles, and the
 * load-more handler pulls further pages from VaultRepository. A long press or the edit action
 * enters an edit mode, where taps, long presses and drags toggle rows. selectedFiles holds the
 * chosen FileInfo objects and selectedFlags holds one boolean per adapter row, so both must stay
 * in step with the adapter's data. Delete, clear-up and restore run on the io scheduler and report
 * on the main thread, then the list is trimmed or reloaded and edit mode ends.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.aesthetic.Aesthetic;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.db.entity.SafeBox;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.DecryptFileAdapter;
import com.zalvatra.anzenbokusucal.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.BaseFragment;
import unnamed.DialogUtils2;
import io.reactivex.disposables.Disposable;
import io.reactivex.Emitter;
import org.greenrobot.eventbus.EventBus;
import unnamed.FileVaultPresenter;
import unnamed.FileVaultView;
import unnamed.Logger;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import unnamed.PasswordChangedEvent;
import unnamed.RecyclerItemDecoration;
import unnamed.SelectionHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TouchSelectListener;
import unnamed.VaultRepository;
import unnamed.AppUtils;

public class RecyclerBinFragment extends BaseFragment implements FileVaultView {
    FileVaultPresenter presenter;
    DecryptFileAdapter adapter;
    @BindView(R.id.progress_group)
    LinearLayout mProgressGroup;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * True while rows can be selected. It is set by enterEditMode and cleared by exitEditMode, and
     * it decides both which menu is inflated and whether a tap opens a file or toggles it.
     */
    public boolean editMode;
    /**
     * Set by a long press that starts edit mode, so the next title refresh shows a count of 1;
     * updateSelectTitle clears it after using it.
     */
    private boolean pendingSingleSelect;
    private boolean allSelected;
    /**
     * Lets animateHeader run once for each entry into edit mode; enterEditMode sets it back to
     * true.
     */
    private boolean shouldAnimate = true;
    /**
     * FileInfo objects chosen in edit mode, in the order they were chosen; delete, restore and the
     * title count read it.
     */
    protected List<FileInfo> selectedFiles = new ArrayList<>();
    /**
     * One flag per adapter row, indexed like adapter.getData(). showFiles rebuilds it and
     * onLoadMore appends false for each new row, which keeps the index-based writes in
     * selectAllItems and onItemSelectionChanged in range.
     */
    protected List<Boolean> selectedFlags = new ArrayList<>();
    private SelectionHelper touchListener = null;
    private TouchSelectListener dragSelectHelper = null;
    private TouchSelectListener.Mode selectMode = TouchSelectListener.Mode.Simple;
    private Toolbar toolbar;
    private SafeBoxActivity safeBoxActivity;
    /**
     * Bin record count read from the repository in showFiles; isAllLoaded compares it with page.
     */
    private long total;
    /**
     * Extra pages fetched since the last showFiles. loadPage pre-increments it, so the first
     * load-more requests page 1.
     */
    private int page;
    /**
     * Running total for one delete job. deleteInBackground resets it, and each deleted record adds
     * one, including records removed by clear-up's recursive passes.
     */
    private int deleteCount;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycler_bin;
    }


    /**
     * Replaces the list with a fresh first load. Paging state is reset, every row gets item type
     * 1, and selectedFlags is rebuilt with one false per row, while selectedFiles is left as it
     * is. The menu is invalidated so that its shown state follows whether the list is empty.
     */
    @Override
    public void showFiles(List<FileInfo> fileInfoList) {
        page = 0;
        total = VaultRepository.getInstance().countRecyclerBinFiles();
        setItemType(fileInfoList, 1);
        adapter.setNewData(fileInfoList);
        adapter.setEmptyView(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent());
        getActivity().invalidateOptionsMenu();
        selectedFlags.clear();
        for (int i = 0; i < fileInfoList.size(); i++) {
            selectedFlags.add(false);
        }
        // setupLoadMore queries the count again itself and installs paging only above its
        // threshold.
        setupLoadMore();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the options-menu callbacks below would not be invoked for this
        // fragment.
        setHasOptionsMenu(true);
        // Paired with the unregister in onDestroy; while registered, a PasswordChangedEvent
        // triggers a reload.
        EventBus.getDefault().register(this);
    }


    /**
     * Adjusts the already inflated menu each time it is prepared, but only while
     * isRecycleBinAvailable holds. In edit mode it sets the cancel icon, the selection-count title
     * and the header animation. Otherwise every item is shown and enabled when the list has rows,
     * and hidden and disabled when it is empty.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (isRecycleBinAvailable()) {
            Logger.trace();
            if (editMode) {
                toolbar.setNavigationIcon(R.mipmap.ic_action_cancel);
                updateSelectTitle(menu);
                animateHeader();
            } else {
                toolbar.setNavigationIcon(R.mipmap.ic_action_home);
                toolbar.setTitle(R.string.recycle_bin);
                if (adapter.getData().size() > 0) {
                    setMenuItemsEnabled(menu, true);
                } else {
                    setMenuItemsEnabled(menu, false);
                }
            }
        }
    }

    /**
     * Applies visibility and the enabled state together to every item in the menu.
     */
    private void setMenuItemsEnabled(Menu menu, boolean enabled) {
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(enabled);
            menu.getItem(i).setEnabled(enabled);
        }
    }

    /**
     * Decides whether this fragment controls the toolbar menu right now. The premium check appears
     * in the first two clauses with opposite values, so the result reduces to two cases: no ad
     * showing with tab 4 current, or an ad showing with tab 1 current. For example, adShowing
     * false on tab 1 gives false and the menu is left alone. It reads safeBoxActivity, so
     * setupViews must have run first.
     */
    private boolean isRecycleBinAvailable() {
        return (!AppUtils.isVaultPremium() && !SafeBoxActivity.adShowing && 4 == safeBoxActivity.getCurrentTab())
                || (AppUtils.isVaultPremium() && !SafeBoxActivity.adShowing && 4 == safeBoxActivity.getCurrentTab())
                || (SafeBoxActivity.adShowing && 1 == safeBoxActivity.getCurrentTab());
    }

    /**
     * Inflates the operate menu in edit mode and the view menu otherwise. menu.clear() runs first
     * so earlier items do not pile up alongside the new ones.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (isRecycleBinAvailable()) {
            Logger.trace();
            menu.clear();
            if (editMode) {
                inflater.inflate(R.menu.menu_recycler_bin_operate, menu);
            } else {
                inflater.inflate(R.menu.menu_recycler_bin_view, menu);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Plays only once per edit-mode entry because shouldAnimate is cleared first. The toolbar
     * child at index 1 slides in from the left over 300 ms, and every other child fades in over
     * 500 ms.
     */
    private void animateHeader() {
        if (shouldAnimate) {
            shouldAnimate = false;
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (i == 1) {
                    YoYo.with(Techniques.SlideInLeft).duration(300)
                            .playOn(toolbar.getChildAt(i));
                } else {
                    YoYo.with(Techniques.FadeIn).duration(500).playOn(toolbar.getChildAt(i));
                }
            }
        }
    }

    /**
     * When the presenter already exists, the list is emptied, the text-free empty view and the
     * progress group are shown, and a load is requested. The user then sees a spinner rather than
     * stale rows or an empty message.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (presenter != null) {
            adapter.setNewData(null);
            adapter.setEmptyView(R.layout.empty_view_no_text, (ViewGroup) mRecyclerView.getParent());
            mProgressGroup.setVisibility(View.VISIBLE);
            presenter.loadData();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Requests a reload through the presenter whenever the password changes.
     */
    @Subscribe
    public void onEvent(PasswordChangedEvent event) {
        presenter.loadData();
    }


    private void onDeleteClicked() {
        // check selection
        if (isSelectionEmpty())
            return;

        // Deletion starts only from the positive button. Cancel just closes the dialog and leaves
        // the selection and edit mode as they were.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.delete_file)
                .setMessage(R.string.sure_delete_selected_file_no_restore)
                .setPositiveButton(R.string.sure, (dialog, which) -> onDeleteSelectedConfirmed(dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    /**
     * Works on the whole list rather than the selection, so it needs no edit mode; an empty list
     * returns without a dialog.
     */
    private void onClearUpClicked() {
        if (adapter.getData().size() == 0) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.delete_file)
                .setMessage(R.string.sure_clear_up_selected_file_no_restore)
                .setPositiveButton(R.string.sure, (dialog, which) -> onClearUpConfirmed(dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }


    /**
     * Passes the live selectedFiles list. The later removal from the adapter relies on
     * selectedFlags, not on this list.
     */
    private void onDeleteSelectedConfirmed(DialogInterface dialog, int which) {
        deleteFilesAsync(selectedFiles, false);
    }

    /**
     * isClearUp true makes deleteRecords keep going past the loaded rows, and makes the finish
     * step reload instead of trimming.
     */
    private void onClearUpConfirmed(DialogInterface dialog, int which) {
        deleteFilesAsync(adapter.getData(), true);
    }

    /**
     * Deletes on the io scheduler and delivers the count on the main thread. onSubscribe registers
     * the disposable and shows the progress dialog. onNext picks the singular or plural message (a
     * count of 3 uses the multi-file string formatted with 3) and then calls onOperationFinished.
     * onComplete or onError hides the progress dialog, and onError also shows the error text.
     */
    private void deleteFilesAsync(List<FileInfo> fileInfoList, boolean isClearUp) {
        Observable.<Integer>create(e -> deleteInBackground(fileInfoList, isClearUp, e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                        showProgress(getString(R.string.processing));
                    }

                    @Override
                    public void onNext(Integer fileCount) {
                        String msg = fileCount == 1
                                ? getString(R.string.delete_one_file_success)
                                : getString(R.string.delete_multi_file_success, fileCount);
                        onOperationFinished(msg, isClearUp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e.toString());
                        hideProgress();
                        DialogUtils2.show(getString(R.string.error_msg, e.toString()));
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }
                });
    }

    /**
     * Emits deleteCount once, after every record, including those from clear-up passes, has been
     * handled, then completes. An exception thrown by deleteRecords reaches onError instead.
     */
    private void deleteInBackground(List<FileInfo> fileInfoList, boolean isClearUp, Emitter<Integer> e) throws Exception {
        deleteCount = 0;
        deleteRecords(fileInfoList, isClearUp);
        e.onNext(deleteCount);
        e.onComplete();
    }

    /**
     * For each entry, the encrypted file is deleted if it exists, with the result only logged, and
     * the database record is deleted either way. In clear-up mode it then fetches the first page
     * of bin records again and recurses until that page comes back empty, so rows never loaded
     * into the adapter go too. Example: 2 loaded rows and 3 more in the repository give passes of
     * 2 and 3, and an emitted count of 5.
     */
    private void deleteRecords(List<FileInfo> fileInfoList, boolean isClearUp) {
        for (FileInfo badFileInfo : fileInfoList) {
            File badFile = new File(badFileInfo.getEncryptPath());
            if (badFile.exists()) {
                boolean isDeletedSuccess = badFile.delete();
                Logger.log("delete encrypt file" + badFile.getName() + " is success: " + isDeletedSuccess);
            }
            VaultRepository.getInstance().deleteFileInfo(badFileInfo.getId());
            deleteCount++;
        }
        if (isClearUp) {
            List<FileInfo> fileInfoList2 = VaultRepository.getInstance().getRecyclerFilesFirstPage();
            if (fileInfoList2.size() > 0) {
                deleteRecords(fileInfoList2, isClearUp);
            }
        }
    }

    /**
     * Shows a hint dialog as a side effect when nothing is selected, so callers only need to
     * return on true.
     */
    private boolean isSelectionEmpty() {
        if (selectedFiles.size() == 0) {
            DialogUtils2.show(getString(R.string.least_select_one_file));
            return true;
        }
        return false;
    }

    /**
     * Home only leaves edit mode, but it is consumed in either case, and edit is ignored while the
     * list is empty. The other actions go to their click handlers, and unknown ids go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (editMode) {
                    exitEditMode();
                }
                return true;
            case R.id.edit:
                if (adapter.getData().size() == 0) {
                    return true;
                }
                enterEditMode();
                return true;
            case R.id.select_all:
                onSelectAllClicked();
                return true;
            case R.id.restore:
                onRestoreClicked();
                return true;
            case R.id.delete:
                onDeleteClicked();
                return true;
            case R.id.clear_up:
                onClearUpClicked();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Restores selectedFiles through the presenter on the io scheduler and reports on the main
     * thread, as deleteFilesAsync does. Here the finish step always trims the selected rows
     * instead of reloading.
     */
    private void onRestoreClicked() {
        if (isSelectionEmpty())
            return;
        Observable.<Integer>create(e -> restoreInBackground(e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                        showProgress(getString(R.string.restoring));
                    }

                    @Override
                    public void onNext(Integer fileCount) {
                        String msg = fileCount == 1
                                ? getString(R.string.restore_one_file_success)
                                : getString(R.string.restore_multi_file_success, fileCount);
                        onOperationFinished(msg, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e.toString());
                        hideProgress();
                        DialogUtils2.show(getString(R.string.error_msg, e.toString()));
                    }

                    @Override
                    public void onComplete() {
                        Logger.trace();
                        hideProgress();
                    }
                });
    }


    /**
     * The emitted count is the size of selectedFiles after restoreRecycledFiles returns, and that
     * is the number shown in the success message.
     */
    private void restoreInBackground(Emitter<Integer> e) throws Exception {
        presenter.restoreRecycledFiles(selectedFiles);
        e.onNext(selectedFiles.size());
        e.onComplete();
    }

    /**
     * The flag is flipped before the menu is invalidated, so the select-all icon shows the new
     * state; selectAllItems then applies it to every loaded row.
     */
    private void onSelectAllClicked() {
        allSelected = !allSelected;
        getActivity().supportInvalidateOptionsMenu();
        selectAllItems(allSelected);
    }


    /**
     * Builds the title as the selected count over the loaded row count, with a trailing plus while
     * isAllLoaded is false. For example, 3 selected out of 500 loaded with more to fetch shows
     * 3/500+. The icon follows allSelected. The pendingSingleSelect branch forces the count to 1
     * once, for the refresh after a long press starts edit mode.
     */
    private void updateSelectTitle(Menu menu) {
        MenuItem selectItem = menu.findItem(R.id.select_all);
        if (allSelected) {
            selectItem.setIcon(R.mipmap.ic_action_all_selected);
            if (isAllLoaded()) {
                toolbar.setTitle(selectedFiles.size() + "/" + adapter.getData().size());
            } else {
                toolbar.setTitle(selectedFiles.size() + "/" + adapter.getData().size() + "+");
            }
        } else {
            selectItem.setIcon(R.mipmap.ic_action_none_selected);
            if (pendingSingleSelect) {
                if (isAllLoaded()) {
                    toolbar.setTitle("1" + "/" + adapter.getData().size());
                } else {
                    toolbar.setTitle("1" + "/" + adapter.getData().size() + "+");
                }
                pendingSingleSelect = false;
            } else {
                if (isAllLoaded()) {
                    toolbar.setTitle(selectedFiles.size() + "/" + adapter.getData().size());
                } else {
                    toolbar.setTitle(selectedFiles.size() + "/" + adapter.getData().size() + "+");
                }
            }
        }
    }

    /**
     * The order matters: removeSelectedItems reads selectedFlags, and exitEditMode clears them
     * afterwards, so swapping the two calls would remove nothing. When reload is true, the list is
     * fetched again instead and the flags go unused.
     */
    void onOperationFinished(String msg, boolean reload) {
        DialogUtils2.show(msg);
        if (reload) {
            presenter.loadData();
        } else {
            removeSelectedItems();
        }
        exitEditMode();
    }

    /**
     * Sets the given adapter item type on each FileInfo; both callers pass 1.
     */
    private void setItemType(List<FileInfo> fileList, int type) {
        for (FileInfo file : fileList) {
            file.setItemType(type);
        }
    }

    /**
     * 清空selectFlags，不清空selectFiles
     */
    private void clearSelectedFlags() {
        for (int i = 0; i < selectedFlags.size(); i++) {
            selectedFlags.set(i, false);
        }
    }

    /**
     * Walks from the end so that removing a row does not shift indices still to be visited.
     * Example: flags [true, false, true] remove index 2 and then index 0, keeping the middle row;
     * a forward walk would skip the row that slides into index 1. If the list ends up empty while
     * more pages remain, the spinner is shown and a reload is requested.
     */
    private void removeSelectedItems() {
        for (int i = selectedFlags.size() - 1; i >= 0; i--) {
            if (selectedFlags.get(i)) {
                adapter.getData().remove(i);
                selectedFlags.remove(i);
                adapter.notifyItemRemoved(i);
            }
        }
        if (adapter.getData().size() == 0) {
            boolean allLoaded = isAllLoaded();
            if (!allLoaded) {
                mProgressGroup.setVisibility(View.VISIBLE);
                presenter.loadData();
            }
        }
    }


    /**
     * Outside edit mode, this call means the user opened the file, so it goes to the presenter's
     * decryptAndShareFile. In edit mode, the caller has already flipped the checked state, and it
     * is copied into selectedFiles and into selectedFlags at position. allSelected becomes true
     * only when the selection count equals the loaded row count.
     */
    private void onItemSelectionChanged(FileInfo fileInfo, int position) {
        if (!editMode) {
            presenter.decryptAndShareFile(fileInfo, false, true, false);
        } else {
            if (fileInfo.isChecked()) {
                selectedFiles.add(fileInfo);
                selectedFlags.set(position, true);
            } else {
                selectedFiles.remove(fileInfo);
                selectedFlags.set(position, false);
            }
            if (selectedFiles.size() == getDataSize()) {
                allSelected = true;
            } else if (selectedFiles.size() != getDataSize()) {
                allSelected = false;
            }
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    /**
     * Leaves edit mode and resets all selection state. refreshAllItems runs after editMode is
     * false, so it takes the non-edit branch of refreshItemView and clears the background of rows
     * still marked checked.
     */
    public void exitEditMode() {
        editMode = false;
        adapter.setSelectable(false);
        refreshAllItems();
        adapter.clearSelection();
        allSelected = false;
        selectedFiles.clear();
        clearSelectedFlags();
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void showItemCount(int count) {
    }

    /**
     * Rebuilds selectedFiles from scratch, sets every loaded row's checked state and flag to
     * isSelected, and redraws each row. Only rows already in the adapter are covered, not later
     * pages.
     */
    private void selectAllItems(boolean isSelected) {
        selectedFiles.clear();
        List<FileInfo> fileInfoList = adapter.getData();
        for (int i = 0; i < fileInfoList.size(); i++) {
            FileInfo fileInfo = fileInfoList.get(i);
            fileInfo.setChecked(isSelected);
            if (isSelected) {
                selectedFiles.add(fileInfo);
            }
            selectedFlags.set(i, isSelected);
            refreshItemView(i, fileInfo);
        }
    }

    private void refreshAllItems() {
        for (int i = 0; i < adapter.getData().size(); i++) {
            FileInfo file = adapter.getData().get(i);
            refreshItemView(i, file);
        }
    }

    /**
     * If the row's image view is bound, the background is updated in place: edit mode draws the
     * checked state, and non-edit mode clears it for checked items. A row with no bound view gets
     * notifyItemChanged so the adapter rebinds it. A null item does nothing.
     */
    private void refreshItemView(int position, FileInfo fileItem) {
        if (fileItem == null) {
            return;
        }
        ImageView coverIv = (ImageView) adapter.getViewByPosition(mRecyclerView, position, R.id.file_iv);
        if (coverIv != null) {
            ViewGroup backgroundView = (ViewGroup) adapter.getViewByPosition(mRecyclerView, position, R.id.background);
            if (editMode) {
                adapter.bindCheckedBackground(backgroundView, fileItem);
            } else {
                if (fileItem.isChecked()) {
                    adapter.clearBackground(backgroundView);
                }
            }
        } else {
            adapter.notifyItemChanged(position);
        }
    }

    public int getDataSize() {
        return adapter.getData().size();
    }

    @Override
    public void setSelected(int position, boolean isSelected) {
    }

    @Override
    public void showMessage(String msg, int type) {
    }

    @Override
    public void showTitle(String title) {
    }

    /**
     * Hides any progress dialog before showing the message.
     */
    @Override
    public void showError(String msg) {
        hideProgress();
        DialogUtils2.show(msg);
    }

    @Override
    public void showProgress(int progress) {
    }

    @Override
    public void showLoading() {
    }

    /**
     * Reloads with the spinner shown; hideLoading hides the spinner again.
     */
    public void refreshView() {
        mProgressGroup.setVisibility(View.VISIBLE);
        presenter.loadData();
    }

    @Override
    public void showFileOpened(String path, int operation, boolean showInfo) {
    }

    @Override
    public void showSafeBoxes(List<SafeBox> safeBoxList) {
    }

    @Override
    public void showFilesChecked(List<FileInfo> fileInfoList, List<Boolean> selectedFlags) {
    }

    @Override
    public void hideLoading() {
        mProgressGroup.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        dismissProgress();
    }

    /**
     * Stores the presenter as the base class's mPresenter and attaches this fragment as its view.
     * presenter must already be injected, or attachView throws NullPointerException.
     */
    @Override
    public void initListeners() {
        (mPresenter = presenter).attachView(this);
    }

    /**
     * Runs for each accent colour that Aesthetic emits, so the adapter picks up the new colour.
     */
    private void onAccentColorChanged(Integer newColor) throws Exception {
        Logger.info("Aesthetic.get() colorAccent");
        adapter.reloadAccentColor();
    }

    /**
     * Runs injection through the component; the setup methods below use presenter and adapter.
     */
    @Override
    public void initParams() {
        component.inject(this);
    }

    /**
     * The host activity is cast both to BaseActivity and to SafeBoxActivity, so the fragment must
     * live in a SafeBoxActivity or the cast throws ClassCastException. The accent-colour
     * subscription is registered through addSubscription.
     */
    @Override
    public void setupViews(View rootView) {
        setupRecyclerView();
        toolbar = ((BaseActivity) getActivity()).findViewById(R.id.toolbar);
        safeBoxActivity = (SafeBoxActivity) getActivity();
        addSubscription(Aesthetic.get().colorAccent()
                .subscribe(newColor -> onAccentColorChanged(newColor)));
    }

    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new RecyclerItemDecoration(getActivity(), 1, 70));
        adapter.setShowDeleteTime(true);
        bindItemListeners();
        // Drag selection. selectRange toggles every position from start to end inclusive, so start
        // 2 and end 5 toggle rows 2, 3, 4 and 5, and rows already selected in that range become
        // unselected. isSelected and getSelectedIds both read the adapter's selected positions.
        dragSelectHelper = new TouchSelectListener(new TouchSelectListener.Callback() {
            @Override
            public void selectRange(int start, int end, boolean isSelected, boolean calledFromOnStart) {
                Logger.log("start $start end $end isSelected $isSelected");
                if (start == end) toggleItemAt(start);
                else for (int i = start; i < end + 1; i++) toggleItemAt(i);

            }

            @Override
            public boolean isSelected(int position) {
                return adapter.getSelectedPositions().contains(position);
            }

            @Override
            public Set<Integer> getSelectedIds() {
                return adapter.getSelectedPositions();
            }
        }).setMode(selectMode);

        // The SelectionHelper is built around dragSelectHelper and registered as the list's
        // item-touch listener. Long presses start a selection through its select method.
        touchListener = new SelectionHelper().setMaxCount(32)
                .setTouchListener(dragSelectHelper);
        dragSelectHelper.setMode(selectMode);
        mRecyclerView.addOnItemTouchListener(touchListener);
    }

    /**
     * Unlike toggleItem, this always flips the checked state, then runs the same bookkeeping and
     * redraw. If getItem throws or returns null, it returns null and changes nothing.
     */
    private FileInfo toggleItemAt(int position) {
        FileInfo fileInfo = null;
        try {
            fileInfo = adapter.getItem(position);
        } catch (Exception e) {
            Logger.error(e.toString());
            return null;
        }
        if (fileInfo == null)
            return null;
        Logger.log("position: " + position + " ,item：" + fileInfo.toString());
        fileInfo.setChecked(!fileInfo.isChecked());
        onItemSelectionChanged(fileInfo, position);
        refreshItemView(position, fileInfo);
        return fileInfo;
    }

    private void bindItemListeners() {
        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));
        adapter.setOnItemLongClickListener((adapter1, view, position) -> onItemLongClick(adapter1, view, position));
    }

    /**
     * Returns false when the position has no item, so the event is not consumed. Outside edit mode
     * it first enters edit mode and sets pendingSingleSelect, then starts a selection at the
     * pressed row.
     */
    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        FileInfo fileInfo = null;
        try {
            fileInfo = (FileInfo) adapter.getItem(position);
        } catch (Exception e) {
            Logger.error(e.toString());
            return false;
        }
        if (fileInfo == null)
            return false;
        Logger.log("position: " + position + " ,item：" + fileInfo.toString());
        if (editMode) {
            touchListener.select(position);
            return true;
        } else {
            pendingSingleSelect = true;
            enterEditMode();
            touchListener.select(position);
            return true;
        }
    }

    /**
     * Outside edit mode the click opens the file through onItemSelectionChanged and needs no
     * redraw; in edit mode the toggled row is redrawn. refreshItemView ignores a null item.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FileInfo fileInfo = toggleItem(adapter, position);
        if (editMode) {
            refreshItemView(position, fileInfo);
        }
    }

    /**
     * Flips checked only in edit mode, so outside it the item reaches onItemSelectionChanged
     * unchanged and is opened.
     */
    private FileInfo toggleItem(BaseQuickAdapter adapter, int position) {
        FileInfo fileInfo;
        try {
            fileInfo = (FileInfo) adapter.getItem(position);
        } catch (Exception e) {
            Logger.error(e.toString());
            return null;
        }
        if (fileInfo == null)
            return null;
        Logger.log("position: " + position + " ,item：" + fileInfo.toString());
        if (editMode) {
            fileInfo.setChecked(!fileInfo.isChecked());
        }
        onItemSelectionChanged(fileInfo, position);
        return fileInfo;
    }

    /**
     * Resets shouldAnimate so the header animation plays again for this entry, then invalidates
     * the menu so the operate menu replaces the view menu.
     */
    private void enterEditMode() {
        editMode = true;
        shouldAnimate = true;
        adapter.setSelectable(true);
        getActivity().supportInvalidateOptionsMenu();
    }

    /**
     * Paging is installed only when the repository reports more than 1000 bin records; otherwise
     * no load-more listener is set.
     */
    private void setupLoadMore() {
        if (VaultRepository.getInstance().countRecyclerBinFiles() > 1000) {
            adapter.setOnLoadMoreListener(() -> onLoadMore(), mRecyclerView);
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

    /**
     * Ends paging once isAllLoaded holds; otherwise fetches one page. There is no subscribeOn, so
     * loadPage runs on the subscribing thread. New rows get type 1 and one false flag each, and
     * allSelected is recomputed because the row count grew. onComplete ends paging if the total
     * has been reached, and onError marks the load as failed.
     */
    private void onLoadMore() {
        Logger.trace();
        if (isAllLoaded()) {
            adapter.loadMoreEnd();
        } else {
            Observable.<List<FileInfo>>create(e -> loadPage(e))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<FileInfo>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addSubscription(d);
                        }

                        @Override
                        public void onNext(List<FileInfo> fileList) {
                            setItemType(fileList, 1);
                            adapter.addData(fileList);
                            if (selectedFiles.size() == getDataSize()) {
                                allSelected = true;
                            } else if (selectedFiles.size() != getDataSize()) {
                                allSelected = false;
                            }
                            getActivity().invalidateOptionsMenu();
                            for (int i = 0; i < fileList.size(); i++) selectedFlags.add(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.error(e.toString());
                            adapter.loadMoreFail();
                        }

                        @Override
                        public void onComplete() {
                            adapter.loadMoreComplete();
                            if (isAllLoaded()) adapter.loadMoreEnd();
                        }
                    });
        }
    }

    /**
     * page is incremented before the query, so successive calls after a showFiles request pages 1,
     * 2, 3 and so on. The fetched list goes through cleanExpiredRecyclerFiles before it is
     * emitted.
     */
    private void loadPage(Emitter<List<FileInfo>> e) throws Exception {
        List<FileInfo> fileInfoList = VaultRepository.getInstance().getRecyclerFilesPage(++page);
        VaultRepository.getInstance().cleanExpiredRecyclerFiles(fileInfoList);
        e.onNext(fileInfoList);
        e.onComplete();
    }

    /**
     * True once page*500+1000 reaches total. With a total of 1800, page 0 gives 1000, page 1 gives
     * 1500 and page 2 gives 2000, so it first holds after two load-more pages.
     */
    private boolean isAllLoaded() {
        return page * 500 + 1000 >= total;
    }
}
