/*
 * Registers the encoders for the logging event model on a Firebase JSON encoder builder, so each
 * model object can be written field by field. Each model type is registered twice, once as its
 * interface and once as its Value class, both mapped to the same shared encoder instance. The
 * encoders keep no state beyond constant field descriptors, so one instance per type serves every
 * call. configure has to run on the builder before it is used to encode these types.
 */
package app.logging.event;

import app.logging.event.EncoderConfig;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public final class LogEncoderConfigurator {
    public static final LogEncoderConfigurator INSTANCE = new LogEncoderConfigurator();

    public final void configure(EncoderConfig configurator) {
        // Only a JsonDataEncoderBuilder works here; any other EncoderConfig fails this cast with
        // ClassCastException.
        JsonDataEncoderBuilder objectEncoderBuilder = (JsonDataEncoderBuilder) configurator;
        LogRequestEncoder logRequestEncoder = LogRequestEncoder.INSTANCE;
        objectEncoderBuilder.registerEncoder(LogRequest.class, logRequestEncoder);
        // The Value class is registered too, so an encoder is found whether lookup uses the
        // declared interface or the object's concrete class.
        objectEncoderBuilder.registerEncoder(LogRequestValue.class, logRequestEncoder);
        ClientEventEncoder clientEventEncoder = ClientEventEncoder.INSTANCE;
        objectEncoderBuilder.registerEncoder(ClientEvent.class, clientEventEncoder);
        objectEncoderBuilder.registerEncoder(ClientEventValue.class, clientEventEncoder);
        ClientInfoEncoder clientInfoEncoder = ClientInfoEncoder.INSTANCE;
        objectEncoderBuilder.registerEncoder(ClientInfo.class, clientInfoEncoder);
        objectEncoderBuilder.registerEncoder(ClientInfoValue.class, clientInfoEncoder);
        LogEventEncoder logEventEncoder = LogEventEncoder.INSTANCE;
        objectEncoderBuilder.registerEncoder(LogEvent.class, logEventEncoder);
        objectEncoderBuilder.registerEncoder(LogEventValue.class, logEventEncoder);
        EventPayloadEncoder eventPayloadEncoder = EventPayloadEncoder.INSTANCE;
        objectEncoderBuilder.registerEncoder(EventPayload.class, eventPayloadEncoder);
        objectEncoderBuilder.registerEncoder(EventPayloadValue.class, eventPayloadEncoder);
        PrivacyContextEncoder privacyContextEncoder = PrivacyContextEncoder.INSTANCE;
        objectEncoderBuilder.registerEncoder(PrivacyContext.class, privacyContextEncoder);
        objectEncoderBuilder.registerEncoder(PrivacyContextValue.class, privacyContextEncoder);
        PrequestEncoder prequestEncoder = PrequestEncoder.INSTANCE;
        objectEncoderBuilder.registerEncoder(Prequest.class, prequestEncoder);
        objectEncoderBuilder.registerEncoder(PrequestValue.class, prequestEncoder);
        OriginAssociatedProductIdEncoder originAssociatedProductIdEncoder = OriginAssociatedProductIdEncoder.INSTANCE;
        objectEncoderBuilder.registerEncoder(OriginAssociatedProductId.class, originAssociatedProductIdEncoder);
        objectEncoderBuilder.registerEncoder(OriginAssociatedProductIdValue.class, originAssociatedProductIdEncoder);
        NetworkInfoEncoder networkInfoEncoder = NetworkInfoEncoder.INSTANCE;
        objectEncoderBuilder.registerEncoder(NetworkInfo.class, networkInfoEncoder);
        objectEncoderBuilder.registerEncoder(NetworkInfoValue.class, networkInfoEncoder);
        // Each class is registered once, so no registration here replaces another and their order
        // does not matter.
        BlobEncoder blobEncoder = BlobEncoder.INSTANCE;
        objectEncoderBuilder.registerEncoder(Blob.class, blobEncoder);
        objectEncoderBuilder.registerEncoder(BlobValue.class, blobEncoder);
    }
}
