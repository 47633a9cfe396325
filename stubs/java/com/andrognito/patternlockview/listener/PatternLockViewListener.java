// Stand-in for patternlockview 1.0's PatternLockViewListener (not served here).
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface PatternLockViewListener {

    /** The first dot of a new pattern was touched. */
    void onStarted();

    /** A dot was added to the pattern being drawn. */
    void onProgress(List<PatternLockView.Dot> progressPattern);

    /** The finger was lifted with at least one dot drawn. */
    void onComplete(List<PatternLockView.Dot> pattern);

    /** A touch started away from every dot, or was cancelled, and the pattern was dropped. */
    void onCleared();
}
