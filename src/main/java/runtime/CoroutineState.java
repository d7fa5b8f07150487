/*
 * Abstract base that holds a coroutine's context and its starting active flag. Subclasses decide
 * whether it can be cancelled, and implement both ways of resuming the caller: through the
 * interceptor, or on the current thread.
 */
package runtime;

import continuation.CoroutineContext;

/**
 * The base of a running coroutine: the context it runs in, whether it starts active, and the two
 * ways its caller is resumed once it completes.
 */
public abstract class CoroutineState {

    public final CoroutineContext context;
    public final boolean active;

    protected CoroutineState(CoroutineContext context, boolean active) {
        this.context = context;
        this.active = active;
    }

    public abstract boolean isCancellable();

    /** Resumes the caller through its context's interceptor with the completed state. */
    public abstract void resumeViaIntrinsics(Object state);

    /** Resumes the caller on the current thread with the completed state. */
    public abstract void resumeDirectly(Object state);
}
