/*
 * Declares control operations: packet forwarding from a TunInterface or raw descriptor, status and
 * trust queries, and shutdown.
 */
package solvotix;

public interface CtrlInterface {
	
	public void proxyPackets(TunInterface tun, String name);

	public void proxyPacketsFromFD(long fd, String name);

	public void close();

	public String getInfo();

	public String getStatus();

	public String getTrustConfig(boolean withCerts);

	public void startHTTPProxy(String addr);
}
