/*
 * Hilt entry point through which StartFragment receives its injected fields.
 */
package by.peltelin.avid.android.avidreader.ui;

public interface StartFragment_GeneratedInjector {
  void injectStartFragment(StartFragment startFragment);
}
