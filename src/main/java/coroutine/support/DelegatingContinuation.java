/*
 * Wraps a continuation as coroutine state that can resume it either through interception and
 * dispatch or by a direct resumeWith call. It also exposes the continuation as its caller frame
 * when the continuation is one.
 */
package coroutine.support;

import continuation.Continuation;
import continuation.CoroutineContext;
import intrinsics.CoroutineIntrinsics;
import runtime.CoroutineState;
import runtime.ResultWrapper;
import stackframe.CallerFrame;

public class DelegatingContinuation extends CoroutineState implements CallerFrame {
    public final Continuation continuation;


    @Override
    public final boolean isCancellable() {
        return true;
    }

    public DelegatingContinuation(
            Continuation continuation,
            CoroutineContext context
    ) {
        super(context, true);

        this.continuation = continuation;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final CallerFrame getCallerFrame() {
        // Returns null when the wrapped continuation is not itself a CallerFrame.
        return continuation instanceof CallerFrame ? (CallerFrame) continuation : null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void resumeViaIntrinsics(Object result) {
        // Both resume paths convert the raw result with ResultWrapper.toResult. This path first
        // passes the continuation through CoroutineIntrinsics.intercepted and then resumes it via
        // DispatchedResume.
        Continuation intercepted = CoroutineIntrinsics.intercepted(continuation);
        DispatchedResume.resume(intercepted, ResultWrapper.toResult(result));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void resumeDirectly(Object result) {
        continuation.resumeWith(ResultWrapper.toResult(result));
    }
}
