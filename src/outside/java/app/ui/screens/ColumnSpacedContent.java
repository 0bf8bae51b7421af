/*
 * Composable content lambda invoked with an inner content function, a Composer and changed flags.
 * It emits a layout node measured by BoxLayouts.boxMeasurePolicy that holds an AppHelpers.PinField
 * and, when subtitle is non-null, a nested layout node holding the subtitle text. Each node
 * follows the same sequence: open groups, get a measure policy, create or reuse the node, set the
 * policy, composition context and key hash through NodeFactory setters, then run the
 * modifier-derived content before emitting children. Every group opened here is closed by the
 * endGroups and endGroup calls at the end, so a new branch must keep starts and ends balanced.
 */
package app.ui.screens;

import app.runtime.Composer;
import app.runtime.Composer2;
import app.runtime.ComposeNode;
import app.runtime.ContentLambda;
import app.runtime.Applier;
import app.modifier.Alignment;
import app.modifier.AlignmentCompanion;
import app.modifier.Modifier;
import app.modifier.ModifierCompanion;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.content.res.Configuration;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.Z_2;
import app.animation2.AppColors;
import app.animation2.AppColorsLocal;
import app.coroutines2.ComposeSurface;
import app.pin.dispatch.BoxLayouts;
import app.pin.dispatch.ColumnLayouts;
import app.pin.dispatch.LayoutModifiers;
import app.util.AppHelpers;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import app.measure.DensityStateHolder;
import app.node.ComposeNodeBlock;
import app.node.NodeFactory;
import app.node.NodeOps;
import app.node.NodeSetter;
import app.checks.ComposeRuntimeCheck;
import app.composable.ComposableLambda;
import work.ComposeCallHelpers;

public final class ColumnSpacedContent extends Lambda implements Function3 {

    public ColumnSpacedContent(int count, String title, boolean selected, Function0 onSelect, int spacing, String subtitle) {
        super(3);
        this.count = count;
        this.title = title;
        this.selected = selected;
        this.onSelect = onSelect;
        this.spacing = spacing;
        this.subtitle = subtitle;
    }

