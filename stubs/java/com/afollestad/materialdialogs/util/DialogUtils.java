// Stand-in for material-dialogs 0.9's util.DialogUtils (not served here): only getColorArray.
package com.afollestad.materialdialogs.util;

import android.content.Context;
import android.content.res.TypedArray;

public class DialogUtils {

    /** Reads an array resource of colours; null for resource 0. */
    public static int[] getColorArray(Context context, int array) {
        if (array == 0) {
            return null;
        }
        TypedArray ta = context.getResources().obtainTypedArray(array);
        int[] colors = new int[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            colors[i] = ta.getColor(i, 0);
        }
        ta.recycle();
        return colors;
    }
}
