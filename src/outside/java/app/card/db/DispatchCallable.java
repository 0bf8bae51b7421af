/*
 * Runs one of four unrelated jobs on the object captured at construction, chosen by $r8$classId: 0
 * executes a pooled statement on the card DAO's database, 1 looks up and caches a library version
 * string, 2 reads or creates a stored instance identifier, and any other value wraps a field of a
 * b0_2. Each case casts f$0 to its own expected type, so the selector and the object must be
 * paired correctly or the cast fails.
 */
package app.card.db;

import V7.w_2;

import android.util.Log;

import app.navigation.cache.CardDaoImpl;

import b2.D_2;

import com.google.android.gms.internal.measurement.G2_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import l.d_2;

import r5.r_2;

import v5.b0_2;

public final class DispatchCallable implements Callable {
   /**
    * Picks the case in call(); any value other than 0, 1 or 2 falls to the default branch.
    */
   public final int $r8$classId;
   public final Object f$0;

   public DispatchCallable(int classId, Object f$0) {
      this.$r8$classId = classId;
      this.f$0 = f$0;
   }

   @Override
   public final Object call() {
      // Runs the task selected by $r8$classId on the captured object.
      switch (this.$r8$classId) {
         case 0: {
            CardDaoImpl dao = (CardDaoImpl)this.f$0;
            // The statement is borrowed from the pool and handed back with g() in the outer
            // finally, even if the database steps throw.
            f2.h_2 statement = ((d_2)dao.statementPool).c();
            try {
               ((D_2)((CardDaoImpl)this.f$0).database).c();
               // n() is reached only when q() returns normally, while j() runs in every case, so a
               // failing statement reaches j() without n().
               try {
                  statement.q();
                  ((D_2)((CardDaoImpl)this.f$0).database).n();
               } finally {
                  ((D_2)((CardDaoImpl)this.f$0).database).j();
               }
            } finally {
               ((d_2)dao.statementPool).g(statement);
            }
            // Returns w_2.a rather than any result from the statement.
            return w_2.a;
         }
         case 1: {
            r_2 owner = (r_2)this.f$0;
            owner.getClass();
            e5.l_2 registry = e5.l_2.c;
            registry.getClass();
            e5.j_2 logger = e5.l_2.b;
            String libraryName = owner.a;
            X5.k_2.l("Please provide a valid libraryName", libraryName);
            ConcurrentHashMap versions = registry.a;
            String version = null;
            // A cached entry, including a stored "UNKNOWN", is returned without reading the
            // resource again.
            if (versions.containsKey(libraryName)) {
               version = (String)versions.get(libraryName);
            } else {
               Properties properties = new Properties();
               InputStream stream = null;
               try {
                  // For a library named "foo" the path is "/foo.properties", which the leading
                  // slash makes absolute on the classpath of e5.l_2.
                  stream = e5.l_2.class.getResourceAsStream("/" + libraryName + ".properties");
                  if (stream != null) {
                     properties.load(stream);
                     version = properties.getProperty("version", null);
                     String message = libraryName + " version is " + version;
                     // Levels 2, 5, 6 and 3 used here are Log.VERBOSE, WARN, ERROR and DEBUG, and
                     // each message is emitted only when the tag in logger.a allows that level;
                     // logger.b, when set, is prefixed to it.
                     if (Log.isLoggable(logger.a, 2)) {
                        String prefix = logger.b;
                        if (prefix != null) {
                           // The verbose message is built but not logged.
                           prefix.concat(message);
                        }
                     }
                  } else {
                     String message = "Failed to get app version for libraryName: " + libraryName;
                     if (Log.isLoggable(logger.a, 5)) {
                        String prefix = logger.b;
                        Log.w("LibraryVersion", prefix != null ? prefix.concat(message) : message);
                     }
                  }
               } catch (IOException e) {
                  String message = "Failed to get app version for libraryName: " + libraryName;
                  if (Log.isLoggable(logger.a, 6)) {
                     String prefix = logger.b;
                     Log.e("LibraryVersion", prefix != null ? prefix.concat(message) : message, e);
                  }
               } finally {
                  if (stream != null) {
                     // A failure while closing is swallowed, so it cannot replace a version
                     // already read or an earlier error.
                     try {
                        stream.close();
                     } catch (IOException e) {
                     }
                  }
               }

               // A missing file, a load error and a file without a "version" key all leave version
               // null and end as "UNKNOWN".
               if (version == null) {
                  if (Log.isLoggable(logger.a, 3)) {
                     String prefix = logger.b;
                     Log.d(
                        "LibraryVersion",
                        prefix != null
                           ? prefix.concat(".properties file is dropped during release process. Failure to read app version is expected during Google internal testing where locally-built libraries are used")
                           : ".properties file is dropped during release process. Failure to read app version is expected during Google internal testing where locally-built libraries are used"
                     );
                  }
                  version = "UNKNOWN";
               }

               // The fallback is cached too, so a failed lookup is not retried for that name.
               versions.put(libraryName, version);
            }

            return version;
         }
         case 2: {
            a7.h_2 holder = (a7.h_2)this.f$0;
            String instanceId;
            // Locking holder makes the read-then-create step atomic for callers sharing that
            // holder, so two of them cannot store different identifiers.
            synchronized (holder) {
               instanceId = holder.a
                  .getSharedPreferences("com.google.mlkit.internal", 0)
                  .getString("ml_sdk_instance_id", null);
               if (instanceId == null) {
                  // A random UUID is created only when none is stored; apply() writes it without
                  // waiting, and later reads through the preferences see it.
                  instanceId = UUID.randomUUID().toString();
                  holder.a.getSharedPreferences("com.google.mlkit.internal", 0).edit().putString("ml_sdk_instance_id", instanceId).apply();
               }
            }
            return instanceId;
         }
         default:
            // Builds a G2_2 from the E field of the captured b0_2.
            return new G2_2(((b0_2)this.f$0).E);
      }
   }
}
