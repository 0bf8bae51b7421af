/*
 * Collects card state, scope, share mode, disposition, protocol and result code constants as long
 * values, which implementers of this interface can use unqualified. The groups reuse small
 * numbers, so a value has meaning only within the group it came from: 2 is SCARD_ABSENT,
 * SCARD_SCOPE_SYSTEM, SCARD_SHARE_SHARED, SCARD_UNPOWER_CARD and SCARD_PROTOCOL_T1 alike.
 */
package by.peltelin.android.wireless.interfaces;

public interface SCardState {

	/**
	 * Card states are distinct single bits, 0x01 through 0x40, so they can be tested with a
	 * bitwise AND as well as compared for equality.
	 */
	public static final long SCARD_UNKNOWN = (0x00000001);
	public static final long SCARD_ABSENT = (0x00000002);
	public static final long SCARD_PRESENT = (0x00000004);
	public static final long SCARD_SWALLOWED = (0x00000008);
	public static final long SCARD_POWERED = (0x00000010);
	public static final long SCARD_NEGOTIABLE = (0x00000020);
	public static final long SCARD_SPECIFIC = (0x00000040);

	/**
	 * Scope values form a plain enumeration from 0 to 2, and 0 is a valid scope rather than an
	 * empty flag set.
	 */
	public static final long SCARD_SCOPE_USER = 0x0000;
	public static final long SCARD_SCOPE_TERMINAL = 0x0001;
	public static final long SCARD_SCOPE_SYSTEM = 0x0002;
	
	/**
	 * Share modes start at 1, so 0 is not one of them.
	 */
	public static final long SCARD_SHARE_EXCLUSIVE = 0x0001;
	public static final long SCARD_SHARE_SHARED = 0x0002;
	public static final long SCARD_SHARE_DIRECT = 0x0003;
	
	/**
	 * Disposition values 0 to 3 are an enumeration, not bits: SCARD_EJECT_CARD (3) equals
	 * SCARD_RESET_CARD | SCARD_UNPOWER_CARD numerically, so they must be compared with ==.
	 */
	public static final long SCARD_LEAVE_CARD = 0x0000;
	public static final long SCARD_RESET_CARD = 0x0001;
	public static final long SCARD_UNPOWER_CARD = 0x0002;
	public static final long SCARD_EJECT_CARD = 0x0003;
	
	/**
	 * Protocol values are single bits, except UNDEFINED (0), which sets none.
	 */
	public static final long SCARD_PROTOCOL_UNDEFINED = 0x0000;
	public static final long SCARD_PROTOCOL_T0 = 0x0001;
	public static final long SCARD_PROTOCOL_T1 = 0x0002;
	/**
	 * ANY is 0x1 | 0x2 = 3, so the mask test (p & SCARD_PROTOCOL_T1) != 0 holds for both T1 and
	 * ANY, while p == SCARD_PROTOCOL_T1 holds only for T1.
	 */
	public static final long SCARD_PROTOCOL_ANY = (SCARD_PROTOCOL_T0|SCARD_PROTOCOL_T1);
	public static final long SCARD_PROTOCOL_RAW = 0x0004;
	public static final long SCARD_PROTOCOL_T15 = 0x0008;

