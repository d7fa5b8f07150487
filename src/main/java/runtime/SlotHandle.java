package runtime;

/**
 * An element of a coroutine context that keeps a value in a thread-local slot while the coroutine
 * runs.
 */
public interface SlotHandle {
}
