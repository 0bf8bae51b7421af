/*
 * Continuation for LogRepository.loadLogs: resuming it stores the resumed value in result and
 * calls loadLogs again with itself.
 */
package app.logs;

import V7.k_2;

import Z7.e_2;

import a8.a_2;

import app.coroutine.c_2;

public final class LoadLogsContinuation extends c_2 {
    public final LogRepository delegate;
    public Object result;
    public int label;

    public LoadLogsContinuation(LogRepository logRepository, e_2 continuation) {
        super(continuation);
        this.delegate = logRepository;
    }

    @Override
    public final Object r(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.delegate.loadLogs(this);
        // The suspension marker passes through unchanged; any other value is wrapped in k_2.
        return outcome == a_2.COROUTINE_SUSPENDED ? outcome : new k_2(outcome);
    }
}
