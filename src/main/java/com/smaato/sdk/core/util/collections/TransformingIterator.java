/*
 * Wraps a source iterator and converts each element through a subclass's transform as it is read;
 * hasNext and remove go straight to the source.
 */
package com.smaato.sdk.core.util.collections;

import java.util.Objects;

import java.util.Iterator;

abstract class TransformingIterator<F, T> implements Iterator<T> {
    final Iterator<? extends F> source;

    TransformingIterator(Iterator<? extends F> source) {
        this.source = Objects.requireNonNull(source);
    }

    abstract T transform(F item);

    @Override
    public final boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public final T next() {
        return transform(source.next());
    }

    @Override
    public final void remove() {
        // Removes the element that the source returned last, which is the one whose transformed
        // value next gave out.
        source.remove();
    }
}
