/*
 * Caches the runtime's available processor count once, at class initialization.
 */
package coroutine.support;

public abstract class CpuCount {
    public static final int AVAILABLE_PROCESSORS;
    static {
        AVAILABLE_PROCESSORS = Runtime.getRuntime().availableProcessors();
    }
}
