/*
 * Narrows the return type of RequestBuilder's chainable methods to this subclass, so a chain of
 * calls keeps the GlideRequestBuilder type without casts at the call site. Every override forwards
 * its arguments unchanged to the superclass method of the same name and casts the result. The
 * class holds no state of its own. The cast to GlideRequestBuilder is checked at run time, so if a
 * superclass method returned an object of another class, the caller would get a
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * The constructor is package-private, so only code in package unnamed can create instances. It
     * hands all four arguments straight to RequestBuilder.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Wwwwwwwwwv(boolean value) {
        return (GlideRequestBuilder<TranscodeType>) super.Wwwwwwwwwv(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Wwwwwwwwwwwwv(Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.Wwwwwwwwwwwwv(transformation);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Wwwwwwwwwwwwwwv(boolean moreOption) {
        return (GlideRequestBuilder<TranscodeType>) super.Wwwwwwwwwwwwwwv(moreOption);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Wwwwwwwwwwwwwwwv(float multiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.Wwwwwwwwwwwwwwwv(multiplier);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Wwwwwwwwwwwwwwwwv(a50 decodeFormat) {
        return (GlideRequestBuilder<TranscodeType>) super.Wwwwwwwwwwwwwwwwv(decodeFormat);
    }

    /**
     * The type parameter Y binds the option's type to the value's type, so the compiler rejects a
     * value that does not match the option.
     */
    @Override
    public <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Wwwwwwwwwwwwwwwwwwwwwv(bw0 priority) {
        return (GlideRequestBuilder<TranscodeType>) super.Wwwwwwwwwwwwwwwwwwwwwv(priority);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Wwwwwwwwwwwwwwwwwwwwwwv(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.Wwwwwwwwwwwwwwwwwwwwwwv(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Wwwwwwwwwwwwwwwwwwwwwwwwwwv() {
        return (GlideRequestBuilder<TranscodeType>) super.Wwwwwwwwwwwwwwwwwwwwwwwwwwv();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Wwwwwwwwwwwwwwwwwwwwwwwwwwwv() {
        return (GlideRequestBuilder<TranscodeType>) super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwv();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Wwwwwwwwwwwwwwwwwwwwwwwwwwwwv() {
        return (GlideRequestBuilder<TranscodeType>) super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwv();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwv() {
        return (GlideRequestBuilder<TranscodeType>) super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwv();
    }

    /**
     * The four load overloads are chosen at compile time by the argument's static type. A String
     * literal goes to load(String) and a byte array goes to load(byte[]). A reference declared as
     * Object goes to load(Object) even if it holds a String.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> load(byte[] bytes) {
        return (GlideRequestBuilder<TranscodeType>) super.load(bytes);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Object object) {
        return (GlideRequestBuilder<TranscodeType>) super.load(object);
    }

    /**
     * An int argument such as load(5) lands here. No overload takes an int directly, so Java boxes
     * it, and load(Integer) is more specific than load(Object).
     */
    @Override
    public GlideRequestBuilder<TranscodeType> load(Integer integer) {
        return (GlideRequestBuilder<TranscodeType>)super.load(integer);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Wwwwwwwwwwwwwwwwwwwwwwwwwwwww(te strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww(gd requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww(requestListener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    /**
     * Returns the superclass clone narrowed to this type, so chaining can continue on the returned
     * builder.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    /**
     * The wildcard in BaseRequestOptions<?> accepts options of any concrete subtype.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> apply(
            BaseRequestOptions<?> options) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(options);
    }

    /**
     * The listener's type argument must match TranscodeType, which ties it to the type this
     * builder produces.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> Wwwwwwwwv(RequestListener<TranscodeType> listener) {
        return (GlideRequestBuilder<TranscodeType>) super.Wwwwwwwwv(listener);
    }
}
