/*
 * Dumps the current logcat buffer into a gzip file in the app cache and prunes older logcat files
 * there. saveCurrentLog first makes sure an app instance id is stored in the "AvApp" preferences,
 * then writes the dump. Only after a successful dump does it call deleteUnlistedRecentLogs and
 * then deleteExpiredLogs, which select the same kind of file and differ in the age window they
 * delete.
 */
package app.logs;

import U5.h_2;

import W7.v_2;

import app.analytics2.AnalyticsLogger;
import app.flow.FlowContextUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import r8.a_2;
import r8.n_2;

/**
 * Saves logs from logcat as a GZipped file in the app cache.
 * Automatically deletes log files older than 7 days.
 * Returns the file path, or a failure if saving did not succeed.
 */
public final class LogFileManager {
    public final Context context;
    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604800000.
     */
    public final long retentionMillis = 604800000;
    public final long recentWindowMillis = 30000;
    
    public LogFileManager(Context context) {
        this.context = context;
    }

    /**
     * Returns the new file's absolute path as a String on success, or the value of h_2.c0 for any
     * Exception raised while dumping; z adds "_error" to the file name.
     */
    public final Serializable saveCurrentLog(boolean z) {
        try {
            Context context = this.context;
            SharedPreferences sharedPreferences = context.getSharedPreferences("AvApp", 0);
            String string = sharedPreferences.getString("appId", null);
            String str = string == null ? FlowContextUtils.createAppId(context) : string;
            // The generated id is written back only when none was stored, so later calls reuse the
            // same id.
            if (string == null) {
                SharedPreferences.Editor edit = context.getSharedPreferences("AvApp", 0).edit();
                edit.putString("appId", str);
                edit.apply();
            }
            Log.d("SaveCurrentLogFile", "APPLICATION INSTANCE ID: " + str);
            File cacheDir = this.context.getCacheDir();
            String str2 = z ? "_error" : "";
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
            String format = simpleDateFormat.format(date);
            // createTempFile adds a unique part before ".gz", so two saves in the same second
            // still get distinct names, e.g. logcat_<yyyyMMdd-HHmmss>_error_<unique>.gz when z is
            // true.
            File createTempFile = File.createTempFile("logcat_" + format + str2 + "_", ".gz", cacheDir);
            GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(new FileOutputStream(createTempFile));
            Serializable outcome;
            try {
                try {
                    // -d dumps the existing buffer and exits, so the read loop ends at end of
                    // stream; threadtime prefixes each line with date, time, pid and tid.
                    Process process = Runtime.getRuntime().exec("logcat -d -v threadtime");
                    InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
                    try {
                        char[] cArr = new char[10000];
                        while (true) {
                            // Reads up to 10000 chars at a time; each chunk is encoded with a_2.a
                            // and compressed before the next read.
                            int read = inputStreamReader.read(cArr, 0, 10000);
                            if (read == -1) {
                                break;
                            }
                            byte[] bytes = new String(cArr, 0, read).getBytes(a_2.a);
                            gZIPOutputStream.write(bytes, 0, bytes.length);
                        }
                    } catch (Throwable th) {
                        h_2.T(inputStreamReader, th);
                        process.destroy();
                        throw th;
                    }
                    h_2.T(inputStreamReader, null);
                    process.destroy();
                    // Cleanup runs only once the dump has finished; the list built from the new
                    // file is passed as the exclusion list.
                    deleteUnlistedRecentLogs(h_2.B0(createTempFile));
                    deleteExpiredLogs();
                    outcome = createTempFile.getAbsolutePath();
                } catch (Exception e) {
                    // Any Exception here, including an exec or I/O failure, is logged and becomes
                    // the returned failure value instead of propagating.
                    AnalyticsLogger.logError(e, "Error during save current log file", "SaveCurrentLogFile", v_2.i);
                    outcome = h_2.c0(e);
                }
            } catch (Throwable th) {
                h_2.T(gZIPOutputStream, th);
                throw th;
            }
            h_2.T(gZIPOutputStream, null);
            return outcome;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Casts to the inferred type so that a checked throwable can be thrown without being declared;
     * it never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public final void deleteUnlistedRecentLogs(List<File> excludedFiles) {
        // Delete non-error log files modified within the recent window that are not in excludedFiles
        File cacheDir = context.getCacheDir();
        File[] files = cacheDir.listFiles();
        if (files != null) {
            List logs = new ArrayList<>();
            for (File file : files) {
                // Candidates are regular files whose names pass the checks against ".gz" and
                // "logcat_" and fail the check against "error"; deleteExpiredLogs uses the same
                // test.
                if (file.isFile() && n_2.n1(file.getName(), ".gz", false) &&
                    n_2.L1(file.getName(), "logcat_", false) && !n_2.k1(file.getName(), "error", false)) {
                    logs.add(file);
                }
            }
            List logsClean = new ArrayList();
            for (Object logObj : logs) {
                File log = (File) logObj;
                // Example: with now at 100000 ms the cutoff is 70000, so a file modified at 80000
                // counts as recent and is deleted unless excluded.
                if (log.lastModified() > System.currentTimeMillis() - recentWindowMillis) {
                    logsClean.add(logObj);
                }
            }
            List toDelete = new ArrayList();
            for (Object logObj : logsClean) {
                File log = (File) logObj;
                if (!excludedFiles.contains(log)) {
                    toDelete.add(logObj);
                }
            }
            for (Object fileObj : toDelete) {
                File f = (File) fileObj;
                try {
                    Log.d("SaveCurrentLogFile", "Removing log file: " + f.getAbsolutePath());
                    f.delete();
                } catch (Exception e) {
                    // Ignore
                }
            }
        }
    }

    public final void deleteExpiredLogs() {
        // Retain logs for only 7 days
        File cacheDir = context.getCacheDir();
        File[] files = cacheDir.listFiles();
        if (files != null) {
            List oldLogs = new ArrayList();
            for (File file : files) {
                if (file.isFile() && n_2.n1(file.getName(), ".gz", false) &&
                    n_2.L1(file.getName(), "logcat_", false) && !n_2.k1(file.getName(), "error", false)) {
                    oldLogs.add(file);
                }
            }

            List filteredOldLogs = new ArrayList();
            for (Object logObj : oldLogs) {
                File log = (File) logObj;
                // Example: a file last modified eight days ago is older than now minus 604800000
                // and is deleted; one from six days ago stays.
                if (log.lastModified() < System.currentTimeMillis() - retentionMillis) {
                    filteredOldLogs.add(logObj);
                }
            }

            for (Object logObj : filteredOldLogs) {
                File fileToRemove = (File) logObj;
                try {
                    Log.d("SaveCurrentLogFile", "Removing log file: " + fileToRemove.getAbsolutePath());
                    fileToRemove.delete();
                } catch (Exception e) {
                    // Ignore
                }
            }
        }
    }

}
