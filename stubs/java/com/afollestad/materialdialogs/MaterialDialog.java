// Stand-in for material-dialogs 0.9's MaterialDialog and its Builder (not served here): the title,
// single-choice items, custom view, check-box prompt, buttons and colours the Builder is given are
// shown through a platform AlertDialog, and the callbacks are called as the library calls them
// (the single-choice callback on the positive button, or on a tap when there is no positive
// button). Only the members the app calls.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The library's MaterialDialog is itself a Dialog; this stub only wraps an AlertDialog. Of the
 * Dialog methods, it offers only show, dismiss and isShowing.
 */
public class MaterialDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    protected final Builder builder;
    private final AlertDialog dialog;

    protected MaterialDialog(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        if (builder.title != null) {
            b.setTitle(builder.title);
        }
        if (builder.items != null) {
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context,
                    android.R.layout.select_dialog_singlechoice, builder.items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    if (builder.widgetColor != null && view instanceof CheckedTextView) {
                        ((CheckedTextView) view).setCheckMarkTintList(builder.widgetColor);
                    }
                    return view;
                }
            };
            b.setSingleChoiceItems(adapter, builder.selectedIndex, (d, which) -> onItemSelected(which));
        }
        View content = buildContentView(context);
        if (content != null) {
            b.setView(content);
        }
        if (builder.positiveText != null) {
            b.setPositiveButton(builder.positiveText, (d, which) -> sendSingleChoiceCallback());
        }
        if (builder.negativeText != null) {
            b.setNegativeButton(builder.negativeText, null);
        }
        if (builder.neutralText != null) {
            b.setNeutralButton(builder.neutralText, (d, which) -> {
                if (builder.onNeutralCallback != null) {
                    builder.onNeutralCallback.onClick(this, DialogAction.NEUTRAL);
                }
            });
        }
        b.setCancelable(builder.cancelable);
        dialog = b.create();
        dialog.setOnShowListener(d -> {
            tintButton(AlertDialog.BUTTON_POSITIVE, builder.positiveColor);
            tintButton(AlertDialog.BUTTON_NEGATIVE, builder.negativeColor);
            tintButton(AlertDialog.BUTTON_NEUTRAL, builder.neutralColor);
        });
    }

    private View buildContentView(Context context) {
        View custom = null;
        if (builder.customViewRes != 0) {
            custom = LayoutInflater.from(context).inflate(builder.customViewRes, null);
            if (builder.wrapCustomViewInScroll) {
                ScrollView scrollView = new ScrollView(context);
                scrollView.addView(custom);
                custom = scrollView;
            }
        }
        if (builder.checkBoxPrompt == null) {
            return custom;
        }
        CheckBox checkBox = new CheckBox(context);
        checkBox.setText(builder.checkBoxPrompt);
        checkBox.setChecked(builder.checkBoxPromptInitiallyChecked);
        checkBox.setOnCheckedChangeListener(builder.checkBoxPromptListener);
        if (builder.widgetColor != null) {
            checkBox.setButtonTintList(builder.widgetColor);
        }
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, 0, padding, 0);
        if (custom != null) {
            layout.addView(custom);
        }
        layout.addView(checkBox);
        return layout;
    }

    private void tintButton(int whichButton, Integer color) {
        TextView button = dialog.getButton(whichButton);
        if (button != null && color != null) {
            button.setTextColor(color);
        }
    }

    private void onItemSelected(int which) {
        builder.selectedIndex = which;
        if (builder.positiveText == null) {
            // With nothing to confirm, a tap picks the item and closes the dialog.
            dismiss();
            sendSingleChoiceCallback();
        }
    }

    private void sendSingleChoiceCallback() {
        if (builder.listCallbackSingleChoice == null) {
            return;
        }
        int which = builder.selectedIndex;
        CharSequence text = null;
        View itemView = null;
        if (which >= 0 && which < builder.items.length) {
            text = builder.items[which];
            ListView listView = dialog.getListView();
            if (listView != null) {
                itemView = listView.getChildAt(which - listView.getFirstVisiblePosition());
            }
        }
        // The boolean this returns is ignored here. In material-dialogs, returning false stops the
        // tapped radio button from becoming checked.
        builder.listCallbackSingleChoice.onSelection(this, itemView, which, text);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected CharSequence[] items;
        protected int selectedIndex = -1;
        protected ListCallbackSingleChoice listCallbackSingleChoice;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected CharSequence neutralText;
        protected Integer positiveColor;
        protected Integer negativeColor;
        protected Integer neutralColor;
        protected ColorStateList widgetColor;
        protected SingleButtonCallback onNeutralCallback;
        protected boolean cancelable = true;
        protected CharSequence checkBoxPrompt;
        protected boolean checkBoxPromptInitiallyChecked;
        protected CompoundButton.OnCheckedChangeListener checkBoxPromptListener;
        protected int customViewRes;
        protected boolean wrapCustomViewInScroll;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.listCallbackSingleChoice = callback;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            return positiveText(context.getText(positiveRes));
        }

        public Builder positiveText(CharSequence message) {
            this.positiveText = message;
            return this;
        }

        public Builder negativeText(int negativeRes) {
            return negativeText(context.getText(negativeRes));
        }

        public Builder negativeText(CharSequence message) {
            this.negativeText = message;
            return this;
        }

        public Builder neutralText(int neutralRes) {
            this.neutralText = context.getText(neutralRes);
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder neutralColor(int color) {
            this.neutralColor = color;
            return this;
        }

        public Builder widgetColor(int color) {
            this.widgetColor = ColorStateList.valueOf(color);
            return this;
        }

        public Builder onNeutral(SingleButtonCallback callback) {
            this.onNeutralCallback = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder checkBoxPrompt(CharSequence prompt, boolean initiallyChecked,
                                      CompoundButton.OnCheckedChangeListener checkListener) {
            this.checkBoxPrompt = prompt;
            this.checkBoxPromptInitiallyChecked = initiallyChecked;
            this.checkBoxPromptListener = checkListener;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.customViewRes = layoutRes;
            this.wrapCustomViewInScroll = wrapInScrollView;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
