/*
 * Composite transition that passes most operations on to its child transitions and runs them
 * either all together or one after another. Settings pushed down through setInterpolator,
 * captureStartValues, setEpicenterCallback and setPathMotion are recorded as bits in
 * transitionFlags, so addTransition can apply them to children added later. runTransitions sets
 * pendingChildCount and attaches a TransitionSetListener that starts the set on the first child
 * start and ends it when the count reaches zero. In sequential mode each child also gets a
 * SequenceStepListener pointing to the next child. clone copies the child list and reparents the
 * copies.
 */
package app.transition;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import epicenter.EpicenterCallback;
import app.shared.Helpers;
import valuesmap.TransitionValuesMap;

public class TransitionSet extends ItemPlacement {
    /**
     * Children in play order; each has its parent set to this set.
     */
    public ArrayList<ItemPlacement> transitions;

    /**
     * true runs all children at once and false runs them in list order; it also decides which
     * children receive the set's start delay.
     */
    public boolean playTogether;

    /**
     * Set by TransitionSetListener on the first child start, so start() fires once per run;
     * cleared when the last child ends.
     */
    public boolean started;

    /**
     * Children not yet ended in the current run; runTransitions resets it to the child count.
     */
    public int pendingChildCount;

    // Settings already pushed to the children: 1 interpolator, 2 start capture, 4 epicenter, 8 path motion
    public int transitionFlags;

    /**
     * New sets play their children together and start with no recorded settings.
     */
    public TransitionSet() {
        transitions = new ArrayList<>();
        playTogether = true;
        started = false;
        transitionFlags = 0;
    }

    @Override
    public final void addListener(TransitionListener listener) {
        super.addListener(listener);
    }

    public final void addTransition(ItemPlacement transition) {
        transitions.add(transition);
        transition.parent = this;
        // A child added after settings were pushed catches up: it gets the play time when that is
        // non-negative, then each setting whose bit is set in transitionFlags.
        if (currentPlayTime >= 0) {
            transition.setCurrentPlayTime(currentPlayTime);
        }
        if ((transitionFlags & 1) != 0) {
            transition.setInterpolator(interpolator);
        }
        if ((transitionFlags & 2) != 0) {
            transition.captureStartValues();
        }
        if ((transitionFlags & 4) != 0) {
            transition.setEpicenterCallback(epicenterCallback);
        }
        if ((transitionFlags & 8) != 0) {
            transition.setPathMotion(pathMotion);
        }
    }

    @Override
    public final void captureStartedView(View view) {
        // Each child learns of the view before it is added to the set's own targets;
        // removeTargetView undoes both in the same order.
        for (int i = 0; i < transitions.size(); i++) {
            transitions.get(i).captureStartedView(view);
        }
        targets.add(view);
    }

