/*
 * Progress counter for card import that counts PROCESS events against a target kept ahead of the
 * count, so the count only reaches the maximum when MACRO_DONE arrives for Read:OP_IMPORT_CARD.
 */
package app.macro.counter;

import card.commander.ProgressType;

import kotlin.jvm.internal.Intrinsics;

public final class ImportCardCounter implements StepCounter {
    /**
     * Starts at 199 and only grows; reset clears the count but leaves a raised target in place.
     */
    public int importStepTarget = 199;
    public int stepCount;

    @Override // app.macro.counter.StepCounter
    public final int getMaxSteps() {
        return this.importStepTarget;
    }

    @Override // app.macro.counter.StepCounter
    public final int getStepCount() {
        return this.stepCount;
    }

    @Override // app.macro.counter.StepCounter
    public final void onEvent(String str, ProgressType progressType) {
        Intrinsics.checkNotNullParameter(str, "name");
        if (progressType == ProgressType.PROCESS) {
            // For example, at count 198 and target 199 the next PROCESS makes the count 199, equal
            // to the target, so the target moves to 200.
            int i = this.stepCount + 1;
            this.stepCount = i;
            // keep the target one step ahead of the count
            if (this.importStepTarget == i) {
                this.importStepTarget++;
            }
        }
        // MACRO_DONE for any other name leaves the count unchanged.
        if (progressType == ProgressType.MACRO_DONE && Intrinsics.areEqual(str, "Read:OP_IMPORT_CARD")) {
            this.stepCount = this.importStepTarget;
        }
    }

    @Override // app.macro.counter.StepCounter
    public final void reset() {
        this.stepCount = 0;
    }
}
