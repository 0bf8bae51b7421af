/*
 * An immutable pair of the distance and velocity coefficients built by FlingCurve.resultFor, with
 * value-based equality and hashing.
 */
package fling;

import text.StringBuilderHelper;

public final class FlingResult {
    public final float distanceCoefficient;
    public final float velocityCoefficient;

    public FlingResult(float distanceCoefficient, float velocityCoefficient) {
        this.distanceCoefficient = distanceCoefficient;
        this.velocityCoefficient = velocityCoefficient;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FlingResult)) {
            return false;
        }
        FlingResult other = (FlingResult) o;
        float otherDistance = other.distanceCoefficient;
        // Float.compare treats NaN as equal to itself and tells 0.0 from -0.0. This matches the
        // bit patterns that hashCode uses, so equal objects hash alike.
        if (Float.compare(distanceCoefficient, otherDistance) != 0) {
            return false;
        }
        return Float.compare(velocityCoefficient, other.velocityCoefficient) == 0;
    }

    @Override
    public final int hashCode() {
        // Combines the raw bits as 31 * bits(distance) + bits(velocity); the int arithmetic may
        // overflow and wrap, which is harmless for hashing.
        int hash = Float.floatToIntBits(distanceCoefficient) * 31;
        return Float.floatToIntBits(velocityCoefficient) + hash;
    }

    @Override
    public final String toString() {
        return StringBuilderHelper.appendAndBuild(
                new StringBuilder("FlingResult(distanceCoefficient=").append(distanceCoefficient)
                        .append(", velocityCoefficient="),
                velocityCoefficient, ')');
    }
}
