/*
 * A callback that resumes suspended work with its result and exposes the context it runs in.
 */
package continuation;

/**
 * A suspended computation that goes on when it is resumed with a result.
 */
public interface Continuation {

    /** The context that this continuation runs in, or null for none. */
    CoroutineContext getContext();

    void resumeWith(Object result);
}
