/*
 * Exposes PC/SC-style static calls over wireless card readers. getInstance() stores an NFC IsoDep
 * tag or a Bluetooth address. scardConnect() then builds the matching reader, connects it and
 * registers it under a new context number, and the other calls find the reader by that number in a
 * shared list. Each call except getInstance, scardEstablishContext and the helpers at the end
 * records its outcome in the static errorCode, which getErrorCode() returns, so callers should
 * read it right after the call. Because the list, tag, address and counter are static, all callers
 * in the process share one set of connections.
 */
package by.peltelin.android.wireless;

import android.nfc.tech.IsoDep;
import android.util.Log;

import by.peltelin.android.wireless.interfaces.SCardState;
import by.peltelin.android.wireless.readers.BluetoothReader;
import by.peltelin.android.wireless.readers.NFCReader;
import by.peltelin.android.wireless.readers.WirelessReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WirelessConnection implements SCardState {
    private static final String TAG = WirelessConnection.class.getSimpleName();

    private static final String BLUETOOTH_READER_NAME = "bR301";
    private static final int BLUETOOTH_READER_NAME_LEN = 5;
    private static final String NFC_READER_NAME = "AndroidNFC";
    private static final int NFC_READER_NAME_LEN = 10;

    /**
     * Holds only readers whose connect() succeeded; every lookup scans it in order for a matching
     * context.
     */
    private static List<WirelessReader> wirelessReaders = new ArrayList<>();
    private static IsoDep isoDep;
    private static String address;
    /**
     * Pre-incremented, so the first context is 1; it advances even when the connect then fails.
     */
    private static long cardContext;
    private static long errorCode;
    final protected static char[] hexArray = "0123456789ABCDEF".toCharArray();

    public static long scardEstablishContext() {
        // Returns 1 and creates no state.
        return 1;
    }

    public static long getErrorCode() {
        return errorCode;
    }

    public static void setErrorCode(long errorCode) {
        WirelessConnection.errorCode = errorCode;
    }

    /**
     * Other object types are ignored; a stored value stays until it is replaced or until
     * scardReleaseContext clears it.
     */
    public static void getInstance(Object object) {
        if (object instanceof IsoDep) {
            isoDep = (IsoDep) object;
        }
        else if (object instanceof String) {
            address = (String) object;
        }
    }

    public static long scardConnect(long context, byte[] szReader, long dwShareMode) {
        long errorCode = 0;

        WirelessReader wirelessReader = null;
        // Bit 2 of dwShareMode must be set, or the call fails before any reader is built.
        if ((2L & dwShareMode) == 2L) {
            // The reader is chosen by the length of its name
            if (szReader.length == NFC_READER_NAME_LEN) {
                // Only the array length is checked, not its bytes: "AndroidNFC" is 10 bytes and
                // "bR301" is 5, so any 10-byte name selects NFC.
                if (isoDep != null) {
                    wirelessReader = new NFCReader(isoDep, ++cardContext, ReaderType.NFC);
                } else {
                    errorCode = -2146435056L;
                }
            } else if (szReader.length == BLUETOOTH_READER_NAME_LEN) {
                if (address != null) {
                    wirelessReader = new BluetoothReader(address, ++cardContext, ReaderType.Bluetooth);
                } else {
                    errorCode = -2146435056L;
                }
            } else {
                errorCode = -2146435063L;
            }
        } else {
            errorCode = -2146435057L;
        }
        // Every error returns -1 here before a reader exists, so wirelessReader is non-null past
        // this point.
        if (errorCode != 0) {
            setErrorCode(errorCode);
            return -1;
        }
        errorCode = wirelessReader.connect();
        setErrorCode(errorCode);
        // Only a connect() result of 4 counts as success: the reader is registered and its context
        // returned. Any other result returns -1, the reader is not kept, and errorCode holds that
        // result.
        if (errorCode == 4L) {
            wirelessReaders.add(wirelessReader);
            return wirelessReader.getContext();
        }
        return -1;
    }


    public static long scardReleaseContext(long cardContext) {
        boolean isExists = false;
        for (WirelessReader reader : wirelessReaders) {
            if (reader.getContext() == cardContext) {
                isExists = true;
                reader.disconnect();
                // The loop breaks right after the removal, so the iterator is never advanced again
                // and no ConcurrentModificationException is raised.
                wirelessReaders.remove(reader);
                // Clearing the tag or address means getInstance() must be called again before the
                // next scardConnect of that type.
                if (reader.getReaderType() == ReaderType.NFC) {
                    isoDep = null;
                } else {
                    address = null;
                }
                break;
            }
        }
        if (isExists) {
            setErrorCode(0);
            return 0;
        } else {
            setErrorCode(-2146435069L);
            return -2146435069L;
        }
    }

    public static long scardIsValidContext(long cardContext) {
        boolean isExists = false;
        for (WirelessReader reader : wirelessReaders) {
            if (reader.getContext() == cardContext) {
                isExists = true;
                break;
            }
        }
        if (isExists) {
            setErrorCode(0);
            return 0;
        } else {
            setErrorCode(-2146435069L);
            return -2146435069L;
        }
    }

    /**
     * On success the reader's own state value is returned while errorCode is set to 0.
     */
    public static long getCardState(long cardContext) {
        boolean isExists = false;
        long errorCode = 0;
        for (WirelessReader reader : wirelessReaders) {
            if (reader.getContext() == cardContext) {
                isExists = true;
                errorCode = reader.getState();
                break;
            }
        }
        if (isExists) {
            setErrorCode(0);
            return errorCode;
        } else {
            setErrorCode(-2146435069L);
            return -2146435069L;
        }
    }

    public static long getCardProtocol(long context) {
        boolean isExists = false;
        long protocol = 0;
        for (WirelessReader reader : wirelessReaders) {
            if (reader.getContext() == context) {
                isExists = true;
                protocol = reader.getProtocol();
                break;
            }
        }
        if (isExists) {
            setErrorCode(0);
            return protocol;
        } else {
            setErrorCode(-2146435069L);
            return -2146435069L;
        }
    }

    public static long scardDisconnect(long cardContext) {
        boolean isExists = false;
        for (WirelessReader reader : wirelessReaders) {
            if (reader.getContext() == cardContext) {
                isExists = true;
                // The reader stays in the list, so its context stays valid and
                // scardBeginTransaction can connect it again.
                reader.disconnect();
                break;
            }
        }
        if (isExists) {
            setErrorCode(0);
            return 0;
        } else {
            setErrorCode(-2146435069L);
            return -2146435069L;
        }
    }

    public static long scardBeginTransaction(long cardContext) {
        boolean isExists = false;
        for (WirelessReader reader : wirelessReaders) {
            if (reader.getContext() == cardContext) {
                isExists = true;
                // The result of connect() is ignored; a 0 return only means the context exists.
                reader.connect();
                break;
            }
        }
        if (isExists) {
            setErrorCode(0);
            return 0;
        } else {
            setErrorCode(-2146435069L);
            return -2146435069L;
        }
    }

    public static long scardEndTransaction(long cardContext) {
        boolean isExists = false;
        for (WirelessReader reader : wirelessReaders) {
            // Only the context is checked; the reader is left as it is.
            if (reader.getContext() == cardContext) {
                isExists = true;
                break;
            }
        }
        if (isExists) {
            setErrorCode(0);
            return 0;
        } else {
            setErrorCode(-2146435069L);
            return -2146435069L;
        }
    }


    public static byte[] getCardAtr(long cardContext) {
        boolean isExists = false;
        byte[] atr = new byte[0];
        for (WirelessReader reader : wirelessReaders) {
            if (reader.getContext() == cardContext) {
                isExists = true;
                atr = reader.getAtr();
                break;
            }
        }
        if (isExists) {
            // An empty ATR is still returned as it is, but errorCode is set to an error value.
            setErrorCode(atr.length == 0 ? -2146435051L : 0);
            return atr;
        } else {
            setErrorCode(-2146435069L);
            return new byte[0];
        }
    }

    public static byte[] sendRecieve(long cardContext, byte[] buffer) {
        // Only the lengths of the command and answer are logged.
        Log.d(TAG, "sendRecieve : buffer length = " + buffer.length);
        boolean isExists = false;
        byte[] answer = new byte[0];
        for (WirelessReader reader : wirelessReaders) {
            if (reader.getContext() == cardContext) {
                isExists = true;
                answer = reader.sendApdu(buffer);
                break;
            }
        }
        if (isExists) {
            // An empty answer from the reader is passed back as it is, with errorCode set to an
            // error value.
            setErrorCode(answer.length == 0 ? -2146435064L : 0);
            Log.d(TAG, "sendRecieve : answer length=" + answer.length);
            return answer;
        } else {
            setErrorCode(-2146435069L);
            return new byte[0];
        }
    }

    public static byte[] scardListReaders(long cardContext) {
        // With a one-byte-per-character charset the result is 18 bytes: 5 + NUL + 10 + NUL + NUL.
        // The context argument is not used.
        byte[] bytes;

        // Multi-string: each name ends with '\0', the list ends with an extra '\0'
        bytes = new StringBuilder(BLUETOOTH_READER_NAME_LEN + NFC_READER_NAME_LEN + 3)
                .append(BLUETOOTH_READER_NAME).append('\0')
                .append(NFC_READER_NAME).append('\0').append('\0').toString()
                .getBytes();

        setErrorCode(0);
        return bytes;
    }

    public static byte[] scardGetAttrib(long cardContext, long dwAttrId) {
        byte[] answer = new byte[0];

        WirelessReader found = null;
        for (WirelessReader reader : wirelessReaders) {
            if (reader.getContext() == cardContext) {
                found = reader;
                break;
            }
        }
        if (found != null) {
            // Sent through getApduResponce, so a reply split over 61 XX rounds comes back joined.
            byte[] command = createGetAttribApdu(dwAttrId);
            if (command.length == 0) {
                WirelessConnection.setErrorCode(-2146434971L);
                return answer;
            }

            answer = WirelessConnection.getApduResponce(found, command);

            setErrorCode(answer.length == 0 ? -2146435064L : 0);
            return answer;
        } else {
            setErrorCode(-2146435069L);
            return new byte[0];
        }

    }


    /**
     * Follows response chaining: a reply ending 61 XX adds its data without the status word and
     * sends GET RESPONSE 00 C0 00 00 XX. A reply ending 90 00 adds its data and ends with the
     * joined answer. Any other status, a null reply, a reply under 2 bytes or an exception returns
     * an empty array.
     */
    public static byte[] getApduResponce(WirelessReader reader, byte[] command) {
        byte[] answer = new byte[0];
        // The command is copied, so the caller's array is not the one handed to the reader.
        byte[] cmd = Arrays.copyOf(command, command.length);
        boolean flag = true;
        while (flag) {
            try {
                byte[] btOut = reader.sendApdu(cmd);
                // cmd is reset each round, and only the 0x61 branch sets a new one. So a 90 00
                // reply leaves it null and exits the loop with flag still true.
                cmd = null;
                // 0x61 XX: more data available, fetch it with GET RESPONSE
                if (btOut != null && btOut.length >= 2 && btOut[btOut.length - 2] == 0x61) {
                    cmd = new byte[]{0x00, (byte) 0xC0, 0x00, 0x00, btOut[btOut.length - 1]};
                    // For example, a 4-byte answer plus an 18-byte reply ending 61 10 grows to 4 +
                    // 16 = 20 bytes, and the next command asks for 0x10 bytes.
                    byte[] full = new byte[(answer.length + btOut.length) - 2];
                    System.arraycopy(answer, 0, full, 0, answer.length);
                    System.arraycopy(btOut, 0, full, answer.length, btOut.length - 2);
                    answer = Arrays.copyOf(full, full.length);
                } else if (!(btOut == null || btOut.length < 2 || btOut[btOut.length - 2] != (byte) 0x90 || btOut[btOut.length - 1] != (byte) 0x00)) {
                    byte[] full = new byte[(answer.length + btOut.length) - 2];
                    System.arraycopy(answer, 0, full, 0, answer.length);
                    System.arraycopy(btOut, 0, full, answer.length, btOut.length - 2);
                    answer = Arrays.copyOf(full, full.length);
                } else {
                    flag = false;
                }
                if (cmd == null) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                flag = false;
            }
        }
        // flag is false only after a bad status or an exception, and then any data joined so far
        // is dropped.
        if (flag) {
            return answer;
        }
        return new byte[0];
    }


    public static byte[] createGetAttribApdu(long tag) {
        byte in = 0x03;
        // Four attribute IDs map to P1 values 2 to 5. Any other ID keeps the default 3, the same
        // as 65795, so the result is always a 5-byte command 00 02 P1 00 00.
        if (tag == 65792L) {
            in = 0x02;
        } else if (tag == 65795L) {
            in = 0x03;
        } else if (tag == 2147418115L) {
            in = 0x04;
        } else if (tag == 65794L) {
            in = 0x05;
        }

        return new byte[]{0x00, 0x02, in, 0x00, 0x00};
    }

    public static String bytesToHex(byte[] bytes) {
        // Each byte becomes two upper-case hex digits, high nibble first: {0x0A, 0xFF} gives
        // "0AFF", and an empty array gives an empty string.
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }
}
