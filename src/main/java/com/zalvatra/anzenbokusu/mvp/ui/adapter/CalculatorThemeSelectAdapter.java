/*
 * Shows calculator theme previews in item_calculator_theme cells. Each Integer in the list is
 * handed to ImageLoader with the context passed to the constructor, and a placeholder color shows
 * until loading ends.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.anzenbokusucal.R;

import java.util.List;

import unnamed.ImageLoader;

/**
 * Each item is a drawable resource id, loaded as a preview through ImageLoader.
 */
public class CalculatorThemeSelectAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * Taken from the constructor and used for every load, so all previews load against that one
     * context.
     */
    private Context themeContext;

    public CalculatorThemeSelectAdapter(Context context, List<Integer> data) {
        super(R.layout.item_calculator_theme, data);
        themeContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer integer) {
        final ImageView imageView = helper.getView(R.id.background_iv);

        ImageLoader.with(themeContext)
                .load(integer)
                .placeholder(R.color.image_place_holder)
                .into(imageView);
    }
}
