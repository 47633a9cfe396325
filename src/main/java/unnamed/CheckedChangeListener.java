/*
 * Callback for a compound button's checked change, also receiving the ItemHolder that sent it.
 */
package unnamed;

import android.widget.CompoundButton;

public interface CheckedChangeListener {
    void onCheckedChanged(ItemHolder sender, CompoundButton buttonView, boolean isChecked);
}
