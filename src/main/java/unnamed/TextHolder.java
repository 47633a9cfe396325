package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Simple holder exposing either raw text or a string resource id.
 */
public class TextHolder {
    private CharSequence text;
    /**
     * -1 means no resource id; non-null text always takes precedence over it.
     */
    private int textResId;

    public TextHolder(int textResId) {
        this.textResId = textResId;
    }

    /**
     * Null-safe helper that applies the text or hides the view when no entry exists.
     */
    public static boolean applyIfPresent(TextHolder holder, TextView view) {
        // A null holder hides a non-null view; a null view is left alone. Both cases return false.
        if (holder == null || view == null) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            return false;
        }
        return holder.applyTo(view);
    }

    /**
     * With a null holder or view nothing changes; visibility is never touched here.
     */
    public static void applyOrHide(TextHolder holder, TextView view) {
        if (holder != null && view != null) {
            holder.setTextInto(view);
        }
    }

    public String getText(Context context) {
        if (text != null) {
            return String.valueOf(text);
        }
        if (textResId != -1) {
            return context.getString(textResId);
        }
        // Neither text nor resource is set.
        return null;
    }

    /**
     * Applies the text to the provided {@link TextView}.
     *
     * @return {@code false} if no text definition is available and {@code view} was hidden, {@code true} otherwise
     */
    public boolean applyTo(TextView view) {
        if (text != null) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
            return true;
        }
        if (textResId != -1) {
            view.setText(textResId);
            view.setVisibility(View.VISIBLE);
            return true;
        }

        view.setVisibility(View.GONE);
        return false;
    }

    public void setTextInto(TextView view) {
        if (text != null) {
            view.setText(text);
        } else if (textResId != -1) {
            view.setText(textResId);
        } else {
            // Clears old text instead of hiding the view.
            view.setText("");
        }
    }

    @Override
    public String toString() {
        if (text != null) {
            return String.valueOf(text);
        }
        if (textResId != -1) {
            // There is no Context here, so the id is shown instead of the resolved string.
            return "StringRes:" + textResId;
        }
        return "";
    }
}
