/*
 * An ad view variant that reports an Invisible style and keeps a scale factor. The factor starts
 * at 1.0 and setScalePercent derives it from an integer.
 */
package com.applovin.impl.adview;

import android.annotation.SuppressLint;
import android.content.Context;

import com.applovin.impl.sdk.CoreSdk;

@SuppressLint("ViewConstructor")
public final class ScaleAdView extends AdViewBase
{
    private float viewScale;
    
    public ScaleAdView(CoreSdk sdk, Context context)
    {
        super(sdk, context);
        viewScale = 1.0F;
    }

    @Override
    public void setScalePercent(int scalePercent)
    {
        // The int is promoted to float and divided by 30. For example, 30 gives 1.0F, 45 gives
        // 1.5F and 60 gives 2.0F.
        float scale = scalePercent / 30F;
        this.setViewScale(scale);
    }
    
    @Override
    public ViewStyle getStyle()
    {
        return ViewStyle.Invisible;
    }

	@Override
	public float getViewScale() {
		return viewScale;
	}

	@Override
	public void setViewScale(float viewScale) {
		this.viewScale = viewScale;
	}
}
