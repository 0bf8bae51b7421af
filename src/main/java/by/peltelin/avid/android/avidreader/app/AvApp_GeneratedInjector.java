/*
 * Declares one method for injecting dependencies into a given AvApp instance.
 */
package by.peltelin.avid.android.avidreader.app;

public interface AvApp_GeneratedInjector {
  void injectAvApp(AvApp avApp);
}
