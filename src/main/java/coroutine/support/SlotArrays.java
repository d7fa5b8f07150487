/*
 * Allocates two parallel arrays of the same length, values and handles, with every slot null. A
 * negative size throws.
 */
package coroutine.support;

import continuation.CoroutineContext;
import runtime.SlotHandle;

public final class SlotArrays {
    public final Object[] values;
    public final SlotHandle[] handles;

    public SlotArrays(
            int size,
            CoroutineContext context
    ) {
        this.values = new Object[size];
        this.handles = new SlotHandle[size];
    }
}
