// Stand-in for SpringFloatingActionMenu (com.talvivia fork of com.tiancaicc:springfloatingactionmenu, not
// served here): a floating action button that opens a menu. Built into the given parent, it holds the
// button at the given gravity; tapping it lays a tinted sheet over the screen and shows the menu items
// (FloatingActionMenuItem, three to a row above the button), tapping it or the sheet again closes them.
// Item taps go to the listeners given with addMenuItem; opening and closing to the OnMenuActionListener.
package com.talvivia.springfloatingactionmenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class SpringFloatingActionMenu extends FrameLayout {

    private static final int DEFAULT_ITEM_DIAMETER = 50;
    private static final int COLUMNS = 3;
    private static final int FADE_DURATION = 200;

    private final View revealView;
    private final GridLayout itemGroup;
    private final List<FloatingActionMenuItem> items = new ArrayList<>();
    private final OnMenuActionListener onMenuActionListener;
    private boolean menuOpen;

    private SpringFloatingActionMenu(Builder builder) {
        super(builder.context);
        Context context = builder.context;
        this.onMenuActionListener = builder.onMenuActionListener;

        revealView = new View(context);
        if (builder.revealColor != 0) {
            revealView.setBackgroundColor(getResources().getColor(builder.revealColor));
        }
        revealView.setVisibility(GONE);
        revealView.setOnClickListener(v -> hideMenu());
        addView(revealView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        itemGroup = new GridLayout(context);
        itemGroup.setColumnCount(COLUMNS);
        itemGroup.setVisibility(GONE);
        int gap = dp(12);
        for (MenuItemConfig config : builder.configs) {
            FloatingActionMenuItem item = new FloatingActionMenuItem(context, config);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.setMargins(gap, gap, gap, gap);
            params.setGravity(Gravity.CENTER);
            itemGroup.addView(item, params);
            items.add(item);
        }
        LayoutParams groupParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        groupParams.bottomMargin = dp(104);
        addView(itemGroup, groupParams);

        FloatingActionButton fab = builder.fab;
        if (fab != null) {
            if (fab.getParent() instanceof ViewGroup) {
                ((ViewGroup) fab.getParent()).removeView(fab);
            }
            LayoutParams fabParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    builder.gravity);
            int margin = dp(16);
            fabParams.setMargins(margin, margin, margin, margin);
            addView(fab, fabParams);
            fab.setOnClickListener(v -> {
                if (menuOpen) {
                    hideMenu();
                } else {
                    showMenu();
                }
            });
        }

        builder.parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public boolean isMenuOpen() {
        return menuOpen;
    }

    /**
     * Each item fades in where it stands and its button springs up (FloatingActionMenuItem.show).
     */
    public void showMenu() {
        if (menuOpen) {
            return;
        }
        menuOpen = true;
        revealView.animate().cancel();
        revealView.setAlpha(0f);
        revealView.setVisibility(VISIBLE);
        revealView.animate().alpha(1f).setDuration(FADE_DURATION).withEndAction(null);
        itemGroup.setVisibility(VISIBLE);
        for (FloatingActionMenuItem item : items) {
            item.show();
        }
        if (onMenuActionListener != null) {
            onMenuActionListener.onMenuOpen();
        }
    }

    public void hideMenu() {
        if (!menuOpen) {
            return;
        }
        menuOpen = false;
        for (FloatingActionMenuItem item : items) {
            item.hide();
        }
        revealView.animate().cancel();
        revealView.animate().alpha(0f).setDuration(FADE_DURATION).withEndAction(() -> {
            if (!menuOpen) {
                revealView.setVisibility(GONE);
                itemGroup.setVisibility(GONE);
            }
        });
        if (onMenuActionListener != null) {
            onMenuActionListener.onMenuClose();
        }
    }

    public static class Builder {
        private final Context context;
        private ViewGroup parent;
        private FloatingActionButton fab;
        private final List<MenuItemConfig> configs = new ArrayList<>();
        private int revealColor;
        private int gravity = Gravity.BOTTOM | Gravity.END;
        private OnMenuActionListener onMenuActionListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The view group the menu is laid over (it fills it).
         */
        public Builder parent(ViewGroup parent) {
            this.parent = parent;
            return this;
        }

        public Builder fab(FloatingActionButton fab) {
            this.fab = fab;
            return this;
        }

        /**
         * bgColor and textColor are colour resource ids, icon a drawable id.
         */
        public Builder addMenuItem(int bgColor, int icon, String label, int textColor,
                                   View.OnClickListener onClickListener) {
            configs.add(new MenuItemConfig(bgColor, icon, label, textColor, DEFAULT_ITEM_DIAMETER, onClickListener));
            return this;
        }

        /**
         * The library's 0 (bloom: items fly out of the button) and 1 (items appear in place) are drawn
         * alike here, the way 1 asks.
         */
        public Builder animationType(int animationType) {
            return this;
        }

        /**
         * Colour resource id of the sheet laid over the screen while the menu is open.
         */
        public Builder revealColor(int revealColor) {
            this.revealColor = revealColor;
            return this;
        }

        /**
         * Where the button sits in the parent, e.g. Gravity.RIGHT | Gravity.BOTTOM.
         */
        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder onMenuActionListener(OnMenuActionListener listener) {
            this.onMenuActionListener = listener;
            return this;
        }

        public SpringFloatingActionMenu build() {
            return new SpringFloatingActionMenu(this);
        }
    }
}
