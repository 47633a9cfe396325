/*
 * Builds one entry of a floating action menu as a vertical LinearLayout, with a round, colored
 * ImageButton above a text label, both filled from a MenuItemConfig during construction. show()
 * and hide() are the MenuItemAnimator calls. When the animated flag is set, they fade the whole
 * item's alpha to 1 or 0 over 120 ms; otherwise they attach or clear the configured click listener
 * directly. show() also starts a Rebound spring on the button's scale through animateIn().
 * resetState() clears the flag and makes the item opaque, which changes what later show() and
 * hide() calls do.
 */
package com.talvivia.springfloatingactionmenu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.rebound.ui.Util;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import unnamed.SpringScaleListener;
import unnamed.SpringPropertyAnimation;

public class FloatingActionMenuItem extends LinearLayout implements MenuItemAnimator{


    private TextView labelTextView;
    private ImageButton button;
    private int diameter;
    private static int labelTextSize = 14;
    /**
     * Used as a number of dp, not as a resource id: init() turns it into the button's bottom
     * margin and onMeasure() adds the same amount to the height, so the two stay equal only while
     * both read this field.
     */
    private static int bottomMarginRes = 4;
    /**
     * Field initializers run before the constructor body, so this is still true when init() runs
     * and each new item starts at alpha 0; only resetState() clears it.
     */
    private boolean animated = true;

    MenuItemConfig config;

    public FloatingActionMenuItem(Context context, MenuItemConfig config){
        super(context);
        this.config = config;
        init(context);
    }


    final void initSpring() {
        SpringSystem springSystem = SpringSystem.create();
        Spring spring = springSystem.createSpring();
        spring.addListener(new SpringScaleListener(button, View.SCALE_X));
        spring.addListener(new SpringScaleListener(button, View.SCALE_Y));

        button.setOnTouchListener(new ScaleTouchListener(this, spring, 1.0, 1.2));

        // set Spring
        spring.setEndValue(1.0f);
    }

    public void animateIn() {
        SpringSystem springSystem = SpringSystem.create();
        Spring spring = springSystem.createSpring();
        spring.addListener(new SpringPropertyAnimation(button, View.SCALE_X, 0f, 1f));
        spring.addListener(new SpringPropertyAnimation(button, View.SCALE_Y, 0f, 1f));

        // set Spring
        spring.setEndValue(0f);

        // Each call makes a new spring and hands it to a HideDelayRunnable 200 ms later; new
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the UI thread.
        new Handler().postDelayed(new HideDelayRunnable(this, spring), 200);
    }

    public void resetState(){
        animated = false;
        setAlpha(1f);
    }


    public ImageButton getButton() {
        return button;
    }

    public int getDiameter() {
        return diameter;
    }

    public TextView getLabelTextView() {
        return labelTextView;
    }



    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The size from super is overwritten below; measureChildren ignores child margins, which
        // is why the button's bottom margin is added to the height by hand.
        super.onMeasure(widthSpec, heightSpec);
        this.measureChildren(widthSpec, heightSpec);
        Resources res = this.getResources();

        int width = Math.max(
                button.getMeasuredWidth(),
                labelTextView.getMeasuredWidth());
        // Example: at density 2, a 112 px button, a 38 px label and 4 dp (8 px) of margin give a
        // height of 158 px.
        int height = button.getMeasuredHeight()
                + labelTextView.getMeasuredHeight()
                + Util.dpToPx(bottomMarginRes, res);
        this.setMeasuredDimension(width, height);
    }

    private void init(Context context) {

        Resources res = getResources();

        /**init button*/
        int diameter = ItemDimens.getDiameter(config.getSize(), res);
        this.diameter = diameter;
        button = new ImageButton(context);
        LayoutParams params = new LayoutParams(diameter, diameter);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = Util.dpToPx(bottomMarginRes, res);
        button.setLayoutParams(params);

        ShapeDrawable backgroundDrawable = new ShapeDrawable(new OvalShape());
        int color = res.getColor(config.getButtonColor());
        backgroundDrawable.getPaint().setColor(color);


        button.setBackgroundDrawable(backgroundDrawable);

        int imageRes = config.getImage();
        button.setImageResource(imageRes);
        // The button takes no clicks itself; in the non-animated path of show() the listener goes
        // on this whole layout instead.
        button.setClickable(false);
        addView(button);

        /**init label*/
        labelTextView = new TextView(context);
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        labelParams.gravity = Gravity.CENTER_HORIZONTAL;
        labelTextView.setLayoutParams(labelParams);
        labelTextView.setText(config.getLabel());
        int color1 = res.getColor(config.getLabelColor());
        labelTextView.setTextColor(color1);
        labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelTextSize);
        addView(labelTextView);
        setOrientation(VERTICAL);

        if (animated){
            setAlpha(0);
        }

        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this));

    }


    @Override
    public void show() {
        animateIn();

        if (animated) {
            // Fades to opaque over 120 ms, with ShowAnimatorListener attached to that animation.
            animate().alpha(1).setDuration(100+20).setListener(new ShowAnimatorListener(this));

        }else {

            setOnClickListener(config.getOnClickListener());

        }


    }

    @Override
    public void hide() {

        if (animated){
            animate().alpha(0).setDuration(100+20).setListener(new HideAnimatorListener(this));

        } else {

            setOnClickListener(null);

        }
    }






}
