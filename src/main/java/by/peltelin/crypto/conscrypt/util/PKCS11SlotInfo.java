package by.peltelin.crypto.conscrypt.util;

/**
 * A PKCS#11 slot as the native engine reports it.
 */
public class PKCS11SlotInfo {

	private final int slotID;

	private final String serialNumber;

	public PKCS11SlotInfo(int slotID, String serialNumber) {
		this.slotID = slotID;
		this.serialNumber = serialNumber;
	}

	public int getSlotID() {
		return slotID;
	}

	/**
	 * The token's serial number; the engine may pad it with spaces.
	 */
	public String getSerialNumber() {
		return serialNumber;
	}
}
