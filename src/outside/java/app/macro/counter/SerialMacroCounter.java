/*
 * Progress counter for three macros, GetSerial, LoadProcessCard and UnwrapSecret, with step
 * allowances of 3, 34 and 5. The maximum is their sum plus one. Each macro's MACRO_INIT sets the
 * count to the total allowance of the macros before it, and each PROCESS event adds one.
 * MACRO_DONE of UnwrapSecret sets the count to the maximum.
 */
package app.macro.counter;

import card.commander.ProgressType;

import java.util.Iterator;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SerialMacroCounter implements StepCounter {
    public final Map macroStepCounts;
    public final int maxSteps;
    public int stepCount;

    /**
     * Builds the allowance map first, then sums its values: 3 + 34 + 5 = 42, so maxSteps is 43.
     */
    public SerialMacroCounter() {
        Map mapOf = MapsKt.mapOf(new Pair("GetSerial", 3), new Pair("LoadProcessCard", 34), new Pair("UnwrapSecret", 5));
        this.macroStepCounts = mapOf;
        Intrinsics.checkNotNullParameter(mapOf.values(), "<this>");
        Iterator it = ((Iterable) mapOf.values()).iterator();
        int i = 0;
        while (it.hasNext()) {
            i += ((Number) it.next()).intValue();
        }
        // sum of all macro steps plus one final step
        this.maxSteps = i + 1;
    }

    @Override // app.macro.counter.StepCounter
    public final int getMaxSteps() {
        return this.maxSteps;
    }

    @Override // app.macro.counter.StepCounter
    public final int getStepCount() {
        return this.stepCount;
    }

    @Override // app.macro.counter.StepCounter
    public final void onEvent(String str, ProgressType progressType) {
        Intrinsics.checkNotNullParameter(str, "name");
        ProgressType progressType2 = ProgressType.MACRO_INIT;
        // GetSerial starts the sequence, so its MACRO_INIT sets the count back to zero.
        if (progressType == progressType2 && Intrinsics.areEqual(str, "GetSerial")) {
            this.stepCount = 0;
        }
        ProgressType progressType3 = ProgressType.MACRO_INIT;
        // MACRO_INIT for a name not in the map leaves the count as it is.
        if (progressType == progressType3) {
            boolean areEqual = Intrinsics.areEqual(str, "LoadProcessCard");
            Map map = this.macroStepCounts;
            if (areEqual) {
                Integer num2 = (Integer) map.get("GetSerial");
                // LoadProcessCard starts at 3, the GetSerial allowance; a missing key would give
                // 0.
                this.stepCount = num2 != null ? num2.intValue() : 0;
            }
            if (Intrinsics.areEqual(str, "UnwrapSecret")) {
                Integer num3 = (Integer) map.get("GetSerial");
                int i = 0;
                int intValue = num3 != null ? num3.intValue() : 0;
                Integer num4 = (Integer) map.get("LoadProcessCard");
                if (num4 != null) {
                    i = num4.intValue();
                }
                // UnwrapSecret starts at 3 + 34 = 37, however many PROCESS events the earlier
                // macros produced.
                this.stepCount = intValue + i;
            }
        }
        if (progressType == ProgressType.PROCESS) {
            this.stepCount++;
        }
        // MACRO_DONE of the other two macros changes nothing; only UnwrapSecret's jumps the count
        // to 43.
        if (progressType == ProgressType.MACRO_DONE && Intrinsics.areEqual(str, "UnwrapSecret")) {
            this.stepCount = this.maxSteps;
        }
    }

    @Override // app.macro.counter.StepCounter
    public final void reset() {
        this.stepCount = 0;
    }
}
