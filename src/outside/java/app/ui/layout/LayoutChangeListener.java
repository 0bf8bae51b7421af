/*
 * A layout listener that, for any kind other than 0, trims a TextView once after layout so it fits
 * its maximum line count. The trimmed text ends with a single ellipsis character. target holds the
 * object the chosen kind acts on.
 */
package app.ui.layout;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    /**
     * Picks the branch in onLayoutChange; any value other than 0 takes the TextView path.
     */
    public final int kind;
    /**
     * Cast according to kind: a BottomAppBar.Behavior for 0, a TextView otherwise.
     */
    public final Object target;

    public LayoutChangeListener(int kind2, Object target2) {
        this.kind = kind2;
        this.target = target2;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.kind) {
            case 0:
                ((BottomAppBar.Behavior) this.target).getClass();
                throw null;
            default:
                // Removed first, so it acts on one layout pass only and the setText below does not
                // call it again.
                view.removeOnLayoutChangeListener(this);
                TextView textView = (TextView) this.target;
                // Cuts the text after the last allowed line and ends it with an ellipsis
                if (textView.getMaxLines() != -1 && textView.getLineCount() > textView.getMaxLines()) {
                    int max = Math.max(0, textView.getLayout().getLineEnd(textView.getMaxLines() - 1) - 3);
                    CharSequence subSequence = textView.getText().subSequence(0, max);
                    Spanned spanned = null;
                    if (subSequence instanceof Spanned) {
                        spanned = (Spanned) subSequence;
                    }
                    // The cut text and a one-character ellipsis go into a new
                    // SpannableStringBuilder, which becomes the view's text.
                    if (spanned != null) {
                        textView.setText(new SpannableStringBuilder().append(spanned).append("…"));
                        return;
                    }
                    textView.setText(new SpannableStringBuilder().append(subSequence).append("…"));
                    return;
                }
                // Reached when no line limit is set, since getMaxLines() returns -1, or when the
                // text already fits.
                return;
        }
    }
}
