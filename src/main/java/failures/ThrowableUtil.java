/*
 * Wraps a throwable in a Failure object so that a result value can carry a failure;
 * NullCheckUtil.failureOf reads it back.
 */
package failures;

public abstract class ThrowableUtil {

    /** A failure value: the throwable that a computation ended with instead of a result. */
    public static final class Failure {
        public final Throwable exception;

        Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    public static Object wrapFailure(Throwable exception) {
        return new Failure(exception);
    }
}
