/*
 * Chooses a view-helper implementation once, when the class loads, by Android API level:
 * ViewUtilsApi29 from level 29 on, otherwise ViewUtilsImpl. setLeftTopRightBottom is routed
 * through that choice. The class also defines a Float transition property named translationAlpha.
 */
package app.transition;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import property.TransitionProperty;

public abstract class ViewUtils {
    public static ViewUtilsImpl IMPL;

    public static final TransitionProperty TRANSLATION_ALPHA;

    static {
        if (Build.VERSION.SDK_INT >= 29) {
            IMPL = new ViewUtilsApi29();
        } else {
            IMPL = new ViewUtilsImpl();
        }
        TRANSLATION_ALPHA = new TransitionProperty(6, Float.class, "translationAlpha");
        new TransitionProperty(7, Rect.class, "clipBounds");
    }

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        IMPL.setLeftTopRightBottom(view, left, top, right, bottom);
    }
}
