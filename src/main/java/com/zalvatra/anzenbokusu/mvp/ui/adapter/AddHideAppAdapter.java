/*
 * Binds a list of AppInfo rows, each showing the app name and either its icon or, when checked, an
 * accent-tinted selection mark in a separate view. Icons are loaded lazily: a placeholder is shown
 * first, the real icon is loaded through an Observable and cached on the AppInfo, so later binds
 * reuse it. The view tag ties each ImageView to the item it currently shows, which keeps late
 * loads from landing on a recycled row.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.mvp.entity.AppInfo;
import unnamed.RxSchedulers;
import unnamed.SafeSharedPrefs;
import com.zalvatra.anzenbokusucal.R;

import unnamed.Logger;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;

public class AddHideAppAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    Activity activity;

    /**
     * Read once at construction from the "accent_color" preference, falling back to the
     * colorAccent resource; there is no refresh method, so later accent changes do not reach this
     * adapter.
     */
    private int accentColor = SafeSharedPrefs.getInt("accent_color", App.getInstance().getResources().getColor(R.color.colorAccent));
    private final Drawable selectedDrawable = App.getInstance().getResources().getDrawable(R.mipmap.ic_file_selected2);

    private final PackageManager packageManager;

    AddHideAppAdapter()
    {
        super(R.layout.item_add_hide_app, null);

        selectedDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);

        packageManager = App.getInstance().getPackageManager();
    }

    /**
     * Shows the cached icon if present; otherwise shows the default icon and loads the real one asynchronously.
     */
    private void loadAppIcon(final ImageView imageView, final AppInfo appInfo) {
        // The tag marks which AppInfo this view now belongs to; the check in onNext compares
        // against it after the load finishes.
        imageView.setTag(R.id.app_icon_iv, appInfo);
        if (appInfo.getAppDrawable() != null) {
            imageView.setImageDrawable(appInfo.getAppDrawable());
        } else {
            imageView.setImageResource(R.mipmap.ic_app_default);
            // The placeholder is set first so a recycled row never keeps the previous app's icon
            // while loading; the loadIcon call is passed through RxSchedulers.ioToMain before
            // subscribing.
            Observable.<Drawable>create(emitter -> {
                emitter.onNext(appInfo.getApplicationInfo().loadIcon(packageManager));
                emitter.onComplete();
            })
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(new Observer<Drawable>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Drawable drawable) {
                            // Cached even if the view has moved on, so the next bind of this item
                            // takes the cached branch above.
                            appInfo.setAppDrawable(drawable);
                            if (imageView.getTag(R.id.app_icon_iv) == appInfo) {
                                imageView.setImageDrawable(drawable);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.error(e.toString());
                            // Clearing the cache means the next bind tries the load again; the
                            // image is reset here without the tag check.
                            appInfo.setAppDrawable(null);
                            imageView.setImageResource(R.mipmap.ic_app_default);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * A null app is ignored; exceptions thrown while starting the icon load are logged instead of
     * breaking the bind.
     */
    public void updateCheckState(ImageView iconIv, ImageView stateIv, AppInfo app) {
        if (app == null) {
            return;
        }
        if (app.isChecked()) {
            stateIv.setVisibility(View.VISIBLE);
            iconIv.setVisibility(View.GONE);
            stateIv.setImageDrawable(selectedDrawable);
        } else {
            stateIv.setVisibility(View.GONE);
            iconIv.setVisibility(View.VISIBLE);
            try {
                loadAppIcon(iconIv, app);
            }
            catch (Exception e){
                Logger.error(e.toString());
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final AppInfo item) {
        helper.setText(R.id.app_name_tv, item.getAppName());
        ImageView stateImage = helper.getView(R.id.app_selected_iv);
        updateCheckState(helper.getView(R.id.app_icon_iv), stateImage, item);
    }
}
