package markers;

/**
 * Marks a view that refuses every change, so that it is not wrapped again.
 */
public interface ReadOnlyMarker {
}
