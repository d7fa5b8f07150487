package stackframe;

/**
 * The base of compiled suspending functions, whose frames stack-trace recovery looks for by name.
 */
public abstract class ContinuationImpl {
}
