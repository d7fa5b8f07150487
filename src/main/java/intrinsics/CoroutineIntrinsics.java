/*
 * Picks the continuation to resume: whatever the context's interceptContinuation returns, or the
 * original one when the context is null or that call returns null.
 */
package intrinsics;

import continuation.Continuation;
import continuation.CoroutineContext;

public abstract class CoroutineIntrinsics {

    /**
     * The continuation as its context's interceptor gives it, or the continuation itself when it
     * has no context or the context has no interceptor.
     */
    public static Continuation intercepted(Continuation continuation) {
        CoroutineContext context = continuation.getContext();
        Continuation intercepted = context == null ? null : context.interceptContinuation(continuation);
        return intercepted == null ? continuation : intercepted;
    }
}
