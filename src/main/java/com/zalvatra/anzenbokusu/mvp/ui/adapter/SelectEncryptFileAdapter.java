/*
 * Binds FileInfo rows in a screen for picking files to encrypt, choosing one of three row layouts
 * from the type passed to the constructor. In edit mode, which the constructor turns on, convert
 * mirrors each item's checked flag in a check box and loads its thumbnail. For type 2 items it
 * also shows a formatted duration label. Otherwise convert shows name, creation time and size, and
 * bindSelectState swaps the thumbnail for an accent-tinted selected icon. Accent colour, tinted
 * drawable and night mode are read once at construction, so an existing adapter never sees later
 * changes to them.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusucal.R;

import java.util.HashSet;

import unnamed.ImageOptions;
import unnamed.ImageTransformation;
import unnamed.FileSizeFormatter;
import unnamed.SafeSharedPrefs;
import unnamed.AppUtils;
import unnamed.ImageLoader;

public class SelectEncryptFileAdapter extends BaseQuickAdapter<FileInfo, BaseViewHolder> {

    /**
     * Starts true in the constructor and decides which of the two branches convert takes.
     */
    private boolean editMode;
    private HashSet<Integer> selectedIds;
    private final boolean darkTheme;
    private int accentColor;
    private Drawable selectedDrawable;
    private boolean hideCheckBox;

    public SelectEncryptFileAdapter(int fileType) {
        // Type 1 picks the encrypt-file layout, 2 the video layout, and any other value the
        // generic file-info layout; no initial data is passed.
        super(1 == fileType ? R.layout.item_select_encrypt_file : 2 == fileType ? R.layout.item_select_encrypt_video : R.layout.item_file_info, null);
        editMode = true;
        selectedIds = new HashSet<>();
        accentColor = SafeSharedPrefs.getInt2("accent_color", App.getAppContext().getResources().getColor(R.color.colorAccent));
        selectedDrawable = App.getAppContext().getResources().getDrawable(R.mipmap.ic_file_selected2);
        // SRC_ATOP tints the drawable's opaque pixels with the accent colour; this one drawable
        // instance is set on every selected row.
        selectedDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
        darkTheme = AppUtils.isNightMode();
    }

    private void loadThumbnail(ImageView thumb, FileInfo fileInfo, boolean needTransform) {
        // Types 1 and 2 get a thumbnail loaded from the original path; every other type gets an
        // icon chosen by file suffix.
        if (1 == fileInfo.getType() || 2 == fileInfo.getType()) {
            int placeHolder = darkTheme ? R.color.image_place_holder_dark : R.color.image_place_holder;
            // With no view or an empty original path nothing is requested, so the view keeps the
            // image it already had.
            if (thumb != null && !TextUtils.isEmpty(fileInfo.getOriginPath())) {
                if (needTransform) {
                    ImageLoader.with(mContext).load("file://" + fileInfo.getOriginPath()).placeholder(placeHolder).apply(ImageOptions.transform(new ImageTransformation())).into(thumb);
                } else {
                    ImageLoader.with(mContext).load("file://" + fileInfo.getOriginPath()).placeholder(placeHolder).into(thumb);
                }
            }
        } else {
            thumb.setImageResource(AppUtils.getAltFileIcon(fileInfo.getSuffix()));
        }
    }

    public void bindSelectState(ImageView thumb, ImageView selectIcon, FileInfo fileInfo, boolean needTransform) {
        if (fileInfo == null) {
            return;
        }
        // A checked item hides the thumbnail completely and shows the tinted tick; an unchecked
        // one reloads its thumbnail on each bind.
        if (fileInfo.isChecked()) {
            selectIcon.setVisibility(View.VISIBLE);
            thumb.setVisibility(View.GONE);
            selectIcon.setImageDrawable(selectedDrawable);
        } else {
            selectIcon.setVisibility(View.GONE);
            thumb.setVisibility(View.VISIBLE);
            loadThumbnail(thumb, fileInfo, needTransform);
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setHideCheckBox(boolean hideCheckBox) {
        this.hideCheckBox = hideCheckBox;
    }

    public HashSet<Integer> getSelectedIds() {
        return selectedIds;
    }

    @Override
    protected void convert(BaseViewHolder helper, FileInfo fileInfo) {
        ImageView fileIcon = helper.getView(R.id.file_iv);
        if (editMode) {
            if (hideCheckBox) {
                helper.setGone(R.id.check_box, false);
            }
            // The check state is rebuilt from the item on every bind, because row views are reused
            // for other items.
            helper.setChecked(R.id.check_box, fileInfo.isChecked());
            loadThumbnail(fileIcon, fileInfo, false);
            // Taps and long presses on the check box are routed to the adapter's child-view
            // listeners rather than the whole-row listener.
            helper.addOnClickListener(R.id.check_box);
            helper.addOnLongClickListener(R.id.check_box);
            if (2 == fileInfo.getType()) {
                String videoSize;
                try {
                    // The stored value is parsed as a long and formatted as a duration; for
                    // example "abc" fails to parse and falls back to "0".
                    videoSize = FileSizeFormatter.formatDuration(Long.valueOf(fileInfo.getImageSize()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    videoSize = "0";
                }
                // A "0" result, from a failed parse or from the formatter, hides the duration
                // label.
                if ("0".equals(videoSize)) {
                    helper.setVisible(R.id.video_icon_iv, false);
                } else {
                    helper.setVisible(R.id.video_icon_iv, true);
                    helper.setText(R.id.video_icon_iv, videoSize);
                }
            }
        } else {
            helper.setText(R.id.file_name_tv, fileInfo.getOriginName());
            helper.setText(R.id.file_create_time_tv, fileInfo.getCreateTime());
            helper.setText(R.id.file_size_tv, fileInfo.getSize());
            // Rows outside edit mode use the icon swap with the transform applied.
            bindSelectState(fileIcon, helper.getView(R.id.file_selected_iv), fileInfo, true);
        }
    }
}