	/**
	 * SCARD_S_SUCCESS is zero and every result code after it is nonzero, so a result is a success
	 * exactly when it equals 0.
	 */
	public static final long SCARD_S_SUCCESS = 0x00000000;
	/**
	 * These hex literals are int constants with the top bit set, so each widens to a negative
	 * long: 0x80100001 becomes -2146435071, not 2148532225. A value compared with them must be
	 * widened the same way; an unsigned 0x80100001L would not match.
	 */
	public static final long SCARD_F_INTERNAL_ERROR = 0x80100001;
	public static final long SCARD_E_CANCELLED = 0x80100002;
	public static final long SCARD_E_INVALID_HANDLE = 0x80100003;
	public static final long SCARD_E_INVALID_PARAMETER = 0x80100004;
	public static final long SCARD_E_INVALID_TARGET = 0x80100005;
	public static final long SCARD_E_NO_MEMORY = 0x80100006;
	public static final long SCARD_F_WAITED_TOO_LONG = 0x80100007;
	public static final long SCARD_E_INSUFFICIENT_BUFFER = 0x80100008;
	public static final long SCARD_E_UNKNOWN_READER = 0x80100009;
	public static final long SCARD_E_TIMEOUT = 0x8010000A;
	public static final long SCARD_E_SHARING_VIOLATION = 0x8010000B;
	public static final long SCARD_E_NO_SMARTCARD = 0x8010000C;
	public static final long SCARD_E_UNKNOWN_CARD = 0x8010000D;
	public static final long SCARD_E_CANT_DISPOSE = 0x8010000E;
	public static final long SCARD_E_PROTO_MISMATCH = 0x8010000F;
	public static final long SCARD_E_NOT_READY = 0x80100010;
	public static final long SCARD_E_INVALID_VALUE = 0x80100011;
	public static final long SCARD_E_SYSTEM_CANCELLED = 0x80100012;
	public static final long SCARD_F_COMM_ERROR = 0x80100013;
	public static final long SCARD_F_UNKNOWN_ERROR = 0x80100014;
	public static final long SCARD_E_INVALID_ATR = 0x80100015;
	public static final long SCARD_E_NOT_TRANSACTED = 0x80100016;
	public static final long SCARD_E_READER_UNAVAILABLE = 0x80100017;
	public static final long SCARD_E_PCI_TOO_SMALL = 0x80100019;
	public static final long SCARD_E_READER_UNSUPPORTED = 0x8010001A;
	public static final long SCARD_E_DUPLICATE_READER = 0x8010001B;
	public static final long SCARD_E_CARD_UNSUPPORTED = 0x8010001C;
	public static final long SCARD_E_NO_SERVICE = 0x8010001D;
	public static final long SCARD_E_SERVICE_STOPPED = 0x8010001E;
	public static final long SCARD_E_UNEXPECTED = 0x8010001F;
	public static final long SCARD_E_ICC_INSTALLATION = 0x80100020;
	public static final long SCARD_E_ICC_CREATEORDER = 0x80100021;
	public static final long SCARD_E_UNSUPPORTED_FEATURE = 0x8010001F;
	public static final long SCARD_E_DIR_NOT_FOUND = 0x80100023;
	public static final long SCARD_E_FILE_NOT_FOUND = 0x80100024;
	public static final long SCARD_E_NO_DIR = 0x80100025;
	public static final long SCARD_E_NO_FILE = 0x80100026;
	public static final long SCARD_E_NO_ACCESS = 0x80100027;
	public static final long SCARD_E_WRITE_TOO_MANY = 0x80100028;
	public static final long SCARD_E_BAD_SEEK = 0x80100029;
	public static final long SCARD_E_INVALID_CHV = 0x8010002A;
	public static final long SCARD_E_UNKNOWN_RES_MNG = 0x8010002B;
	public static final long SCARD_E_NO_SUCH_CERTIFICATE = 0x8010002C;
	public static final long SCARD_E_CERTIFICATE_UNAVAILABLE = 0x8010002D;
	public static final long SCARD_E_NO_READERS_AVAILABLE = 0x8010002E;
	public static final long SCARD_E_COMM_DATA_LOST = 0x8010002F;
	public static final long SCARD_E_NO_KEY_CONTAINER = 0x80100030;
	public static final long SCARD_E_SERVER_TOO_BUSY = 0x80100031;

	/** 
	The following are warning values.
	*/
	public static final long SCARD_W_UNSUPPORTED_CARD = 0x80100065;
	public static final long SCARD_W_UNRESPONSIVE_CARD = 0x80100066;
	public static final long SCARD_W_UNPOWERED_CARD = 0x80100067;
	public static final long SCARD_W_RESET_CARD = 0x80100068;
	public static final long SCARD_W_REMOVED_CARD = 0x80100069;
	public static final long SCARD_W_INSERTED_CARD = 0x8010006A;
	public static final long SCARD_W_SECURITY_VIOLATION = 0x8010006A;
	public static final long SCARD_W_WRONG_CHV = 0x8010006B;
	public static final long SCARD_W_CHV_BLOCKED = 0x8010006C;
	public static final long SCARD_W_EOF = 0x8010006D;
	public static final long SCARD_W_CANCELLED_BY_USER = 0x8010006E;
	public static final long SCARD_W_CARD_NOT_AUTHENTICATED = 0x8010006F;
}
