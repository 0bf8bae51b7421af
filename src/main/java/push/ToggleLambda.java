package push;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import by.peltelin.avid.android.avidreader.push.PusherUtil;

public final class ToggleLambda extends Lambda<Unit> implements Function1<Object, Unit> {
    // fields
    public final int mode;
    public final PusherUtil manager;

    // constructors
    public ToggleLambda(final PusherUtil manager, final int mode) {
        super(1);
        this.mode = mode;
        this.manager = manager;
    }

    // methods
    @Override
    public final Unit invoke(final Object p1) {
        // boolean
        final boolean success = ((Boolean) p1).booleanValue();
        // assign locals
        final PusherUtil manager = this.manager;

        // check mode - done
        switch (mode) {
            case 0:
                PusherUtil.showLoginToast(manager, success, false);
                break;

            default:
                PusherUtil.showLoginToast(manager, success, true);
                break;
        }

        // done
        return Unit.INSTANCE;
    }
}
