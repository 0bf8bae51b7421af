/*
 * Starts delayed transitions on a view group. Each root gets at most one transition while it is
 * listed in pendingTransitions. A clone of the given transition, or of the default one, is
 * prepared, transitions already registered for that root are paused, and one listener is attached
 * to follow the root's attachment and next pre-draw. The default plays fade (2), change bounds and
 * fade (1) one after another. getRunningTransitions returns a per-thread registry held through a
 * WeakReference and rebuilds it once it is collected.
 */
package app.transition;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.dispatch.StringHelper;

public abstract class TransitionManager {
    public static final DefaultTransitionSet defaultTransition;
    /**
     * Per-thread slot holding only a weak reference, so the registry can be garbage-collected when
     * nothing else holds it.
     */
    public static final ThreadLocal<WeakReference<s.f_2>> runningTransitions;

    /**
     * Scene roots that already have a transition set up; beginDelayedTransition returns early for
     * any root listed here.
     */
    public static final ArrayList<ViewGroup> pendingTransitions;

    static {
        DefaultTransitionSet transitionSet = new DefaultTransitionSet();
        // false makes the set run its children in list order rather than together.
        transitionSet.playTogether = false;
        transitionSet.addTransition(new FadeTransition(2));
        transitionSet.addTransition(new ChangeBoundsTransition());
        transitionSet.addTransition(new FadeTransition(1));
        defaultTransition = transitionSet;
        runningTransitions = new ThreadLocal<>();
        pendingTransitions = new ArrayList<>();
    }

    public static void beginDelayedTransition(final ViewGroup sceneRoot, ItemPlacement transition) {
        if (pendingTransitions.contains(sceneRoot) || !sceneRoot.isLaidOut()) {
            return;
        }

        // Marks the root as pending, so a second call for it returns early.
        pendingTransitions.add(sceneRoot);
        if (transition == null) {
            transition = defaultTransition;
        }
        // Works on a clone, so changes made during this run do not touch the shared default set or
        // the caller's instance.
        ItemPlacement transitionClone = transition.clone();

        s.f_2 runningTransitions = getRunningTransitions();
        // Looked up by scene root, the registry yields that root's list of running transitions, or
        // null when none is recorded.
        ArrayList<ItemPlacement> currentTransitions = (ArrayList<ItemPlacement>) runningTransitions.get(sceneRoot);
        if (currentTransitions != null && currentTransitions.size() > 0) {
            // Transitions already registered for this root are paused before the new one starts.
            for (ItemPlacement runningTransition : currentTransitions) {
                runningTransition.pause(sceneRoot);
            }
        }

        if (transitionClone != null) {
            transitionClone.playTransition(sceneRoot, true);
        }

        // The previous current-scene tag is passed to StringHelper.endRunningTransition and then
        // cleared.
        Object tag = sceneRoot.getTag(R.id.transition_current_scene);
        StringHelper.endRunningTransition(tag);

        sceneRoot.setTag(R.id.transition_current_scene, null);
        if (transitionClone != null) {
            // The same listener object is registered for attach-state changes and for the next
            // pre-draw of the root.
            TransitionAttachListener attachListener = new TransitionAttachListener();
            attachListener.transition = transitionClone;
            attachListener.sceneRoot = sceneRoot;

            sceneRoot.addOnAttachStateChangeListener(attachListener);
            sceneRoot.getViewTreeObserver().addOnPreDrawListener(attachListener);
        }
    }

    /**
     * Returns this thread's registry, creating and storing a new one when none was set or the weak
     * reference was cleared.
     */
    public static s.f_2 getRunningTransitions() {
        s.f_2 transitions = null;
        WeakReference<s.f_2> runningTransitions = TransitionManager.runningTransitions
                .get();
        if (runningTransitions != null) {
            transitions = runningTransitions.get();
        }
        if (transitions == null) {
            transitions = new s.f_2();
            runningTransitions = new WeakReference<>(transitions);
            TransitionManager.runningTransitions.set(runningTransitions);
        }
        return transitions;
    }
}
