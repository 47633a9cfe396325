// Stand-in for material-dialogs 0.9's DialogAction (not served here): which button was pressed.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
