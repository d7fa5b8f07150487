/*
 * Extends the read-only iterator to list iterators. Forward reads come from the parent, backward
 * moves and indexes come from listDelegate, and every mutator throws
 * UnsupportedOperationException.
 */
package iterators;

import java.util.ListIterator;

/**
 * A read-only list iterator: moves and reads go through to the wrapped iterator, and add, set and
 * remove are refused.
 */
public final class ForwardingListIterator extends ForwardingIterator implements ListIterator {

    /**
     * The same object as the parent's delegate, kept with its ListIterator type so that the
     * backward and index calls need no cast.
     */
    public final ListIterator listDelegate;

    public ForwardingListIterator(ListIterator delegate) {
        super(delegate);
        this.listDelegate = delegate;
    }

    @Override
    public final boolean hasPrevious() {
        return listDelegate.hasPrevious();
    }

    @Override
    public final Object previous() {
        return listDelegate.previous();
    }

    @Override
    public final int nextIndex() {
        return listDelegate.nextIndex();
    }

    @Override
    public final int previousIndex() {
        return listDelegate.previousIndex();
    }

    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }
}
