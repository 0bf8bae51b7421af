/*
 * Wraps one of four composable show calls in a two-argument callback so that it can be run later
 * with a composer and change flags. The int kind picks the target: 0 is ComposeSurface.show, 1 is
 * WidgetKt.show, 2 is ListKt.show, and any other value is HolderKt.show. The three Object slots
 * and block are cast to the chosen target's parameter types only at render time. call unboxes its
 * arguments and forwards them to render, which re-reads each captured field, sets bit 1 in the
 * stored changed mask and passes the mask through updateChangedFlags.
 */
package fling;

import core.Content;
import core.NoValue;

import functions.Callback0;
import functions.Callback2;
import functions.Callback3;

import holders.HolderKt;

import lambdas.BaseLambda;

import lists.ListItems;
import lists.ListKt;
import lists.ListState;

import modifiers.ModifierChain;

import runtime.ComposeUtilsKt;
import runtime.ComposerContext;

import scroll.ScrollHolder;

import app.coroutines2.ComposeSurface;

import widgets.WidgetKt;
import widgets.WidgetOwner;
import widgets.WidgetSpec;
import widgets.WidgetState;

public final class BlockLambda extends BaseLambda implements Callback2 {
    /**
     * Selects the show target in render; the six-argument constructor fixes it at 3, which lands
     * in the default branch.
     */
    public final int kind;
    public final Object second;
    public final Object first;
    public final Object third;
    public final Content block;
    public final int changed;
    public final int defaultFlags;

    /**
     * Stores the arguments where the default branch reads them back: the modifier in second, the
     * text in first, the two actions in third and block. Any mismatch here would surface as a
     * ClassCastException in render.
     */
    public BlockLambda(ModifierChain modifier, String text, Callback0 firstAction, Callback0 secondAction,
            int changed, int defaultFlags) {
        super(2);
        kind = 3;
        second = modifier;
        first = text;
        third = firstAction;
        block = secondAction;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    public final void render(ComposerContext composer, int flags) {
        int kind = this.kind;
        Object first = this.first;
        int changed = this.changed;
        Content block = this.block;
        Object third = this.third;
        Object second = this.second;
        switch (kind) {
            case 0:
                {
                    ModifierChain modifier = (ModifierChain) second;
                    ScrollHolder holder = (ScrollHolder) third;
                    Callback3 content = (Callback3) block;
                    // OR-ing 1 sets the lowest bit before updateChangedFlags, so a stored mask of
                    // 4 goes in as 5.
                    int updatedFlags = ComposeUtilsKt.updateChangedFlags(changed | 1);
                    int defaultFlags = this.defaultFlags;
                    // first is passed uncast here, whereas the other branches cast every slot.
                    ComposeSurface.show(this.first, modifier, holder, content, composer, updatedFlags, defaultFlags);
                    return;
                }
            case 1:
                WidgetKt.show((WidgetSpec) first, (WidgetOwner) second, (WidgetState) third, (Callback2) block,
                        composer, ComposeUtilsKt.updateChangedFlags(changed | 1), this.defaultFlags);
                return;
            case 2:
                ListKt.show((ListItems) first, (Callback0) second, (ListState) third, (Callback2) block,
                        composer, ComposeUtilsKt.updateChangedFlags(changed | 1), this.defaultFlags);
                return;
            default:
                HolderKt.show((ModifierChain) second, (String) first, (Callback0) third, (Callback0) block,
                        composer, ComposeUtilsKt.updateChangedFlags(changed | 1), this.defaultFlags);
                return;
        }
    }

    @Override
    public final Object call(Object composer, Object changed) {
        NoValue done = NoValue.INSTANCE;
        switch (kind) {
            case 0:
                render((ComposerContext) composer, ((Number) changed).intValue());
                return done;
            case 1:
                render((ComposerContext) composer, ((Number) changed).intValue());
                return done;
            case 2:
                render((ComposerContext) composer, ((Number) changed).intValue());
                return done;
            default:
                render((ComposerContext) composer, ((Number) changed).intValue());
                return done;
        }
    }

    /**
     * General constructor: the caller's kind must agree with the runtime types placed in first,
     * second, third and block, because render casts them without checking.
     */
    public BlockLambda(Object first, Object second, Object third, Content block, int changed, int defaultFlags,
            int kind) {
        super(2);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.block = block;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }
}
