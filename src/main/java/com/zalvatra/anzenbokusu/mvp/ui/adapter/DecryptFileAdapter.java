/*
 * Binds FileInfo records into one of three layouts chosen by view type: a grid cell (0), a list
 * row with name, time and size (1), and a staggered cell whose height is random but cached per
 * position (2). The setters for selectable, showDeleteTime and coverEncryptName change how convert
 * draws rows, and they take effect on rows bound after the call. Every row's image goes through
 * loadThumbnail, which draws a stored thumbnail or falls back to an icon picked by file suffix.
 * Items whose own type is 2 also get a text label on video_icon_iv.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindColor;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.widgets.RatioImageView;
import com.just.library.R;

import java.util.HashSet;
import java.util.Random;

import unnamed.AppUtils;
import unnamed.DimenUtil;
import unnamed.FileSizeFormatter;
import unnamed.FolderIconLoader;
import unnamed.Logger;
import unnamed.SafeSharedPrefs;

public class DecryptFileAdapter extends BaseMultiItemQuickAdapter<FileInfo, BaseViewHolder> {
    /**
     * Maps a layout position to the height drawn for it, so a staggered cell keeps its height when
     * it is rebound.
     */
    private SparseIntArray heightCache = new SparseIntArray();
    private HashSet<Integer> selectedPositions = new HashSet<>();
    private boolean selectable;
    /**
     * Half the screen width. It is the base for the random staggered heights and is passed to
     * RatioImageView as the width side of the ratio.
     */
    private int baseHeight;
    private int accentColor;
    private boolean showDeleteTime;
    /**
     * Set by DecryptFileAdapter_ViewBinding from the white color resource. Until that binding runs
     * it holds the int default 0.
     */
    @BindColor(R.color.white)
    int mColorWhite;
    /**
     * When non-null, grid rows switch to cover-pick mode: check boxes are hidden and the item
     * whose encrypt name matches gets a mark.
     */
    private String coverEncryptName;

    public DecryptFileAdapter() {
        super(null);
        addItemType(0, com.zalvatra.anzenbokusucal.R.layout.item_decrypt_file);
        addItemType(2, com.zalvatra.anzenbokusucal.R.layout.item_decrypt_file_staggered);
        addItemType(1, com.zalvatra.anzenbokusucal.R.layout.item_file_info);

        accentColor = SafeSharedPrefs
                .getInt("accent_color",
                        App.getAppContext().getResources().getColor(com.zalvatra.anzenbokusucal.R.color.colorAccent));
        baseHeight = DimenUtil.getScreenWidth() / 2;
    }


    /**
     * A null view is skipped. The gray flag chooses the alternative suffix icon when there is no
     * thumbnail, and it is also passed on to FolderIconLoader along with the item's rotation.
     */
    private void loadThumbnail(ImageView imageView, FileInfo fileInfo, boolean gray) {
        if (imageView != null) {
            if (FolderIconLoader.hasThumbnail(fileInfo)) {
                FolderIconLoader.display(imageView, fileInfo.getThumbnail(), mContext, false, false, null, gray,
                        fileInfo.getRotate());
            } else {
                String suffix = fileInfo.getSuffix();
                imageView.setImageResource(gray ? AppUtils.getAltFileIcon(suffix) : AppUtils.getFileIcon(suffix));
            }
        }
    }

    /**
     * The name text is shown only for items without a thumbnail, since the thumbnail stands in for
     * it. The background is always reset to white here, whatever the selection state.
     */
    private void bindFileCommon(BaseViewHolder holder, FileInfo item, boolean gray) {
        if (FolderIconLoader.hasThumbnail(item)) {
            holder.setVisible(com.zalvatra.anzenbokusucal.R.id.file_name_tv, false);
        } else {
            holder.setVisible(com.zalvatra.anzenbokusucal.R.id.file_name_tv, true);
            holder.setText(com.zalvatra.anzenbokusucal.R.id.file_name_tv, item.getOriginName());
        }

        ViewGroup backgroundView = holder.getView(com.zalvatra.anzenbokusucal.R.id.background);
        ImageView fileIv = holder.getView(com.zalvatra.anzenbokusucal.R.id.file_iv);
        bindPlainItem(backgroundView, fileIv, item, gray);
    }

    /**
     * Used only by list rows. It adds the checked highlight in selectable mode, and uses a plain
     * white background otherwise.
     */
    private void bindItemVisual(ViewGroup backgroundView, ImageView imageView, FileInfo item, boolean gray) {
        if (selectable) {
            bindSelectableItem(backgroundView, imageView, item, gray);
        } else {
            bindPlainItem(backgroundView, imageView, item, gray);
        }
    }


    /**
     * The click and long-click listeners on check_box let the base adapter report child events for
     * it. The box is shown, and its state synced from item.isChecked(), only in selectable mode.
     */
    private void bindCheckableItem(BaseViewHolder holder, FileInfo item) {
        bindFileCommon(holder, item, false);

        holder.addOnClickListener(com.zalvatra.anzenbokusucal.R.id.check_box);
        holder.addOnLongClickListener(com.zalvatra.anzenbokusucal.R.id.check_box);

        if (selectable) {
            holder.setChecked(com.zalvatra.anzenbokusucal.R.id.check_box, item.isChecked());
            holder.setVisible(com.zalvatra.anzenbokusucal.R.id.check_box, true);
        } else {
            holder.setVisible(com.zalvatra.anzenbokusucal.R.id.check_box, false);
        }
    }

    /**
     * nextFloat is in [0,1), so the factor is in [1,1.5). For example, a 1080 px wide screen gives
     * baseHeight 540 and a height between 540 and 809.
     */
    private int randomHeight() {
        float factor = new Random().nextFloat() / 2 + 1;
        return (int) (baseHeight * factor);
    }

    // Random height per position, cached so an item keeps its size
    private int getItemHeight(int pos) {
        int height;
        try {
            // A new height is drawn when pos is at least the number of cached entries. Otherwise
            // the stored value for pos is read, and it is 0 if pos has no entry.
            if (pos >= heightCache.size()) {
                height = randomHeight();
                heightCache.put(pos, height);
            } else {
                height = heightCache.get(pos);
            }
        } catch (Exception e) {
            Logger.logFailure();
            // If anything fails, the cell falls back to a quarter of the screen width.
            height = baseHeight / 2;
        }
        return height;
    }

    private String formatDeleteTime(Long deleteTime) {
        // An item with no delete time gets an empty label.
        if (deleteTime == null) {
            return "";
        }

        long pastTime = System.currentTimeMillis() - deleteTime;
        // The window is 60 days from deleteTime. For example, an item deleted exactly 1 day ago
        // has 59 days plus the added minute left, so day=59 and the plural days string is used. An
        // item deleted 59 days 23 h 30 min ago has 31 minutes left, so it shows minutes.
        long remainingTime = 30L * 2 * 24 * 60 * 60 * 1000 - pastTime;

        // add one minute
        remainingTime += 60 * 1000;
        long day = remainingTime / (24 * 60 * 60 * 1000);
        remainingTime = remainingTime - (day * 24 * 60 * 60 * 1000);
        long hour = remainingTime / (60 * 60 * 1000);
        remainingTime = remainingTime - (hour * 60 * 60 * 1000);
        long minute = remainingTime / (60 * 1000);

        String leftTimeStr;
        // Only the largest nonzero unit is shown, and 1 gets its own singular string. A negative
        // remainder falls through to the minute branch with a value of zero or below.
        if (day > 0) {
            if (day == 1) {
                leftTimeStr = mContext.getString(com.zalvatra.anzenbokusucal.R.string.delete_file_time_one_day);
            } else {
                leftTimeStr = mContext.getString(com.zalvatra.anzenbokusucal.R.string.delete_file_time_day, day);
            }
        } else if (hour > 0) {
            if (hour == 1) {
                leftTimeStr = mContext.getString(com.zalvatra.anzenbokusucal.R.string.delete_file_time_one_hour);
            } else {
                leftTimeStr = mContext.getString(com.zalvatra.anzenbokusucal.R.string.delete_file_time_hour, hour);
            }
        } else {
            if (minute == 1) {
                leftTimeStr = mContext.getString(com.zalvatra.anzenbokusucal.R.string.delete_file_time_one_minute);
            } else {
                leftTimeStr = mContext.getString(com.zalvatra.anzenbokusucal.R.string.delete_file_time_minute, minute);
            }
        }
        return leftTimeStr;
    }

    public void setShowDeleteTime(boolean showDeleteTime) {
        this.showDeleteTime = showDeleteTime;
    }

    /**
     * Checked items get the highlight and unchecked items get white, so a recycled view never
     * keeps the wrong background.
     */
    public void bindSelectableItem(ViewGroup backgroundView, ImageView imageView, FileInfo item, boolean gray) {
        if (item.isChecked()) {
            // translucent blue highlight
            backgroundView.setBackgroundColor(0x262196F3);
        } else {
            backgroundView.setBackgroundColor(mColorWhite);
        }

        loadThumbnail(imageView, item, gray);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Same highlight rule as bindSelectableItem, but the image is left untouched.
     */
    public void bindCheckedBackground(ViewGroup backgroundView, FileInfo item) {
        if (item.isChecked()) {
            backgroundView.setBackgroundColor(0x262196F3);
        } else {
            backgroundView.setBackgroundColor(mColorWhite);
        }
    }


    public void setCoverEncryptName(String coverEncryptName) {
        this.coverEncryptName = coverEncryptName;
    }

    public void bindPlainItem(ViewGroup backgroundView, ImageView imageView, FileInfo item, boolean gray) {
        if (backgroundView != null) {
            backgroundView.setBackgroundColor(mColorWhite);
        }

        loadThumbnail(imageView, item, gray);
    }

    public void clearBackground(ViewGroup backgroundView) {
        if (backgroundView != null) {
            backgroundView.setBackgroundColor(mColorWhite);
        }
    }

    /**
     * Returns the adapter's own set, so changes made by the caller are changes to this set.
     */
    public HashSet<Integer> getSelectedPositions() {
        return selectedPositions;
    }


    @Override
    protected void convert(BaseViewHolder holder, FileInfo item) {
        switch (holder.getItemViewType()) {
            case 0:
                // With no cover name set, the grid cell behaves like a normal checkable cell.
                if (coverEncryptName == null) {
                    bindCheckableItem(holder, item);
                } else {
                    bindFileCommon(holder, item, false);
                    holder.setVisible(com.zalvatra.anzenbokusucal.R.id.check_box, false);
                    ImageView coverMarkIv = holder.getView(com.zalvatra.anzenbokusucal.R.id.cover_mark_iv);
                    // Only the item whose encrypt name equals coverEncryptName shows the mark. The
                    // mark is tinted with the current accent color on each bind.
                    if (coverEncryptName.equals(item.getEncryptName())) {
                        coverMarkIv.setVisibility(View.VISIBLE);
                    } else {
                        coverMarkIv.setVisibility(View.GONE);
                    }
                    coverMarkIv.setColorFilter(accentColor);
                }
                break;
            case 1:
                ViewGroup backgroundView = holder.getView(com.zalvatra.anzenbokusucal.R.id.background);
                ImageView imageView = holder.getView(com.zalvatra.anzenbokusucal.R.id.file_iv);
                // List rows always use the gray icon variant when there is no thumbnail.
                bindItemVisual(backgroundView, imageView, item, true);

                holder.setText(com.zalvatra.anzenbokusucal.R.id.file_name_tv, item.getOriginName());
                holder.setText(com.zalvatra.anzenbokusucal.R.id.file_create_time_tv, item.getCreateTime());

                // In delete-time mode the size field is reused to show the time left before
                // removal.
                if (!showDeleteTime) {
                    holder.setText(com.zalvatra.anzenbokusucal.R.id.file_size_tv, item.getSize());
                } else {
                    holder.setText(com.zalvatra.anzenbokusucal.R.id.file_size_tv, formatDeleteTime(item.getDeleteTime()));
                }
                break;
            case 2:
                bindCheckableItem(holder, item);

                RatioImageView ratioImageView = holder.getView(com.zalvatra.anzenbokusucal.R.id.file_iv);
                // The image ratio is baseHeight against the cached height for this position, so
                // with base 540 and a cached 700 the cell is taller than it is wide.
                ratioImageView.setRatio(baseHeight, getItemHeight(holder.getLayoutPosition()));
                break;
        }

        // The label check uses the item's own type, not the view type. Type 2 items in list rows
        // show video_icon_iv with no text set here.
        if (2 == item.getType()) {
            if (holder.getItemViewType() == 0 || holder.getItemViewType() == 2) {
                long videoTime = 0;
                if (!TextUtils.isEmpty(item.getImageSize())) {
                    try {
                        // getImageSize is parsed as a long. Text that does not parse is logged and
                        // leaves the value at 0.
                        videoTime = Long.valueOf(item.getImageSize());
                    } catch (Exception e) {
                        Logger.logError(e.toString());
                    }
                }

                String timeStr = FileSizeFormatter.format(videoTime);
                // A formatted "0" is replaced by an empty label.
                if ("0".equals(timeStr)) {
                    holder.setText(com.zalvatra.anzenbokusucal.R.id.video_icon_iv, "");
                } else {
                    holder.setText(com.zalvatra.anzenbokusucal.R.id.video_icon_iv, timeStr);
                }
            }
            holder.setVisible(com.zalvatra.anzenbokusucal.R.id.video_icon_iv, true);
        } else {
            holder.setVisible(com.zalvatra.anzenbokusucal.R.id.video_icon_iv, false);
        }
    }

    public void clearSelection() {
        // Only the model flags are cleared. Rows already on screen show the old state until they
        // are bound again.
        for (FileInfo fileInfo : mData) {
            fileInfo.setChecked(false);
        }
    }

    public void reloadAccentColor() {
        // Re-reads the stored accent, falling back to colorAccent. Only marks tinted after this
        // call use the new color.
        accentColor = SafeSharedPrefs
                .getInt("accent_color",
                        App.getAppContext().getResources().getColor(com.zalvatra.anzenbokusucal.R.color.colorAccent));
    }
}
