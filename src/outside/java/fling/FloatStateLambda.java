/*
 * A one-argument callback whose behaviour kind selects. It reads its target from a shared
 * ComposeState on each run, so a later state change takes effect on the next call. Kind 0 writes
 * the state's number into a FloatSetter scope. Kind 1 forwards a float to a callback held in the
 * state and returns its Float result. Any other kind forwards a packed value to such a callback.
 */
package fling;

import core.NoValue;

import functions.Callback1;

import geometry.PackedValue;

import graphics.FloatPropertyScope;
import graphics.FloatSetter;

import lambdas.BaseLambda;

import runtime.ComposeState;

public final class FloatStateLambda extends BaseLambda implements Callback1 {
    public final int kind;
    public final ComposeState state;

    public FloatStateLambda(ComposeState state, int kind) {
        super(1);
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object call(Object o) {
        NoValue done = NoValue.INSTANCE;
        int kind = this.kind;
        ComposeState state = this.state;
        switch (kind) {
            case 0:
                {
                    FloatPropertyScope scope = (FloatPropertyScope) o;
                    // The state must hold a Number here, and the scope must also be a FloatSetter,
                    // or a cast throws.
                    float floatValue = ((Number) state.getValue()).floatValue();
                    ((FloatSetter) scope).set(floatValue);
                    return done;
                }
            case 1:
                {
                    float floatValue = ((Number) o).floatValue();
                    // The float is boxed back to Float for the call, and the callback's result
                    // must itself be a Float.
                    return (Float) ((Callback1) state.getValue()).call(floatValue);
                }
            default:
                {
                    // Unwraps and rewraps the long, so the callback receives a new PackedValue
                    // holding the same bits.
                    long packed = ((PackedValue) o).packed;
                    ((Callback1) state.getValue()).call(new PackedValue(packed));
                    return done;
                }
        }
    }
}
