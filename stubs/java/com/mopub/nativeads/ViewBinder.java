// Stand-in for the MoPub SDK's ViewBinder (not served here): the layout a native ad is shown in.
package com.mopub.nativeads;

public class ViewBinder {
    final int layoutId;

    private ViewBinder(Builder builder) {
        this.layoutId = builder.layoutId;
    }

    public static final class Builder {
        private final int layoutId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public ViewBinder build() {
            return new ViewBinder(this);
        }
    }
}
