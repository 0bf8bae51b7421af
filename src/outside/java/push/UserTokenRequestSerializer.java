/*
 * Serializes UserTokenRequest as a structure with one required element, "token", at index 0. Its
 * value is written and read through UserTokenSerializer, so the token's own two-element structure
 * is nested inside. Deserialization loops over element indices until -1, marks bit 0 when the
 * token arrives, and passes that mask to UserTokenRequest's mask constructor, which throws when
 * the token was absent.
 */
package push;

import serializer.KSerializer;

import descriptor.SerialDescriptor;

import generated.GeneratedSerializer;
import generated.PluginGeneratedSerialDescriptor;

import checks.Intrinsics;

import encoding.CompositeDecoder;
import encoding.CompositeEncoder;
import encoding.Decoder;
import encoding.Encoder;

import kotlinx.serialization.UnknownFieldException;

public final class UserTokenRequestSerializer implements GeneratedSerializer {
    // fields
    public static final UserTokenRequestSerializer INSTANCE = new UserTokenRequestSerializer();
    /**
     * Set in the static block below, after INSTANCE, because static initialisers run in textual
     * order.
     */
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // make serial descriptor
        final PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("by.peltelin.avid.android.avidreader.push.UserTokenRequest", UserTokenRequestSerializer.INSTANCE, 1);
        // add element
        pluginGeneratedSerialDescriptor.addElement("token", false);

        // done
        descriptor = pluginGeneratedSerialDescriptor;
    }

    public UserTokenRequestSerializer() {

    }

    // methods
    // serialize user token request
    @Override
    public final void serialize(final Encoder encoder, final Object value) {
        // assign locals
        final UserTokenRequest request = (UserTokenRequest) value;

        // check not null
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        // The value is cast before this check, so a wrong type fails at the cast.
        Intrinsics.checkNotNullParameter(request, "value");

        // get descriptor
        final PluginGeneratedSerialDescriptor descriptor = UserTokenRequestSerializer.descriptor;
        // begin encoder
        final CompositeEncoder fieldWriter = encoder.beginStructure(descriptor);
        // get serializer
        final UserTokenSerializer serializer = UserTokenSerializer.INSTANCE;
        // assign locals
        final UserToken token = request.token;
        // Index 0 matches the single "token" element added to the descriptor.
        final int index = 0;

        // encode token
        fieldWriter.encodeSerializableElement(descriptor, index, serializer, token);
        // encode done
        fieldWriter.endStructure(descriptor);
    }

    // child serializers
    @Override
    public final KSerializer[] childSerializers() {
        // make serializer
        final UserTokenSerializer serializer = UserTokenSerializer.INSTANCE;
        // make array
        final KSerializer[] serializers = new KSerializer[]{serializer};

        // done
        return serializers;
    }

    // deserialize user token request
    @Override
    public final Object deserialize(final Decoder decoder) {
        // check not null
        Intrinsics.checkNotNullParameter(decoder, "decoder");

        // get descriptor
        final PluginGeneratedSerialDescriptor serialDescriptor = UserTokenRequestSerializer.descriptor;
        // decode
        final CompositeDecoder reader = decoder.beginStructure(serialDescriptor);

        UserToken oldToken;
        int index, token;

        // token is the bit mask of decoded elements; the decoded UserToken goes into oldToken.
        token = index = 0;
        boolean decode = true;
        oldToken = null;

        // Runs until the decoder reports -1, reading whatever indices it yields in between.
        while (decode) {
            // read index
            index = reader.decodeElementIndex(serialDescriptor);

            // -1 is the end-of-structure signal that stops the loop.
            if (index != -1) {
                // The current oldToken is passed as the previous value: null on the first read,
                // and the earlier token if the element repeats. For
                // {"token":{"token":"t","platform":"Android"}}, index 0 sets the mask to 1 and -1
                // ends the loop. An empty object leaves the mask at 0, so the constructor throws.
                // Any other index throws UnknownFieldException.
                if (index == 0) {
                    // get token serializer
                    final UserTokenSerializer serializer = UserTokenSerializer.INSTANCE;
                    // read token
                    oldToken = (UserToken) reader.decodeSerializableElement(serialDescriptor, 0, serializer, oldToken);
                    // set token
                    token = token | 1;

                } else {
                    // unknown index
                    throw new UnknownFieldException(index);
                }

            } else {
                // index done
                decode = false;
            }
        }

        // end decode
        reader.endStructure(serialDescriptor);
        // make user token request
        final UserTokenRequest userTokenRequest = new UserTokenRequest(token, oldToken);

        // done
        return userTokenRequest;
    }

    // get descriptor
    @Override
    public final SerialDescriptor getDescriptor() {
        // Returns the shared descriptor that UserTokenRequest also uses for its missing-field
        // report.
        return descriptor;
    }
}
