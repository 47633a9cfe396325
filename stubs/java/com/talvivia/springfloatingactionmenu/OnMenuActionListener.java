// Stand-in for SpringFloatingActionMenu's OnMenuActionListener (com.talvivia fork of com.tiancaicc:springfloatingactionmenu, not served here): told when the menu opens and
// closes.
package com.talvivia.springfloatingactionmenu;

public interface OnMenuActionListener {

    void onMenuOpen();

    void onMenuClose();
}
