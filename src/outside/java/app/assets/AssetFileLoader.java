/*
 * Gathers what an asset load needs: a callback, an executor, the asset name, a target directory
 * and a key chosen by the running SDK level. openFileStream opens an asset through a file
 * descriptor and reports compressed-asset failures to the callback. dispatch hands a typed result
 * to the executor, wrapped in a DispatchRunnable.
 */
package app.assets;

import app.concurrent.BackgroundExecutor;
import app.dispatch.DispatchRunnable;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class AssetFileLoader {
  public AssetEntry[] entries;

  public final File file;

  public final Executor executor;

  public final LoadCallback callback;

  public boolean loaded = false;

  public byte[] keyBytes;

  public final String name;

  public final byte[] key;

  public AssetFileLoader(AssetManager am, BackgroundExecutor exe, LoadCallback cb, String assetName, File customDir) {
    executor = exe;
    callback = cb;
    name = assetName;
    file = customDir;
    {
      int sdk = Build.VERSION.SDK_INT;
      byte[] keyBytes = null;
      // Key bytes depend on the running SDK level; other levels keep null.
      if (sdk >= 24 && sdk <= 34) {
        // Neighbouring levels share one table: 24–25, 28–30 and 31–34 each map to a single
        // constant, so SDK 29 gets SDK_28.
        switch (sdk) {
          case 24, 25:
            keyBytes = VersionKeys.SDK_24;
            break;
          case 26:
            keyBytes = VersionKeys.SDK_26;
            break;
          case 27:
            keyBytes = VersionKeys.SDK_27;
            break;
          case 28, 29, 30:
            keyBytes = VersionKeys.SDK_28;
            break;
          case 31, 32, 33, 34:
            keyBytes = VersionKeys.SDK_31;
            break;
        }
      }
      key = keyBytes;
    }
  }

  public final FileInputStream openFileStream(AssetManager am, String name2) throws IOException {
    FileInputStream fileStream;
    FileInputStream fileStream2;
    AssetFileDescriptor afd;
    try {
      afd = am.openFd(name2);
      fileStream2 = afd.createInputStream();
    } catch (FileNotFoundException e) {
      {
        // A not-found error whose message contains "compressed" triggers onCompressedAsset. Every
        // not-found case returns null, so callers must check for null, and other IOExceptions
        // reach the caller.
        String msg = e.getMessage();
        boolean compressed = msg != null && msg.contains("compressed");
        fileStream = null;
        if (compressed) {
          callback.onCompressedAsset();
        }
      }
      return fileStream;
    }
    return fileStream2;
  }

  public final void dispatch(int resultType, Serializable result) {
    executor.execute(new DispatchRunnable(this, resultType, result, 2));
  }
}
