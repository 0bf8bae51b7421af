/*
 * kotlinx.serialization serializer for RemCfgParams with two optional nullable string elements,
 * blob at index 0 and url at index 1. serialize writes an element only when its value is non-null
 * or p(desc) returns true. deserialize accepts elements in any order, records which arrived in a
 * bitmask and passes that mask to the RemCfgParams constructor, so absent elements become null.
 */
package app.proxy;

import C8.KSerializer;
import D8.SerialDescriptor;
import E8.CompositeDecoder;
import E8.CompositeEncoder;
import E8.Decoder;
import E8.Encoder;
import F8.GeneratedSerializer;
import F8.PluginGeneratedSerialDescriptor;
import F8.StringSerializer;

import kotlinx.serialization.UnknownFieldException;

import t6.v0_2;

public final class RemCfgParamsSerializer implements GeneratedSerializer {
  public static final RemCfgParamsSerializer INSTANCE = new RemCfgParamsSerializer();
  public static final PluginGeneratedSerialDescriptor descriptor;

  static {
    // The element count of 2 must match the two addElement calls, and the true argument marks each
    // element optional.
    final PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor(
        "by.peltelin.avid.android.avidreader.proxy.ProxyHolder.RemCfgParams", INSTANCE, 2
    );
    generated.addElement("blob", true);
    generated.addElement("url", true);
    descriptor = generated;
  }

  @Override
  public final KSerializer[] childSerializers() {
    final StringSerializer stringSerializer = StringSerializer.INSTANCE;
    return new KSerializer[]{v0_2.E(stringSerializer), v0_2.E(stringSerializer)};
  }

  @Override
  public final SerialDescriptor getDescriptor() {
    return descriptor;
  }

  @Override
  public final void serialize(Encoder encoder, Object value) {
    final RemCfgParams params = (RemCfgParams) value;
    final PluginGeneratedSerialDescriptor desc = descriptor;
    final CompositeEncoder output = encoder.beginStructure(desc);
    final boolean writeBlob = output.p(desc);
    final String blob = params.blob;
    if (writeBlob || blob != null) {
      output.encodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, blob);
    }

    final boolean writeUrl = output.p(desc);
    final String url = params.url;
    if (writeUrl || url != null) {
      output.encodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, url);
    }

    output.endStructure(desc);
  }

  @Override
  public final Object deserialize(Decoder decoder) {
    final PluginGeneratedSerialDescriptor desc = descriptor;
    final CompositeDecoder input = decoder.beginStructure(desc);
    int seen = 0;
    String blob = null;
    String url = null;
    boolean reading = true;

    int index;
    while (reading) {
      index = input.decodeElementIndex(desc);
      // A value of -1 ends the loop; 0 and 1 map to blob and url, and any other index throws
      // UnknownFieldException.
      if (index != -1) {
        if (index != 0) {
          if (index != 1) {
            throw new UnknownFieldException(index);
          }

          url = (String) input.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, url);
          seen |= 2;
        } else {
          blob = (String) input.decodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, blob);
          seen |= 1;
        }
      } else {
        reading = false;
      }
    }

    input.endStructure(desc);
    // An input carrying only url yields seen = 2, so blob is null; an empty input yields 0 and
    // both fields are null.
    return new RemCfgParams(seen, blob, url);
  }
}