    @Override
    public final void cancel() {
        super.cancel();
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            transitions.get(i).cancel();
        }
    }

    @Override
    public final void captureStartValues(TransitionValues transitionValues) {
        // A view the set itself rejects is skipped. Otherwise each child that accepts the view
        // records its values and is added to targetedTransitions; captureEndValues follows the
        // same rule.
        if (isValidTarget(transitionValues.view)) {
            for (ItemPlacement child : transitions) {
                if (child.isValidTarget(transitionValues.view)) {
                    child.captureStartValues(transitionValues);
                    transitionValues.targetedTransitions.add(child);
                }
            }
        }
    }

    @Override
    public final void captureValues(TransitionValues transitionValues) {
        // Unlike start and end capture, this reaches every child, with no isValidTarget check.
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; i++) {
            transitions.get(i).captureValues(transitionValues);
        }
    }

    @Override
    public final void captureEndValues(TransitionValues transitionValues) {
        if (isValidTarget(transitionValues.view)) {
            for (ItemPlacement child : transitions) {
                if (child.isValidTarget(transitionValues.view)) {
                    child.captureEndValues(transitionValues);
                    transitionValues.targetedTransitions.add(child);
                }
            }
        }
    }

    @Override
    public final ItemPlacement clone() {
        TransitionSet clone = (TransitionSet) super.clone();
        // Replaces the copied list with a new one holding clones of each child, each reparented to
        // the copy, so child changes on the clone do not reach the original's list.
        clone.transitions = new ArrayList<>();
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; i++) {
            ItemPlacement sceneClone = transitions.get(i).clone();
            clone.transitions.add(sceneClone);
            sceneClone.parent = clone;
        }
        return clone;
    }

    @Override
    public final void createAnimators(ViewGroup sceneRoot,
                                      TransitionValuesMap startValues, TransitionValuesMap endValues,
                                      ArrayList<TransitionValues> startValuesList, ArrayList<TransitionValues> endValuesList) {
        long startDelay = this.startDelay;
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; i++) {
            ItemPlacement childTransition = transitions.get(i);
            // The set's delay is added to every child when they play together, but only to the
            // first when they play in sequence. Example: a set delay of 100 and a child delay of
            // 50 give the child 150; a child delay of 0 gives 100.
            if (startDelay > 0 && (playTogether || i == 0)) {
                long childValue = childTransition.startDelay;
                if (childValue > 0) {
                    childTransition.setStartDelay(childValue + startDelay);
                } else {
                    childTransition.setStartDelay(startDelay);
                }
            }
            childTransition.createAnimators(sceneRoot, startValues, endValues, startValuesList,
                    endValuesList);
        }
    }

    @Override
    public final void resume(View sceneRoot) {
        super.resume(sceneRoot);
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; i++) {
            transitions.get(i).resume(sceneRoot);
        }
    }

    @Override
    public final void removeListener(TransitionListener listener) {
        super.removeListener(listener);
    }

    @Override
    public final void pause(ViewGroup sceneRoot) {
        // The set pauses itself first and then each child with the same root; resume keeps the
        // same order.
        super.pause(sceneRoot);
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; i++) {
            transitions.get(i).pause(sceneRoot);
        }
    }

    @Override
    public final void removeTargetView(View target) {
        for (int i = 0; i < transitions.size(); i++) {
            ItemPlacement transition = transitions.get(i);
            transition.removeTargetView(target);
        }
        targets.remove(target);
    }

    @Override
    public final void runTransitions() {
        // An empty set starts and ends at once, so its listeners still see a full start-to-end
        // cycle.
        if (transitions.isEmpty()) {
            start();
            end();
            return;
        }
        // One shared listener on every child tracks the set's own start and end.
        TransitionSetListener listener = new TransitionSetListener();
        listener.transitionSet = this;
        for (ItemPlacement child : transitions) {
            child.addListener(listener);
        }
        // Set after the listeners are attached and before any child runs, so each child end counts
        // down from the full total.
        pendingChildCount = transitions.size();
        if (!playTogether) {
            // Chains child i-1 to child i, so each finished child hands over to the next one; only
            // the first child is run here.
            for (int i = 1; i < transitions.size(); ++i) {
                ItemPlacement previousTransition = transitions.get(i - 1);
                ItemPlacement nextTransition = transitions.get(i);
                previousTransition.addListener(
                        new SequenceStepListener(this, 2, nextTransition));
            }
            ItemPlacement firstTransition = transitions.get(0);
            if (firstTransition != null) {
                firstTransition.runTransitions();
            }
        } else {
            for (ItemPlacement child : transitions) {
                child.runTransitions();
            }
        }
    }

    @Override
    public final void setStartDelay(long startDelay) {
        // Stored on the set only; children receive it later in createAnimators.
        this.startDelay = startDelay;
    }

    @Override
    public final void setInterpolator(TimeInterpolator interpolator) {
        // Recording bit 1 makes addTransition give later children the same interpolator.
        this.transitionFlags |= 1;
        if (transitions != null) {
            int numTransitions = transitions.size();
            for (int i = 0; i < numTransitions; ++i) {
                transitions.get(i).setInterpolator(interpolator);
            }
        }
        this.interpolator = interpolator;
    }

    @Override
    public final void setEpicenterCallback(EpicenterCallback epicenterCallback) {
        super.setEpicenterCallback(epicenterCallback);
        transitionFlags |= 4;
        if (transitions != null) {
            for (int i = 0; i < transitions.size(); ++i) {
                transitions.get(i).setEpicenterCallback(epicenterCallback);
            }
        }
    }

    @Override
    public final void setCurrentPlayTime(long playTime) {
        // A negative play time is stored on the set but not passed to the children.
        currentPlayTime = playTime;
        if (currentPlayTime >= 0 && transitions != null) {
            int numTransitions = transitions.size();
            for (int i = 0; i < numTransitions; i++) {
                transitions.get(i).setCurrentPlayTime(playTime);
            }
        }
    }

    @Override
    public final void captureStartValues() {
        // Recording bit 2 makes addTransition call captureStartValues on children added
        // afterwards.
        transitionFlags |= 2;
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; i++) {
            transitions.get(i).captureStartValues();
        }
    }

    @Override
    public final void setPathMotion(Helpers pathMotion) {
        this.pathMotion = pathMotion;
        transitionFlags |= 8;
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; i++) {
            transitions.get(i).setPathMotion(pathMotion);
        }
    }

    @Override
    public final String toStringIndented(String indent) {
        String result = super.toStringIndented(indent);
        // Each child's text goes on its own line, indented two spaces more than its parent, so
        // nested sets print as a tree.
        for (int i = 0; i < transitions.size(); ++i) {
            String childString = transitions.get(i).toStringIndented(indent + "  ");
            result += "\n" + childString;
        }
        return result;
    }
}
