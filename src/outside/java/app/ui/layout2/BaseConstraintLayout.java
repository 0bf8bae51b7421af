/*
 * Gives subclasses a ConstraintLayout base that is also a LayoutListener, with a zero flag default
 * and two constructors.
 */
package app.ui.layout2;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.layout.LayoutListener;

/**
 * Abstract ConstraintLayout that also acts as a LayoutListener.
 */
public abstract class BaseConstraintLayout extends ConstraintLayout implements LayoutListener {
    /**
     * Because it is assigned in the static block, it is not a compile-time constant, so other
     * classes read the field rather than inlining zero.
     */
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Passes null for both the context and the attributes to ConstraintLayout.
     */
    protected BaseConstraintLayout() {
        super((Context) null, (AttributeSet) null);
    }

    protected BaseConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
