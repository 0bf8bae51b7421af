/*
 * Saved state for a suspended call to CardReader.read: when resumed, it records the value, sets
 * the sign bit of label and calls read again with itself.
 */
package app.card;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import reader.CardReader;

public final class CardReadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CardReader owner;

    public CardReadContinuation(CardReader owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // In the Kotlin suspend convention, the sign bit marks a resumption; read's value is
        // returned unwrapped.
        this.label |= Integer.MIN_VALUE;
        return this.owner.read(null, this);
    }
}
