package continuation;

/**
 * The context that a coroutine runs in.
 */
public interface CoroutineContext {

    /**
     * The continuation as this context's interceptor wraps it (for example to resume it on
     * another thread), or null when the context has no interceptor.
     */
    Continuation interceptContinuation(Continuation continuation);
}
