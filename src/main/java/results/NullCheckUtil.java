/*
 * Reads the throwable back out of a ThrowableUtil.Failure, and gives null for a success value.
 */
package results;

import failures.ThrowableUtil;

public abstract class NullCheckUtil {

    /** The throwable that a failure value holds, or null for any other value. */
    public static Throwable failureOf(Object result) {
        return result instanceof ThrowableUtil.Failure ? ((ThrowableUtil.Failure) result).exception : null;
    }
}
