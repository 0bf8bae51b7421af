/*
 * Converts Date values to and from strings through one shared SimpleDateFormat set to UTC,
 * registered under the primitive descriptor name Date. serialize formats a date and writes the
 * text, and deserialize reads the text and parses it back. Both methods lock the same formatter,
 * because SimpleDateFormat keeps mutable state and is not safe for concurrent use.
 */
package app.network.session;

import serializers.PrimitiveDescriptor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import app.coroutines2.ComposeSurface;

import codec.SerialCodec;

import descriptor.CodecDescriptor;

import app.serialization.proto.ProtoValueAccessor;
import app.serialization.proto.ProtoValueBuilder;

import checks.Intrinsics;

public final class DateSerializer implements SerialCodec {
    public static final PrimitiveDescriptor descriptor;
    public static final SimpleDateFormat formatter;
    public static final DateSerializer instance;

    static {
        DateSerializer dateSerializer = new DateSerializer();
        instance = dateSerializer;
        // 'T' and 'Z' are quoted literals, so Z is never read as a zone and parsing relies on the
        // UTC setting below. Text ending in an offset such as +01:00, or lacking the .SSS
        // milliseconds, does not match and fails to parse.
        formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // Without this line, the JVM default zone would shift both the formatted and the parsed
        // times.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        descriptor = ComposeSurface.primitive("Date");
    }

    @Override
    public void serialize(ProtoValueBuilder encoder, Object value) {
        Date date = (Date) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(date, "value");
        String format;
        synchronized (formatter) {
            format = formatter.format(date);
        }
        Intrinsics.checkNotNull(format);
        encoder.setString(format);
    }

    @Override
    public Object deserialize(ProtoValueAccessor decoder) {
        try {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            String text = decoder.asString();
            Date parse;
            synchronized (formatter) {
                // DateFormat.parse(String) may stop before the end of the text, so characters
                // after the pattern are ignored. The formatter is also lenient by default, so
                // out-of-range fields roll over instead of failing.
                parse = formatter.parse(text);
            }
            Intrinsics.checkNotNull(parse);
            return parse;
        } catch (Throwable throwable) {
            // A ParseException from bad text reaches the caller unchanged, even though it is not
            // declared.
            throw rethrow(throwable);
        }
    }

    @Override
    public CodecDescriptor getDescriptor() {
        return descriptor;
    }

    // Rethrows checked exceptions (parse errors) without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
