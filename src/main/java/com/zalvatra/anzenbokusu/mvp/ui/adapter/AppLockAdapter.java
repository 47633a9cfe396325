/*
 * Binds AppInfo rows to a list item showing the app name, a lock icon and the app's icon, which is
 * loaded on first bind and cached on the item. Tapping the row or the lock icon goes through
 * toggleLock, which flips the item's checked state, hands the item to mPresenter, re-sorts the
 * whole data list and redraws it. mPresenter and mActivity are package-private and are read on
 * every tap, so both must be assigned before the list takes input.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.mvp.entity.AppInfo;
import com.zalvatra.anzenbokusu.utils.CheckedComparator;
import com.zalvatra.anzenbokusu.utils.PermissionUtils;
import com.zalvatra.anzenbokusu.utils.CommandResultUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.zalvatra.anzenbokusu.utils.RankLetterComparator;
import unnamed.SafeSharedPrefs;
import com.zalvatra.anzenbokusucal.R;

import java.util.Collections;

import unnamed.AppLockSubPresenter;
import unnamed.Logger;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.Observable;

public class AppLockAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    /**
     * Read once at construction from the saved "accent_color" setting, falling back to the theme's
     * colorAccent, so a later change to the setting only shows in a new adapter.
     */
    private int mAccentColor;
    private final PackageManager mPackageManager;
    AppLockSubPresenter mPresenter;
    Activity mActivity;

    AppLockAdapter() {
        super(R.layout.item_app_lock, null);
        mAccentColor = SafeSharedPrefs.getInt("accent_color", App.getInstance().getResources().getColor(R.color.colorAccent));
        mPackageManager = App.getInstance().getPackageManager();
    }

    private void updateLockIcon(BaseViewHolder helper, final AppInfo item) {
        ImageView lockIv = helper.getView(R.id.app_lock_iv);
        // Views are recycled, so both branches are needed: without clearColorFilter an unlocked
        // row could keep the tint from a locked item bound there before.
        lockIv.setImageResource(item.isChecked() ? R.mipmap.ic_app_lock : R.mipmap.ic_app_unlock);
        if (item.isChecked()) {
            lockIv.setColorFilter(mAccentColor);
        } else {
            lockIv.clearColorFilter();
        }
    }

    private void loadAppIcon(BaseViewHolder helper, final AppInfo item) {
        // A cached drawable is reused; otherwise the default icon shows first. Without
        // subscribeOn, the create body and loadIcon run on the calling thread during subscribe,
        // and only delivery is posted to the main thread.
        if (item.getAppDrawable() != null) {
            helper.setImageDrawable(R.id.app_icon_iv, item.getAppDrawable());
        } else {
            helper.setImageResource(R.id.app_icon_iv, R.mipmap.ic_app_default);
            Observable.<Drawable>create(e -> {
                e.onNext(item.getApplicationInfo().loadIcon(mPackageManager));
                e.onComplete();
            })
                .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Drawable>() {

                         @Override
                        public void onNext(Drawable icon) {
                            item.setAppDrawable(icon);
                            helper.setImageDrawable(R.id.app_icon_iv, icon);
                        }

                         @Override
                         public void onError(Throwable e) {
                             Logger.e(e.toString());
                             // Clearing the cache on failure makes the next bind of this item try
                             // loading the icon again.
                             item.setAppDrawable(null);
                             helper.setImageResource(R.id.app_icon_iv, R.mipmap.ic_app_default);
                         }

                         @Override
                         public void onComplete() {
                         }

                         @Override
                         public void onSubscribe(Disposable d) {

                         }
                    });
        }
    }

    private void toggleLock(final AppInfo item, BaseViewHolder helper) {
        // Only locking needs the permission; unlocking is always allowed. When the permission is
        // requested, the item's state is left unchanged.
        if (!item.isChecked() && !PermissionUtils.hasPermission()) {
            PermissionUtils.requestPermission(mActivity);
        } else {
            item.setChecked(!item.isChecked());
            updateLockIcon(helper, item);
            // The running prompt is shown only when an app becomes locked, never on unlock.
            if (item.isChecked())
                CommandResultUtils.showPrompt(mActivity,
                        mActivity.getString(R.string.app_lock),
                        "app_lock_running_prompt");
            mPresenter.updateAppInfo(item);

            // sort
            Collections.sort(mData, new CheckedComparator());
            // Collections.sort is stable, so sorting by checked state and then by rank letter
            // gives rank letter as the main order, with checked state kept as the tie-breaker
            // inside each letter.
            Collections.sort(mData, new RankLetterComparator());
            // A full refresh is used because the sort can move any row, including the one just
            // tapped.
            notifyDataSetChanged();
        }
    }

    private void setClickListeners(final AppInfo item, final BaseViewHolder helper) {
        // Listeners are set again on each bind so they capture the item and holder currently shown
        // in this row.
        helper.itemView.setOnClickListener(v ->
                toggleLock(item, helper)
        );
        helper.getView(R.id.app_lock_iv).setOnClickListener(v ->
                toggleLock(item, helper)
        );
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final AppInfo item) {
        baseViewHolder.setText(R.id.app_name_tv, item.getAppName());

        // lock icon
        updateLockIcon(baseViewHolder, item);

        setClickListeners(item, baseViewHolder);

        // The name and lock icon are already set, so a failure while loading the icon is logged
        // and leaves the rest of the row in place.
        try {
            // app icon
            loadAppIcon(baseViewHolder, item);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }
}
