/*
 * Zero-argument callback that reports the opposite of a stored flag to a one-argument action, for
 * example a switch that was on passing false. Every switchId branch behaves the same: invoke calls
 * applyToggle, which calls action with !enabled.
 */
package features.settings.pin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ToggleAction extends Lambda implements Function0 {
    public final int switchId;

    public final Function1 action;
    public final boolean enabled;


    public ToggleAction(Function1 function1, boolean z, int i) {
        super(0);
        this.switchId = i;
        this.action = function1;
        this.enabled = z;
    }

    @Override
    public final Object invoke() {
        switch (this.switchId) {
            case 0:
                applyToggle();
                return Unit.INSTANCE;
            case 1:
                applyToggle();
                return Unit.INSTANCE;
            default:
                applyToggle();
                return Unit.INSTANCE;
        }
    }

    public final void applyToggle() {

        switch (this.switchId) {
            case 0:
                // enabled is fixed at construction, so repeated invokes keep passing the same
                // value, e.g. true gives false each time.
                action.invoke(!enabled);
                return;
            case 1:
                action.invoke(!enabled);
                return;
            default:
                action.invoke(!enabled);
                return;
        }
    }
}
