/*
 * Packs many unrelated jobs into one Callable so they can be handed to an executor or a
 * FutureTask: measuring text, loading and inserting cards through a DAO, reading measurement
 * snapshots, storage and app-instance ids, running a Runnable, and handling, discarding or sending
 * cached crash reports. call() switches on kind and casts target and argument to whatever that
 * kind expects; kind 7 and kinds above 8 go on to dispatch(). finalize() also switches on kind, so
 * kind 1 keeps its prepared query until the object is collected.
 */
package app.scan;

import crashconfig.CrashSettings;

import core.Done;

import android.database.Cursor;
import android.util.Log;

import androidx.lifecycle.Z_2;

import db.EntityInserter;
import db.LocalDatabase;
import db.PreparedQuery;

import app.card.db.Card;

import checks.Guards;

import com.google.android.gms.internal.measurement.S1_2;

import continuation.SendContinuation;

import crash.CrashController;
import crash.CrashSender;
import crash.DataCollectionGate;
import crash.ReportFileFilter;

import crashfiles.FilePersistence;
import crashfiles.FileStore;

import cursors.CursorColumns;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import dao.CardDao;

import measurement.AppInfo;
import measurement.ConsentState;
import measurement.ConsentType;
import measurement.MeasurementService;
import measurement.ServiceBinder;
import measurement.Snapshot;
import measurement.Storage;

import pending.PendingResult;
import pending.ResultSource;
import pending.ResultTask;

import results.Results;

// Runs one of several small tasks, picked by kind.
public final class TaskCallable implements Callable {
    /**
     * Chooses the branch in call(), dispatch() and finalize(); if target or argument does not
     * match the types that kind expects, the cast throws ClassCastException.
     */
    public final int kind;
    /**
     * Object the task acts on, such as a DAO, service binder, measurement service or crash
     * controller.
     */
    public final Object target;
    /**
     * Input for the task; its type depends on kind.
     */
    public final Object argument;

