package stackframe;

/**
 * A frame of a coroutine's call stack, linked to the frame that called it.
 */
public interface CallerFrame {

    /** The calling frame, or null where there is none. */
    CallerFrame getCallerFrame();
}
