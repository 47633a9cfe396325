// Stand-in for SpringFloatingActionMenu's size helper (com.talvivia fork of com.tiancaicc:springfloatingactionmenu, not served here): a menu item's button diameter in pixels.
package com.talvivia.springfloatingactionmenu;

import android.content.res.Resources;

import com.facebook.rebound.ui.Util;

final class ItemDimens {

    private ItemDimens() {
    }

    /**
     * size is the diameter in dp.
     */
    static int getDiameter(int size, Resources res) {
        return Util.dpToPx(size, res);
    }
}
