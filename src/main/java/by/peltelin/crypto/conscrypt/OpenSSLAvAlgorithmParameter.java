/*
 * Mutable AlgorithmParameterSpec that carries token settings (label, library type, password, slot
 * and UKM) through setters and getters.
 */
package by.peltelin.crypto.conscrypt;

import java.security.spec.AlgorithmParameterSpec;

public class OpenSSLAvAlgorithmParameter implements AlgorithmParameterSpec
{
	String label;
	String libraryType;
	String password;
	/**
	 * -1 means no slot has been chosen until setSlotId runs.
	 */
	int slotId = -1;
	String signatureType;
    byte[] ukm = null;

	public String getLabel() {
		return label;
	}

	public String getLibraryType() {
		return libraryType;
	}

	public String getPassword() {
		return password;
	}

	public int getSlotId() {
		return slotId;
	}
	
	public byte[] getUKM() {
        return ukm;
    }

	public void setLabel(String label) {
		this.label = label;
	}

	public void setLibraryType(String libraryType) {
		this.libraryType = libraryType;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSlotId(int slotId) {
		this.slotId = slotId;
	}

    public void setUKM(byte[] ukmBytes) {
        // Keeps the caller's array without copying, so later changes to it show through getUKM,
        // which returns the same array.
        this.ukm = ukmBytes;
    }
}
