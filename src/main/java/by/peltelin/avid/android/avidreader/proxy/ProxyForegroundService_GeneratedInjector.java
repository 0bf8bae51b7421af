/*
 * Hilt entry point through which ProxyForegroundService receives its injected fields.
 */
package by.peltelin.avid.android.avidreader.proxy;

public interface ProxyForegroundService_GeneratedInjector {
  void injectProxyForegroundService(ProxyForegroundService service);
}
