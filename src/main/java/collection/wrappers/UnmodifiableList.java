/*
 * Presents a collection as a read-only List. Reads go straight to the wrapped delegate, and every
 * mutating method throws UnsupportedOperationException without touching it. Iterators and list
 * iterators from the delegate are returned as they are when they carry ReadOnlyMarker; otherwise
 * they are wrapped in the forwarding iterator types. subList wraps its slice in a new
 * UnmodifiableList. The constructor stores the reference and takes no copy, so changes made to the
 * delegate through other references stay visible through this view.
 */
package collection.wrappers;

import iterators.ForwardingIterator;
import iterators.ForwardingListIterator;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.function.Predicate;

import markers.ReadOnlyMarker;

/**
 * An unmodifiable view of a list.
 */
public final class UnmodifiableList implements ReadOnlyMarker, List, Collection, Serializable {

  /**
   * The wrapped collection. List-only methods cast it to List, so index-based and iterator calls
   * need a List delegate.
   */
  public final Collection delegate;

  /**
   * Rejects null with a NullPointerException whose message is "collection". The reference is then
   * stored as given.
   */
  public UnmodifiableList(Collection collection) {
    Objects.requireNonNull(collection, "collection");
    delegate = collection;
  }

  public final Collection delegate() {
    return (List) delegate;
  }

  @Override
  public final void add(int index, Object element) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean addAll(Collection collection) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void clear() {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean contains(Object element) {
    return delegate().contains(element);
  }

  @Override
  public final boolean containsAll(Collection collection) {
    return delegate().containsAll(collection);
  }

  /**
   * The identity check short-cuts comparison with itself. Everything else uses the delegate's
   * List.equals, so under the List contract this view equals any list with the same elements in
   * the same order. hashCode below is delegated the same way to stay consistent with it.
   */
  @Override
  public final boolean equals(Object other) {
    return other == this || ((List) delegate).equals(other);
  }

  @Override
  public final Object get(int index) {
    return ((List) delegate).get(index);
  }

  @Override
  public final int hashCode() {
    return ((List) delegate).hashCode();
  }

  @Override
  public final int indexOf(Object element) {
    return ((List) delegate).indexOf(element);
  }

  @Override
  public final boolean isEmpty() {
    return delegate().isEmpty();
  }

  @Override
  public final Iterator iterator() {
    Iterator iterator = ((List) delegate).iterator();
    // A null iterator from the delegate fails here with the message "iterator" rather than later,
    // at first use.
    Objects.requireNonNull(iterator, "iterator");
    // Iterators already tagged ReadOnlyMarker are passed through, which avoids a second layer of
    // wrapping.
    if (iterator instanceof ReadOnlyMarker) {
      return iterator;
    }
    return new ForwardingIterator(iterator);
  }

  @Override
  public final int lastIndexOf(Object element) {
    return ((List) delegate).lastIndexOf(element);
  }

  @Override
  public final ListIterator listIterator() {
    ListIterator iterator = ((List) delegate).listIterator();
    Objects.requireNonNull(iterator, "iterator");
    if (iterator instanceof ReadOnlyMarker) {
      return iterator;
    }
    return new ForwardingListIterator(iterator);
  }

  @Override
  public final Object remove(int index) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean removeAll(Collection collection) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean removeIf(Predicate predicate) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean retainAll(Collection collection) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final Object set(int index, Object element) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final int size() {
    return delegate().size();
  }

  @Override
  public final List subList(int fromIndex, int toIndex) {
    // The slice is still backed by the delegate, so the returned view reflects later changes in
    // that range. Wrapping it keeps the slice's mutators throwing as well.
    List list = ((List) delegate).subList(fromIndex, toIndex);
    return new UnmodifiableList(list);
  }

  @Override
  public final Object[] toArray() {
    return delegate().toArray();
  }

  @Override
  public final String toString() {
    return delegate().toString();
  }

  @Override
  public final boolean add(Object element) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean addAll(int index, Collection collection) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean remove(Object element) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final Object[] toArray(Object[] array) {
    return delegate().toArray(array);
  }

  @Override
  public final ListIterator listIterator(int index) {
    // Follows the same pass-through or wrap rule as listIterator(). An out-of-range index is
    // handled by the delegate's own listIterator.
    ListIterator iterator = ((List) delegate).listIterator(index);
    Objects.requireNonNull(iterator, "iterator");
    if (iterator instanceof ReadOnlyMarker) {
      return iterator;
    }
    return new ForwardingListIterator(iterator);
  }
}
