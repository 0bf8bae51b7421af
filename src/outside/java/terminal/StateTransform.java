/*
 * Provides single-argument callbacks whose behaviour depends on an int variant chosen at
 * construction. The generic invoke casts its argument according to that variant. Variants 2 and 3,
 * and any other value, are sent to the CrlStatus overload.
 */
package terminal;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Variants 0 and 1 accept a list and return Unit; variants 2 and 3 return an updated copy of the status.
public final class StateTransform extends Lambda implements Function1 {
    public static final StateTransform LIST_HANDLER_ZERO = new StateTransform(0);
    public static final StateTransform LIST_HANDLER_ONE = new StateTransform(1);
    public static final StateTransform STATE_FLAG_SETTER = new StateTransform(2);
    public static final StateTransform TIMESTAMP_SETTER = new StateTransform(3);
    /**
     * Only 0 to 3 have named instances. Any other value reaches the default branches and is
     * handled like 3.
     */
    public final int variant;

    public StateTransform(int variant) {
        super(1);
        this.variant = variant;
    }

    /**
     * Variant 2 copies the status with true as the first value. Every other variant copies it with
     * false and the current time in milliseconds as the first two values. The original state is
     * left unchanged.
     */
    public final CrlStatus invoke(CrlStatus state) {
        switch (this.variant) {
            case 2:
                Intrinsics.checkNotNullParameter(state, "it");
                return CrlStatus.copy$default(state, true, null, null, null, 59);
            default:
                Intrinsics.checkNotNullParameter(state, "it");
                return CrlStatus.copy$default(state, false, Long.valueOf(System.currentTimeMillis()), null, null, 35);
        }
    }

    @Override
    public final Object invoke(Object state) {
        Unit unit = Unit.INSTANCE;
        int variant = this.variant;
        switch (variant) {
            case 0: {
                List list = (List) state;
                switch (variant) {
                    case 0:
                        Intrinsics.checkNotNullParameter(list, "it");
                        break;
                    default:
                        Intrinsics.checkNotNullParameter(list, "it");
                        break;
                }
                return unit;
            }
            case 1: {
                List list = (List) state;
                switch (variant) {
                    case 0:
                        Intrinsics.checkNotNullParameter(list, "it");
                        break;
                    default:
                        Intrinsics.checkNotNullParameter(list, "it");
                        break;
                }
                return unit;
            }
            case 2:
                return invoke((CrlStatus) state);
            default:
                return invoke((CrlStatus) state);
        }
    }
}
