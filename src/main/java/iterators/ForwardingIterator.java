/*
 * Wraps an iterator so that it can only be read, and carries ReadOnlyMarker so the wrapper is
 * recognised as already read-only.
 */
package iterators;

import java.util.Iterator;

import markers.ReadOnlyMarker;

/**
 * A read-only iterator: reads go through to the wrapped iterator, and remove is refused.
 */
public class ForwardingIterator implements Iterator, ReadOnlyMarker {

    /**
     * Public, so code outside the class, such as the list tests, can check what is wrapped.
     */
    public final Iterator delegate;

    public ForwardingIterator(Iterator delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public final Object next() {
        return delegate.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
