/*
 * Declares lower-level reader operations that report failure by throwing SCardException: power
 * control, ATR and status reads, and a buffer-based APDU transfer.
 */
package by.peltelin.android.wireless.interfaces;

import by.peltelin.android.wireless.SCardException;

public interface ReaderAPI {
	public int powerOn() throws SCardException;
	public int powerOff() throws SCardException;
	public byte[] getAtr()throws SCardException;
	public int getCardStatus()throws SCardException;
	public int transApdu(int tx_length, byte[] tx_buffer,int[] rx_length, byte[] rx_buffer)throws IllegalStateException, SCardException;		
}
