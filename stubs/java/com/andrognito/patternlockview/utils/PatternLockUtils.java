// Stand-in for patternlockview 1.0's utils.PatternLockUtils (not served here): a pattern as the
// string of its dot ids (row * dotCount + column), and back.
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.ArrayList;
import java.util.List;

public class PatternLockUtils {

    public static String patternToString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            stringBuilder.append(dot.getRow() * patternLockView.getDotCount() + dot.getColumn());
        }
        return stringBuilder.toString();
    }

    public static List<PatternLockView.Dot> stringToPattern(PatternLockView patternLockView, String string) {
        List<PatternLockView.Dot> result = new ArrayList<>();
        for (int i = 0; i < string.length(); i++) {
            int number = Character.getNumericValue(string.charAt(i));
            result.add(PatternLockView.Dot.of(number / patternLockView.getDotCount(),
                    number % patternLockView.getDotCount()));
        }
        return result;
    }
}
