/*
 * Small layout helpers for list item padding, tablet detection, selected-state colours, a person
 * icon and a capped content width. Both padding helpers read the same itemHorizontalPadding
 * dimension in pixels.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

@SuppressLint({"InlinedApi"})
public class LayoutUtils {
   public static void setIndentPadding(View view, int level) {
      int padding = view.getContext().getResources().getDimensionPixelSize(AppDimens.itemHorizontalPadding);
      // Start padding grows with level while end padding stays one unit. With a 16px unit, level 3
      // gives start 48 and end 16. Relative padding swaps sides in right-to-left layouts.
      view.setPaddingRelative(level * padding, 0, padding, 0);
   }

   public static void setDefaultPadding(View view) {
      int padding = view.getContext().getResources().getDimensionPixelSize(AppDimens.itemHorizontalPadding);
      // Uses absolute left and right padding, unlike setIndentPadding.
      view.setPadding(padding, 0, padding, 0);
   }

   // Returns false only when the display is non-square, its smallest width is under 600dp and its
   // width exceeds its height. A 360dp device at 2340x1080 gives false; at 1080x2340 it gives
   // true. Any device of 600dp or more gives true.
   public static boolean isTablet(Context context) {
      WindowManager windowManager = (WindowManager)context.getSystemService("window");
      DisplayMetrics metrics = new DisplayMetrics();
      windowManager.getDefaultDisplay().getMetrics(metrics);
      Configuration configuration = context.getResources().getConfiguration();
      int width = metrics.widthPixels;
      int height = metrics.heightPixels;
      boolean result = false;
      boolean smallNonSquare;
      if (width != height && configuration.smallestScreenWidthDp < 600) {
         smallNonSquare = true;
      } else {
         smallNonSquare = false;
      }

      if (!smallNonSquare || width < height) {
         result = true;
      }

      return result;
   }

   public static ColorStateList createColorStateList(int defaultColor, int selectedColor) {
      // ColorStateList uses the first matching state set, so the selected set must come before the
      // empty set, which matches every state. Colours pair with state sets by index.
      int[][] states = new int[][]{new int[]{android.R.attr.state_selected}, new int[0]};
      int[] colors = new int[]{selectedColor, defaultColor};
      return new ColorStateList(states, colors);
   }

   public static Drawable createPersonIcon(Context context) {
      return (new IconDrawable(context, IconFont.Icon.mdf_person))
              .colorRes(AppColors.iconForeground)
              .backgroundColorRes(AppColors.iconBackground)
              .sizeDp(56)
              .paddingDp(16);
   }

   public static int getContentWidth(Context context) {
      // Screen width minus insets, capped at maxContentWidth. For example, 1080 minus 0 with an
      // 840 cap gives 840.
      return Math.min(ScreenMetrics.getScreenWidth(context) - ScreenMetrics.getInsetWidth(context), context.getResources().getDimensionPixelSize(AppDimens.maxContentWidth));
   }
}
