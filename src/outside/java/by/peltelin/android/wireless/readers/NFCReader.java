/*
 * Adapts an Android IsoDep tag, wrapped in SmartCard, to CardConnection. Each IOException is
 * caught, printed and turned by setError into a last error code, and the method then returns
 * SCARD_S_SUCCESS, an empty array or the current state instead of throwing. ensureConnection
 * reconnects the tag on demand for connect and getATQB, while sendApdu uses the tag as it is.
 * getAtr picks a fixed ATR by matching the tag's ATQA or NfcB application data against known byte
 * patterns.
 */
package by.peltelin.android.wireless.readers;

import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.util.Log;

import by.peltelin.android.nfc.SmartCard;
import by.peltelin.android.nfc.SmartCardException;
import by.peltelin.android.wireless.ReaderType;
import by.peltelin.android.wireless.interfaces.SCardState;

import java.io.IOException;
import java.util.Arrays;
import java.util.Formatter;
import java.util.List;

public class NFCReader extends WirelessReader {

	private static final String TAG = NFCReader.class.getSimpleName();
	/**
	 * Stays null when SmartCard construction fails. getState and disconnect check for that, and
	 * ensureConnection throws IllegalStateException.
	 */
	private SmartCard smartCard;
	
	/**
	 * getAtr compares each pattern with getATQB's bytes by exact length and content. The 2-byte
	 * TOKEN_BY_A can match only a 2-byte NfcA ATQA, and the 4-byte patterns only NfcB application
	 * data.
	 */
	private static final byte[] TOKEN_RSA = { 0x6b, 0x68, 0x5, 0x1 };
	private static final byte[] TOKEN_DSTU = { 0x6b, 0x68, 0x3, 0x1 };
	private static final byte[] TOKEN_BY_A = { 0x2, 0x0 };
	private static final byte[] TOKEN_BY_B = { 0x6b, 0x68, 0x1, 0x1 };
	private static final byte[] TOKEN_BY_B_T0 = { 0x6b, 0x68, 0x2, 0x1 };
	
	public NFCReader(IsoDep tagTech, long context, ReaderType readerType) {
		super(context, readerType);
		
		// On failure, smartCard stays null and the exception is recorded through setError.
		try {
			smartCard = new SmartCard(tagTech);
			
		} catch (SmartCardException e) {
			e.printStackTrace();
			
			setError(e);
		}
		
	}
	
	private void ensureConnection() throws IllegalStateException, IOException{
		if (null == smartCard ) 
			throw new IllegalStateException("null == smartCard");
		
		// Connects only when the tag is not already connected; a failed connect throws IOException
		// to the caller.
		if(!smartCard.getCardTag().isConnected() )
			smartCard.getCardTag().connect();
	}
	
	@Override
	public long connect() {
		
		try{
			// An IllegalStateException from ensureConnection is not caught and leaves connect.
			// After an IOException the state is still read, so a tag that stayed disconnected
			// reports SCARD_UNPOWER_CARD.
			ensureConnection();
		} catch (IOException e) {
			e.printStackTrace();
			
			setError(e);
		}
		
		return getState();
	}

	@Override
	public long disconnect() {
		
		// Disconnect always reports SCARD_S_SUCCESS; a close failure shows only in
		// getLastErrorCode.
		if (null == smartCard)
			return SCardState.SCARD_S_SUCCESS;
		
		try {
			smartCard.getCardTag().close();
		} catch (IOException e) {
			e.printStackTrace();
			setError(e);
		}
		
		return SCardState.SCARD_S_SUCCESS;
		
	}

	@Override
	public long getState() {
		
		// No SmartCard gives SCARD_UNKNOWN (1), a disconnected tag SCARD_UNPOWER_CARD (2) and a
		// connected one SCARD_PRESENT (4); nothing is queried beyond isConnected.
		if(null == smartCard) {
			return SCardState.SCARD_UNKNOWN;
		}

		if(!smartCard.getCardTag().isConnected()) {
			return SCardState.SCARD_UNPOWER_CARD;
		}

		return  SCardState.SCARD_PRESENT;
	}

	@Override
	public long getProtocol() {
		// Always T1, whatever the tag, and without touching it.
		return SCardState.SCARD_PROTOCOL_T1;
	}

