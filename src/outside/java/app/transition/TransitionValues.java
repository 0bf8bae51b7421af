/*
 * Holds the captured property values of one view together with the transitions that targeted it.
 * Equality requires the very same view instance and equal value maps; targetedTransitions plays no
 * part in equals or hashCode.
 */
package app.transition;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import text.HashCombiner;

public final class TransitionValues {
    public final HashMap<String, Object> values;
    public final View view;
    public final ArrayList<ItemPlacement> targetedTransitions;

    public TransitionValues(View view) {
        values = new HashMap<>();
        targetedTransitions = new ArrayList<>();
        this.view = view;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof TransitionValues) {
            TransitionValues that = (TransitionValues) other;
            return view == that.view && values.equals(that.values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Multiplies the view's hash by 31 and adds the map's hash, using the same two fields as
        // equals so equal objects hash alike.
        int c = 31 * view.hashCode();
        c += values.hashCode();
        return c;
    }

    @Override
    public final String toString() {
        // Output gives the hex hash and the view, then each key and value on its own indented
        // line.
        String returnValue = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        returnValue = HashCombiner.appendSection(returnValue + "    view = " + view + "\n", "    values:");
        for (String s : values.keySet()) {
            returnValue += "    " + s + ": " + values.get(s) + "\n";
        }
        return returnValue;
    }
}
