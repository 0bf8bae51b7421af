/*
 * Callback contract for asset loads: a typed result with its data, and a signal that an asset was
 * compressed.
 */
package app.assets;

public interface LoadCallback {
  void onResult(int type, Object data);

  void onCompressedAsset();
}
