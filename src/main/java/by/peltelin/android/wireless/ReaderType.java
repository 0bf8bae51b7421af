/*
 * Lets scardReleaseContext tell which stored source, NFC tag or Bluetooth address, to clear.
 */
package by.peltelin.android.wireless;

public enum ReaderType {
    NFC, Bluetooth
}
