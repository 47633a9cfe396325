/*
 * Maps an app name to a single filing letter from A to Z, or "#" when there is none.
 */
package com.zalvatra.anzenbokusu.utils;

import android.text.TextUtils;

import java.text.Normalizer;
import java.util.Locale;

/**
 * The letter an app is filed under in the lists and on the side bar.
 */
public final class RankLetterUtils {

    private RankLetterUtils() {
    }

    /**
     * The first letter of the name in upper case, with accents dropped ("Éclair" gives "E"); "#"
     * for a name that does not start with a Latin letter.
     */
    public static String getRankLetter(String name) {
        String trimmed = name == null ? "" : name.trim();
        if (TextUtils.isEmpty(trimmed)) {
            return "#";
        }
        // NFD splits an accented letter into its base letter plus a combining mark, so charAt(0)
        // keeps the base: "ñ" gives "N". Locale.ROOT makes the upper-casing the same in every
        // locale.
        char c = Normalizer.normalize(trimmed.substring(0, 1), Normalizer.Form.NFD)
                .toUpperCase(Locale.ROOT).charAt(0);
        // Digits, symbols and other scripts fall outside A to Z: "9 Apps" gives "#".
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
