package by.peltelin.crypto.conscrypt;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class TraceUtil {

	private TraceUtil() {
	}

	/**
	 * The stack of the calling thread as text, one frame a line.
	 */
	public static String getStackTraceString() {
		StringWriter sw = new StringWriter();
		new Throwable("stack trace").printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}
}
