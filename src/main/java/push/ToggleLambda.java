package push;

import base.Unit;

import function.Function1;

import lambda.Lambda;

public final class ToggleLambda extends Lambda implements Function1 {
    // fields
    public final int mode;
    public final PusherManager manager;

    // constructors
    public ToggleLambda(final PusherManager manager, final int mode) {
        super(1);
        this.mode = mode;
        this.manager = manager;
    }

    // methods
    @Override
    public final Object invoke(final Object p1) {
        // unit
        final Unit unit = Unit.INSTANCE;
        // boolean
        final boolean success = ((Boolean) p1).booleanValue();
        // assign locals
        final PusherManager manager = this.manager;

        // check mode - done
        switch (mode) {
            case 0:
                PusherManager.showLoginToast(manager, success, false);
                break;

            default:
                PusherManager.showLoginToast(manager, success, true);
                break;
        }

        // done
        return unit;
    }
}
