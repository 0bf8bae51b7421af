/*
 * Keeps shared progress state: a progress flow created from 0.0F, plus a listener and a loading
 * flag that callers set directly.
 */
package app.inject;

import android.content.Context;

import app.state.machine.ChannelStub;
import app.state.machine.FlowStrategy;
import app.ui.AuthResultListener;

public final class ProgressTracker {

    public final Context appContext;

    public final ChannelStub progressFlow = FlowStrategy.create(0.0F);

    public AuthResultListener listener;
    public boolean loading;

    public ProgressTracker(final Context appContext) {
        this.appContext = appContext;
    }

}
