/*
 * Composable content for MainActivity in two variants picked by getDomainSessionId. Any nonzero
 * value wraps the screen in AppTheme, passing a composable built from a variant-0 instance for the
 * same activity. Variant 0 emits a layout node filled with the theme's background color and
 * default shape, and places Z_2.q inside it with an ActionLambda bound to the activity. Both
 * variants return early when the flags and the composer allow skipping.
 */
package ui.screens;

import androidx.lifecycle.Z_2;

import apptheme.AppTheme;

import box.BoxLayout;

import by.peltelin.avid.android.avidreader.activity.MainActivity;

import checks.Intrinsics;

import composables.ComposableContent;
import composables.ComposableLambdas;

import app.coroutines2.ComposeSurface;

import app.dispatch.ActionLambda;

import failures.ComposeFailures;

import functions.Function2;

import lambdas.Lambda;

import measure.DensityStateHolder;

import node.NodeFactory;
import node.NodeOperations;
import node.NodeSetter;
import node.UiNode;

import runtime.Applier;
import runtime.ComposeNode;
import runtime.Composer;
import runtime.Composer2;
import runtime.CompositionLocalKey;
import runtime.ContentLambda;

import shapes.Shapes;

import stdlib.Unit;

import theme.ColorScheme;
import theme.ThemeLocals;

import uicore.Alignment;
import uicore.Modifier;
import uicore.ModifierCompanion;

import updates.ComposeHelpers;

public final class MainScreenContent extends Lambda implements Function2 {

    /**
     * Variant selector: 0 draws the content, and any other value applies the theme around variant
     * 0.
     */
    public final int getDomainSessionId;
    public final MainActivity getActivity;

    public MainScreenContent(MainActivity mainActivity, int i10) {
        super(2);
        this.getDomainSessionId = i10;
        this.getActivity = mainActivity;
    }

    public final void invoke(Composer composer, int i10) {
        int index = this.getDomainSessionId;
        MainActivity activity = this.getActivity;
        switch (index) {
            case 0:
                // Nothing changed: let the composer skip this group.
                if ((i10 & 11) == 2) {
                    Composer2 composer2 = (Composer2) composer;
                    if (composer2.getSkipping()) {
                        composer2.skipToGroupEnd();
                        return;
                    }
                }
                ModifierCompanion modifier = ModifierCompanion.INSTANCE;
                CompositionLocalKey colorsKey = ThemeLocals.localColors;
                Composer2 modifier2 = (Composer2) composer;
                // The color comes from the color scheme consumed through ThemeLocals.localColors.
                Modifier backgroundModifier = androidx.compose.foundation.a_2.c(
                        modifier, ((ColorScheme) modifier2.consume(colorsKey)).background, Shapes.defaultShape
                ).then(androidx.compose.foundation.layout.a_2.c);
                // Groups and nodes opened from here are closed in reverse by the four end calls
                // below; changing one side without the other unbalances the composer.
                modifier2.startReplaceableGroup(733328855);
                DensityStateHolder modifier4 = BoxLayout.rememberMeasurePolicy(Alignment.boxAlignment, false, modifier2);
                modifier2.startReplaceableGroup(-1323940314);
                int modifier5 = modifier2.compoundKeyHash;
                ComposeNode modifier6 = modifier2.currentLocals();
                UiNode.Companion.getClass();
                NodeFactory modifier7 = NodeOperations.constructor;
                ComposableContent modifier8 = androidx.compose.ui.layout.a_2.h(backgroundModifier);
                // Emitting the node needs an Applier. Any other applier fails here before a node
                // is created.
                if (!(modifier2.applier instanceof Applier)) {
                    ComposeFailures.invalidApplier();
                    throw null;
                }
                modifier2.startReusableNode();
                // A new node is created only while inserting; otherwise the existing node is
                // reused.
                if (modifier2.inserting) {
                    modifier2.createNode(modifier7);
                } else {
                    modifier2.useNode();
                }
                ComposeSurface.set(modifier2, modifier4, NodeOperations.setMeasurePolicy);
                ComposeSurface.set(modifier2, modifier6, NodeOperations.setLocals);
                NodeSetter modifier9 = NodeOperations.setCompositeKeyHash;
                // The key hash is written only when inserting or when it differs from the
                // remembered value.
                if (modifier2.inserting || !Intrinsics.areEqual(modifier2.rememberedValue(), modifier5)) {
                    ComposeHelpers.applyKeyHash(modifier5, modifier2, modifier5, modifier9);
                }
                modifier8.invoke(new ContentLambda(modifier2), modifier2, 0);
                modifier2.startReplaceableGroup(2058660585);
                // Child content; the ActionLambda carries the activity.
                Z_2.q(new ActionLambda(19, activity), modifier2, 0);
                // These calls close, in order, the child group, the reusable node (true), and the
                // two replaceable groups opened above.
                modifier2.end(false);
                modifier2.end(true);
                modifier2.end(false);
                modifier2.end(false);
                return;
            default:
                if ((i10 & 11) == 2) {
                    Composer2 composer2 = (Composer2) composer;
                    if (composer2.getSkipping()) {
                        composer2.skipToGroupEnd();
                        return;
                    }
                }
                // The content is a composable lambda under a fixed key that draws a variant-0
                // instance for the same activity inside the theme.
                AppTheme.Theme(
                        false, false, ComposableLambdas.create(composer, 1136100307, new MainScreenContent(activity, 0)), composer, 438, 0
                );
                return;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        // Both cases unbox the int and delegate to the typed invoke above, which switches on the
        // selector itself.
        switch (this.getDomainSessionId) {
            case 0:
                invoke((Composer) obj, ((Number) obj2).intValue());
                return unit;
            default:
                invoke((Composer) obj, ((Number) obj2).intValue());
                return unit;
        }
    }
}
