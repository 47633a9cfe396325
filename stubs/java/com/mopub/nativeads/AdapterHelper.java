// Stand-in for the MoPub SDK's AdapterHelper (not served here): gives the view a native ad is
// shown in (the binder's layout). No native ad ever loads here, so nothing is rendered into it.
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class AdapterHelper {
    private final Context context;

    public AdapterHelper(Context context, int start, int interval) {
        this.context = context;
    }

    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd, ViewBinder viewBinder) {
        return convertView != null ? convertView
                : LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
    }
}
