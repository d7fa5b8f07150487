/*
 * Wraps Recorder continuations, which store the last result and the thread that delivered it. Each
 * recorder's context is a lambda the test chooses: it can throw if consulted, redirect to another
 * recorder, or return null.
 */
package coroutine.support;

import static org.junit.Assert.*;

import continuation.Continuation;
import continuation.CoroutineContext;
import org.junit.Test;
import results.NullCheckUtil;
import stackframe.CallerFrame;

public class DelegatingContinuationTest {

    /** A continuation that records what it was resumed with, and on which thread. */
    static class Recorder implements Continuation {
        final CoroutineContext context;
        Object result;
        Thread thread;

        Recorder(CoroutineContext context) {
            this.context = context;
        }

        @Override public CoroutineContext getContext() { return context; }
        @Override public void resumeWith(Object result) { this.result = result; this.thread = Thread.currentThread(); }
    }

    static final class FrameRecorder extends Recorder implements CallerFrame {
        FrameRecorder() { super(null); }
        @Override public CallerFrame getCallerFrame() { return null; }
    }

    @Test
    public void resumeDirectlyResumesTheWrappedContinuationOnThisThread() {
        // This context throws if used, so resumeDirectly delivers without consulting it, on the
        // calling thread.
        Recorder wrapped = new Recorder(c -> { throw new AssertionError("intercepted"); });
        DelegatingContinuation continuation = new DelegatingContinuation(wrapped, null);
        continuation.resumeDirectly("value");
        assertEquals("value", wrapped.result);
        assertSame(Thread.currentThread(), wrapped.thread);
        assertTrue(continuation.isCancellable());
    }

    @Test
    public void resumeViaIntrinsicsGoesThroughTheInterceptorOrDirectWithoutOne() {
        Recorder dispatched = new Recorder(null);
        // resumeViaIntrinsics sends 42 to the recorder this context returns, leaving the wrapped
        // one untouched.
        Recorder wrapped = new Recorder(c -> dispatched);
        new DelegatingContinuation(wrapped, null).resumeViaIntrinsics(42);
        assertEquals(42, dispatched.result);
        assertNull(wrapped.result);

        // A context returning null gives no redirect, so the value reaches the wrapped recorder
        // itself.
        Recorder plain = new Recorder(c -> null);
        new DelegatingContinuation(plain, null).resumeViaIntrinsics(7);
        assertEquals(7, plain.result);
    }

    @Test
    public void aFailureArrivesAsAFailure() {
        Recorder wrapped = new Recorder(null);
        IllegalStateException failure = new IllegalStateException("failed");
        new DelegatingContinuation(wrapped, null).resumeDirectly(failure);
        // failureOf gets the same exception back from what the recorder received, and gives null
        // for an ordinary value.
        assertSame(failure, NullCheckUtil.failureOf(wrapped.result));
        assertNull(NullCheckUtil.failureOf("value"));
    }

    @Test
    public void theCallerFrameIsTheWrappedContinuationOnlyWhenItIsAFrame() {
        FrameRecorder frame = new FrameRecorder();
        // The wrapped continuation counts as the caller frame only when it implements CallerFrame;
        // otherwise the result is null.
        assertSame(frame, new DelegatingContinuation(frame, null).getCallerFrame());
        assertNull(new DelegatingContinuation(new Recorder(null), null).getCallerFrame());
    }

    @Test
    public void theSupportClassesLoadAndHoldTheirValues() {
        assertEquals(0, StackTraceRecoveryUtil.DEFAULT_VALUE);
        assertEquals(Runtime.getRuntime().availableProcessors(), CpuCount.AVAILABLE_PROCESSORS);
        SlotArrays slots = new SlotArrays(3, null);
        assertEquals(3, slots.values.length);
        assertEquals(3, slots.handles.length);
    }
}
