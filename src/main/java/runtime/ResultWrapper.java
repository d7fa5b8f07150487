/*
 * Turns a completed state into the value to resume with: a Throwable becomes a ThrowableUtil
 * failure, and anything else passes through unchanged.
 */
package runtime;

import failures.ThrowableUtil;

public abstract class ResultWrapper {

    /**
     * The value that a continuation resumes with for a completed state: a state that failed with a
     * throwable becomes a failure result, any other state is the value itself.
     */
    public static Object toResult(Object state) {
        return state instanceof Throwable ? ThrowableUtil.wrapFailure((Throwable) state) : state;
    }
}
