/*
 * Glide transition options whose equality is limited to this class, on top of the inherited
 * comparison.
 */
package unnamed;

import com.bumptech.glide.TransitionOptions;

public final class TypedRequestBuilder<TranscodeType> extends TransitionOptions<TypedRequestBuilder<TranscodeType>, TranscodeType> {
    @Override
    public boolean equals(Object o) {
        return o instanceof TypedRequestBuilder && super.equals(o);
    }

    @Override
    public int hashCode() {
        // Delegating keeps equal instances hashing equally.
        return super.hashCode();
    }
}
