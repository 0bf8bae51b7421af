/*
 * Turns a login result into a toast. invoke casts its argument to Boolean and calls
 * PusherUtil.showLoginToast with it, passing false as the third argument when mode is 0 and true
 * otherwise. It always returns Unit.
 */
package push;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import by.peltelin.avid.android.avidreader.push.PusherUtil;

public final class ToggleLambda extends Lambda<Unit> implements Function1<Object, Unit> {
    // fields
    public final int mode;
    public final PusherUtil pusherUtil;

    // constructors
    public ToggleLambda(final PusherUtil pusherUtil, final int mode) {
        super(1);
        this.mode = mode;
        this.pusherUtil = pusherUtil;
    }

    // methods
    @Override
    public final Unit invoke(final Object p1) {
        // boolean
        final boolean success = ((Boolean) p1).booleanValue();
        // assign locals
        final PusherUtil pusherUtil = this.pusherUtil;

        // check mode - done
        switch (mode) {
            // Only mode 0 selects false. Every other value, including negatives and 1, reaches the
            // default branch, so 7 behaves the same as 1.
            case 0:
                PusherUtil.showLoginToast(pusherUtil, success, false);
                break;

            default:
                PusherUtil.showLoginToast(pusherUtil, success, true);
                break;
        }

        // done
        return Unit.INSTANCE;
    }
}
