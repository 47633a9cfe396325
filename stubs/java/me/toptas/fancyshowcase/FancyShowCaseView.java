// Stand-in for FancyShowCaseView (me.toptas.fancyshowcase:fancyshowcaseview, not served here): a dimmed
// layer over the activity with a round window over the focused view and a title; a tap anywhere removes it.
// With showOnce(id) it shows only the first time for that id (kept in the "PrefShowCaseView" preferences,
// the same store as unnamed.PrefShowCaseStore).
package me.toptas.fancyshowcase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Dims everything except a circle over the focused view: onDraw fills an even-odd path made of the
 * whole view and a circle centred on the focused view, with a radius 1.2 times half that view's
 * larger side. For a 100×40 px view the radius is 60 px. show() adds the layer to the activity's
 * content view and a tap removes it. Unlike the library, which animates the layer in and out, this
 * stub adds and removes it at once.
 */
@SuppressLint("ViewConstructor")
public class FancyShowCaseView extends FrameLayout {

    private static final int BACKGROUND_COLOR = 0xDD000000;

    private final Activity activity;
    private final View focusView;
    private final String title;
    private final int titleStyle;
    private final int titleGravity;
    private final String showOnceId;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path backgroundPath = new Path();
    private final int[] focusLocation = new int[2];
    private final int[] ownLocation = new int[2];

    private FancyShowCaseView(Builder builder) {
        super(builder.activity);
        this.activity = builder.activity;
        this.focusView = builder.focusView;
        this.title = builder.title;
        this.titleStyle = builder.titleStyle;
        this.titleGravity = builder.titleGravity;
        this.showOnceId = builder.showOnceId;
        setWillNotDraw(false);
        backgroundPaint.setColor(BACKGROUND_COLOR);
        backgroundPath.setFillType(Path.FillType.EVEN_ODD);
    }

    /**
     * Adds the layer over the activity's content, unless showOnce's id has been shown before.
     */
    public void show() {
        if (showOnceId != null) {
            SharedPreferences prefs = activity.getSharedPreferences("PrefShowCaseView", Context.MODE_PRIVATE);
            if (prefs.getBoolean(showOnceId, false)) {
                return;
            }
            prefs.edit().putBoolean(showOnceId, true).apply();
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        if (root == null) {
            return;
        }
        if (title != null) {
            TextView titleView = new TextView(activity);
            if (titleStyle != 0) {
                titleView.setTextAppearance(titleStyle);
            }
            titleView.setText(title);
            titleView.setGravity(titleGravity);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                    getResources().getDisplayMetrics());
            titleView.setPadding(padding, padding, padding, padding);
            addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setClickable(true);
        setOnClickListener(v -> hide());
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        backgroundPath.reset();
        backgroundPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (focusView != null && focusView.getWidth() > 0) {
            focusView.getLocationInWindow(focusLocation);
            getLocationInWindow(ownLocation);
            float cx = focusLocation[0] - ownLocation[0] + focusView.getWidth() / 2f;
            float cy = focusLocation[1] - ownLocation[1] + focusView.getHeight() / 2f;
            float radius = Math.max(focusView.getWidth(), focusView.getHeight()) / 2f * 1.2f;
            backgroundPath.addCircle(cx, cy, radius, Path.Direction.CW);
        }
        canvas.drawPath(backgroundPath, backgroundPaint);
        super.onDraw(canvas);
    }

    public static class Builder {
        private final Activity activity;
        private View focusView;
        private String title;
        private int titleStyle;
        private int titleGravity = Gravity.CENTER;
        private String showOnceId;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder focusOn(View view) {
            this.focusView = view;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleStyle(int style, int titleGravity) {
            this.titleStyle = style;
            this.titleGravity = titleGravity;
            return this;
        }

        public Builder showOnce(String id) {
            this.showOnceId = id;
            return this;
        }

        public FancyShowCaseView build() {
            return new FancyShowCaseView(this);
        }
    }
}
