// Stand-in for material-dialogs 0.9's color.ColorChooserDialog (commons; not served here): a
// platform AlertDialog with a grid of the preset colours and, when user input is allowed, a hex
// field for a custom colour. Done reports the chosen colour to the ColorCallback (the context
// given to the Builder); every dismissal reports onColorChooserDismissed. The sub-colour level is
// absent, as the app passes no sub-colours. Only the members the app calls.
package com.afollestad.materialdialogs.color;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.util.DialogUtils;

/**
 * The library's ColorChooserDialog is a DialogFragment, so an open chooser is restored after the
 * activity is recreated. This stub is a plain object holding an AlertDialog, so it is not
 * restored.
 */
public class ColorChooserDialog {

    public interface ColorCallback {
        void onColorSelection(ColorChooserDialog dialog, int selectedColor);

        void onColorChooserDismissed(ColorChooserDialog dialog);
    }

    private static final int COLUMNS = 4;

    private final Builder builder;
    private final ColorCallback callback;
    private AlertDialog dialog;
    private GridLayout grid;
    private EditText hexInput;
    private boolean customMode;
    private int selectedColor;

    private ColorChooserDialog(Builder builder) {
        this.builder = builder;
        this.callback = (ColorCallback) builder.context;
        this.selectedColor = builder.preselectColor;
    }

    private void show() {
        Context context = builder.context;
        int[] colors = builder.colorsTop != null ? builder.colorsTop : new int[0];
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (48 * density);
        int margin = (int) (8 * density);

        grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        for (int color : colors) {
            View swatch = new View(context);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            swatch.setLayoutParams(params);
            swatch.setTag(color);
            swatch.setOnClickListener(v -> {
                selectedColor = (Integer) v.getTag();
                refreshSelection();
            });
            grid.addView(swatch);
        }

        // For a custom colour, this stub offers only a hex field. The library's custom view also
        // has a seek bar for each of red, green and blue, and one for alpha when alpha input is
        // allowed.
        hexInput = new EditText(context);
        hexInput.setSingleLine(true);
        hexInput.setHint(builder.allowUserColorInputAlpha ? "#AARRGGBB" : "#RRGGBB");
        hexInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        hexInput.setVisibility(View.GONE);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(margin * 2, margin, margin * 2, 0);
        content.addView(grid);
        content.addView(hexInput);

        AlertDialog.Builder b = new AlertDialog.Builder(context)
                .setTitle(builder.title)
                .setView(content)
                .setPositiveButton(builder.doneBtn, null)
                .setNegativeButton(builder.cancelBtn, null);
        if (builder.allowUserColorInput) {
            b.setNeutralButton(builder.customBtn, null);
        }
        dialog = b.create();
        dialog.setOnDismissListener(d -> callback.onColorChooserDismissed(this));
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> onDone());
        if (builder.allowUserColorInput) {
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(v -> toggleCustomMode());
        }
        refreshSelection();
    }

    private void onDone() {
        if (customMode) {
            Integer parsed = parseHex(hexInput.getText().toString());
            if (parsed == null) {
                hexInput.setError(hexInput.getHint());
                return;
            }
            selectedColor = parsed;
        }
        callback.onColorSelection(this, selectedColor);
        dialog.dismiss();
    }

    private void toggleCustomMode() {
        customMode = !customMode;
        if (customMode) {
            hexInput.setText(builder.allowUserColorInputAlpha
                    ? String.format("#%08X", selectedColor)
                    : String.format("#%06X", 0xFFFFFF & selectedColor));
            hexInput.setSelection(hexInput.getText().length());
        }
        grid.setVisibility(customMode ? View.GONE : View.VISIBLE);
        hexInput.setVisibility(customMode ? View.VISIBLE : View.GONE);
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setText(customMode ? builder.presetsBtn : builder.customBtn);
    }

    private Integer parseHex(String text) {
        String hex = text.trim();
        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        }
        if (!(hex.length() == 6 || (builder.allowUserColorInputAlpha && hex.length() == 8))) {
            return null;
        }
        try {
            int value = (int) Long.parseLong(hex, 16);
            return hex.length() == 6 ? (0xFF000000 | value) : value;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void refreshSelection() {
        int stroke = (int) (3 * builder.context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View swatch = grid.getChildAt(i);
            int color = (Integer) swatch.getTag();
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color);
            if (color == selectedColor) {
                circle.setStroke(stroke, Color.DKGRAY);
            }
            swatch.setBackground(circle);
        }
        if (builder.dynamicButtonColor && dialog != null) {
            for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE,
                    AlertDialog.BUTTON_NEUTRAL}) {
                Button button = dialog.getButton(which);
                if (button != null) {
                    button.setTextColor(selectedColor);
                }
            }
        }
    }

    public static class Builder {
        protected final Context context;
        protected final int title;
        protected int titleSub;
        protected int doneBtn = android.R.string.ok;
        protected int cancelBtn = android.R.string.cancel;
        protected int backBtn;
        protected int customBtn;
        protected int presetsBtn;
        protected int preselectColor;
        protected boolean accentMode;
        protected boolean allowUserColorInput = true;
        protected boolean allowUserColorInputAlpha = true;
        protected boolean dynamicButtonColor = true;
        protected int[] colorsTop;
        protected int[][] colorsSub;

        /** The context must implement ColorCallback. */
        public Builder(Context context, int title) {
            this.context = context;
            this.title = title;
        }

        public Builder accentMode(boolean accentMode) {
            this.accentMode = accentMode;
            return this;
        }

        public Builder allowUserColorInput(boolean allow) {
            this.allowUserColorInput = allow;
            return this;
        }

        public Builder allowUserColorInputAlpha(boolean allow) {
            this.allowUserColorInputAlpha = allow;
            return this;
        }

        public Builder dynamicButtonColor(boolean enabled) {
            this.dynamicButtonColor = enabled;
            return this;
        }

        /** Title of the sub-colour level, which this stand-in does not have. */
        public Builder titleSub(int titleSub) {
            this.titleSub = titleSub;
            return this;
        }

        public Builder doneButton(int text) {
            this.doneBtn = text;
            return this;
        }

        public Builder cancelButton(int text) {
            this.cancelBtn = text;
            return this;
        }

        /** Label that leaves the sub-colour level, which this stand-in does not have. */
        public Builder backButton(int text) {
            this.backBtn = text;
            return this;
        }

        public Builder customButton(int text) {
            this.customBtn = text;
            return this;
        }

        public Builder presetsButton(int text) {
            this.presetsBtn = text;
            return this;
        }

        public Builder preselect(int preselect) {
            this.preselectColor = preselect;
            return this;
        }

        public Builder customColors(int topLevel, int[][] subLevel) {
            this.colorsTop = DialogUtils.getColorArray(context, topLevel);
            this.colorsSub = subLevel;
            return this;
        }

        public ColorChooserDialog show() {
            ColorChooserDialog dialog = new ColorChooserDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
