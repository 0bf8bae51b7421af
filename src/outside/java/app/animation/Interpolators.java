/*
 * Keeps five interpolator objects as shared static fields, two from the Android framework and
 * three from the G1 package, so callers reuse one instance of each.
 */
package app.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class Interpolators {
    public static final LinearInterpolator linearInterpolator;
    public static final G1.b_2 anticipateInterpolator;
    public static final G1.a_2 overshootInterpolator;
    public static final G1.c_2 accelerateInterpolator;
    public static final DecelerateInterpolator decelerateInterpolator;

    static {
        // Created once at class initialization, before any field can be read.
        linearInterpolator = new LinearInterpolator();
        anticipateInterpolator = new G1.b_2();
        overshootInterpolator = new G1.a_2();
        accelerateInterpolator = new G1.c_2();
        decelerateInterpolator = new DecelerateInterpolator();
    }
}
