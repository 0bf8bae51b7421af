/*
 * Defines reader state flags as distinct powers of two from 0x0001 to 0x0400, so several can be
 * combined with bitwise OR and tested with AND; SCARD_STATE_UNAWARE is zero and sets no flag.
 */
package by.peltelin.android.wireless.interfaces;

public interface SCardReaderState {

	public static final long SCARD_STATE_UNAWARE = 0x0000;
	public static final long SCARD_STATE_IGNORE = 0x0001;
	public static final long SCARD_STATE_CHANGED = 0x0002;
	public static final long SCARD_STATE_UNKNOWN = 0x0004;
	public static final long SCARD_STATE_UNAVAILABLE = 0x0008;
	public static final long SCARD_STATE_EMPTY = 0x0010;
	public static final long SCARD_STATE_PRESENT = 0x0020;
	public static final long SCARD_STATE_ATRMATCH = 0x0040;
	public static final long SCARD_STATE_EXCLUSIVE = 0x0080;
	public static final long SCARD_STATE_INUSE = 0x0100;
	public static final long SCARD_STATE_MUTE = 0x0200;
	public static final long SCARD_STATE_UNPOWERED = 0x0400;
}