	@Override
	public byte[] sendApdu(byte[] commandAPDU) {
		
		try {
			
			// Runs without ensureConnection, so a closed tag fails with an IOException here and
			// the method returns an empty array.
			byte[] resp = smartCard.getCardTag().execute(commandAPDU).getBytes();
			
			return resp;
		} catch (IOException e) {
			e.printStackTrace();
			
			setError(e);
		}
		
		return new byte[]{};
	}
	@Override
	public byte[] getAtr() {
		
		// Both a null and an empty result from getATQB produce an empty ATR.
		byte[] atqb = getATQB();
		
		if(null == atqb || atqb.length == 0){
			return new byte[] {};
		}
		
		// Patterns are checked in order and the first exact match picks the ATR. For example, 6b
		// 68 05 01 equals TOKEN_RSA and returns the 13-byte ATR that begins 3b 88.
		if(Arrays.equals(atqb, TOKEN_RSA))
			return new byte[] { 0x3b, (byte) 0x88, (byte) 0x80, 0x01, 0x6b, 0x68, 0x05, 0x01,
					0x33, (byte) 0x81, (byte) 0xd1, 0x00, 0x6d };

		if(Arrays.equals(atqb, TOKEN_DSTU))
			return new byte[] { 0x3b, (byte) 0x88, (byte) 0x80, 0x01, 0x6b, 0x68, 0x03, 0x01,
					0x33, (byte) 0x81, (byte) 0xd1, 0x00, 0x6b };

		if(Arrays.equals(atqb, TOKEN_BY_A))
			return new byte[] { 0x3b, (byte) 0x84, (byte) 0x80, 0x01, 0x6b, 0x68, 0x01, 0x01,
					0x05 };
		
		if(Arrays.equals(atqb, TOKEN_BY_B))
			return new byte[] { 0x3b, (byte) 0x8c, (byte) 0x80, 0x01, 0x50, (byte) 0xf3, 0x78,
					0x42, (byte) 0xb2, 0x6b, 0x68, 0x01, 0x01, 0x33, (byte) 0x81, (byte) 0xd1,
					0x46 };

		if(Arrays.equals(atqb, TOKEN_BY_B_T0))
			return new byte[] { 0x3b, (byte) 0x8c, (byte) 0x80, 0x01, 0x50, 0x48, 0x45, 0x4c,
					0x50, 0x6b, 0x68, 0x02, 0x01, 0x33, (byte) 0x81, (byte) 0xd1, 0x00 };
		
		// This inline pattern is two bytes long, so like TOKEN_BY_A it can match only an NfcA
		// ATQA.
		if(Arrays.equals(atqb, new byte[] { 0x42, 0x00}))
			return new byte[] { 0x3b, (byte) 0x84, (byte) 0x80, 0x01, 0x6b, 0x68, 0x0b, 0x01,
					0x0c };
		
		// Unmatched ATQA or application data yields an empty ATR and sets no error code.
		return new byte[]{};
	}

	// ATQA for NfcA tags, application data for NfcB tags
	private byte[] getATQB() {
		// Returns an empty array when the connection fails or IsoDep is missing or disconnected,
		// but null when the tag lists neither NfcA nor NfcB; getAtr treats both the same way.
		Log.d("logba", TAG+"->getATQB : ");
		
		try {
			ensureConnection();
		} catch (IOException e) {
			e.printStackTrace();
			
			setError(e);
			return new byte[] {};
		}
		
		IsoDep isoDep =  smartCard.getIsoDep();
		
		if(null == isoDep || !isoDep.isConnected()){
			return new byte[] {};
		}
		
		Tag tag = isoDep.getTag();
		byte[] atq = null;
		
		List<String> techList = Arrays.asList(tag.getTechList());
        // A tag that lists both technologies is read as NfcA, because NfcB is tried only in the
        // else branch.
        if(techList.contains("android.nfc.tech.NfcA")) {
        	NfcA tagA = NfcA.get(tag);
        	if( null != tagA ) {
            	atq = tagA.getAtqa();
        	}
        } else if(techList.contains("android.nfc.tech.NfcB")) {
        	NfcB tagB = NfcB.get(tag);
        	if( null != tagB ) {
            	atq = tagB.getApplicationData();
         	}
        }
        
        if(null == atq) {
        	return atq;
        }
        
        // The hex string is built only for the debug log; for example, ATQA bytes 0x44, 0x00 log
        // as 4400, and a negative byte such as (byte) 0x88 logs as 88.
        Formatter formatter = new Formatter();
        for (byte b : atq) {
            formatter.format("%02x", b);
        }
        String hex = formatter.toString();
		
		Log.d("logba", TAG+"->getATQB : var11="+hex);
		
		return atq;
	}

	//Error
	private void clearError() {
		setLastErrorCode(SCardState.SCARD_S_SUCCESS);
	}
	
	/**
	 * Checks the most specific type first. TagLostException is a subclass of IOException, so it
	 * must be tested earlier, or a lost tag would be recorded as SCARD_E_NOT_TRANSACTED. A null
	 * exception resets the code to SCARD_S_SUCCESS.
	 */
	private void setError(Exception e) {
		if(null == e){
			setLastErrorCode(SCardState.SCARD_S_SUCCESS);
		} else if(e instanceof IllegalStateException) {
			setLastErrorCode(SCardState.SCARD_E_UNKNOWN_CARD);
		} else if(e instanceof TagLostException) {
			setLastErrorCode(SCardState.SCARD_E_COMM_DATA_LOST);
		} else if(e instanceof IOException) {
			setLastErrorCode(SCardState.SCARD_E_NOT_TRANSACTED);
		} else {
			setLastErrorCode(SCardState.SCARD_F_UNKNOWN_ERROR);
		}
	}
}
