/*
 * Adapts a Bluetooth card reader to CardConnection and ReaderAPI by opening a socket through
 * BluetoothConnector and driving a Card object over its streams. connect must succeed first,
 * because it creates card and every other method dereferences it. isPowerOn is set by powerOn and
 * cleared by powerOff; while it is false, getProtocol, getAtr and transApdu throw
 * IllegalStateException. Card's integer result codes are turned into SCardState values, the last
 * error code or SCardException.
 */
package by.peltelin.android.wireless.readers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.util.Log;

import by.peltelin.android.feitian.Card;
import by.peltelin.android.wireless.BluetoothConnector;
import by.peltelin.android.wireless.ReaderType;
import by.peltelin.android.wireless.SCardException;
import by.peltelin.android.wireless.interfaces.ReaderAPI;
import by.peltelin.android.wireless.interfaces.SCardState;

import java.io.IOException;
import java.util.Arrays;

public class BluetoothReader extends WirelessReader implements ReaderAPI {

	private static final String TAG = BluetoothReader.class.getSimpleName();
	
	private boolean isPowerOn = false;
	/**
	 * Set only by registerCardStatusMonitoring and otherwise null, which is why transApdu checks
	 * it before posting.
	 */
	private Handler handler;
	
	private BluetoothAdapter btAdapter = null;
	private BluetoothDevice btDevice;
	private BluetoothConnector.BluetoothSocketWrapper btSocket;
	private BluetoothConnector connector;
	
	private Card card;
	
	public BluetoothReader(String deviceAddress, long context, ReaderType readerType) {
		super(context, readerType);
		btAdapter = BluetoothAdapter.getDefaultAdapter();
		btDevice = btAdapter.getRemoteDevice(deviceAddress);
        
        connector = new BluetoothConnector(btDevice,false,btAdapter, null);
        
        Log.d("logba", TAG+" : name="+btDevice.getName()+" address="+btDevice.getAddress());
	}
	
	@Override
	public long connect() {
		Log.d("logba", TAG+" connect : bluetooth reader");
		try {
			
			// A new socket is opened on every call. An IOException here or from the stream getters
			// happens before card is assigned, so connect returns SCARD_UNKNOWN with last error
			// SCARD_E_NOT_TRANSACTED.
			btSocket = connector.connect();
			
			card = new Card( btSocket.getInputStream() , btSocket.getOutputStream() );
			
			// The result of this PowerOn is ignored and isPowerOn stays false, so callers still
			// need powerOn before getAtr, getProtocol or transApdu.
			if( !isPowerOn )
				card.PowerOn();
	
		} catch (IOException e) {
			e.printStackTrace();
			setLastErrorCode(SCardState.SCARD_E_NOT_TRANSACTED);
			return SCardState.SCARD_UNKNOWN;
		}
		
		// Returns Card's raw status code, not an SCardState value; getState maps the same code.
		return card.getcardStatus();
	}

	@Override
	public long disconnect() {
		Log.d("logba", TAG+"  disconnect : bluetooth reader");
		// The results of PowerOff and cardClose are dropped and only close's result is returned.
		// isPowerOn is left as it was.
		card.PowerOff();
		card.cardClose();
		return card.close();
	}
	
	@Override
	public long getState() {
		
			// Status 0 means present, 1 unknown and 2 absent. Any other status, or an
			// SCardException, falls through to 0L, which equals SCARD_S_SUCCESS and none of the
			// card state constants.
			try {
				
				// map the reader's card status code to a card state
				switch (getCardStatus()){
				case 0: {
					return SCardState.SCARD_PRESENT;
				}
				case 1: {
					setLastErrorCode(SCardState.SCARD_UNKNOWN);
					return SCardState.SCARD_UNKNOWN;
				}
				case 2: {
					setLastErrorCode(SCardState.SCARD_ABSENT);
					return SCardState.SCARD_ABSENT;
				}
				
				}
				
			} catch (SCardException e) {
				e.printStackTrace();
			} 		
			return 0L;
	}

	@Override
	public long getProtocol() {
		if( !isPowerOn )
			throw new IllegalStateException("Power Off already");
		
		return card.getProtocol();
	}

	@Override
	public int powerOn() throws SCardException {
		// powerOn is the only method that sets isPowerOn. A nonzero result throws and leaves the
		// flag unchanged.
		int result = card.PowerOn();
		
		if( 0  == result) {
			isPowerOn = true;
		}
		else
			throw new SCardException("Power On Failed result: "+result);
			
		return result;
	}

	@Override
	public int powerOff() throws SCardException {
		// A nonzero result throws and leaves isPowerOn true, so getAtr and transApdu remain
		// allowed.
		int result = card.PowerOff();
		if( 0  == result) {
			isPowerOn = false;
		}
		else
			throw new SCardException("Power Off Failed result: "+result);
		return result;
	}

	@Override
	public byte[] getAtr() {
		if( !isPowerOn )
			throw new IllegalStateException("Power Off already");
		return card.getAtr();
	}

	@Override
	public int getCardStatus() throws SCardException {
		return card.getcardStatus();
	}
	
	@Override
	public int transApdu(int tx_length, byte[] tx_buffer, int[] rx_length, byte[] rx_buffer) throws IllegalStateException, SCardException {

		if( !isPowerOn )
			throw new IllegalStateException("Power Off already");
		
		// sendApdu reads rx_length[0] after this call as the number of response bytes in
		// rx_buffer.
		int result = card.transApdu(tx_length, tx_buffer, rx_length, rx_buffer);
		
		// Only result 0 returns normally. 3 and 61442 (0xF002) get their own error codes, and
		// anything else throws a generic SCardException, so the final return always yields 0.
		switch (result) {
		case 0: {
			break;
		}
		// The handler is notified only if registerCardStatusMonitoring has set it.
		case 3: {
			// card removed: notify the monitoring handler
			if( handler != null )
				handler.obtainMessage(57345, 3, -1).sendToTarget();
			setLastErrorCode(SCardState.SCARD_ABSENT);
			throw new SCardException("Card is absent");

		}
		case 61442: {
			setLastErrorCode(SCardState.SCARD_E_INSUFFICIENT_BUFFER);
			throw new SCardException("Receive buffer not enough");
		}

		default:
			throw new SCardException("Trans apdu error");
		}
		
		return result;
	}
	
	@Override
	public byte[] sendApdu(byte[] commandAPDU) {
		// Only the response bytes counted in rx_lenght are returned. An SCardException is printed
		// and an empty array is returned. An IllegalStateException
		// from transApdu is not caught.
		byte[] rx_buffer = new byte[1024];
		// The response can use at most the 1024 bytes of rx_buffer; rx_lenght has two slots, but
		// only index 0 is read.
		int[] rx_lenght = new int[2];
		
		try {
			transApdu(commandAPDU.length, commandAPDU, rx_lenght, rx_buffer);
		} catch (SCardException e) {
			e.printStackTrace();
			return new byte[]{};
		}
		
		// For example, if transApdu reports 2 in rx_lenght[0], the result is a copy of the first 2
		// bytes of rx_buffer.
		return Arrays.copyOf(rx_buffer, rx_lenght[0]);
	}
	
	public  void registerCardStatusMonitoring(Handler mHandler) throws SCardException {
		// handler is stored before the registration result is checked, so it stays set, and
		// transApdu keeps posting to it, even when registration fails.
		handler = mHandler;
		
		int err = card.registerCardStatusMonitoring(handler);
		
		if( 0 != err )
			throw new SCardException("Not support cardStatusMonitoring");
	}
}
