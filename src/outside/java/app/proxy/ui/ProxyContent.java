/*
 * Compose-style content lambda for the proxy screen, with two variants chosen by kind. Kind 0
 * emits a full-size, top-start aligned box node. The box has the theme background colour and hosts
 * StatusHolder.render with the text and a close callback built from the fragment. Any other kind
 * wraps a new kind-0 instance in ProxySurface.render, so both variants show the same status
 * content. invoke passes the composer and int flags to composeContent and returns Unit.
 */
package app.proxy.ui;

import app.animation2.ThemeColors;
import app.animation2.ThemeLocals;

import runtime.Applier;
import runtime.ComposerCompanion;
import runtime.CompositionLocalKey;
import runtime.ContentLambda;
import runtime.Composer;
import runtime.Composer2;
import runtime.PersistentCompositionLocalMap;

import lambdas.ComposableLambda;
import lambdas.ComposableLambdaKt;

import ui.Alignments;
import ui.Modifier;
import ui.ModifierCompanion;

import stdlib.Unit;

import graphics.RectangleShapeKt;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.layout.LayoutKt;

import by.peltelin.avid.android.avidreader.features.proxy.ProxyFragment;

import functions.Function0;
import functions.Function2;

import jvm.Lambda;

import work.ComposeOps;

import measure.DensityStateHolder;

import node.ComposeUiNodeCompanion;
import node.NodeFactory;
import node.NodeSetter;

import platform.DispatchLambda;

import errors.ComposeErrors;

import app.coroutines2.ComposeSurface;

import checks.Intrinsics;

import app.holder.StatusHolder;

import app.pin.dispatch.BoxPolicy;

import theme.ProxySurface;

public final class ProxyContent extends Lambda implements Function2 {
    /**
     * Selects the branch in composeContent: 0 emits the content itself, and every other value
     * emits it inside the proxy surface.
     */
    public final int kind;
    public final String text;
    public final ProxyFragment fragment;

    public ProxyContent(String str, ProxyFragment proxyFragment, int i) {
        // Arity two matches invoke(Object, Object), which receives the composer and the flags.
        super(2);
        this.kind = i;
        this.text = str;
        this.fragment = proxyFragment;
    }

    /**
     * Emits this lambda's content into the composer. The flags in i decide whether the previous
     * output can be kept.
     */
    public final void composeContent(Composer composer, int i) {
        String str = this.text;
        ProxyFragment proxyFragment = this.fragment;
        switch (this.kind) {
            case 0: {
                // The previous output is reused only when this flag test on i holds and the
                // composer also reports skipping. In every other case the content is emitted
                // again.
                if ((i & 11) == 2) {
                    Composer2 composer2 = (Composer2) composer;
                    if (composer2.getSkipping()) {
                        composer2.skipToGroupEnd();
                        return;
                    }
                }
                // Full-size box on the theme background that holds the status screen
                ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
                CompositionLocalKey colorsLocal = ThemeLocals.LocalColors;
                Composer2 composer2 = (Composer2) composer;
                // The colour is read from the theme colours local through consume. The size fill
                // is chained after the background.
                Modifier modifier = BackgroundKt.background(modifierCompanion, ((ThemeColors) composer2.consume(colorsLocal)).background, RectangleShapeKt.RectangleShape).then(SizeKt.FillWholeMaxSize);
                // The groups opened here and at the next start are closed together by endGroups at
                // the end of this branch. A missing close would leave the composer's group stack
                // unbalanced.
                composer2.startReplaceableGroup(733328855);
                DensityStateHolder measurePolicy = BoxPolicy.rememberBoxMeasurePolicy(Alignments.TopStart, false, composer2);
                composer2.startReplaceableGroup(-1323940314);
                int compositeKeyHash = composer2.compoundKeyHash;
                PersistentCompositionLocalMap localMap = composer2.getCurrentCompositionLocalMap();
                NodeFactory factory = ComposeUiNodeCompanion.Constructor;
                ComposableLambda materializer = LayoutKt.materializerOf(modifier);
                // A layout node can only be emitted under an Applier. throw null stops execution
                // in case invalidApplier returns.
                if (!(composer2.applier instanceof Applier)) {
                    ComposeErrors.invalidApplier();
                    throw null;
                }
                composer2.startReusableNode();
                // On first composition a node is created from the factory; on later passes the
                // existing node is reused.
                if (composer2.inserting) {
                    composer2.createNode(factory);
                } else {
                    composer2.useNode();
                }
                ComposeSurface.update(composer2, measurePolicy, ComposeUiNodeCompanion.SetMeasurePolicy);
                ComposeSurface.update(composer2, localMap, ComposeUiNodeCompanion.SetResolvedCompositionLocals);
                NodeSetter setCompositeKeyHash = ComposeUiNodeCompanion.SetCompositeKeyHash;
                // The key hash is written to the node on insertion, or when the remembered hash
                // differs from the current one.
                if (composer2.inserting || !Intrinsics.areEqual(composer2.rememberedValue(), compositeKeyHash)) {
                    ComposeOps.applyCompositeKeyHash(compositeKeyHash, composer2, compositeKeyHash, setCompositeKeyHash);
                }
                ComposeOps.invokeMaterializer(0, materializer, new ContentLambda(composer2), composer2, 2058660585);
                // The callback is remembered and keyed on the fragment. A new DispatchLambda is
                // built only when the fragment changed or nothing was stored yet (the Empty
                // sentinel). Otherwise StatusHolder receives the same instance on every pass.
                boolean fragmentChanged = composer2.changed(proxyFragment);
                Object rememberedValue = composer2.rememberedValue();
                if (fragmentChanged || rememberedValue == ComposerCompanion.Empty) {
                    rememberedValue = new DispatchLambda(28, proxyFragment);
                    composer2.updateRememberedValue(rememberedValue);
                }
                StatusHolder.render(str, (Function0) rememberedValue, composer2, 0);
                ComposeOps.endGroups(composer2, false, true, false, false);
                return;
            }
            default:
                if ((i & 11) == 2) {
                    Composer2 composer2 = (Composer2) composer;
                    if (composer2.getSkipping()) {
                        composer2.skipToGroupEnd();
                        return;
                    }
                }
                // The same content, wrapped in the proxy surface
                ProxySurface.render(false, false, ComposableLambdaKt.composableLambda(composer, -1416949954, new ProxyContent(str, proxyFragment, 0)), composer, 438, 0);
                return;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                composeContent((Composer) obj, ((Number) obj2).intValue());
                return unit;
            default:
                composeContent((Composer) obj, ((Number) obj2).intValue());
                return unit;
        }
    }
}
