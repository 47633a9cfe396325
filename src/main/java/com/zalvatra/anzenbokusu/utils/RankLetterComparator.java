/*
 * Puts "#" after every letter, then compares the letters as strings, giving "A" before "Z" before
 * "#". The special case is needed because '#' is char 35 and 'A' is 65, so a plain compare would
 * put "#" first.
 */
package com.zalvatra.anzenbokusu.utils;

import com.zalvatra.anzenbokusu.mvp.entity.AppInfo;

import java.util.Comparator;

/**
 * Orders apps by the letter they are filed under, A to Z, with "#" last.
 */
public class RankLetterComparator implements Comparator<AppInfo> {
    @Override
    public int compare(AppInfo first, AppInfo second) {
        boolean firstOther = "#".equals(first.getRankLetter());
        boolean secondOther = "#".equals(second.getRankLetter());
        if (firstOther != secondOther) {
            return firstOther ? 1 : -1;
        }
        return first.getRankLetter().compareTo(second.getRankLetter());
    }
}
