/*
 * Renders the card emulation screen as a two-argument composable function that takes a composer
 * and a changed-flags int. With switchId 0, renderContent builds a root layout node whose modifier
 * uses a value read from the composition local n_2.a. Inside it, renderContent calls Helpers.e
 * with two cached FragmentAction callbacks, of kinds 0 and 1, bound to the fragment. With any
 * other switchId, it wraps a fresh instance built with switchId 0 and hands it to
 * ComposeSurfaceHost.a. The invoke method is the entry point, and it always delegates to
 * renderContent.
 */
package app.cardemulation.ui;

import H.n_2;

import J.Applier;
import J.Composer;
import J.ComposerImpl;
import J.L0_2;
import J.l1_2;
import J.s0;

import V.Modifier;
import V.l_2;

import V7.Unit;

import X5.Intrinsics;

import Z3.ComposeSurfaceHost;

import app.shared.Helpers;
import app.coroutines2.ComposeSurface;

import b0.E_2;

import by.peltelin.avid.android.avidreader.features.emulation.CardEmulationFragment;

import i8.Function0;
import i8.Function2;

import j8.Lambda;

import work.ComposeCalls;

import o0.H_2;

import q0.j_2;
import q0.k_2;

import r5.v_2;
import r5.w_2;

public final class CardEmulationComposable extends Lambda implements Function2 {
    /** 0: the emulation screen content; any other value: that content wrapped in the app surface. */
    public final int switchId;
    public final CardEmulationFragment fragment;

    /**
     * Stores the fragment and the branch selector, then passes arity 2 to Lambda to match invoke's
     * two arguments.
     */
    public CardEmulationComposable(CardEmulationFragment fragment, int switchId) {
        this.switchId = switchId;
        this.fragment = fragment;
        super(2);
    }

    /**
     * Both branches first check whether the call can return early, and only then emit anything.
     */
    public final void renderContent(Composer composer, int changed) {
        int switchId = this.switchId;
        CardEmulationFragment fragment = this.fragment;
        switch (switchId) {
            case 0:
                {
                    // With changed 2, the mask gives 2 & 0xb = 2, so the early return is possible;
                    // with changed 3, it gives 3 and the content is always emitted. The early
                    // return also needs composerImpl.D() to be true, after which S() is called.
                    if ((changed & 0xb) == 2) {
                        ComposerImpl composerImpl = (ComposerImpl) composer;
                        if (composerImpl.D()) {
                            composerImpl.S();
                            return;
                        }
                    }
                    l_2 modifierCompanion = l_2.b;
                    l1_2 localAppearance = n_2.a;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    // Builds the root modifier from the companion, the field n of the value read
                    // from n_2.a, and E_2.a, then chains layout.a_2.c onto it.
                    Modifier modifier = androidx.compose.foundation.a_2.c(modifierCompanion, ((H.l_2) composerImpl.l(localAppearance)).n, E_2.a)
                            .d(androidx.compose.foundation.layout.a_2.c);
                    composerImpl.Y(733328855);
                    H_2 measurePolicy = z.o_2.c(V.a_2.i, false, composerImpl);
                    composerImpl.Y(-1323940314);
                    int compositeKeyHash = composerImpl.P;
                    s0 localMap = composerImpl.n();
                    q0.l_2.q.getClass();
                    j_2 constructor = k_2.b;
                    R.b_2 layout = androidx.compose.ui.layout.a_2.h(modifier);
                    // Emitting the node requires the composer's field a to be an Applier;
                    // otherwise v_2.n() runs, and throw null raises a NullPointerException if that
                    // call returns.
                    if (!(composerImpl.a instanceof Applier)) {
                        v_2.n();
                        throw null;
                    }
                    composerImpl.b0();
                    // When flag O is set, the node is created with the constructor from k_2.b;
                    // otherwise k0 is called instead.
                    if (composerImpl.O) {
                        composerImpl.m(constructor);
                    } else {
                        composerImpl.k0();
                    }
                    ComposeSurface.X(composerImpl, measurePolicy, k_2.e);
                    ComposeSurface.X(composerImpl, localMap, k_2.d);
                    q0.i_2 setCompositeKeyHash = k_2.f;
                    // The composite key hash is written only when O is set or when the stored
                    // value differs from the current hash.
                    if (composerImpl.O || !Intrinsics.areEqual(composerImpl.N(), compositeKeyHash)) {
                        ComposeCalls.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash);
                    }
                    ComposeCalls.w(0, layout, new L0_2(composerImpl), composerImpl, 2058660585);
                    // A FragmentAction is cached per slot: it is rebuilt only when g reports the
                    // fragment as changed or the stored value is the empty marker J.l_2.i, and h0
                    // stores the new one.
                    boolean changedFragment = composerImpl.g(fragment);
                    Object value = composerImpl.N();
                    w_2 empty = J.l_2.i;
                    if (changedFragment || value == empty) {
                        value = new FragmentAction(fragment, 0);
                        composerImpl.h0(value);
                    }
                    Function0 onClose = (Function0) value;
                    // Same caching step for the kind 1 action, which is read after the kind 0
                    // action.
                    boolean changedFragment2 = composerImpl.g(fragment);
                    Object value2 = composerImpl.N();
                    if (changedFragment2 || value2 == empty) {
                        value2 = new FragmentAction(fragment, 1);
                        composerImpl.h0(value2);
                    }
                    // Passes the kind 0 action first, as onClose, and the kind 1 action second.
                    Helpers.e(onClose, (Function0) value2, composerImpl, 0);
                    // Closes what the steps above opened, with the flags false, true, false,
                    // false.
                    ComposeCalls.z(composerImpl, false, true, false, false);
                    return;
                }
            default:
                if ((changed & 0xb) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.D()) {
                        composerImpl.S();
                        return;
                    }
                }
                // Wraps new CardEmulationComposable(fragment, 0) under key 891755878, so this
                // branch ends up running the case 0 branch inside the host.
                ComposeSurfaceHost.a(false, false, R.c_2.b(composer, 891755878, new CardEmulationComposable(fragment, 0)), composer, 438, 0);
                return;
        }
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Unit unit = Unit.INSTANCE;
        switch (switchId) {
            case 0:
                renderContent((Composer) o, ((Number) o1).intValue());
                return unit;
            default:
                renderContent((Composer) o, ((Number) o1).intValue());
                return unit;
        }
    }
}
