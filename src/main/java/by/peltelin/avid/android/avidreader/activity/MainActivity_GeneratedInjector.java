/*
 * Declares one method that injects dependencies into a given MainActivity.
 */
package by.peltelin.avid.android.avidreader.activity;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
