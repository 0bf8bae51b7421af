/*
 * Declares a card session: connect, disconnect, query state and protocol, exchange APDUs and read
 * the ATR.
 */
package by.peltelin.android.wireless.interfaces;

public interface CardConnection {

	long connect();
	long disconnect();	
	long getState();
	long getProtocol();
	byte[] sendApdu(byte[] commandAPDU);
	byte[] getAtr();
	
}
