/*
 * Adapts one of three kinds of target object to Executor, with the kind fixed at construction.
 * Each execute call casts target to the type that kind expects, so a mismatched kind and target
 * pair fails with ClassCastException.
 */
package app.concurrent;

import O4.p_2;

import android.os.Handler;

import java.util.concurrent.Executor;

import v5.z0_2;

import w2.u_2;

public final class ExecutorAdapter implements Executor {
    public final int kind;
    public final Object target;

    public ExecutorAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // kind selects how the target runs the command: via its handler, a wrapping executor or its scheduler.
    @Override
    public final void execute(Runnable command) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((Handler) ((u_2) target).w).post(command);
                return;
            case 1:
                ((Executor) target).execute(new p_2(command, 0));
                return;
            // Any kind other than 0 or 1 lands here.
            default:
                ((z0_2) target).d().y(command);
                return;
        }
    }
}
