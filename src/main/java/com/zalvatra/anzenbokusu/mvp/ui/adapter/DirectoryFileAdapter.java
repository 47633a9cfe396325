/*
 * Binds a list of DirectoryFile items into three row layouts (folder, file and a back entry),
 * chosen by the type registered for each item in the constructor. The theme flag and the accent
 * color are read once, at construction, so a row follows a later theme or accent change only in a
 * new adapter instance. convert picks the binding by view type. File and folder rows both go
 * through bindIcon, which shows the shared tinted check icon for checked items and otherwise a
 * folder icon, a loaded thumbnail or an icon chosen by extension.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.mvp.entity.DirectoryFile;
import com.zalvatra.anzenbokusucal.R;

import unnamed.AppUtils;
import unnamed.ImageOptions;
import unnamed.ImageTransformation;
import unnamed.ImageLoader;
import unnamed.SafeSharedPrefs;

/**
 * File list adapter
 *
 */
public class DirectoryFileAdapter extends BaseMultiItemQuickAdapter<DirectoryFile, BaseViewHolder> {
    /**
     * One drawable instance is shared by every checked row and tinted with the accent color in the
     * constructor.
     */
    private final Drawable selectedIcon;
    private boolean darkTheme;
    private int accentColor;

    public DirectoryFileAdapter() {
        // Starts with no initial list; rows are supplied later through the base adapter's data
        // methods.
        super(null);
        // convert switches on the same constants, so a new item type needs both a layout
        // registered here and a case there.
        addItemType(DirectoryFile.TYPE_FOLDER, R.layout.item_directory_folder);
        addItemType(DirectoryFile.TYPE_FILE, R.layout.item_file_info2);
        addItemType(DirectoryFile.TYPE_BACK, R.layout.item_directory_back);
        darkTheme = AppUtils.isNightMode();
        // Uses the accent color saved under "accent_color", falling back to the colorAccent
        // resource when none is stored.
        accentColor = SafeSharedPrefs.getInt("accent_color", App.getAppContext().getResources().getColor(R.color.colorAccent));
        selectedIcon = App.getAppContext().getResources().getDrawable(R.mipmap.ic_file_selected2);
        // SRC_ATOP paints the accent color only over the icon's opaque pixels, so the icon keeps
        // its shape.
        selectedIcon.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
    }


    /**
     * Folder rows show their icon in folder_iv and file rows in file_iv, so the row's layout must
     * contain the matching id.
     */
    private void bindIcon(BaseViewHolder helper, DirectoryFile item) {
        // Checked state wins over everything else, so a selected media file shows the check icon
        // instead of its thumbnail.
        if (item.isChecked()) {
            helper.setImageDrawable(item.isDirectory() ? R.id.folder_iv : R.id.file_iv, selectedIcon);
        } else {
            if (item.isDirectory()) {
                ImageView imageView = helper.getView(R.id.folder_iv);
                imageView.setImageResource(R.mipmap.ic_folder2);
            } else {
                ImageView imageView = helper.getView(R.id.file_iv);
                if (AppUtils.isMediaExtension(item.getSuffix())) {
                    ImageLoader.with(mContext)
                            .load("file://" + item.getPath())
                            .placeholder(darkTheme ? R.color.image_place_holder_dark : R.color.image_place_holder)
                            .apply(ImageOptions.transform(new ImageTransformation()))
                            .into(imageView);
                } else {
                    // Non-media files get a static icon picked from their suffix.
                    imageView.setImageResource(AppUtils.getAltFileIcon(item.getSuffix()));
                }
            }
        }
    }


    /**
     * Text colors are set on every bind, so a recycled row always takes the theme resolved at
     * construction.
     */
    @Override
    protected void convert(BaseViewHolder helper, DirectoryFile item) {
        // 1: folder, 2: file, 3: back entry
        switch (helper.getItemViewType()) {
            case DirectoryFile.TYPE_FILE:
                bindIcon(helper, item);
                helper.setText(R.id.file_name_tv, item.getName());
                helper.setText(R.id.file_create_time_tv, item.getCreateTime());
                helper.setText(R.id.file_size_tv, item.getSize());
                helper.setTextColor(R.id.file_name_tv, mContext.getResources().getColor(darkTheme ? R.color.primary_text_dark : R.color.primary_text_light));
                helper.setTextColor(R.id.file_create_time_tv, mContext.getResources().getColor(darkTheme ? R.color.secondary_text_dark : R.color.secondary_text_light));
                helper.setTextColor(R.id.file_size_tv, mContext.getResources().getColor(darkTheme ? R.color.secondary_text_dark : R.color.secondary_text_light));

                break;
            case DirectoryFile.TYPE_FOLDER:
                helper.setText(R.id.folder_name_tv, item.getName());
                // The count is joined to an empty string so that setText receives a String; a bare
                // int would go to the overload that treats it as a string resource id.
                helper.setText(R.id.file_count_tv, item.getCount() + "");
                // Makes folder_iv_group a child click target, so taps on it reach the adapter's
                // child-click listener apart from taps on the whole row.
                helper.addOnClickListener(R.id.folder_iv_group);
                bindIcon(helper, item);
                helper.setTextColor(R.id.folder_name_tv, mContext.getResources().getColor(darkTheme ? R.color.primary_text_dark : R.color.primary_text_light));
                helper.setTextColor(R.id.file_count_tv, mContext.getResources().getColor(darkTheme ? R.color.primary_text_dark : R.color.primary_text_light));
                break;
            // Back rows carry no item data; only their two labels are recolored for the theme.
            case DirectoryFile.TYPE_BACK:
                helper.setTextColor(R.id.folder_back_tv1, mContext.getResources().getColor(darkTheme ? R.color.primary_text_dark : R.color.primary_text_light));
                helper.setTextColor(R.id.folder_back_tv2, mContext.getResources().getColor(darkTheme ? R.color.secondary_text_dark : R.color.secondary_text_light));
                break;
        }
    }

}
