/*
 * Progress counter fed with named progress events, read as a count out of a maximum.
 */
package app.macro.counter;

import card.commander.ProgressType;

public interface StepCounter {
    int getMaxSteps();

    int getStepCount();

    void onEvent(String str, ProgressType progressType);

    void reset();
}
