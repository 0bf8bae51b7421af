/*
 * Packs several small behaviours into one class, and the integer kind field set by a constructor
 * picks which one each interface method runs. As a module loader factory it asks a version
 * provider for a module's local and remote versions and records a selection of -1, 0 or 1. As a
 * supplier it reads one typed value from a holder fetched from a static field chosen by kind. The
 * no-argument constructor sets kind to 23, which falls into the default branch of both switches.
 */
package app.card.commands;

import android.content.Context;
import android.os.Looper;

import app.dynamite.LoadResult;
import app.dynamite.ModuleLoaderFactory;
import app.dynamite.ModuleVersionProvider;

import com.google.android.gms.internal.measurement.G3_2;
import com.google.android.gms.internal.measurement.I3_2;
import com.google.android.gms.internal.measurement.J3_2;
import com.google.android.gms.internal.measurement.i3_2;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.measurement.l3_2;

import java.util.List;

import app.supply.Supplier;

import app.flags.FlagRegistry;
import app.flags.Source;

public final class FeatureFlagSupplier implements ModuleLoaderFactory, Source, Supplier {

    // Selects which flag value or version policy this instance provides.
    public int kind;

    public FeatureFlagSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final LoadResult createLoader(Context appContext, String moduleId, ModuleVersionProvider versionProvider) {
        int result = -1;
        // Kind 20 prefers the local version: the remote lookup runs only when the local version is
        // 0. Selection becomes -1 for a nonzero local version or 1 for a nonzero remote one; when
        // both are 0 it keeps the value LoadResult starts with.
        switch (kind) {
            case 20: {
                LoadResult loadResult = new LoadResult();
                if ((loadResult.localVersion = versionProvider.getLocalVersion(appContext, moduleId)) != 0) {
                    loadResult.selection = -1;
                } else if ((loadResult.remoteVersion = versionProvider.getRemoteVersion(appContext, moduleId, true)) != 0) {
                    loadResult.selection = 1;
                }
                return loadResult;
            }
            default: {
                LoadResult loadResult = new LoadResult();
                // Every other kind queries both versions, and the boolean passed to
                // getRemoteVersion is true only when no local version exists.
                int localVersion = loadResult.localVersion = versionProvider.getLocalVersion(appContext, moduleId);
                int remoteVersion;
                if (localVersion != 0) {
                    remoteVersion = versionProvider.getRemoteVersion(appContext, moduleId, false);
                    loadResult.remoteVersion = remoteVersion;
                } else {
                    remoteVersion = versionProvider.getRemoteVersion(appContext, moduleId, true);
                    loadResult.remoteVersion = remoteVersion;
                }
                int local = loadResult.localVersion;
                // Selection is 0 when both are 0, 1 when remote is greater, and otherwise the
                // initial -1. For example, local 3 with remote 5 gives 1, local 5 with remote 3
                // gives -1, and local 4 with remote 4 also gives -1.
                if (local == 0 && remoteVersion == 0) {
                    result = 0;
                } else if (local < remoteVersion) {
                    result = 1;
                }
                loadResult.selection = result;
                return loadResult;
            }
        }
    }

    @Override
    public final Object get() {
        List list;
        // Kinds 24 and 25 yield a Boolean, 26 and 27 a String, and 28 and any other kind a Long.
        // Each branch first fetches the holder and casts it, which throws ClassCastException if
        // the holder has another type.
        switch (kind) {
            case 24: {
                list = FlagRegistry.flags;
                ((I3_2) (J3_2) G3_2.v.get()).getClass();
                Boolean enabled = (Boolean) I3_2.c.a();
                // Calling getClass throws NullPointerException when the flag yields null, so the
                // Boolean and Long branches never return null; the String branches have no such
                // check.
                enabled.getClass();
                return enabled;
            }
            case 25: {
                list = FlagRegistry.flags;
                ((I3_2) (J3_2) G3_2.v.get()).getClass();
                Boolean enabled = (Boolean) I3_2.b.a();
                enabled.getClass();
                return enabled;
            }
            case 26:
                list = FlagRegistry.flags;
                ((k3_2) (l3_2) i3_2.v.get()).getClass();
                return (String) k3_2.X.a();
            case 27:
                list = FlagRegistry.flags;
                ((k3_2) (l3_2) i3_2.v.get()).getClass();
                return (String) k3_2.j.a();
            case 28: {
                list = FlagRegistry.flags;
                ((k3_2) (l3_2) i3_2.v.get()).getClass();
                Long value = (Long) k3_2.w.a();
                value.getClass();
                return value;
            }
            default: {
                list = FlagRegistry.flags;
                ((k3_2) (l3_2) i3_2.v.get()).getClass();
                Long value = (Long) k3_2.g.a();
                value.getClass();
                return value;
            }
        }
    }

    public static boolean isMainThread() {
        // myLooper returns null on a thread without a Looper, so such threads count as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public FeatureFlagSupplier(int kind, int variant) {
        // Only kind 1 is kept as 1; every other value maps to kind 0.
        this(kind != 1 ? 0 : 1);
    }

    public FeatureFlagSupplier() {
        this.kind = 23;
    }
}
