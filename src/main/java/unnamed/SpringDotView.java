/*
 * Builds a vertical pair of an oval colored image button and a label from a DotConfig, and
 * animates them with Rebound springs. Construction lays out both children and starts the view at
 * alpha 0. After the first global layout, a spring is attached that scales the button on touch and
 * fires this view's click. enable fades the view in, springs the label's scale and only then
 * installs the configured click listener, while disable fades out and clears it; skipAnimation
 * makes both switch instantly.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.ui.Util;

/**
 * A view containing a colored dot with a label underneath. The dot will increase
 * in size momentarily on press.
 */
public class SpringDotView extends LinearLayout implements Enableable {

    private static int labelTextSize = 12;
    private static int marginDp = 4;

    private ImageButton button;
    private TextView labelTextView;
    private int diameter;
    private DotConfig config;
    /**
     * Checked when building the views and in enable and disable; skipAnimation clears it so the
     * view shows at once and listeners change without fading.
     */
    private boolean animateIn = true;


    public SpringDotView(Context context, DotConfig config) {
        super(context);
        this.config = config;
        initViews(context);
    }


    private void initViews(Context context) {

        Resources resources = getResources();

        // Button width and height both come from the configured diameter converted from dp to
        // pixels; getDiameter returns this pixel value.
        int diameter = ResourceUtil.toPixels(config.getDiameterDp(), resources);
        this.diameter = diameter;

        // ImageButton
        button = new ImageButton(context);

        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(diameter, diameter);
        buttonLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // 4 dp gap under the button; onMeasure adds the same 4 dp when summing the children's
        // heights.
        buttonLayoutParams.bottomMargin = Util.dpToPx(marginDp, resources);
        button.setLayoutParams(buttonLayoutParams);

        OvalShape ovalShape = new OvalShape();
        ShapeDrawable background = new ShapeDrawable(ovalShape);
        background.getPaint().setColor(resources.getColor(config.getDotColor()));
        button.setBackgroundDrawable(background);

        button.setImageResource(config.getImageResource());

        // The button takes no clicks itself; presses reach this view through the touch listener
        // set in setupTouchSpring.
        button.setClickable(false);
        addView(button);

        // Label text view
        labelTextView = new TextView(context);

        LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        labelTextView.setLayoutParams(labelLayoutParams);

        labelTextView.setText(config.getLabelText());
        labelTextView.setTextColor(resources.getColor(config.getLabelTextColor()));
        labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelTextSize);

        addView(labelTextView);
        setOrientation(LinearLayout.VERTICAL);

        if (animateIn) {
            setAlpha(0);
        }

        // Runs once, because the listener removes itself on the first layout pass. Clipping is
        // turned off on both this view and its parent so the button, when scaled past its bounds,
        // can still draw outside them.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                setupTouchSpring();

                ViewGroup parent = (ViewGroup) getParent();
                parent.setClipChildren(false);
                parent.setClipToPadding(false);
                setClipChildren(false);
                setClipToPadding(false);
            }
        });
    }


    private void setupTouchSpring() {
        SpringSystem springSystem = SpringSystem.create();
        Spring scaleSpring = springSystem.createSpring();
        // One spring drives both the X and Y scale of the button; it starts at 1, the first value
        // handed to the touch listener.
        scaleSpring.addListener(new SpringScaleListener(button, SCALE_X));
        scaleSpring.addListener(new SpringScaleListener(button, SCALE_Y));

        SpringTouchListener touchListener = new SpringTouchListener(scaleSpring, 1, 1.2) {
            @Override
            public void handleTouch(MotionEvent motionEvent) {
                super.handleTouch(motionEvent);
                // On release, after the spring has handled the event, the click is forwarded to
                // this view's listener, which is whatever enable installed, or none after disable.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    callOnClick();
                }
            }
        };

        button.setOnTouchListener(touchListener);
        scaleSpring.setCurrentValue(1);
    }


    public void scaleIn() {
        SpringSystem springSystem = SpringSystem.create();
        final Spring scaleSpring = springSystem.createSpring();
        scaleSpring.addListener(new SpringScaleRangeListener(labelTextView, SCALE_X, 0, 1));
        scaleSpring.addListener(new SpringScaleRangeListener(labelTextView, SCALE_Y, 0, 1));

        // The label's spring is placed at 0 at once; after a 200 ms delay its end value becomes 1
        // and Rebound animates it toward that value.
        scaleSpring.setCurrentValue(0);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scaleSpring.setEndValue(1);
            }
        }, 200);
    }


    public void skipAnimation() {
        animateIn = false;
        setAlpha(1);
    }


    @Override
    public void enable() {
        scaleIn();
        // The click listener is attached only when the 120 ms fade-in ends, so taps during the
        // fade trigger nothing.
        if (animateIn) {
            animate()
                    .alpha(1)
                    .setDuration(120)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            setOnClickListener(config.getClickListener());
                        }
                    });
        } else {
            setOnClickListener(config.getClickListener());
        }
    }


    @Override
    public void disable() {
        // Fades out over 120 ms and drops the click listener once the fade completes.
        if (animateIn) {
            animate()
                    .alpha(0)
                    .setDuration(120)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            setOnClickListener(null);
                        }
                    });
        } else {
            setOnClickListener(null);
        }
    }


    // Accessors
    //--------------------------------------------------------------------------------------------------------------------


    public ImageButton getButton() {
        return button;
    }


    public int getDiameter() {
        return diameter;
    }


    public TextView getLabelTextView() {
        return labelTextView;
    }


    // Methods
    //--------------------------------------------------------------------------------------------------------------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Width is the wider child and height the two children stacked plus the 4 dp gap; for a 48
        // px button, a 20 px label and 2x density, the height is 48 + 20 + 8 = 76 px.
        setMeasuredDimension(
                Math.max(button.getMeasuredWidth(), labelTextView.getMeasuredWidth()),
                button.getMeasuredHeight() + labelTextView.getMeasuredHeight() + Util.dpToPx(4, getResources()));
    }
}
