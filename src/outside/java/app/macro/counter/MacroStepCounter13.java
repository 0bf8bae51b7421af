/*
 * Thirteen-step progress counter that adds one for every event it receives, whatever its progress
 * type or macro name.
 */
package app.macro.counter;

import card.commander.ProgressType;

import kotlin.jvm.internal.Intrinsics;

public final class MacroStepCounter13 implements StepCounter {
    public int stepCount;

    @Override // app.macro.counter.StepCounter
    public final int getMaxSteps() {
        return 13;
    }

    @Override // app.macro.counter.StepCounter
    public final int getStepCount() {
        return this.stepCount;
    }

    @Override // app.macro.counter.StepCounter
    public final void onEvent(String str, ProgressType progressType) {
        Intrinsics.checkNotNullParameter(str, "name");
        // The progress type is ignored, so MACRO_INIT, PROCESS and MACRO_DONE each count as one
        // step.
        countEvent(str);
    }

    @Override // app.macro.counter.StepCounter
    public final void reset() {
        this.stepCount = 0;
    }

    /**
     * Public, so a caller can count a step directly; the name is only null-checked.
     */
    public final void countEvent(String str) {
        Intrinsics.checkNotNullParameter(str, "name");
        this.stepCount++;
    }
}
