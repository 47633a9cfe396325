// Stand-in for SpringFloatingActionMenu's menu item description (com.talvivia fork of com.tiancaicc:springfloatingactionmenu, not served here): button colour and label colour
// (colour resource ids), icon (drawable id), label text, button diameter in dp and the click listener.
package com.talvivia.springfloatingactionmenu;

import android.view.View;

public class MenuItemConfig {

    private final int buttonColor;
    private final int image;
    private final String label;
    private final int labelColor;
    private final int size;
    private final View.OnClickListener onClickListener;

    public MenuItemConfig(int buttonColor, int image, String label, int labelColor, int size,
                          View.OnClickListener onClickListener) {
        this.buttonColor = buttonColor;
        this.image = image;
        this.label = label;
        this.labelColor = labelColor;
        this.size = size;
        this.onClickListener = onClickListener;
    }

    public int getButtonColor() {
        return buttonColor;
    }

    public int getImage() {
        return image;
    }

    public String getLabel() {
        return label;
    }

    public int getLabelColor() {
        return labelColor;
    }

    public int getSize() {
        return size;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
