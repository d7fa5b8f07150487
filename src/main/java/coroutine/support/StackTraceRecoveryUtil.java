/*
 * Static initialization derives class-name strings for stack-trace recovery. Each one falls back
 * to a fixed library class name when looking up the canonical name fails.
 */
package coroutine.support;

import boundary.BoundaryMarker;

import failures.ThrowableUtil;

import results.NullCheckUtil;

import stackframe.ContinuationImpl;

public abstract class StackTraceRecoveryUtil {
    public static final int DEFAULT_VALUE;
static {
    DEFAULT_VALUE = 0;
}
static {
    Throwable exception = new Exception();

    String simpleName = BoundaryMarker.class.getSimpleName();
    // Synthetic frame; the result is not stored
    StackTraceElement[] stackTrace = exception.getStackTrace();
    // Element 0 is this static initializer's own frame, because the exception was created here.
    // Its file name and line number feed the synthetic element.
    StackTraceElement stackTraceElement = stackTrace[0];
    new StackTraceElement("_COROUTINE.".concat(simpleName), "_", stackTraceElement.getFileName(), stackTraceElement.getLineNumber());
    Object canonicalName2;
    try {
        canonicalName2 = ContinuationImpl.class.getCanonicalName();
    } catch (Throwable error) {
        canonicalName2 = ThrowableUtil.wrapFailure(error);
    }
    // When failureOf reports a failure for the lookup result, the fixed BaseContinuationImpl name
    // is used; otherwise the canonical name found is used.
    String baseContinuationImplClassName = (String) (NullCheckUtil.failureOf(canonicalName2) != null ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl" : canonicalName2);

    Object canonicalName1;
    try {
        canonicalName1 = StackTraceRecoveryUtil.class.getCanonicalName();
    } catch (Throwable error) {
        canonicalName1 = ThrowableUtil.wrapFailure(error);
    }
    // Applies the same fallback rule, with StackTraceRecoveryKt as the fixed name.
    String stackTraceRecoveryClassName = (String) (NullCheckUtil.failureOf(canonicalName1) != null ? "kotlinx.coroutines.internal.StackTraceRecoveryKt" : canonicalName1);
}

}
