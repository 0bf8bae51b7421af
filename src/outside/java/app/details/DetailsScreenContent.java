/*
 * Composable content for the details screen, built in two variants. Any non-zero variant wraps a
 * variant-0 instance for the same fragment in AppTheme. Variant 0 lays out a box node filled with
 * the palette background and remembers two fragment actions, keyed on the fragment. It then hands
 * both actions to detailsScreen. invoke routes both variants to content, so the variant is only
 * inspected there.
 */
package app.details;

import app.animation2.ColorPalette;
import app.animation2.ThemeLocals;

import app.runtime.Composer;
import app.runtime.ComposerImpl;
import app.runtime.Composers;
import app.runtime.CompositionLocalKey;
import app.runtime.ContentLambda;
import app.runtime.LocalMap;
import app.runtime.NodeApplier;

import app.ui.Alignments;
import app.ui.EmptyModifier;
import app.ui.Modifier;

import app.graphics.Shapes;

import by.peltelin.avid.android.avidreader.features.details.DetailsFragment;

import app.functions.Function0;
import app.functions.Function2;

import app.jvm.Lambda;

import app.measure.LayoutPolicy;

import app.node.NodeFactory;
import app.node.NodeSetter;
import app.node.NodeSetters;

import app.internal.EmptyMarker;
import app.internal.Failures;

import work.ComposeHelpers;

import app.coroutines2.ComposeSurface;

import app.box.BoxPolicies;
import app.compose.UiFunctions;
import app.lambdas.ComposableContent;
import app.lambdas.ComposableContents;
import app.theme.AppTheme;

import app.types.Unit;

import app.intrinsics.Intrinsics;

public final class DetailsScreenContent extends Lambda implements Function2 {
  public final int variant;

  public final DetailsFragment fragment;

  public DetailsScreenContent(DetailsFragment detailsFragment, int variant) {
    super(2);
    this.variant = variant;
    fragment = detailsFragment;
  }

  @Override
  public final Object invoke(Object composer, Object changed) {
    Unit unit;
    unit = Unit.INSTANCE;
    switch (variant) {
      case 0:
        content((Composer) composer, ((Number) changed).intValue());
        return unit;
      default:
        content((Composer) composer, ((Number) changed).intValue());
        return unit;
    }
  }

  public final void content(Composer composer, int changed) {
    DetailsFragment fragment = this.fragment;
    switch (variant) {
      case 0: {
        // Skip when nothing changed and the composer allows skipping.
        if ((changed & 0xb) == 2) {
          ComposerImpl skipping = (ComposerImpl) composer;
          if (skipping.getSkipping()) {
            skipping.skipToGroupEnd();
            return;
          }
        }
        EmptyModifier base = EmptyModifier.INSTANCE;
        CompositionLocalKey paletteKey = ThemeLocals.LOCAL_PALETTE;
        ComposerImpl x = (ComposerImpl) composer;
        // The background colour comes from the palette read out of the composition, so a palette
        // change reaches this modifier on recomposition.
        Modifier modifier = androidx.compose.foundation.a_2.c(base, ((ColorPalette) x.consume(paletteKey)).background, Shapes.DEFAULT)
            .then(androidx.compose.foundation.layout.a_2.c);
        x.startReplaceableGroup(733328855);
        LayoutPolicy policy = BoxPolicies.rememberPolicy(Alignments.boxDefault, false, x);
        x.startReplaceableGroup(-1323940314);
        int keyHash = x.compoundKeyHash;
        LocalMap localMap = x.currentLocalMap();
        NodeFactory factory = NodeSetters.CONSTRUCTOR;
        ComposableContent materialized = androidx.compose.ui.layout.a_2.h(modifier);
        // Node creation below needs a NodeApplier; any other applier fails here before a node is
        // started.
        if (!(x.applier instanceof NodeApplier)) {
          Failures.invalidApplier();
          throw null;
        }
        x.startReusableNode();
        // A new node is built from the factory only while inserting; on recomposition the existing
        // node is reused and only its setters run.
        if (x.inserting) {
          x.createNode(factory);
        } else {
          x.useNode();
        }
        ComposeSurface.set(x, policy, NodeSetters.SET_MEASURE_POLICY);
        ComposeSurface.set(x, localMap, NodeSetters.SET_LOCAL_MAP);
        NodeSetter setKeyHash = NodeSetters.SET_KEY_HASH;
        // The key hash is written only on insertion or when the remembered hash differs, so an
        // unchanged hash costs no node update.
        if (x.inserting || !Intrinsics.areEqual(x.rememberedValue(), keyHash)) {
          ComposeHelpers.applyKeyHash(keyHash, x, keyHash, setKeyHash);
        }
        ComposeHelpers.materialize(0, materialized, new ContentLambda(x), x, 2058660585);
        boolean g = x.changed(fragment);
        Object obj = x.rememberedValue();
        EmptyMarker empty = Composers.EMPTY;
        // The action is rebuilt when the fragment changed or no value was remembered yet, so
        // recompositions otherwise reuse the same Function0 instance; the next block does the same
        // for action 1.
        if (g || obj == empty) {
          obj = new DetailsFragmentAction(fragment, 0);
          x.updateRememberedValue(obj);
        }
        Function0 function0 = (Function0) obj;
        boolean g2 = x.changed(fragment);
        Object obj2 = x.rememberedValue();
        if (g2 || obj2 == empty) {
          obj2 = new DetailsFragmentAction(fragment, 1);
          x.updateRememberedValue(obj2);
        }
        UiFunctions.detailsScreen(function0, (Function0) obj2, x, 0);
        ComposeHelpers.endGroups(x, false, true, false, false);
        return;
      }
      default:
        if ((changed & 0xb) == 2) {
          ComposerImpl skipping = (ComposerImpl) composer;
          if (skipping.getSkipping()) {
            skipping.skipToGroupEnd();
            return;
          }
        }
        // The wrapped content is a variant-0 instance with the same fragment, which is what draws
        // the box and screen inside the theme.
        AppTheme.apply(false, false, ComposableContents.create(composer, -282308718, new DetailsScreenContent(fragment, 0)), composer, 438, 0);
        return;
    }
  }
}
