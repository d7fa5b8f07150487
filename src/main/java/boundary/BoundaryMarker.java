package boundary;

/**
 * Names the synthetic stack frame that marks where a coroutine's recovered stack trace begins.
 */
public final class BoundaryMarker {
}
