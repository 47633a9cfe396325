package unnamed;

import androidx.activity.OnBackPressedDispatcher;

/**
 * Component owner that also exposes its AndroidX OnBackPressedDispatcher.
 */
public interface OnBackPressedOwner extends ComponentOwner {
    OnBackPressedDispatcher getOnBackPressedDispatcher();

}
