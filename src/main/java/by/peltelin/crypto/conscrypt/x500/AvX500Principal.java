/*
 * Decodes a DER-encoded X.500 distinguished name into an ordered list of attribute OID and string
 * value pairs, and renders that list as a comma-separated text name. The constructor runs
 * parseDer, which walks the outer SEQUENCE, each SET inside it and each attribute SEQUENCE inside
 * the set. At each level getLength supplies the content length and start offset, and parseRdn
 * reads the OID and string value and appends them to pairs. getName and getReversedName build
 * their text from pairs on the first call and cache it; this holds because pairs is only filled
 * during construction.
 */
package by.peltelin.crypto.conscrypt.x500;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AvX500Principal {

	/**
	 * Attribute pairs in encoding order. getName keeps this order and getReversedName reverses it.
	 */
	private final List<RDN> pairs = new ArrayList<RDN>();
	/**
	 * Lazily built cache; it stays null until the first getName call.
	 */
	private String name;
	private String reversedName;
	
	public AvX500Principal(byte[] encoded) {
		parseDer(encoded);
	}
	
	public String getName() {
		if (name == null) {
			name = prepareName();
		}
		return name;
	}
	
	public String getReversedName() {
		if (reversedName == null) {
			reversedName = prepareRevName();
		}
		return reversedName;
	}
	
	public static class RDN {
		String oid;
		String value;
		
		public RDN(String oid, String value) {
			this.oid = oid;
			this.value = value;
		}
		
		@Override
		public String toString() {
			StringBuilder toStringBuilder = new StringBuilder();
			toStringBuilder.append("RDN [oid=").append(oid);
			toStringBuilder.append(", value=").append(value).append("]");
			return toStringBuilder.toString();
		}
	}
	
	/**
	 * Result of a length read: length is the content length in bytes and nextPos is the offset of
	 * the first content byte.
	 */
	public static class StructResult {
		
		int length;
		int nextPos;
		
		private StructResult() {}
		
		@Override
		public String toString() {
			StringBuilder toStringBuilder = new StringBuilder();
			toStringBuilder.append("StructResult [nextPos=").append(nextPos);
			toStringBuilder.append(", length=").append(length).append("]");
			return toStringBuilder.toString();
		}
	}

	/**
	 * Identifier octet layout: bits 7-6 are the class (0 for universal), bit 5 marks a constructed
	 * type and bits 4-0 hold the tag number. A SEQUENCE byte 0x30 therefore gives class 0,
	 * constructed, tag 16.
	 */
	private int getObjClass(byte tag) {
		return (tag & 0xc0) >> 6;
	}

	private int getTag(byte tag) {
		return tag & 0x1f;
	}

	private boolean isStructured(byte tag) {
		return (tag & 0x20) >> 5 == 1;
	}

	/**
	 * Space, carriage return and tab all count as spaces for the quoting rule in hasSpecialChar.
	 */
	private static boolean isSpace(char chr) {
		return (chr == ' ' || chr == 0x0D || chr == 0x09);
	}

	/**
	 * Any IOException from a malformed encoding is caught here. Construction still succeeds, and
	 * pairs keeps whatever attributes were parsed before the error.
	 */
	private void parseDer(byte[] dnDer) {
		try {
			StructResult seqResult = testIfSequence(dnDer,0);
			int pos = seqResult.nextPos;
			int end = seqResult.length + pos;
			// end is the offset just past the outer SEQUENCE content; each pass consumes one SET.
			while (pos < end) {
				if (dnDer.length <= pos + 1) {
					throw new IOException("Not a sequence (Too small)");
				}

				StructResult setResult = testIfSet(dnDer,pos);
				pos = setResult.nextPos;
				int setEnd = setResult.length + pos;
				
				// A SET may hold several attribute SEQUENCEs, and each becomes its own pair. An
				// empty SEQUENCE is skipped but still advances pos.
				while (pos < setEnd) {
					StructResult tmp = testIfSequence(dnDer,pos);
					int seqPos = tmp.nextPos;
					int len = tmp.length;
					if (len > 0) {
						parseRdn(dnDer,seqPos, len);
					}
					pos = tmp.length + seqPos;
				}
			}
		} catch (IOException e) {
		}
	}

	private StructResult testIfSequence(byte[] dnDer, int pos) throws IOException {
		return testIfStructure(dnDer, pos, 16, "SEQUENCE");
	}

	private StructResult testIfSet(byte[] dnDer, int pos) throws IOException {
		return testIfStructure(dnDer, pos, 17, "SET");
	}

	/**
	 * Checks, in this order, that pos is inside the buffer, the class is universal, the type is
	 * constructed and the tag matches. It then reads the length that follows the identifier byte.
	 */
	private StructResult testIfStructure(byte[] dnDer, int pos, int tag, String typeName) throws IOException {
		if (pos < 0 || dnDer.length <= pos) {
			throw new IOException("Not a " + typeName + " (Too small)");
		}
		if (getObjClass(dnDer[pos]) != 0) {
			throw new IOException("Not a " + typeName + " (Simple type instead)");
		}
		if (!isStructured(dnDer[pos])) {
			throw new IOException("Not a " + typeName + " (Not a structured)");
		}
		if (getTag(dnDer[pos]) != tag) {
			throw new IOException("Not a " + typeName + " (Incorrect tag)");
		}
		if (dnDer.length <= pos + 1) {
			throw new IOException("Not a " + typeName + " (No length)");
		}
		StructResult structResult = getLength(dnDer, pos + 1);
		return structResult;
	}

	/**
	 * Expects an OBJECT IDENTIFIER (tag 6) at pos and decodes it, then reads the string value that
	 * starts directly after the OID bytes.
	 */
	private void parseRdn(byte[] dnDer, int pos, int len) throws IOException {
		if (pos < 0 || dnDer.length <= pos) {
			throw new IOException("Not a " + "OBJECT IDENTIFIER" + " (Too small)");
		}
		if (dnDer[pos] != 6) {
			throw new IOException("Not a " + "OBJECT IDENTIFIER" + " (bad tag)");
		}
		StructResult tmp = getLength(dnDer,pos + 1);
		int IdPos = tmp.nextPos;
		int IdLen = tmp.length;
		if (IdLen <= 0) {
			throw new IOException("Not a " + "OBJECT IDENTIFIER" + " (bad length)");
		}
		String IdString = parseOid(dnDer,IdPos,IdLen);
		String valueString = parseAnyString(dnDer,IdPos + tmp.length);

		RDN rdn = new RDN(IdString, valueString);

		pairs.add(rdn);
	}

	/**
	 * Dispatches on the universal string tag: 12 UTF8String, 18 NumericString, 19 PrintableString,
	 * 26 VisibleString, 22 IA5String, 30 BMPString. Numeric and visible strings are decoded as
	 * UTF-8, printable and IA5 strings byte by byte, and BMPString as UTF-16 big-endian. Any other
	 * tag fails the parse.
	 */
	private String parseAnyString(byte[] dnDer, int strPos) throws IOException {
		String res;

		if (strPos < 0 || dnDer.length <= strPos) {
			throw new IOException("Not a ANY STRING (Too small)");
		}
		switch (dnDer[strPos]) {
		case 12:
			res = parseUtfString(dnDer, strPos + 1);
			break;
		case 18:
			res = parseNumericString(dnDer, strPos + 1);
			break;
		case 19:
			res = parsePrintableString(dnDer, strPos + 1);
			break;
		case 26:
			res = parseVisibleString(dnDer, strPos + 1);
			break;
		case 22:
			res = parseIa5String(dnDer, strPos + 1);
			break;
		case 30:
			res = parseBmpString(dnDer, strPos + 1);
			break;
		default:
			throw new IOException("Not a ANY STRING (bad tag)");
		}
		return res;
	}

	private String parseNumericString(byte[] dnDer, int numPos) throws IOException {
		return parseUtfString(dnDer, numPos);
	}

	private String parsePrintableString(byte[] dnDer, int strPos) throws IOException {
		StructResult tmp = getLength(dnDer,strPos);
		StringBuilder sb = new StringBuilder();
		int len = tmp.length;
		int pos = tmp.nextPos;
		while (len-- > 0) {
			char x = (char) dnDer[pos++];
			sb.append(x);
		}
		return sb.toString();
	}

	private String parseVisibleString(byte[] dnDer, int visPos) throws IOException {
		return parseUtfString(dnDer, visPos);
	}

	private String parseIa5String(byte[] dnDer, int pos) throws IOException {
		return parsePrintableString(dnDer, pos);
	}

	/**
	 * BMPString stores two bytes per character, big-endian, so UTF-16BE decoding yields the
	 * characters.
	 */
	private String parseBmpString(byte[] dnDer, int bmpPos) throws IOException {
		StructResult tmp = getLength(dnDer, bmpPos);
		byte[] res = Arrays.copyOfRange(dnDer, tmp.nextPos, tmp.length + tmp.nextPos);

		return new String(res, "UTF-16BE");
	}

	private String parseUtfString(byte[] dnDer, int utfPos) throws IOException {
		StructResult tmp = getLength(dnDer,utfPos);
		byte[] res = Arrays.copyOfRange(dnDer, tmp.nextPos, tmp.length + tmp.nextPos);

		return new String(res, "UTF8");

	}

	/**
	 * Short form: a first byte below 128 is the length itself. Long form: the low seven bits count
	 * the big-endian length bytes that follow, so 0x82 0x01 0x2C means two bytes and a length of
	 * 300. 0x80 (indefinite length) is rejected, and at most four length bytes are accepted.
	 */
	private StructResult getLength(byte[] dnDer, int pos) throws IOException {
		StructResult res = new StructResult();
		int currPos = pos;
		if (currPos < 0 || dnDer.length <= currPos) {
			throw new IOException("Not a sequence (No length)");
		}
		int len = (dnDer[currPos++] & 0xff);
		int numOfBytes = 0;

		// long form: the low bits give the number of following length bytes
		if (len >= 128) {
			if (len == 128) {
				throw new IOException("Undefined length unsupported");
			}
			numOfBytes = len - 128;
			if (numOfBytes > 4) {
				throw new IOException("Not a sequence (Length too long)");
			}
			len = 0;
			for (int i = 0; i < numOfBytes; i++) {
				if (dnDer.length <= currPos) {
					throw new IOException("Not a sequence (No length bytes)");
				}
				len = (len << 8) + (dnDer[currPos++] & 0xff);
			}
		}

		// Four length bytes can overflow into a negative int. This check also makes sure the
		// content fits in the remaining buffer before the string parsers copy it.
		if (len < 0 || len > dnDer.length - currPos) {
			throw new IOException("Not a sequence (Length out of range)");
		}

		res.nextPos = currPos;
		res.length = len;
		return res;
	}

	/**
	 * The first byte packs the first two arcs as 40*X+Y, so 0x55 (85) gives "2.5". Each later arc
	 * is base-128, with the high bit set on every byte but its last, so 0x86 0x48 gives 6*128+72 =
	 * 840.
	 */
	private String parseOid(byte[] dnDer, int oidPos, int len) throws IOException {
		if (len < 2) {
			throw new IOException("Not OID (Too small)");
		}
		if (dnDer.length <= oidPos + len - 1) {
			throw new IOException("Not OID (Too small)");
		}
		int first = (dnDer[oidPos] & 0xff);
		int firstNum = first / 40;
		int secondNum = first % 40;
		StringBuilder oid = new StringBuilder();
		oid.append(Integer.toString(firstNum));
		oid.append(".");
		oid.append(Integer.toString(secondNum));
		len -= 1;
		int testerPos = oidPos;
		int bitVector = 0;
		int currNum = 0;
		int c;
		while (len-- > 0) {
			// Raises an error when another seven-bit shift would push set bits out of the int,
			// instead of letting a huge arc wrap.
			if ((bitVector << 7) >> 7 != bitVector) {
				throw new IOException("Not OID (Buf too small)");
			}
			c = dnDer[++testerPos];
			currNum = (currNum << 7) + (c & 0x7f);
			bitVector = (bitVector << 7) + (c & 0x7f);

			// A clear high bit ends the arc: it is appended and both accumulators reset for the
			// next arc.
			if ((c & 0x80) == 0) {
				oid.append(".");
				oid.append(Integer.toString(currNum));
				bitVector = 0;
				currNum = 0;
			}
		}
		return oid.toString();
	}

	/**
	 * Joins the pairs with ", " in encoding order; for example, C then CN gives "C=BY, CN=Test".
	 */
	private String prepareName() {
		StringBuilder sb = new StringBuilder();
		for (RDN pair : pairs) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(encode(pair));
		}
		return sb.toString();
	}

	private String prepareRevName() {
		StringBuilder sb = new StringBuilder();
		for (int i = pairs.size() - 1; i >= 0; i--) {
			RDN pair = pairs.get(i);
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(encode(pair));
		}
		return sb.toString();
	}

	private String encode(RDN pair) {
		return getNameFor(pair.oid) + "=" + getValueFor(pair.value);
	}

	/**
	 * Maps well-known attribute OIDs to their short keywords. Any other OID is written as "OID."
	 * followed by its dotted number.
	 */
	private String getNameFor(String oid) {
		switch (oid) {
		case "2.5.4.3":
			return "CN";
		case "2.5.4.4":
			return "SURNAME";
		case "2.5.4.5":
			return "SERIALNUMBER";
		case "2.5.4.6":
			return "C";
		case "2.5.4.7":
			return "L";
		case "2.5.4.8":
			return "ST";
		case "2.5.4.9":
			return "STREET";
		case "2.5.4.10":
			return "O";
		case "2.5.4.11":
			return "OU";
		case "2.5.4.12":
			return "T";
		case "2.5.4.42":
			return "GIVENNAME";
		case "2.5.4.43":
			return "INITIALS";
		case "2.5.4.44":
			return "GENERATION";
		case "2.5.4.46":
			return "DNQ";
		case "0.9.2342.19200300.100.1.25":
			return "DC";
		case "0.9.2342.19200300.100.1.1":
			return "UID";
		case "1.2.840.113549.1.9.1":
			return "EMAILADDRESS";
		default:
			return "OID." + oid;
		}
	}

	/**
	 * A value that needs quoting is wrapped in double quotes, with embedded quotes escaped by a
	 * backslash; a,b becomes "a,b". Other values pass through unchanged.
	 */
	private String getValueFor(String value) {
		return hasSpecialChar(value) ? "\"" + value.replace("\"", "\\\"") + "\"" : value;
	}

	/**
	 * Quoting is needed when a space starts or ends the value, two spaces are adjacent, or the
	 * value contains any of , + = " < > # ; or a carriage return. For "a  b", the second space
	 * finds lastIsSpace set and returns true.
	 */
	private static boolean hasSpecialChar(String str) {
		if (str.length() == 0) {
			return false;
		}
		boolean lastIsSpace = false;
		for (int i = 0; i < str.length(); i++) {
			char chr = str.charAt(i);
			if (isSpace(chr)) {
				if (lastIsSpace)
					return true;
				if (i == 0 || i == str.length() - 1)
					return true;
				lastIsSpace = true;
			} else
				lastIsSpace = false;
			if (chr == ',' || chr == '+' || chr == '=' || chr == '"' || chr == 0x0D || chr == '<' || chr == '>'
					|| chr == '#' || chr == ';')
				return true;
		}
		return false;
	}

}