    /**
     * General constructor. Here target comes first, while the text-measuring constructor takes
     * params first and text second.
     */
    public TaskCallable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                // Kind 0: target is the text and argument is the measurement parameters, as set by
                // the two-argument constructor.
                CharSequence text = (CharSequence) this.target;
                return MeasuredText.create((TextMeasureParams) this.argument, text);
            }
            case 1: {
                // Reads every row of the query into a Card.
                Cursor cursor = Z_2.f0((LocalDatabase) ((CardDao) this.target).database, (PreparedQuery) this.argument);
                ArrayList<Card> cards;
                try {
                    // All 31 column indexes are looked up once, before the row loop, so each row
                    // only does positional reads.
                    int uidIndex = CursorColumns.requireIndex(cursor, "uid");
                    int serialIndex = CursorColumns.requireIndex(cursor, "serial");
                    int nameBeIndex = CursorColumns.requireIndex(cursor, "nameBe");
                    int nameRuIndex = CursorColumns.requireIndex(cursor, "nameRu");
                    int nameLaIndex = CursorColumns.requireIndex(cursor, "nameLa");
                    int lichIndex = CursorColumns.requireIndex(cursor, "lich");
                    int cfgIndex = CursorColumns.requireIndex(cursor, "cfg");
                    int soIndex = CursorColumns.requireIndex(cursor, "so");
                    int dsIndex = CursorColumns.requireIndex(cursor, "ds");
                    int dscIndex = CursorColumns.requireIndex(cursor, "dsc");
                    int eidDg1Index = CursorColumns.requireIndex(cursor, "eid_dg1");
                    int eidDg2Index = CursorColumns.requireIndex(cursor, "eid_dg2");
                    int eidDg3Index = CursorColumns.requireIndex(cursor, "eid_dg3");
                    int eidDg4Index = CursorColumns.requireIndex(cursor, "eid_dg4");
                    int eidDg5Index = CursorColumns.requireIndex(cursor, "eid_dg5");
                    int eidDg6Index = CursorColumns.requireIndex(cursor, "eid_dg6");
                    int esignNameIndex = CursorColumns.requireIndex(cursor, "esign_name");
                    int esignCert01Index = CursorColumns.requireIndex(cursor, "esign_cert01");
                    int esignSkid01Index = CursorColumns.requireIndex(cursor, "esign_skid01");
                    int esignCert11Index = CursorColumns.requireIndex(cursor, "esign_cert11");
                    int esignSkid11Index = CursorColumns.requireIndex(cursor, "esign_skid11");
                    int mrtdComIndex = CursorColumns.requireIndex(cursor, "mrtd_com");
                    int mrtdSodIndex = CursorColumns.requireIndex(cursor, "mrtd_sod");
                    int mrtdDg1Index = CursorColumns.requireIndex(cursor, "mrtd_dg1");
                    int mrtdDg2Index = CursorColumns.requireIndex(cursor, "mrtd_dg2");
                    int mrtdDg11Index = CursorColumns.requireIndex(cursor, "mrtd_dg11");
                    int mrtdDg12Index = CursorColumns.requireIndex(cursor, "mrtd_dg12");
                    int mrtdDg14Index = CursorColumns.requireIndex(cursor, "mrtd_dg14");
                    int mrtdDg15Index = CursorColumns.requireIndex(cursor, "mrtd_dg15");
                    int apiKeyIndex = CursorColumns.requireIndex(cursor, "apiKey");
                    int photoIndex = CursorColumns.requireIndex(cursor, "photo");
                    // Presized to the row count; an empty result gives an empty list, never null.
                    cards = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Card card = new Card();
                        // uid is read as a plain int. Every other column is checked with isNull
                        // first, so a NULL column stores null in the Card.
                        card.uid = cursor.getInt(uidIndex);
                        card.serial = cursor.isNull(serialIndex) ? null : cursor.getString(serialIndex);
                        card.nameBe = cursor.isNull(nameBeIndex) ? null : cursor.getString(nameBeIndex);
                        card.nameRu = cursor.isNull(nameRuIndex) ? null : cursor.getString(nameRuIndex);
                        card.nameLa = cursor.isNull(nameLaIndex) ? null : cursor.getString(nameLaIndex);
                        card.lich = cursor.isNull(lichIndex) ? null : cursor.getString(lichIndex);
                        card.cfg = cursor.isNull(cfgIndex) ? null : cursor.getString(cfgIndex);
                        card.so = cursor.isNull(soIndex) ? null : cursor.getString(soIndex);
                        card.ds = cursor.isNull(dsIndex) ? null : cursor.getString(dsIndex);
                        card.dsc = cursor.isNull(dscIndex) ? null : cursor.getString(dscIndex);
                        card.eidDg1 = cursor.isNull(eidDg1Index) ? null : cursor.getString(eidDg1Index);
                        card.eidDg2 = cursor.isNull(eidDg2Index) ? null : cursor.getString(eidDg2Index);
                        card.eidDg3 = cursor.isNull(eidDg3Index) ? null : cursor.getString(eidDg3Index);
                        card.eidDg4 = cursor.isNull(eidDg4Index) ? null : cursor.getString(eidDg4Index);
                        card.eidDg5 = cursor.isNull(eidDg5Index) ? null : cursor.getString(eidDg5Index);
                        card.eidDg6 = cursor.isNull(eidDg6Index) ? null : cursor.getString(eidDg6Index);
                        card.esignName = cursor.isNull(esignNameIndex) ? null : cursor.getString(esignNameIndex);
                        card.esignCert01 = cursor.isNull(esignCert01Index) ? null : cursor.getString(esignCert01Index);
                        card.esignSkid01 = cursor.isNull(esignSkid01Index) ? null : cursor.getString(esignSkid01Index);
                        card.esignCert11 = cursor.isNull(esignCert11Index) ? null : cursor.getString(esignCert11Index);
                        card.esignSkid11 = cursor.isNull(esignSkid11Index) ? null : cursor.getString(esignSkid11Index);
                        card.mrtdCom = cursor.isNull(mrtdComIndex) ? null : cursor.getString(mrtdComIndex);
                        card.mrtdSod = cursor.isNull(mrtdSodIndex) ? null : cursor.getString(mrtdSodIndex);
                        card.mrtdDg1 = cursor.isNull(mrtdDg1Index) ? null : cursor.getString(mrtdDg1Index);
                        card.mrtdDg2 = cursor.isNull(mrtdDg2Index) ? null : cursor.getString(mrtdDg2Index);
                        card.mrtdDg11 = cursor.isNull(mrtdDg11Index) ? null : cursor.getString(mrtdDg11Index);
                        card.mrtdDg12 = cursor.isNull(mrtdDg12Index) ? null : cursor.getString(mrtdDg12Index);
                        card.mrtdDg14 = cursor.isNull(mrtdDg14Index) ? null : cursor.getString(mrtdDg14Index);
                        card.mrtdDg15 = cursor.isNull(mrtdDg15Index) ? null : cursor.getString(mrtdDg15Index);
                        card.apiKey = cursor.isNull(apiKeyIndex) ? null : cursor.getString(apiKeyIndex);
                        card.photo = cursor.isNull(photoIndex) ? null : cursor.getString(photoIndex);
                        cards.add(card);
                    }
                } finally {
                    // Closed whether reading succeeds or throws; the prepared query itself is
                    // released only in finalize().
                    cursor.close();
                }
                return cards;
            }
            // Kind 2: inserts the argument Card inside a transaction. The success mark is set only
            // after insert returns, so an exception skips it, while endTransaction still runs in
            // the finally block. A normal insert returns Done.INSTANCE.
            case 2:
                ((LocalDatabase) ((CardDao) this.target).database).beginTransaction();
                try {
                    ((EntityInserter) ((CardDao) this.target).inserter).insert((Card) this.argument);
                    ((LocalDatabase) ((CardDao) this.target).database).setTransactionSuccessful();
                    return Done.INSTANCE;
                } finally {
                    ((LocalDatabase) ((CardDao) this.target).database).endTransaction();
                }
            // Kind 3: after checkReady on the bound service, loads data for the argument's appId
            // and wraps it in a new Snapshot.
            case 3:
                ((ServiceBinder) this.target).service.checkReady();
                return new Snapshot(((ServiceBinder) this.target).service.loadSnapshot(((AppInfo) this.argument).appId));
            // Kind 4: the same readiness check, then requires the service's storage to be
            // initialized before loading by the argument string.
            case 4:
                ((ServiceBinder) this.target).service.checkReady();
                Storage storage = ((ServiceBinder) this.target).service.storage;
                MeasurementService.requireInitialized(storage);
                return storage.load((String) this.argument);
            // Kind 5: appId must be non-null. The app instance id is returned only when both
            // checks allow ANALYTICS_STORAGE: the consent the service holds for this appId and the
            // consent carried on the AppInfo itself. If either denies it, a debug line is logged
            // and null is returned, so callers must handle a null id.
            case 5:
                String appId = ((AppInfo) this.argument).appId;
                Guards.requireNotNull(appId);
                if (((MeasurementService) this.target).getConsent(appId).allows(ConsentType.ANALYTICS_STORAGE) && ConsentState.from(100, ((AppInfo) this.argument).consent).allows(ConsentType.ANALYTICS_STORAGE)) {
                    return ((MeasurementService) this.target).getAppState((AppInfo) this.argument).getAppInstanceId();
                }
                ((MeasurementService) this.target).logger().debug.log("Analytics storage consent denied. Returning null app instance id");
                return null;
            // Kind 6: the inner switch tests kind again, which is 6 here, so it runs the Runnable
            // argument and returns null.
            case 6:
                switch (this.kind) {
                    case 6:
                        ((Runnable) this.argument).run();
                        return null;
                    default:
                        CrashController.handleSession((CrashController) this.target, (String) this.argument, Boolean.FALSE);
                        return null;
                }
            // Kind 7 is handled by dispatch(), which deals with cached crash reports.
            case 7:
                return dispatch();
            // Kind 8: the inner switch falls to its default, which passes the controller target
            // and the argument string to CrashController.handleSession with FALSE and returns
            // null.
            case 8:
                switch (this.kind) {
                    case 6:
                        ((Runnable) this.argument).run();
                        return null;
                    default:
                        CrashController.handleSession((CrashController) this.target, (String) this.argument, Boolean.FALSE);
                        return null;
                }
            // Any other kind goes to dispatch(), whose default branch sends through CrashSender
            // with the argument as CrashSettings.
            default:
                return dispatch();
        }
    }

    /**
     * Returns a PendingResult for crash-report work. Only kind 7 has its own branch; all other
     * kinds send through CrashSender.
     */
    public final PendingResult dispatch() {
        switch (this.kind) {
            case 7:
                PendingResult result;
                // A false argument means the cached reports are discarded instead of sent.
                if (!((Boolean) this.argument).booleanValue()) {
                    Log.isLoggable("FirebaseCrashlytics", 2);
                    CrashController controller = (CrashController) ((S1_2) this.target).w;
                    ReportFileFilter filter = CrashController.reportFilter;
                    // First removes the files in the controller's root directory that match the
                    // shared report filter, then empties the reports, priority reports and native
                    // reports directories.
                    for (File file : (List<File>) FileStore.asList(((File) controller.directories.root).listFiles(filter))) {
                        file.delete();
                    }
                    FileStore fileStore = ((FilePersistence) ((CrashController) ((S1_2) this.target).w).reportManager.persistence).fileStore;
                    FilePersistence.deleteAll(FileStore.asList(((File) fileStore.reports).listFiles()));
                    FilePersistence.deleteAll(FileStore.asList(((File) fileStore.priorityReports).listFiles()));
                    FilePersistence.deleteAll(FileStore.asList(((File) fileStore.nativeReports).listFiles()));
                    ((CrashController) ((S1_2) this.target).w).unsentReportsHandled.complete(null);
                    result = Results.of(null);
                } else {
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                    }
                    // Reads the same argument again, so on this branch it is true.
                    boolean booleanValue = ((Boolean) this.argument).booleanValue();
                    DataCollectionGate gate = ((CrashController) ((S1_2) this.target).w).dataCollection;
                    // Completes the gate's permission signal before chaining, then continues the
                    // target's task on the controller's common executor with a SendContinuation
                    // holding this callable and that executor.
                    if (booleanValue) {
                        ((ResultSource) gate.permissionSignal).complete(null);
                        Executor executor = (Executor) ((CrashController) ((S1_2) this.target).w).executors.common;
                        result = ((ResultTask) ((S1_2) this.target).v).continueOn(executor, new SendContinuation(this, 12, executor));
                    } else {
                        gate.getClass();
                        throw new IllegalStateException("An invalid data collection token was used.");
                    }
                }
                return result;
            default:
                // Default: hands the settings to CrashSender.send on the target sender.
                return CrashSender.send((CrashSender) this.target, (CrashSettings) this.argument);
        }
    }

    // Kind 1 owns the query and releases it when collected.
    @Override
    public final void finalize() throws Throwable {
        switch (this.kind) {
            case 1:
                // Released only at garbage collection, so the query stays held for as long as this
                // callable is reachable, even after call() has closed its cursor.
                PreparedQuery query = (PreparedQuery) this.argument;
                query.release();
                return;
            default:
                // Other kinds hold nothing to release and defer to Object's finalizer.
                super.finalize();
                return;
        }
    }

    /**
     * Text-measuring constructor: fixes kind 0 and stores the text as target and the params as
     * argument, which is the layout case 0 reads.
     */
    public TaskCallable(TextMeasureParams params, CharSequence text) {
        this.kind = 0;
        this.argument = params;
        this.target = text;
    }
}
