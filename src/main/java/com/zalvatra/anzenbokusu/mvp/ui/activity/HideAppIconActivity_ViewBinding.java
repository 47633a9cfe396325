/*
 * Wires the views of a HideAppIconActivity layout to that activity's fields and click handlers,
 * and later undoes that wiring. The constructor finds each required view in the source view, sets
 * four fields on the target, and attaches listeners to three views. It keeps those three views in
 * private fields so unbind can detach the listeners. unbind must run once, after construction; a
 * second call throws.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class HideAppIconActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private HideAppIconActivity target;

    private View viewCurrentOpenNumberTv;

    private View viewStartWayOfBrowserGroup;

    private View viewHideAppIconGroup;

    /**
     * The findRequiredView calls throw an exception naming the quoted field or method if an id is
     * absent or has the wrong type, so the layout must hold every id used here.
     */
    public HideAppIconActivity_ViewBinding(final HideAppIconActivity target, View source) {
        this.target = target;

        View view;
        target.mHideWayBrowserExplanationTv = Utils.findRequiredViewAsType(source, R.id.hide_way_browser_explanation_tv, "field 'mHideWayBrowserExplanationTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.current_open_number_tv, "field 'mCurrentStartNumberTv' and method 'onViewClicked'");
        target.mCurrentStartNumberTv = Utils.castView(view, R.id.current_open_number_tv, "field 'mCurrentStartNumberTv'", TextView.class);
        viewCurrentOpenNumberTv = view;
        // ButterKnife's debouncing listener drops clicks that arrive while an earlier one is still
        // being dispatched, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mHideAppIconSwitch = Utils.findRequiredViewAsType(source, R.id.hide_app_icon_switch, "field 'mHideAppIconSwitch'", Switch.class);
        target.mCurrentOpenNumberTv2 = Utils.findRequiredViewAsType(source, R.id.current_open_number_tv2, "field 'mCurrentOpenNumberTv2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.start_way_of_browser_group, "method 'onViewClicked' and method 'onLongClick'");
        viewStartWayOfBrowserGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The target's result tells Android whether the long press was consumed; true stops the
        // same press also firing the click listener.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onLongClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.hide_app_icon_group, "method 'onViewClicked'");
        viewHideAppIconGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This group calls the no-argument overload, so its handler is not told which view
                // was tapped.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        HideAppIconActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHideWayBrowserExplanationTv = null;
        target.mCurrentStartNumberTv = null;
        target.mHideAppIconSwitch = null;
        target.mCurrentOpenNumberTv2 = null;

        // Listeners are cleared before the view references are dropped, so the views stop holding
        // anonymous listeners that capture the activity.
        viewCurrentOpenNumberTv.setOnClickListener(null);
        viewCurrentOpenNumberTv = null;
        viewStartWayOfBrowserGroup.setOnClickListener(null);
        viewStartWayOfBrowserGroup.setOnLongClickListener(null);
        viewStartWayOfBrowserGroup = null;
        viewHideAppIconGroup.setOnClickListener(null);
        viewHideAppIconGroup = null;
    }
}