    public final int count;
    public final String title;
    public final boolean selected;
    public final Function0 onSelect;
    public final int spacing;
    public final String subtitle;

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        Function2 it = (Function2) o;
        Composer composer = (Composer) o1;
        int changed = ((Number) o2).intValue();
        // A null inner content makes checkNotNullParameter throw before anything is emitted.
        Intrinsics.checkNotNullParameter(it, "it");
        // Skipping requires the changed flags masked with 0x51 to equal 16 and the composer to be
        // skipping; e.g. 16 qualifies, but 17 does not because 17 & 0x51 is 17.
        if ((changed & 0x51) == 16) {
            Composer2 composerImpl = (Composer2) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        Alignment alignment = AlignmentCompanion.CENTER;
        {

            Composer2 composerImpl = (Composer2) composer;
            // Opens the outer replaceable group; the later starts nest inside it, and the trailing
            // endGroups and endGroup calls close them.
            composerImpl.startReplaceableGroup(-483455358);
            ModifierCompanion modifier = ModifierCompanion.INSTANCE;
            DensityStateHolder rowPolicy = BoxLayouts.boxMeasurePolicy(LayoutModifiers.DEFAULT, alignment, composerImpl);
            composerImpl.startReplaceableGroup(-1323940314);
            // The compound key hash is read before the node is created so it can be compared with
            // the remembered value below.
            final int compoundKeyHash = composerImpl.compoundKeyHash;
            ComposeNode compositionContext = composerImpl.getCompositionContext();
            NodeOps.INSTANCE.getClass();
            final ComposeNodeBlock constructor = NodeFactory.CONSTRUCTOR;
            ComposableLambda content = androidx.compose.ui.layout.a_2.h(modifier);
            // hasApplier is computed once and reused for the nested node. If the applier is not an
            // Applier, throwInvalidState is called, and throw null ensures execution cannot
            // continue past that point.
            boolean hasApplier = composerImpl.applier instanceof Applier;
            if (!hasApplier) {
                ComposeRuntimeCheck.throwInvalidState();
                throw null;
            }
            composerImpl.startReusableNode();
            // When inserting, a fresh node is built with the factory constructor; otherwise the
            // existing node at this position is reused.
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            final NodeSetter setModifier = NodeFactory.SET_MODIFIER;
            ComposeSurface.set(composerImpl, rowPolicy, setModifier);
            final NodeSetter setDensity = NodeFactory.SET_DENSITY;
            ComposeSurface.set(composerImpl, compositionContext, setDensity);
            final NodeSetter setLayoutDirection = NodeFactory.SET_LAYOUT_DIRECTION;
            // The key-hash setter runs on first insertion or when the remembered value differs
            // from the current hash, so a recomposition with an unchanged hash does not apply it
            // again.
            if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.rememberedValue(), compoundKeyHash)) {
                ComposeCallHelpers.setNodeUpdate(compoundKeyHash, composerImpl,
                        compoundKeyHash, setLayoutDirection);
            }
            // Runs the content from a_2.h(modifier) under key 2058660585 before the children below
            // are emitted.
            ComposeCallHelpers.composeNodeGroup(0, content, new ContentLambda(composerImpl), composerImpl, 2058660585);
            // The width left for the field is the configuration's screen width in dp minus 60;
            // e.g. a 360 dp screen leaves 300.
            float availableWidth = ((Configuration) composerImpl.consume(AndroidCompositionLocals_androidKt.a)).screenWidthDp - 60.0F;
            int itemCount = count;
            int flags = spacing;
            // Each item gets the smaller of 42 and availableWidth / (count + 1): with 300 and
            // count 6 that is min(42, 42.86) = 42, and with count 9 it is 30. The changed argument
            // copies the bits of spacing shifted right by 3 and masked with 0x70, 0x380 and
            // 0x1c00, plus spacing's own 0x1c00000 bits; 49 goes through unchanged.
            AppHelpers.PinField(null, title, itemCount, selected, 0L, 0L, Math.min(42.0F, availableWidth / (itemCount + 1)), onSelect, composerImpl, (flags >> 3) & 0x1c00 | (((flags >> 3) & 0x70) | ((flags >> 3) & 0x380)) | (flags & 0x1c00000), 49);
            // Opened whether or not subtitle is null, so the composer sees this group in both
            // cases.
            composerImpl.startReplaceableGroup(118474851);
            String subtitleText = subtitle;
            if (subtitleText != null) {
                Modifier paddedModifier = androidx.compose.foundation.layout.a_2.n(modifier, 32, 0.0F, 2);
                composerImpl.startReplaceableGroup(733328855);
                // The nested node uses a column measure policy with CENTER_START alignment and
                // repeats the outer node's create-or-reuse and setter sequence, reusing the
                // constructor, setters and hasApplier computed above.
                DensityStateHolder columnPolicy = ColumnLayouts.columnMeasurePolicy(AlignmentCompanion.CENTER_START, false, composerImpl);
                composerImpl.startReplaceableGroup(-1323940314);
                final int boxKeyHash = composerImpl.compoundKeyHash;
                ComposeNode compositionContext2 = composerImpl.getCompositionContext();
                ComposableLambda boxContent = androidx.compose.ui.layout.a_2.h(paddedModifier);
                if (!hasApplier) {
                    ComposeRuntimeCheck.throwInvalidState();
                    throw null;
                }
                composerImpl.startReusableNode();
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor);
                } else {
                    composerImpl.useNode();
                }
                ComposeSurface.set(composerImpl, columnPolicy, setModifier);
                ComposeSurface.set(composerImpl, compositionContext2, setDensity);
                if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.rememberedValue(), boxKeyHash)) {
                    ComposeCallHelpers.setNodeUpdate(boxKeyHash, composerImpl, boxKeyHash,
                            setLayoutDirection);
                }
                ComposeCallHelpers.composeNodeGroup(0, boxContent, new ContentLambda(composerImpl), composerImpl, 2058660585);
                // Draws the subtitle in the textColor of the current AppColors composition local.
                Z_2.K(subtitleText, ((AppColors)
                        composerImpl.consume(AppColorsLocal.LOCAL_COLORS)).textColor, null, composerImpl, 0, 4);
                // Closes the nested node's groups before the outer ones are closed below.
                ComposeCallHelpers.endGroups(composerImpl, false, true, false, false);
            }
            // Closes the outer node's groups, then endGroup closes the remaining one, leaving the
            // composer where this lambda found it.
            ComposeCallHelpers.endGroups(composerImpl, false, false, true, false);
            composerImpl.endGroup(false);
        }
        return Unit.INSTANCE;
    }
}
