/*
 * Decides whether a touch on a dialog's decor view lands outside the visible content and, if so,
 * passes a rewritten copy of the event to the dialog's own touch handling. The window's left and
 * top insets and the scaled window touch slop are captured once, at construction.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int insetLeft;
    public final int insetTop;
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.insetLeft = rect.left;
        this.insetTop = rect.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    // Touches outside the inset content are forwarded to the dialog as outside touches.
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        View content = view.findViewById(android.R.id.content);
        int width = content.getWidth();
        int height = content.getHeight();
        // The content's bounds are shifted right and down by the insets, giving the content
        // rectangle in the decor view's coordinates; width and height stay the same.
        int left = content.getLeft() + this.insetLeft;
        int right = left + width;
        int insetTop = this.insetTop;
        int top = content.getTop() + insetTop;
        int bottom = top + height;
        RectF rectF = new RectF(left, top, right, bottom);
        boolean inside = rectF.contains(motionEvent.getX(), motionEvent.getY());
        // Returning false lets touches inside the content reach the views normally.
        if (inside) {
            return false;
        }
        MotionEvent motionEvent1 = MotionEvent.obtain(motionEvent);
        int action = motionEvent.getAction();
        // Action 1 is ACTION_UP, which the copy turns into ACTION_OUTSIDE (4).
        int newAction = 4;
        if (action == 1) {
            motionEvent1.setAction(newAction);
        }
        int sdk = Build.VERSION.SDK_INT;
        // Before API 28 the copy becomes ACTION_DOWN at (-1 - slop, -1 - slop), just past a
        // slop-wide margin around the window; with a slop of 8 it lands at (-9, -9).
        if (28 > sdk) {
            newAction = 0;
            motionEvent1.setAction(newAction);
            int offset = -1;
            offset -= touchSlop;
            motionEvent1.setLocation((float)offset, (float)offset);
        }
        view.performClick();
        // Whatever the dialog's handling returns is reported as whether the touch was consumed.
        return dialog.onTouchEvent(motionEvent1);
    }
}
