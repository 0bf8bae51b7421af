/*
 * Fixed ten-step progress counter: each PROCESS event adds one and MACRO_DONE of any macro name
 * sets the count to ten.
 */
package app.macro.counter;

import card.commander.ProgressType;

import kotlin.jvm.internal.Intrinsics;

public final class MacroStepCounter10 implements StepCounter {
    public int stepCount;

    @Override // app.macro.counter.StepCounter
    public final int getMaxSteps() {
        return 10;
    }

    @Override // app.macro.counter.StepCounter
    public final int getStepCount() {
        return this.stepCount;
    }

    @Override // app.macro.counter.StepCounter
    public final void onEvent(String str, ProgressType progressType) {
        // The name takes no part in either branch; it is only null-checked.
        Intrinsics.checkNotNullParameter(str, "name");
        if (progressType == ProgressType.PROCESS) {
            this.stepCount++;
        }
        // Other progress types, such as MACRO_INIT, leave the count unchanged.
        if (progressType == ProgressType.MACRO_DONE) {
            this.stepCount = 10;
        }
    }

    @Override // app.macro.counter.StepCounter
    public final void reset() {
        this.stepCount = 0;
    }
}
