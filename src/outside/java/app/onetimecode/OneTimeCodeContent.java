/*
 * Compose content for the one-time-code screen, written as a two-argument lambda that takes a
 * Composer and change flags. Any non-zero mode calls AppScaffold.Scaffold and passes it a fresh
 * mode-0 instance wrapped as a composable lambda. Mode 0 then builds a full-size box painted with
 * the theme background and shows AuthScreenComposables.MainScreen inside it. The two screen
 * callbacks both capture the fragment and are remembered in the composition, so they are rebuilt
 * only when the fragment changes.
 */
package app.onetimecode;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.layout.LayoutKt;

import androidx.lifecycle.AuthScreenComposables;

import box.BoxLayout;

import by.peltelin.avid.android.avidreader.features.onetimecode.OneTimeCodeFragment;

import callbacks.FragmentCallback;

import composable.ComposableLambdas;
import composable.ComposeLayoutFn;

import graphics.Shapes;

import helpers.ComposeHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.navigation.SwitchLambda;

import measure.DensityStateHolder;

import node.ComposeNode;
import node.NodeConstructor;
import node.NodeSetters;
import node.SetCompositeKeyHashFn;

import runtime.Applier;
import runtime.Composer;
import runtime.ComposerCompanion;
import runtime.ComposerImpl;
import runtime.CompositionLocalKey;
import runtime.CompositionLocalMap;
import runtime.ContentLambda;

import scaffold.AppScaffold;

import support.ComposerChecks;
import support.EmptyMarker;

import theme.ThemeColors;
import theme.ThemeLocals;

import ui.Alignments;
import ui.Modifier;
import ui.ModifierCompanion;

import updater.Updater;

public final class OneTimeCodeContent extends Lambda implements Function2 {
    public final OneTimeCodeFragment fragment;
    public final int mode;

    public OneTimeCodeContent(OneTimeCodeFragment fragment, int mode) {
        super(2);
        this.mode = mode;
        this.fragment = fragment;
    }

    // mode 0 draws the screen body inside a full-size box, any other mode wraps mode 0 in the scaffold
    public final void Content(Composer content, int i) {
        int mode = this.mode;
        OneTimeCodeFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                // This is the usual Compose check that no input changed: if the composer is also
                // skipping, the whole group is skipped and nothing is re-emitted.
                if ((i & 11) == 2) {
                    ComposerImpl skipComposer = (ComposerImpl) content;
                    if (skipComposer.getSkipping()) {
                        skipComposer.skipToGroupEnd();
                        return;
                    }
                }
                ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
                CompositionLocalKey localColors = ThemeLocals.LocalColors;
                ComposerImpl composerImpl = (ComposerImpl) content;
                // The background colour is read from the theme's LocalColors during composition,
                // and the modifier also fills the whole available size.
                Modifier modifier = BackgroundKt.background(modifierCompanion, ((ThemeColors) composerImpl.consume(localColors)).background, Shapes.RECTANGLE)
                        .then(SizeKt.FillWholeMaxSize);
                composerImpl.startReplaceableGroup(733328855);
                // The box uses top-start alignment, and its measure policy is remembered by the
                // composer.
                DensityStateHolder m = BoxLayout.rememberBoxMeasurePolicy(Alignments.TOP_START, false, composerImpl);
                composerImpl.startReplaceableGroup(-1323940314);
                int hash = composerImpl.compoundKeyHash;
                CompositionLocalMap parentContext = composerImpl.currentLocalMap();
                ComposeNode.COMPANION.getClass();
                NodeConstructor constructor = NodeSetters.CONSTRUCTOR;
                ComposeLayoutFn materializer = LayoutKt.modifierMaterializerOf(modifier);
                if (!(composerImpl.applier instanceof Applier)) {
                    ComposerChecks.invalidApplier();
                    throw null;
                }
                composerImpl.startReusableNode();
                // When inserting for the first time a new layout node is created; on recomposition
                // the existing node is reused.
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor);
                } else {
                    composerImpl.useNode();
                }
                Updater.set(composerImpl, m, NodeSetters.SET_MEASURE_POLICY);
                Updater.set(composerImpl, parentContext, NodeSetters.SET_LOCAL_MAP);
                SetCompositeKeyHashFn setCompositeKeyHashFn = NodeSetters.SET_COMPOSITE_KEY_HASH;
                // The composite key hash is written on first insertion or when the stored value
                // differs from the current hash.
                if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.rememberedValue(), hash)) {
                    ComposeHelpers.applyCompositeKeyHash(hash, composerImpl, hash, setCompositeKeyHashFn);
                }
                ComposeHelpers.invokeMaterializer(0, materializer, new ContentLambda(composerImpl), composerImpl, 2058660585);
                boolean changed = composerImpl.changed(fragment);
                Object rememberedValue = composerImpl.rememberedValue();
                EmptyMarker emptyMarker = ComposerCompanion.EMPTY;
                // The close callback is built once and reused; it is rebuilt only when the
                // composer reports the fragment changed or no value was stored yet (EMPTY).
                if (changed || rememberedValue == emptyMarker) {
                    rememberedValue = new FragmentCallback(26, fragment);
                    composerImpl.updateRememberedValue(rememberedValue);
                }
                Function0 onClose = (Function0) rememberedValue;
                boolean changed2 = composerImpl.changed(fragment);
                Object rememberedValue2 = composerImpl.rememberedValue();
                // The same remember pattern applies to the one-argument callback passed as
                // MainScreen's second parameter.
                if (changed2 || rememberedValue2 == emptyMarker) {
                    rememberedValue2 = new SwitchLambda(15, fragment);
                    composerImpl.updateRememberedValue(rememberedValue2);
                }
                AuthScreenComposables.MainScreen(onClose, (Function1) rememberedValue2, composerImpl, 0);
                // Closes the node and groups opened above; each start must be matched here or the
                // composer's group stack goes out of step.
                ComposeHelpers.endNodeGroups(composerImpl, false, true, false, false);
                return;
            default:
                if ((i & 11) == 2) {
                    ComposerImpl defaultComposer = (ComposerImpl) content;
                    if (defaultComposer.getSkipping()) {
                        defaultComposer.skipToGroupEnd();
                        return;
                    }
                }
                // Wraps a mode-0 instance over the same fragment in a composable lambda so the
                // scaffold can place it as its content.
                AppScaffold.Scaffold(false, false, ComposableLambdas.composableLambda(content, -710841936, new OneTimeCodeContent(fragment, 0)), content, 438, 0);
                return;
        }
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Unpacks the boxed arguments to a Composer and an int flag word, delegates to Content for
        // every mode and returns Unit.
        Composer content = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        switch (this.mode) {
            case 0:
                Content(content, intValue);
                return Unit.INSTANCE;
            default:
                Content(content, intValue);
                return Unit.INSTANCE;
        }
    }
}
