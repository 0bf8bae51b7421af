/*
 * Listener shared by all children of one TransitionSet run. The first child start starts the set
 * exactly once. Each child end decrements pendingChildCount, ends the set when it reaches zero,
 * and detaches the listener from that child.
 */
package app.transition;

public final class TransitionSetListener extends TransitionListenerAdapter {
    public TransitionSet transitionSet;

    @Override
    public final void onTransitionStart(ItemPlacement transition) {
        TransitionSet set = transitionSet;
        if (!set.started) {
            set.start();
            set.started = true;
        }
    }

    @Override
    public final void onTransitionEnd(ItemPlacement transition) {
        TransitionSet set = transitionSet;
        set.pendingChildCount--;
        if (set.pendingChildCount == 0) {
            set.started = false;
            set.end();
        }
        transition.removeListener(this);
    }
}
