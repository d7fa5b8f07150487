/*
 * A single static entry point that passes a result to a continuation's resumeWith and returns when
 * that call does.
 */
package coroutine.support;

import continuation.Continuation;

public abstract class DispatchedResume {

    /** Resumes the continuation with the result; an intercepted one dispatches it itself. */
    public static void resume(Continuation continuation, Object result) {
        continuation.resumeWith(result);
    }
}
