// Stand-in for SpringFloatingActionMenu's menu item show / hide contract (com.talvivia fork of com.tiancaicc:springfloatingactionmenu, not served here): what
// SpringFloatingActionMenu calls on each FloatingActionMenuItem when it opens and closes.
package com.talvivia.springfloatingactionmenu;

public interface MenuItemAnimator {

    void show();

    void hide();
}
