// Stand-in for afollestad's aesthetic 0.4 Aesthetic (not served here): keeps the theme colours in
// SharedPreferences, paints the resumed activity's status bar, navigation bar and toolbars, and
// streams the accent colour. Only the members the app calls.
package com.afollestad.aesthetic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class Aesthetic {
    private static final String PREFS_NAME = "[aesthetic-prefs]";
    private static final String KEY_PRIMARY = "primary_color";
    private static final String KEY_ACCENT = "accent_color";
    private static final String KEY_STATUS_BAR_AUTO = "status_bar_auto";
    private static final String KEY_NAV_BAR_AUTO = "nav_bar_auto";
    private static final String KEY_NAV_BAR_COLOR = "nav_bar_color";

    private static Aesthetic instance;

    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private final BehaviorSubject<Integer> accentSubject = BehaviorSubject.create();
    private Activity activity;

    private Aesthetic(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Called by AestheticActivity before its super.onCreate. */
    public static Aesthetic attach(AppCompatActivity activity) {
        if (instance == null) {
            instance = new Aesthetic(activity);
        }
        instance.activity = activity;
        if (!instance.accentSubject.hasValue()) {
            instance.accentSubject.onNext(instance.prefs.getInt(KEY_ACCENT,
                    themeColor(activity, android.R.attr.colorAccent)));
        }
        return instance;
    }

    public static Aesthetic get() {
        if (instance == null) {
            throw new IllegalStateException("Not attached!");
        }
        return instance;
    }

    public static void resume(AppCompatActivity activity) {
        get().activity = activity;
        instance.paint(activity);
    }

    public static void pause(AppCompatActivity activity) {
        if (instance != null && instance.activity == activity) {
            instance.activity = null;
        }
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    public Aesthetic colorPrimary(int color) {
        edit().putInt(KEY_PRIMARY, color);
        return this;
    }

    public Aesthetic colorAccent(int color) {
        edit().putInt(KEY_ACCENT, color);
        return this;
    }

    /** The status bar follows the primary colour, darkened. */
    public Aesthetic colorStatusBarAuto() {
        edit().putBoolean(KEY_STATUS_BAR_AUTO, true);
        return this;
    }

    /** The navigation bar follows the primary colour. */
    public Aesthetic colorNavigationBarAuto() {
        edit().putBoolean(KEY_NAV_BAR_AUTO, true);
        return this;
    }

    public Aesthetic colorNavigationBar(int color) {
        edit().putBoolean(KEY_NAV_BAR_AUTO, false).putInt(KEY_NAV_BAR_COLOR, color);
        return this;
    }

    /** Saves the pending changes, repaints the current activity and notifies accent observers. */
    public void apply() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
        if (prefs.contains(KEY_ACCENT)) {
            int accent = prefs.getInt(KEY_ACCENT, 0);
            if (!accentSubject.hasValue() || accentSubject.getValue() != accent) {
                accentSubject.onNext(accent);
            }
        }
        if (activity != null) {
            paint(activity);
        }
    }

    /** Emits the current accent colour, then each new one. */
    public Observable<Integer> colorAccent() {
        return accentSubject;
    }

    private void paint(Activity target) {
        Window window = target.getWindow();
        if (prefs.contains(KEY_PRIMARY)) {
            int primary = prefs.getInt(KEY_PRIMARY, 0);
            if (prefs.getBoolean(KEY_STATUS_BAR_AUTO, false)) {
                window.setStatusBarColor(darkenColor(primary));
            }
            if (prefs.getBoolean(KEY_NAV_BAR_AUTO, false)) {
                window.setNavigationBarColor(primary);
            }
            paintToolbars(window.getDecorView(), primary);
        }
        if (prefs.contains(KEY_NAV_BAR_COLOR) && !prefs.getBoolean(KEY_NAV_BAR_AUTO, false)) {
            window.setNavigationBarColor(prefs.getInt(KEY_NAV_BAR_COLOR, Color.BLACK));
        }
    }

    /**
     * Only toolbar backgrounds take the primary colour in this stub; the aesthetic library also
     * tints many other widgets as it inflates them.
     */
    private static void paintToolbars(View view, int color) {
        if (view instanceof androidx.appcompat.widget.Toolbar || view instanceof android.widget.Toolbar) {
            view.setBackgroundColor(color);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                paintToolbars(group.getChildAt(i), color);
            }
        }
    }

    private static int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.9f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    private static int themeColor(Context context, int attr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, Color.BLACK);
        } finally {
            a.recycle();
        }
    }
}
