/*
 * A callback that receives one info string per notification.
 */
package solvotix;

public interface EventListener {
	void notify(String info);
}
