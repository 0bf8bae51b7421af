/*
 * A sink that receives one log message string per call.
 */
package solvotix;

public interface Logger {
	void logMessage(String msg);
}
