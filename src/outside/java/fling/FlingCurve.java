/*
 * Precomputes a 101-entry table of a cubic curve and answers time queries by working between
 * neighbouring entries. For each i, the static initializer bisects for the parameter t at which
 * the first cubic equals i/100, then stores the second cubic evaluated at that t in splineTable.
 * resultFor maps a time to a table index and takes the slope to the next entry as the velocity
 * coefficient. It then hands that slope and the entry to FloatMath.interpolate to get the distance
 * coefficient.
 */
package fling;

import numbers.FloatMath;

public abstract class FlingCurve {
    /**
     * Entry i holds the curve value where the first cubic reaches i/100; entry 100 is pinned to
     * exactly 1.
     */
    public static final float[] splineTable = new float[101];

    // Samples the cubic curve at 100 points, finding each parameter by bisection.
    static {
        float[] timeTable = new float[101];
        float lowX = 0.0F;
        float lowY = 0.0F;
        for (int i = 0; i < 100; i++) {
            float alpha = (float) i / 100;
            float highX = 1.0F;
            float tx;
            float oneMinusTx;
            float coefX;
            float cubeX;
            // lowX is deliberately not reset between samples. alpha rises with i and this cubic
            // increases on [0,1], so each new root lies above the previous one and the search can
            // start from there.
            while (true) {
                tx = (highX - lowX) / 2.0F + lowX;
                oneMinusTx = 1.0F - tx;
                coefX = tx * 3.0F * oneMinusTx;
                cubeX = tx * tx * tx;
                float x = (tx * 0.35000002F + oneMinusTx * 0.175F) * coefX + cubeX;
                if (Math.abs(x - alpha) < 1e-05) {
                    break;
                }
                if (x > alpha) {
                    highX = tx;
                    continue;
                }
                lowX = tx;
            }
            // Reuses the t just found to evaluate the second cubic, whose value becomes the table
            // entry.
            splineTable[i] = (oneMinusTx * 0.5F + tx) * coefX + cubeX;
            float highY = 1.0F;
            float ty;
            float oneMinusTy;
            float coefY;
            float cubeY;
            while (true) {
                ty = (highY - lowY) / 2.0F + lowY;
                oneMinusTy = 1.0F - ty;
                coefY = ty * 3.0F * oneMinusTy;
                cubeY = ty * ty * ty;
                float y = (oneMinusTy * 0.5F + ty) * coefY + cubeY;
                if (Math.abs(y - alpha) < 1e-05) {
                    break;
                }
                if (y > alpha) {
                    highY = ty;
                    continue;
                }
                lowY = ty;
            }
            timeTable[i] = (ty * 0.35000002F + oneMinusTy * 0.175F) * coefY + cubeY;
        }
        timeTable[100] = 1.0F;
        splineTable[100] = 1.0F;
    }

    /**
     * @param time a value between 0 and 1 representing the time step
     * @return the distance coefficient and the velocity coefficient at that time
     */
    public static FlingResult resultFor(float time) {
        float steps = 100;
        // The cast truncates, so time 0.257 gives index 25 and the interval runs from 0.25 to
        // 0.26.
        int index = (int) (steps * time);
        float velocity;
        float distance;
        if (index < 100) {
            float tInf = index / steps;
            int nextIndex = index + 1;
            float[] table = FlingCurve.splineTable;
            float dInf = table[index];
            // The slope over one step is (table[26] - table[25]) / 0.01, that is, the difference
            // times 100.
            velocity = (table[nextIndex] - dInf) / (nextIndex / steps - tInf);
            distance = FloatMath.interpolate(time, tInf, velocity, dInf);
        } else {
            distance = 1.0F;
            velocity = 0.0F;
        }
        return new FlingResult(distance, velocity);
    }
}
