/*
 * Reacts to bottom sheet changes for SafeBoxActivity. Expanding the sheet refreshes the recycler
 * bin and note fragments when they need it, and sliding fades the activity's overlay layout.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.zalvatra.anzenbokusu.mvp.ui.fragment.NoteFragment;
import com.zalvatra.anzenbokusu.mvp.ui.fragment.RecyclerBinFragment;

import unnamed.BottomSheet;
import unnamed.Logger;

class BottomSheetCallback implements BottomSheet.Callback {
    final SafeBoxActivity activity;

    BottomSheetCallback(SafeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSheetCollapsed(View bottomSheet) {
        Logger.info();
    }

    @Override
    public void onSheetExpanded(View bottomSheet) {
        Logger.info();
        // Either fragment may be absent, so each is null-checked. The recycler bin refreshes only
        // while visible, and notes reload only when flagged pendingRefresh.
        RecyclerBinFragment recyclerBinFragment = activity.getRecyclerBinFragment();
        if (recyclerBinFragment != null) {
            if (recyclerBinFragment.visible)
                recyclerBinFragment.refresh();
        }

        NoteFragment noteFragment = activity.getNoteFragment();
        if (noteFragment != null) {
            if (noteFragment.pendingRefresh)
                noteFragment.reload();
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        // Alpha falls as the offset grows: an offset of 0.25 gives alpha 0.75.
        FrameLayout aol = activity.overlayLayout;
        if (null != aol)
            aol.setAlpha(1 - slideOffset);
    }
}
