/*
 * Renders the auth screen frame. Kind 1, or any non-zero kind, draws AuthScaffold and passes it a
 * composable lambda that is a new kind 0 instance with the same title and fragment. Kind 0 emits a
 * box-layout node with the theme background and places the titled content inside it. That
 * content's close callback is wired to AuthFragment.closeFragment through FragmentCloseFunction.
 * invoke unboxes the changed flags and hands them to content.
 */
package app.auth.navigation;

import H.ThemeColors;
import H.ThemeLocals;

import J.Composer;
import J.ComposerImpl;
import J.CompositionLocalKey;
import J.LocalValueMap;
import J.NodeApplier;
import J.NodeUpdater;

import R.ComposableLambda;
import R.ComposableLambdas;

import V.Alignments;
import V.EmptyModifier;
import V.Modifier;

import V7.Unit;

import X5.Intrinsics;

import Z3.AuthScaffold;

import androidx.lifecycle.Z_2;

import b0.Shapes;

import by.peltelin.avid.android.avidreader.features.auth.AuthFragment;

import i8.Function2;

import j8.Lambda;

import work.ComposeSteps;

import o0.DensityStateHolder;

import q0.KeyHashSetter;
import q0.NodeFactory;
import q0.NodeOps;
import q0.UiNode;

import r5.ComposeChecks;

import app.coroutines2.NodeUpdates;

import app.pin.dispatch.BoxLayout;

public final class AuthScreenContent extends Lambda implements Function2 {
    public final int kind;
    public final String title;
    public final AuthFragment fragment;

    /**
     * The constructor takes the title, then the fragment, then the kind.
     */
    public AuthScreenContent(String str, AuthFragment authFragment, int i) {
        super(2);
        this.kind = i;
        this.title = str;
        this.fragment = authFragment;
    }

    public final void content(Composer composer, int i) {
        int i2 = this.kind;
        String str = this.title;
        AuthFragment authFragment = this.fragment;
        switch (i2) {
            case 0: {
                // When the changed flags pass this test and the composer reports that it is
                // skipping, the group is skipped and the previously emitted node stays in place.
                if ((i & 11) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return;
                    }
                }
                EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
                CompositionLocalKey colorsKey = ThemeLocals.colors;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // The background colour is read from the ThemeLocals.colors composition local, so
                // a change of theme colours reaches this block on recomposition.
                Modifier modifierD = androidx.compose.foundation.a_2.c(emptyModifier, ((ThemeColors) composerImpl.consume(colorsKey)).background, Shapes.DEFAULT)
                        .then(androidx.compose.foundation.layout.a_2.c);
                // Each group started here must be closed by the endGroups call after the content.
                // The key constants let the composer match these groups across recompositions, so
                // they must stay as they are.
                composerImpl.startReplaceableGroup(733328855);
                DensityStateHolder measurePolicy = BoxLayout.rememberMeasurePolicy(Alignments.topStart, false, composerImpl);
                composerImpl.startReplaceableGroup(-1323940314);
                int keyHash = composerImpl.compoundKeyHash;
                LocalValueMap localMap = composerImpl.currentLocalMap();
                UiNode.Companion.getClass();
                NodeFactory factory = NodeOps.factory;
                ComposableLambda materializer = androidx.compose.ui.layout.a_2.h(modifierD);
                // A node can only be emitted through a NodeApplier; otherwise invalidApplier is
                // called. The throw null after it ends the path and would raise
                // NullPointerException if that call returned.
                if (!(composerImpl.applier instanceof NodeApplier)) {
                    ComposeChecks.invalidApplier();
                    throw null;
                }
                composerImpl.startReusableNode();
                // On first composition a new node is built from the factory; on recomposition the
                // existing node is reused.
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory);
                } else {
                    composerImpl.useNode();
                }
                NodeUpdates.set(composerImpl, measurePolicy, NodeOps.setMeasurePolicy);
                NodeUpdates.set(composerImpl, localMap, NodeOps.setLocalMap);
                KeyHashSetter setKeyHash = NodeOps.setKeyHash;
                // The key hash is written only when inserting or when it differs from the
                // remembered value.
                if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHash)) {
                    ComposeSteps.applyKeyHash(keyHash, composerImpl, keyHash, setKeyHash);
                }
                materializer.invoke(new NodeUpdater(composerImpl), composerImpl, 0);
                composerImpl.startReplaceableGroup(2058660585);
                // FragmentCloseFunction kind 0 binds the fragment as its receiver, so the
                // content's close callback reaches AuthFragment.closeFragment, which posts the
                // close to the UI thread.
                Z_2.f(str, new FragmentCloseFunction(0, authFragment), composerImpl, 0);
                ComposeSteps.endGroups(composerImpl, false, true, false, false);
                return;
            }
            default:
                if ((i & 11) == 2) {
                    ComposerImpl composerImpl2 = (ComposerImpl) composer;
                    if (composerImpl2.isSkipping()) {
                        composerImpl2.skipToGroupEnd();
                        return;
                    }
                }
                // composableLambda wraps a fresh kind 0 instance under a fixed key, capturing the
                // title and fragment, and the scaffold renders it as its slot content.
                AuthScaffold.render(false, false, ComposableLambdas.composableLambda(composer, 868576792, new AuthScreenContent(str, authFragment, 0)), composer, 438, 0);
                return;
        }
    }

    /**
     * Both branches are identical. The second argument must be a Number and is unboxed as the
     * changed flags.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                content((Composer) obj, ((Number) obj2).intValue());
                return unit;
            default:
                content((Composer) obj, ((Number) obj2).intValue());
                return unit;
        }
    }
}
