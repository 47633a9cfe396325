/*
 * Shows the user's notes in a staggered grid inside SafeBoxActivity, and handles searching,
 * sorting, switching between one and two columns, and deleting several notes at once. The
 * presenter loads notes and hands them back through showNotes. showNotes keeps allNotes as the
 * full list, while the adapter may hold the filtered searchResults list instead. Selection state
 * is held three ways that must stay in step: each Note's checked flag, the selectedNotes list, and
 * selectedFlags indexed by adapter position. EventBus events insert new notes, apply edits,
 * recolor the add button and trigger reloads, and menu handling runs only while the activity's
 * current tab is 3.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.aesthetic.Aesthetic;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalvatra.anzenbokusu.db.entity.Note;
import com.zalvatra.anzenbokusu.mvp.ui.activity.AddNoteActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.NoteAdapter;
import com.zalvatra.anzenbokusu.widgets.WrapContentStaggeredGridLayoutManager;
import com.zalvatra.anzenbokusucal.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.AccentColorChangedEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.NoteInsertEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.NoteView;
import unnamed.Logger;
import unnamed.NotePresenter;
import unnamed.NoteHolder;
import unnamed.PasswordChangedEvent;
import unnamed.DialogUtils2;
import unnamed.SafeSharedPrefs;

public class NoteFragment extends BaseFragment implements NoteView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress_group)
    LinearLayout mProgressGroup;
    @BindView(R.id.fab_btn)
    FloatingActionButton mFabBtn;

    /**
     * Neither the adapter nor the presenter is constructed in this class; initParams hands the
     * fragment to the injector, and setupViews and initListeners dereference both.
     */
    NoteAdapter adapter;
    NotePresenter presenter;

    /**工具栏 */
    private Toolbar toolbar;
    /**用于实现搜索的 SearchView */
    MaterialSearchView searchView;

    /**
     * 搜索栏的文本监听
     */
    private MaterialSearchView.OnQueryTextListener queryTextListener;

    /**
     * 搜索栏的开关监听
     */
    private MaterialSearchView.SearchViewListener searchViewListener;

    /**用于接收搜索内容的 List */
    List<Note> searchResults = new ArrayList<>();

    /**用于接收所有笔记的 List */
    List<Note> allNotes = new ArrayList<>();

    /**是否需要播放动画 */
    private boolean shouldAnimateEntrance = true;

    /**是否处于选择模式 */
    public boolean selectMode;

    /**保存选中的 用于批量删除 */
    protected List<Note> selectedNotes = new ArrayList<>();

    /**保存选择标志 */
    protected List<Boolean> selectedFlags = new ArrayList<>();

    /**是否全选了 初始值为 false */
    private boolean allSelected;

    /**排序 Order*/
    private int sortOrder;

    /**正在编辑的笔记的位置 */
    private int editPosition;

    /**SafeBoxActivity */
    private SafeBoxActivity activity;

    /**瀑布流布局 */
    private WrapContentStaggeredGridLayoutManager layoutManager;

    /**长按进入选择模式后标题先显示 1/总数 */
    private boolean pendingSingleSelect;
    /**
     * Builds the list first, then looks up the toolbar and search view in the hosting activity,
     * which must be a SafeBoxActivity or the cast fails. The saved sort order is read here so the
     * menu titles and edit handling follow the last choice. Each accent color that Aesthetic emits
     * reaches onAccentColorChanged.
     */
    @Override
    public void setupViews(View rootView) {
        initRecyclerView();

        activity = (SafeBoxActivity) getActivity();
        toolbar = activity.findViewById(R.id.toolbar);
        initSearchView();

        //初始化排序
        sortOrder = SafeSharedPrefs.getInt("note_sort", 0);

        addSubscription(Aesthetic.get()
                .colorAccent()
                .subscribe(colorAccent -> onAccentColorChanged(colorAccent)));

    }

    @Override
    public void initListeners() {
        //attach presenter and view
        basePresenter = presenter;
        // The presenter becomes the base class's presenter and gets this fragment as its view, so
        // it can call back into the NoteView methods below.
        basePresenter.attachView(this);
    }

    @Override
    public void initParams() {
        injector.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_note;
    }

    /**工具栏进场动画*/
    private void playEntranceAnimation() {
        // The flag lets the toolbar animate once per entry into select mode; enterSelectMode sets
        // it back to true, and later menu refreshes while selecting skip the animation. Child 1
        // slides in from the left over 300 ms, and every other child fades in over 500 ms.
        if (shouldAnimateEntrance){
            shouldAnimateEntrance = false;
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (i == 1)
                    YoYo.with(Techniques.SlideInLeft)
                            .duration(300)
                            .playOn(toolbar.getChildAt(i));
                else
                    YoYo.with(Techniques.FadeIn)
                            .duration(500)
                            .playOn(toolbar.getChildAt(i));
            }
        }
    }

    // View

    @Override
    public void hideProgress() {
        mProgressGroup.setVisibility(View.GONE);
    }

    @Override
    public void onEmptyDataLoaded() {

    }

    @Override
    public void showError(String error) {
        // The loading state is ended before the error text is shown in a dialog.
        hideLoading();
        DialogUtils2.show(error);
    }

    public int getDataCount() {
        // Counts what the adapter holds, which during a search is the filtered list, so the
        // select-all test in toggleNoteSelection compares against the visible rows rather than all
        // notes.
        return adapter.getData().size();
    }

    @Override
    public void showNotes(List<Note> data) {
        // The same list object becomes both allNotes and the adapter's data; syncEditToAllNotes
        // relies on this when it checks by reference whether a search filter is active.
        allNotes = data;

        // 加载数据
        adapter.setNewData(data);
        adapter.setEmptyView(R.layout.empty_view_note, (ViewGroup) mRecyclerView.getParent());

        // 根据笔记数刷新Menu
        if (getActivity() != null)
            getActivity().invalidateOptionsMenu();

        // 每条笔记一个未选中标记
        selectedFlags.clear();
        // Rebuilds selectedFlags with one false entry per note, so its length matches the loaded
        // data; for 4 notes it becomes [false, false, false, false], and later code indexes it by
        // adapter position.
        for (int i = 0; i < data.size(); i++)
            selectedFlags.add(false);

        // 显示加号图标
        if (mFabBtn !=null && mFabBtn.getVisibility() != View.VISIBLE)
            mFabBtn.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Menu callbacks are requested here, and the fragment stays registered on EventBus until
        // onDestroy unregisters it.
        setHasOptionsMenu(true);

        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The toolbar menu belongs to the activity, so it is cleared and rebuilt only while the
        // notes tab is current. Select mode inflates the operate menu with delete and select-all;
        // otherwise the normal menu is inflated and its search item is handed to the search view.
        if (isNotesTabSelected()){
            Logger.debug();
            menu.clear();

            if (selectMode){
                inflater.inflate(R.menu.menu_note_operate, menu);
            }else {
                inflater.inflate(R.menu.menu_note, menu);

                MenuItem item = menu.findItem(R.id.action_search);
                searchView.setMenuItem(item);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The add button takes the saved accent color, or the colorAccent resource when none is
        // stored; the AccentColorChangedEvent handler changes it later.
        mFabBtn.setBackgroundTintList(ColorStateList.valueOf(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent))));

        // Notes are loaded each time the view is created, but only once the presenter has been
        // injected.
        if (presenter != null)
            presenter.loadNotes();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(AccentColorChangedEvent event) {
        // 主题色改变时更新加号按钮颜色
        if (mFabBtn !=null)
            mFabBtn.setBackgroundTintList(ColorStateList.valueOf(event.getColor()));
    }

    @Subscribe
    public void onEvent(NoteInsertEvent event) {
        // 笔记被插入数据库时通知接收
        new Handler().postDelayed(() -> insertNewNote(event) , 200);
    }

    @Subscribe
    public void onEvent(NoteHolder event) {
        // 笔记编辑数据传递
        syncEditToAllNotes(event.getNote());
        // With sort order 0 an edited note moves to the top: its row is removed now and the note
        // is reinserted at position 0 after 200 ms. With order 1 it replaces the old item in place
        // and only that row is redrawn.
        if (sortOrder==0){
            adapter.remove(editPosition);
            // 延迟展示
            new Handler().postDelayed(() -> insertNote(event), 200);
        }else {
            adapter.getData().set(editPosition, event.getNote());
            adapter.notifyItemChanged(editPosition);
        }
    }

    @Subscribe
    public void onEvent(PasswordChangedEvent event) {
        // 重新加载笔记
        presenter.loadNotes();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete_note:
                // 删除笔记
                showDeleteDialog();
                break;

            case R.id.select_all_note:
                // 全选
                toggleSelectAll();
                break;

            // Sorting and view switching do nothing when the adapter is empty and return true.
            // Otherwise the saved order flips between 0 and 1 under note_sort and the list is
            // reloaded; for example, a saved 0 becomes 1, and the menu then shows the update-time
            // title.
            case R.id.sort_note:
                // 排序
                if (adapter != null && adapter.getData().size() <= 0)
                    return true;
                sortOrder = SafeSharedPrefs.getInt("note_sort", 0);
                if (sortOrder == 0){
                    SafeSharedPrefs.putInt("note_sort", 1);
                    sortOrder = 1;
                }else {
                    SafeSharedPrefs.putInt("note_sort", 0);
                    sortOrder = 0;
                }
                presenter.loadNotes();
                break;

            case R.id.view_mode_note:
                // 切换显示模式
                if (adapter != null && adapter.getData().size() <= 0)
                    return true;
                // Returns directly, so the base handler is not called for this item.
                toggleViewMode();
                return true;

            // In select mode the home button acts as cancel; in either case the item then falls
            // through to the base handler.
            case android.R.id.home:
                // 退出选择模式
                if (selectMode)
                    exitSelectMode();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (isNotesTabSelected()) {
            Logger.debug();

            // Every invalidateOptionsMenu call ends up here, so each selection change refreshes
            // the count title and select-all icon while in select mode.
            if (selectMode) {
                toolbar.setNavigationIcon(R.mipmap.ic_action_cancel);
                updateSelectAllMenu(menu);
                playEntranceAnimation();
            }else {
                toolbar.setNavigationIcon(R.mipmap.ic_action_home);
                toolbar.setTitle(R.string.note);

                // 切换显示模式，根据当前列数赋值
                MenuItem viewModeItem = menu.findItem(R.id.view_mode_note);
                // The title names the mode the item switches to: with one column it reads grid,
                // since toggleViewMode would then set two columns, and with two columns it reads
                // linear.
                if (viewModeItem!=null)
                    if (1 == layoutManager.getSpanCount())
                        viewModeItem.setTitle(R.string.grid);
                    else
                        viewModeItem.setTitle(R.string.linear);

                // 排序 根据当前sortOrder赋值
                MenuItem sortItem = menu.findItem(R.id.sort_note);
                // The sort title follows sortOrder: 0 shows the create-time string and 1 the
                // update-time string.
                if (sortItem!=null)
                    if (sortOrder == 0)
                        sortItem.setTitle(R.string.sort_by_create_time);
                    else
                        sortItem.setTitle(R.string.sort_by_update_time);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The search view is looked up in the activity, not in this fragment's layout, so the
        // listeners are set on it again at every resume; attachSearchListeners first builds them
        // if searchView is still null.
        attachSearchListeners();
    }

    //********************************** Other ***********************************************************************************************************************************

    /**
     * 设置搜索栏的监听器
     */
    private void attachSearchListeners() {
        if (searchView == null)
            initSearchView();
        searchView.setOnQueryTextListener(queryTextListener);
        searchView.setOnSearchViewListener(searchViewListener);
    }

    /**
     * 初始化搜索
     */
    private void initSearchView() {
        activity = (SafeBoxActivity) getActivity();
        // Both listeners are only built here; they take effect once attachSearchListeners sets
        // them on the search view.
        searchView = activity.findViewById(R.id.search_view);

        // 文本监听器
        queryTextListener = new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Logger.debug("query: " + query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering always starts from allNotes, not from the adapter's current data, so
                // each change in the text filters the full list again; empty text puts allNotes
                // back.
                Logger.debug("newText: " + newText);

                // 当输入框内为空时，加载所有笔记
                if (TextUtils.isEmpty(newText)) {
                    adapter.setNewData(allNotes);
                    return false;
                }

                // 否则加载搜索结果
                searchResults.clear();

                // 从所有笔记中取出符合的重新存入
                for (Note note : allNotes) {
                    // 匹配内容或者标签
                    if (note == null || !note.getContent().contains(newText) && !note.getLabel().contains(newText))
                        continue;
                    // A note is kept when its content or its label contains the query as an exact,
                    // case-sensitive substring, and null entries are skipped; for the query "tax",
                    // the content "tax return" matches while "Tax return" does not.
                    searchResults.add(note);
                }
                // searchResults is one reused list, cleared for each query, so the adapter holds
                // that list while a search is active.
                adapter.setNewData(searchResults);
                return false;
            }
        };

        // 搜索栏开关监听器
        searchViewListener = new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                Logger.debug();

                // 隐藏加号
                mFabBtn.hide();
            }

            @Override
            public void onSearchViewClosed() {
                // Closing the search shows the add button again and puts allNotes back into the
                // adapter when the adapter's count differs from it.
                Logger.debug();

                // 显示加号
                mFabBtn.show();

                // 数据被过滤过时恢复所有笔记
                if (adapter.getData().size() != allNotes.size())
                    adapter.setNewData(allNotes);
            }
        };
    }

    /**
     * 加号的滚动监听器
     */
    private void initScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 选择模式中不进行加号图标隐藏显示的判断
                if (selectMode)
                    return;

                // A positive dy moves the list toward later items and hides the button; a negative
                // dy shows it again unless the search view is open. In select mode the button is
                // left as enterSelectMode and exitSelectMode set it.
                if (dy > 0 && mFabBtn.getVisibility() == View.VISIBLE) {
                    mFabBtn.hide();
                }
                else if (dy < 0 && mFabBtn.getVisibility()!= View.VISIBLE){

                    // 搜索中不显示加号
                    if (searchView.isSearchOpen())
                        return;
                    mFabBtn.show();
                }
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);

        //显示模式（列数）从设置读取，默认两列
        layoutManager = new WrapContentStaggeredGridLayoutManager(SafeSharedPrefs.getInt("view_mode_note", 2), StaggeredGridLayoutManager.VERTICAL);
        // The column count comes from view_mode_note, or 2 if nothing is saved; the manager is
        // kept so that toggleViewMode and onPrepareOptionsMenu can read and change its span count.
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter must already be injected here, and initItemListeners below also uses it.
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        initItemListeners();

        //添加滚动监听器
        initScrollListener();
    }

    private void initItemListeners() {
        //点击事件
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        //长按事件
        adapter.setOnItemLongClickListener((adapter, view, position) -> onItemLongClick(adapter, view, position));
    }

    /**
     * 更新所有item的选择图标
     */
    private void refreshAllItemSelections() {
        // Runs updateItemSelection on every adapter row; called after selectMode is cleared, this
        // hides each selection icon.
        for (int i = 0; i < adapter.getData().size(); ++i)
            updateItemSelection(i, adapter.getData().get(i));
    }

    /**
     * 显示模式的切换
     */
    private void toggleViewMode() {
        if (adapter.getHeaderLayoutCount() > 0)
            adapter.removeAllHeaderView();

        // 两列与单列之间切换并保存
        if (2 == layoutManager.getSpanCount()){
            layoutManager.setSpanCount(1);
            SafeSharedPrefs.putInt("view_mode_note", 1);
        } else {
            layoutManager.setSpanCount(2);
            SafeSharedPrefs.putInt("view_mode_note", 2);
        }

        // Every row is marked changed so the items are laid out again for the new column count;
        // for example, two columns become one, and 1 is saved for the next launch.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    private boolean isNotesTabSelected() {
        // The notes screen is the activity's tab with index 3; menu handling is skipped on any
        // other tab.
        return 3 == activity.getCurrentTab();
    }

    /**
     * 笔记单个点击事件 通过选择模式来告诉是针对选择和编辑
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Note item;
        try {
            // The lookup is wrapped so that a failing getItem or cast only logs and the click is
            // ignored; a null item is ignored too.
            item = (Note) adapter.getItem(position);
        }catch (Exception e){
            Logger.error(e.toString());
            return;
        }
        if (item == null)
            return;

        Logger.debug("position: "+position+" ,item："+item.toString());

        // 判断是否在进行多选
        if (!selectMode){
            // 编辑
            editPosition = position;
            // Outside select mode a click opens the note for editing, and editPosition is kept so
            // that the NoteHolder event can find the row when the edited note comes back.
            Intent intent = new Intent(getActivity(), AddNoteActivity.class);
            intent.putExtra("extra_alter_note", true);
            intent.putExtra("extra_note", item);
            startActivity(intent);
        } else {
            // 选择
            item.setChecked(!item.isChecked());
            // The checked flag is flipped first because toggleNoteSelection decides between adding
            // and removing based on it.
            toggleNoteSelection(item, position);
            updateItemSelection(position, item);
        }
    }

    private void updateItemSelection(int position, Note item) {
        if (item == null) return;

        // 设置选择标志隐藏或显示，显示选中过后的状态
        ImageView iv = (ImageView) adapter.getViewByPosition(mRecyclerView, position, R.id.selected_iv);
        // When no view exists for that row, notifyItemChanged makes the adapter bind it again, so
        // the icon is drawn when the row is shown.
        if (iv != null) {
            if (selectMode)
                adapter.bindSelectIcon(iv, item);
            else
                iv.setVisibility(View.GONE);
        }else
            // item的视图还未创建时刷新该项
            adapter.notifyItemChanged(position);
    }

    /**
     * 长点击事件 - 进入选择模式并选中该笔记
     */
    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        Note item;
        try {
            item = (Note) adapter.getItem(position);
        }catch (Exception e){
            Logger.error(e.toString());
            return false;
        }
        if (item == null)
            return false;

        Logger.debug("position: "+position+" ,item："+item.toString());

        // 不在选择状态 进行选择状态切换
        if (!selectMode && !searchView.isSearchOpen()) {
            // 不要立即刷新
            new Handler().postDelayed(() ->toggleSelectionDelayed(item, position), 200);
            // The note enters selectedNotes only after 200 ms, so pendingSingleSelect makes the
            // first title read 1/N before the count exists. Meanwhile select mode starts, every
            // row rebinds, and selectItemView checks this note at once, so the delayed
            // toggleNoteSelection sees it checked and adds it. Long presses while selecting or
            // searching return false.
            pendingSingleSelect = true;

            mFabBtn.hide();
            enterSelectMode();

            adapter.notifyDataSetChanged();
            selectItemView(adapter, position, item);
            return true;
        }

        // 已处于选择模式或搜索中时不处理长按
        return false;
    }

    // 延迟记录长按选中的笔记
    private void toggleSelectionDelayed(Note item, int position) {
        toggleNoteSelection(item, position);
    }

    private void selectItemView(BaseQuickAdapter adapter, int position, Note note) {
        // 长按时设置被选中的状态
        note.setChecked(true);

        // If the row has no view, its icon is left to the notifyDataSetChanged already issued in
        // onItemLongClick.
        ImageView iv = (ImageView) adapter.getViewByPosition(mRecyclerView, position, R.id.selected_iv);
        if (iv != null)
            ((NoteAdapter) adapter).bindSelectIcon(iv, note);
    }

    /**
     * 设置已选中的笔记
     */
    private void toggleNoteSelection(Note item, int position) {
        // 选中的笔记保存在selectedNotes
        if (item.isChecked()){
            // selectedFlags is indexed by adapter position, so the position must be below its size
            // or List.set throws.
            selectedNotes.add(item);
            selectedFlags.set(position, true);
        }
        else {
            // 取消选中时要在selectedNotes中去除该note
            selectedNotes.remove(item);
            selectedFlags.set(position, false);
        }

        // 选中数与笔记数相等即为全选
        if (selectedNotes.size() == getDataCount())
            allSelected = true;
        else if (selectedNotes.size() != getDataCount())
            allSelected = false;

        // allSelected is true only when the selected count equals the adapter's count, for example
        // 3 selected of 3 rows; the menu refresh then updates the title and icon through
        // updateSelectAllMenu.
        getActivity().invalidateOptionsMenu();
    }

    private void updateSelectAllMenu(Menu menu) {
        // 设置selectAll图标和标题
        MenuItem selectAll = menu.findItem(R.id.select_all_note);
        if (allSelected) {
            selectAll.setIcon(R.mipmap.ic_action_all_selected);

            // The title shows selected over total, for example 2/5.
            toolbar.setTitle(selectedNotes.size() + "/" + adapter.getData().size());
        }else {
            selectAll.setIcon(R.mipmap.ic_action_none_selected);

            // pendingSingleSelect covers the first refresh after a long press, while selectedNotes
            // is still empty, and is cleared after that single use.
            if (pendingSingleSelect){
                toolbar.setTitle("1" + "/" + adapter.getData().size());
                pendingSingleSelect = false;
            }else
                toolbar.setTitle(selectedNotes.size() + "/" + adapter.getData().size());
        }
    }

    private void toggleSelectAll() {
        // The flag is flipped first, so both selectAllNotes and the menu refresh use the new
        // value.
        allSelected = !allSelected;

        getActivity().invalidateOptionsMenu();

        selectAllNotes(allSelected);
    }

    /**
     * 删除提示对话框
     */
    private void showDeleteDialog() {
        // 没有选择的笔记就不弹框了
        if (warnIfNoSelection())
            return;

        // Only the confirm button deletes; the cancel button just closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.delete_note)
                .setMessage(R.string.delete_note_msg)
                .setPositiveButton(R.string.sure, (dialog, which) -> onDeleteConfirmed(dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    private boolean warnIfNoSelection() {
        if (selectedNotes.size() == 0) {
            DialogUtils2.show(getString(R.string.least_select_one_file));
            return true;
        }
        return false;
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        // The presenter receives selectedNotes before anything clears it; deleteSelectedNotes then
        // removes the rows marked in selectedFlags, and exitSelectMode empties the selection.
        presenter.deleteNotes(selectedNotes);

        // 从列表中移除被选中的笔记
        deleteSelectedNotes();

        // 退出选择模式
        exitSelectMode();
    }

    private void clearCheckStates() {
        // Every flag is reset to false while the list keeps its length, so the flags still line up
        // with the rows.
        for (int i = 0; i < selectedFlags.size(); i++)
            selectedFlags.set(i, false);
    }


    private void onAccentColorChanged(Integer newColor) throws Exception {
        Logger.info("Aesthetic.get() colorAccent");
        // Each accent color that Aesthetic emits makes the adapter refresh its accent-colored
        // drawing.
        adapter.refreshAccentColor();
    }

    //********************************** Select Mode Methods *********************************************************************************************

    private void selectAllNotes(boolean checked) {
        // The selection is rebuilt from scratch: with checked true every adapter row is added, and
        // with false the list stays empty. The flag at each index is set too, so selectedFlags
        // needs at least as many entries as the adapter has rows.
        selectedNotes.clear();

        List<Note> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            Note noteMenu = data.get(i);
            noteMenu.setChecked(checked);

            if (checked)
                selectedNotes.add(noteMenu);

            selectedFlags.set(i, checked);

            updateItemSelection(i, noteMenu);
        }
    }

    /**
     * 长按触发选择模式
     */
    private void enterSelectMode() {
        // shouldAnimateEntrance is reset so the toolbar animates the next time
        // onPrepareOptionsMenu runs in select mode.
        selectMode = true;
        shouldAnimateEntrance = true;

        adapter.setSelectMode(true);
        getActivity().invalidateOptionsMenu();
    }

    public void exitSelectMode() {
        // selectMode is cleared before refreshAllItemSelections so that each icon is hidden rather
        // than redrawn. The checked states, allSelected, selectedNotes and selectedFlags are then
        // reset, and the menu returns to the normal title and items.
        selectMode = false;

        adapter.setSelectMode(false);

        // 刷新选择器显示状态
        refreshAllItemSelections();

        // 每个item恢复未选中
        adapter.clearSelection();

        // 全选图标恢复一开始
        allSelected = false;
        selectedNotes.clear();

        // 清除选择标记
        clearCheckStates();

        mFabBtn.show();
        getActivity().invalidateOptionsMenu();
    }

    /**
     * The new note goes to adapter position 0 and a false flag is appended, so selectedFlags keeps
     * one entry per row; the list then scrolls to the top to show the note.
     */
    private void insertNewNote(NoteInsertEvent event) {
        // 0序处插入笔记
        adapter.addData(0, event.getNote());

        // 手动添加选择标记
        selectedFlags.add(false);

        mRecyclerView.smoothScrollToPosition(0);
    }

    /**
     * When the adapter holds allNotes itself, changes made through the adapter already reach
     * allNotes, so nothing is done. Otherwise the old item at editPosition is looked up in
     * allNotes and moved to the front for order 0, or replaced in place for order 1; if it isn't
     * found, allNotes stays as it is.
     */
    private void syncEditToAllNotes(Note edited) {
        // 搜索中适配器数据为过滤后的列表，同步更新全部笔记
        if (adapter.getData() == allNotes)
            return;
        int index = allNotes.indexOf(adapter.getData().get(editPosition));
        if (index < 0)
            return;
        if (sortOrder == 0) {
            allNotes.remove(index);
            allNotes.add(0, edited);
        } else
            allNotes.set(index, edited);
    }

    private void insertNote(NoteHolder event) {
        // 在0序位插入编辑序的笔记
        adapter.addData(0, event.getNote());
        mRecyclerView.smoothScrollToPosition(0);
    }

    @OnClick(R.id.fab_btn)
    public void onViewClicked() {
        // 跳转笔记添加页面
        Intent intent = new Intent(getActivity(), AddNoteActivity.class);
        // No extras are passed, so AddNoteActivity opens without the edit flag or a note.
        startActivity(intent);
    }

    /**
     * 删除笔记 - 从列表中移除被选中的项并通知适配器刷新
     */
    public void deleteSelectedNotes() {
        // 退出选择模式
        selectMode = false;

        // 按选择标记从后往前移除
        int size = selectedFlags.size();
        // Rows are removed from the highest index down, so each removal leaves lower indices
        // unchanged: with flags [true, false, true], index 2 goes first and index 0 still points
        // at the right note. The flag list shrinks along with the data, and exitSelectMode runs
        // 100 ms later.
        if (size > 0) {
            for (int i = size - 1; i >= 0; i--)
                if (selectedFlags.get(i)) {
                    // 移除数据刷新
                    adapter.getData().remove(i);
                    // 选择标记也要移除
                    selectedFlags.remove(i);
                    // 通知移除
                    adapter.notifyItemRemoved(i);
                }

            // 动画结束后恢复状态
            new Handler().postDelayed(this::exitSelectMode, 100);
        }

        // 如果笔记全被移除，刷新菜单
        if (adapter.getData().size() == 0)
            getActivity().invalidateOptionsMenu();
    }

}
