/*
 * Draws a translucent overlay over its parent, cuts a hole in it for each highlighted item of a
 * GuidePage, and hosts the page's inflated layout and extra views on top. Content is built only
 * when the view is attached, because item rectangles and extra views are computed against the
 * parent ViewGroup. Taps are judged on ACTION_UP. A tap inside a highlight runs that item's button
 * listener, at most once per 400 ms, while a tap elsewhere goes through performClick to the
 * page-level dismiss listener. Dismissal plays the page's exit animation if there is one, then
 * detaches the layout and notifies the OnGuideLayoutDismissListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.List;

public class GuideLayout extends FrameLayout {

    /**
     * Handed to the page's ViewHandler and to each ExtraView when their views are built.
     */
    private ViewBinder binder;
    public GuidePage guidePage;
    private Paint maskPaint;
    private int touchSlop;
    /**
     * Coordinates of the last ACTION_DOWN, compared with the ACTION_UP point to decide whether the
     * gesture was a tap.
     */
    private float downX;
    private float downY;
    /**
     * Epoch milliseconds of the last highlight click that fired; starting at 0 lets the first
     * click pass the 400 ms check.
     */
    private long lastClickTime;
    private OnGuideLayoutDismissListener dismissListener;

    /**
     * The binder is assigned after setGuidePage, which works because nothing reads it until the
     * view is attached and inflated.
     */
    public GuideLayout(Context context, GuidePage guidePage, ViewBinder binder) {
        super(context);
        initPaint();
        setGuidePage(guidePage);
        this.binder = binder;
    }

    private void drawDecoration(Canvas canvas, GuideItem guideItem, RectF rectF) {

        ButtonConfig buttonConfig = guideItem.getButtonConfig();
        if (buttonConfig != null) {
            Decoration decoration = buttonConfig.header;
            if (decoration != null) {
                decoration.draw(canvas, rectF);
            }
        }

    }

    private void invokeClickListener(GuideItem guideItem) {
        ButtonConfig buttonConfig = guideItem.getButtonConfig();
        if (buttonConfig != null) {
            OnClickListener listener = buttonConfig.clickListener;
            if (listener != null) {
                listener.onClick(GuideLayout.this);
            }
        }
    }

    private void initPaint() {
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        // CLEAR erases the overlay pixels wherever a highlight shape is drawn, and the inner blur
        // softens the edge of the hole.
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        maskPaint.setXfermode(xfermode);
        maskPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.INNER));
        // A software layer gives the view its own buffer, so CLEAR erases only this overlay and
        // not the window content beneath it.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // FrameLayout skips onDraw by default, so without this the overlay and its holes would
        // never be painted.
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();//获取考虑到屏幕密度的衡量滑动距离的参数
    }

    private void drawHighlights(Canvas canvas) {
        List<GuideItem> items = guidePage.getItems();
        if (items != null) {
            for (GuideItem item : items) {

                // Rectangles are resolved against the parent, so this needs the view to be
                // attached.
                RectF rectF = item.getRect((ViewGroup) getParent());

                // A null rect ends the whole pass, so items after it get no hole and no
                // decoration.
                if (rectF == null) {
                    return;
                }

                switch (item.getShape()) {

                    case OVAL:
                        canvas.drawOval(rectF, maskPaint);
                        break;
                    case CIRCLE:
                        // Circles use the item's own radius around the rect's centre, so the hole
                        // can be larger or smaller than the rect.
                        canvas.drawCircle(rectF.centerX(), rectF.centerY(), item.getRadius(), maskPaint);
                        break;
                    case ROUND_RECTANGLE:
                        canvas.drawRoundRect(rectF, item.getRoundRadius(), item.getRoundRadius(), maskPaint);
                        break;
                    default:
                        canvas.drawRect(rectF, maskPaint);
                        break;

                }
                // The decoration is drawn after this item's hole is cut, so the hole cannot erase
                // it.
                drawDecoration(canvas, item, rectF);
            }
        }
    }

    private void removeGuideView() {
        // If dismiss runs twice, for example a tap during the exit animation, the second call
        // finds no parent and the listener is not notified again.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(GuideLayout.this);
            if (dismissListener != null) dismissListener.onDismiss(GuideLayout.this);
        }
    }

    private void inflateGuidePage(GuidePage guidePage) {
        // Clearing first keeps repeated attaches from stacking duplicate copies of the layout and
        // the extra views.
        removeAllViews();
        int layoutId = guidePage.getLayoutId();
        // A layout id of 0 means there is no custom layout, and only extra views are added.
        if (layoutId != 0) {
            View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int[] clickIds = guidePage.getClickIds();
            if (clickIds != null && clickIds.length > 0) {
                // Each view found by id dismisses the guide when clicked; ids missing from the
                // inflated layout get no listener.
                for (int id : clickIds) {
                    View clickView = view.findViewById(id);
                    if (clickView != null) {
                        clickView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                            }
                        });
                    } else {
                        new StringBuilder().append("can't find the view by id : ").append(id)
                                .append(" which used to remove guide page");
                    }
                }
            }

            ViewHandler viewHandler = guidePage.getViewHandler();
            if (viewHandler != null) {
                // The handler sees the inflated view before it is added, so it can bind data or
                // adjust children first.
                viewHandler.handle(view, binder);
            }

            addView(view, layoutParams);
        }
        List<ExtraView> extraViews = guidePage.getExtraViews();
        if (extraViews.size() > 0) {
            for (ExtraView extraView : extraViews) {
                // Extra views are added after the layout, so they stack above it.
                addView(extraView.getView((ViewGroup) getParent(), binder));
            }
        }
    }

    private void setGuidePage(GuidePage guidePage) {
        this.guidePage = guidePage;
        // The whole layout is clickable; onTouchEvent reaches this listener through performClick
        // only for taps outside every highlight.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reads the field rather than the parameter, so it follows any later
                // reassignment of guidePage.
                if (GuideLayout.this.guidePage.isDismissable()) {
                    dismiss();
                }
            }
        });
    }

    public void dismiss() {
        Animation exitAnimation = guidePage.getExitAnimation();
        if (exitAnimation != null) {
            // setAnimationListener replaces any listener already set on this Animation, and
            // detaching waits until the animation ends.
            exitAnimation.setAnimationListener(new AnimationEndAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    removeGuideView();
                }
            });
            startAnimation(exitAnimation);
        } else {
            removeGuideView();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Inflation happens here rather than in the constructor because extra views and rects need
        // the parent.
        inflateGuidePage(guidePage);
        Animation enterAnimation = guidePage.getEnterAnimation();
        if (enterAnimation != null) {
            startAnimation(enterAnimation);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int backgroundColor = guidePage.getBackgroundColor();
        // A color of 0 is read as unset and replaced by 0xb2000000, a translucent black in ARGB,
        // so a fully transparent background cannot be chosen.
        canvas.drawColor(backgroundColor == 0 ? 0xb2000000 : backgroundColor);

        drawHighlights(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();

        switch (action) {

            case MotionEvent.ACTION_DOWN:
                // The 400 ms click throttle counts from the last fired click.
                downX = event.getX();
                downY = event.getY();
                break;
            // Move and cancel events go to the default handling only; clicks are judged on up.
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:

                float upX = event.getX();//View内部的相对坐标
                float upY = event.getY();
                // With a touch slop of 24 px, a press at (100,100) and a release at (120,90) give
                // distances of 20 and 10, so the gesture is a tap; a 30 px drag is not.
                if (Math.abs(upX - downX) < touchSlop && Math.abs(upY - downY) < touchSlop) {//这两句代码使得用户需要按压和抬起都在touchSlop距离内
                    List<GuideItem> items = guidePage.getItems();
                    // Items are checked in list order and the first hit wins; a null rect counts
                    // as a hit, so that item takes every tap.
                    for (GuideItem item : items) {
                        RectF rectF = item.getRect((ViewGroup) getParent());
                        if (rectF == null || rectF.contains(upX, upY)) {
                            long current = System.currentTimeMillis();
                            // If a click fires at 1000 ms and another tap comes at 1300 ms, the
                            // gap is 300, below 400, so no listener runs, yet the tap is still
                            // consumed below.
                            if (current - lastClickTime >= 400) {//400以内的快速点击事件无效
                                lastClickTime = System.currentTimeMillis();
                                invokeClickListener(item);
                            }
                            // 处于矩形区域内部的事件将被GuidePage拦截
                            return true;
                        }
                    }
                    // Reached only when no highlight matched, and it triggers the
                    // dismiss-if-dismissable listener.
                    performClick();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setOnGuideLayoutDismissListener(OnGuideLayoutDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Called after the layout has been removed from its parent.
     */
    public interface OnGuideLayoutDismissListener {
        void onDismiss(GuideLayout guideLayout);
    }
}
