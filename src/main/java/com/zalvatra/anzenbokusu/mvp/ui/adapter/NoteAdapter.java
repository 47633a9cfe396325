/*
 * Binds Note entries into item_note rows with the label, the content, a relative update time and,
 * in selection mode, a check icon. Each row plays anim_bottom_in only when its position goes past
 * the highest position animated so far, so scrolling back up does not replay it. Selection state
 * lives on the Note objects: setSelectMode toggles whether icons show and clearSelection unchecks
 * every note. Neither of them notifies the list, so callers refresh it themselves. The shared
 * check icon is tinted with the cached accent color in the constructor and again in
 * refreshAccentColor.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.db.entity.Note;
import com.zalvatra.anzenbokusucal.R;

import unnamed.Logger;
import unnamed.SafeSharedPrefs;
import unnamed.TimeUtils;

public class NoteAdapter extends BaseQuickAdapter<Note, BaseViewHolder> {
    private Interpolator interpolator = new LinearInterpolator();
    private boolean animationEnabled = true;
    Activity activity;
    /**
     * Highest adapter position already animated; starting at -1 lets position 0 animate on its
     * first bind.
     */
    private int lastAnimatedPosition = -1;
    private boolean selectMode;
    private int accentColor = SafeSharedPrefs.getInt("accent_color", App.getAppContext().getResources().getColor(R.color.colorAccent));
    /**
     * One drawable is shared by every checked row, so re-tinting it in refreshAccentColor recolors
     * all of them at once.
     */
    private final Drawable selectedIcon = App.getAppContext().getResources().getDrawable(R.mipmap.ic_file_selected2);

    public NoteAdapter() {
        super(R.layout.item_note, null);
        selectedIcon.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
    }

    protected void playItemAnimation(RecyclerView.ViewHolder viewHolder, int position, int anim) {
        // Example: after positions 0 to 7 have appeared, lastAnimatedPosition is 7. Binding 3
        // again on scroll-back skips the animation, while binding 8 animates and raises the value
        // to 8.
        if (position > lastAnimatedPosition) {
            // load the animation
            Animation animation = AnimationUtils.loadAnimation(viewHolder.itemView.getContext(),
                    anim);
            viewHolder.itemView.startAnimation(animation);
            lastAnimatedPosition = position;
        }

    }

    public void bindSelectIcon(ImageView mediaIcon, Note item) {
        // A null view is ignored, so rows without selected_iv are left unchanged.
        if (mediaIcon != null) {
            mediaIcon.setVisibility(View.VISIBLE);
            if (item.isChecked()) {
                mediaIcon.setImageDrawable(selectedIcon);
            } else {
                mediaIcon.setImageResource(R.mipmap.ic_no_selected);
            }
        }
    }

    public void setSelectMode(boolean selectMode){
        this.selectMode = selectMode;
    }

    /**
     * Note 的item只会有一种样式
     *
     */
    @Override
    protected void convert(BaseViewHolder helper, Note item) {
        if (item == null) {
            Logger.warn("note item is null");
            return;
        }
        helper.setText(R.id.label_tv, item.getLabel());
        helper.setText(R.id.content_tv, item.getContent());
        helper.setText(R.id.update_time_text, TimeUtils.formatTimeAgo(item.getUpdateTime(), mContext));
        if (TextUtils.isEmpty(item.getLabel())) {
            // setGone shows the view when passed true and collapses it when passed false, so an
            // empty label or empty content takes up no space.
            helper.setGone(R.id.label_tv, false);
        } else {
            helper.setGone(R.id.label_tv, true);
        }
        if (TextUtils.isEmpty(item.getContent())) {
            helper.setGone(R.id.content_tv, false);
        } else {
            helper.setGone(R.id.content_tv, true);
        }
        ImageView mediaIcon = helper.getView(R.id.selected_iv);
        if (selectMode) {
            bindSelectIcon(mediaIcon, item);
        } else {
            // Outside selection mode the icon is removed from the layout, so a recycled row that
            // came from selection mode does not keep showing it.
            mediaIcon.setVisibility(View.GONE);
        }
        playItemAnimation(helper, helper.getLayoutPosition(), R.anim.anim_bottom_in);

    }

    /**
     * 清除选中状态
     */
    public void clearSelection() {
        // Resets only the flags; visible rows keep their icons until they are bound again.
        for (Note note : mData) {
            note.setChecked(false);
        }
    }

    public void refreshAccentColor() {
        accentColor = SafeSharedPrefs.getInt("accent_color", App.getAppContext().getResources().getColor(R.color.colorAccent));
        selectedIcon.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
    }

}
