/*
 * Tests the read-only list view over a live ArrayList. Reads and iterators see later changes to
 * the list. Every mutator on the view, its iterators and its sublists throws
 * UnsupportedOperationException without touching the list. Wrapping a view again does not nest
 * read-only iterators.
 */
package collection.wrappers;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import iterators.ForwardingIterator;
import org.junit.Test;

public class UnmodifiableListTest {

    /**
     * The repeated "a" makes lastIndexOf give 2 rather than 0.
     */
    private final List<String> list = new ArrayList<>(Arrays.asList("a", "b", "a"));
    private final UnmodifiableList view = new UnmodifiableList(list);

    @Test
    public void readsGoThroughToTheListAndShowItsLaterChanges() {
        assertEquals("b", view.get(1));
        assertEquals(2, view.lastIndexOf("a"));
        assertTrue(view.containsAll(Arrays.asList("a", "b")));
        assertArrayEquals(new Object[]{"a", "b", "a"}, view.toArray());
        // Added after the view was made; the later size and string show that the view reads the
        // live list.
        list.add("c");
        assertEquals(4, view.size());
        assertEquals("[a, b, a, c]", view.toString());
        Iterator it = view.iterator();
        it.next();
        assertEquals("b", it.next());
        // Starts at index 4, past the last element, so previous() returns the last one, "c".
        ListIterator back = view.listIterator(4);
        assertEquals("c", back.previous());
        assertEquals(Arrays.asList("b", "a"), view.subList(1, 3));
        assertEquals(list, view);
        assertEquals(view, list);
        assertEquals(list.hashCode(), view.hashCode());
    }

    @Test
    public void everyMutatorRefusesOnTheListItsIteratorsAndItsSubLists() {
        List<Runnable> mutators = Arrays.asList(
                () -> view.add("x"), () -> view.add(0, "x"), () -> view.addAll(list), () -> view.addAll(0, list),
                () -> view.remove("a"), () -> view.remove(0), () -> view.removeAll(list), () -> view.retainAll(list),
                () -> view.removeIf(e -> true), () -> view.set(0, "x"), view::clear,
                () -> { Iterator it = view.iterator(); it.next(); it.remove(); },
                () -> { ListIterator it = view.listIterator(); it.next(); it.set("x"); },
                () -> view.listIterator(1).add("x"),
                () -> { ListIterator it = view.listIterator(); it.next(); it.remove(); },
                () -> view.subList(0, 2).clear(),
                () -> view.subList(0, 2).iterator().remove());
        for (Runnable mutator : mutators) {
            try {
                mutator.run();
                // An accepted mutator fails the test here. The AssertionError from fail is not an
                // UnsupportedOperationException, so the catch below lets it through.
                fail("a mutator was accepted");
            } catch (UnsupportedOperationException expected) {
            }
        }
        // The list is still unchanged, so no mutator altered anything before throwing.
        assertEquals(Arrays.asList("a", "b", "a"), list);
    }

    @Test
    public void aReadOnlyIteratorIsNotWrappedAgainAndANullListIsRefused() {
        ForwardingIterator it = (ForwardingIterator) new UnmodifiableList(view).iterator();
        // The view of a view hands out an iterator whose delegate is not itself a read-only
        // wrapper, so read-only iterators are not wrapped twice.
        assertFalse(it.delegate instanceof ForwardingIterator);
        assertThrows(NullPointerException.class, () -> new UnmodifiableList(null));
    }
}
