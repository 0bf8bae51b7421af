/*
 * Wraps native calls that check a password for a PKCS#11 slot or list slots, slot info and
 * certificates. Each call passes the PKCS11 engine context, the engine path and the slot. Only the
 * password check interprets its result.
 */
package by.peltelin.crypto.conscrypt.util;

import by.peltelin.crypto.conscrypt.AvProvider;
import by.peltelin.crypto.conscrypt.NativeCrypto;

public class PKCS11SlotHelper {
	/**
	 * Status 1 returns normally; -5 raises WrongPasswordExtension, -6 reports an already
	 * authorized slot, and any other code becomes a ValidationException carrying the number.
	 */
	public static void checkSlotPassword(String enginePath, int slot, char[] passwd)
	        throws ValidationException, WrongPasswordExtension {
		final int status = NativeCrypto.ENGINE_stb_check_slot_password(
		        AvProvider.getPKCS11Engine().getContext(), enginePath, slot, passwd);
		switch (status) {
		case 1: {
			break;
		}
		case -5: {
			throw new WrongPasswordExtension("Wrong password for provider " + enginePath
			                                 + " in slot " + slot);
		}
		case -6: {
			throw new ValidationException("Slot is already authorized");
		}
		default: {
			throw new ValidationException("Internal error code " + status);
		}
		}
	}

	public static String[] getCertsList(String enginePath, int slot) {
		return NativeCrypto.ENGINE_stb_load_certs_list_ctrl(
		        AvProvider.getPKCS11Engine().getContext(), enginePath, slot);
	}

	public static PKCS11SlotInfo getSlotInfo(String enginePath, int slot) {
		return NativeCrypto.ENGINE_stb_load_slot_info_ctrl(
		        AvProvider.getPKCS11Engine().getContext(), enginePath, slot);
	}

	public static PKCS11SlotInfo[] getSlotList(String enginePath) {
		return NativeCrypto.ENGINE_stb_load_slot_list_ctrl(
		        AvProvider.getPKCS11Engine().getContext(), enginePath);
	}
}
