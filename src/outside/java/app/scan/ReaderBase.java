/*
 * Base for readers that reach shared services through a single owner object and can decide whether
 * text is allowed by its direction. The service getters cast owner to ServiceHub, while
 * isTextAllowed casts it to DirectionalityAnalyzer, so which calls work depends on what owner
 * holds. Subclasses supply isInverted as the fallback answer, plus image decoding, detection and
 * row reading.
 */
package app.scan;

import android.content.Context;

import app.card.commands.FeatureFlagSupplier;

import bits.BitGrid;
import bits.BitRow;
import bits.DecodedImage;

import checks.Guards;

import com.google.zxing.NotFoundException;

import history.HistoryStore;

import imaging.ImageSource;

import measurement.AnalyticsStore;
import measurement.ConfigHelper;
import measurement.EventLog;
import measurement.Reporter;
import measurement.ServiceHub;
import measurement.ServiceProvider;
import measurement.StateManager;
import measurement.Tracker;

public abstract class ReaderBase implements ServiceProvider {
    /**
     * Cast to ServiceHub by the service getters and to DirectionalityAnalyzer by isTextAllowed, so
     * it must be of the type the called method expects.
     */
    public Object owner;

    public ReaderBase(Object owner) {
        this.owner = owner;
    }

    @Override
    public final Context getContext() {
        return ((ServiceHub) this.owner).context;
    }

    @Override
    public final FeatureFlagSupplier getSettings() {
        return ((ServiceHub) this.owner).settings;
    }

    @Override
    public final EventLog getEventLogger() {
        EventLog eventLog = ((ServiceHub) this.owner).eventLog;
        // Unlike context, settings and history, this value passes through
        // ServiceHub.ensureInitialized before it is returned.
        ServiceHub.ensureInitialized(eventLog);
        return eventLog;
    }

    @Override
    public final StateManager getStateManager() {
        StateManager stateManager = ((ServiceHub) this.owner).stateManager;
        ServiceHub.ensureInitialized(stateManager);
        return stateManager;
    }

    @Override
    public final HistoryStore getHistory() {
        return ((ServiceHub) this.owner).history;
    }

    // The analyzer's result 0 gives true, 1 gives false; anything else falls back to isInverted().
    public final boolean isTextAllowed(CharSequence charSequence, int i) {
        // Accepts 0 <= i <= length. Since i counts the leading characters to classify, i equal to
        // length checks the whole sequence, and i of 0 makes the checker return 2, leaving the
        // answer to isInverted().
        if (charSequence == null || i < 0 || charSequence.length() - i < 0) {
            throw new IllegalArgumentException();
        }
        DirectionalityAnalyzer directionalityAnalyzer = (DirectionalityAnalyzer) this.owner;
        // A null owner, as in ReaderConstants.NO_FLAG and FLAG, skips classification entirely.
        if (directionalityAnalyzer == null) {
            return isInverted();
        }
        int classify = directionalityAnalyzer.classify(charSequence, i);
        return classify != 0 ? classify != 1 ? isInverted() : false : true;
    }

    public final ConfigHelper getHelper() {
        return ((ServiceHub) this.owner).helper;
    }

    public final Tracker getTracker() {
        return ((ServiceHub) this.owner).tracker;
    }

    public final AnalyticsStore getAnalytics() {
        AnalyticsStore analytics = ((ServiceHub) this.owner).analytics;
        // Analytics and reporter go through ensureActive rather than ensureInitialized.
        ServiceHub.ensureActive(analytics);
        return analytics;
    }

    public final Reporter getReporter() {
        Reporter reporter = ((ServiceHub) this.owner).reporter;
        ServiceHub.ensureActive(reporter);
        return reporter;
    }

    public void flush() {
        // Goes through getStateManager so the initialization check runs before flushing.
        StateManager stateManager = getStateManager();
        stateManager.flush();
    }

    public ReaderBase(ServiceHub hub) {
        // Unlike the Object constructor, this one refuses a null hub.
        Guards.requireNotNull(hub);
        this.owner = hub;
    }

    public abstract boolean isInverted();

    public abstract DecodedImage decode(ImageSource source);

    public abstract BitGrid detect() throws NotFoundException;

    public abstract BitRow getRow(int rowNumber, BitRow row) throws NotFoundException;

    /**
     * Leaves owner null, so every service getter would fail on it and isTextAllowed would fall
     * back to isInverted.
     */
    public ReaderBase() {}
}
