/*
 * Empty abstract pre-draw listener that leaves onPreDraw for subclasses to implement.
 */
package app.image.size;

import android.view.ViewTreeObserver;

public abstract class PreDrawSizeResolver implements ViewTreeObserver.OnPreDrawListener {
}
