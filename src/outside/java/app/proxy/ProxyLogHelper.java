/*
 * Behavior chosen by an int kind that is set at construction. The kind selects among flag values
 * in get, between vertical and horizontal clip padding in createOutline, and between
 * version-selection rules in createLoader. getLocalVersion and getRemoteVersion pass straight to
 * ModuleVersions. Two static helpers stand apart from kind: one wraps bytes as tagged base64 text
 * and one looks up an API key by terminal in JSON.
 */
package app.proxy;

import android.content.Context;
import android.util.Base64;

import app.card.db.ApiKey;
import app.card.db.RegisterApiKeys;
import app.dynamite.ModuleLoaderFactory;
import app.dynamite.ModuleSelection;
import app.dynamite.ModuleVersionProvider;
import app.dynamite.ModuleVersions;

import checks.Checks;

import config.ConfigFlags;
import config.ConfigSupplier;

import encoding.KnownCharsets;

import geometry.Bounds;
import geometry.SizeValue;

import jsonformat.JsonCodec;

import layout.ScrollClip;

import measurement.FlagValues;
import measurement.FlagValuesImpl;
import measurement.MeasurementFlags;

import shapes.OutlineShape;
import shapes.RectOutline;
import shapes.ShapeOutline;

import units.Direction;
import units.PixelDensity;

import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public final class ProxyLogHelper implements ModuleVersionProvider, ModuleLoaderFactory, ConfigSupplier, OutlineShape {
    /**
     * Values the methods react to: 24 to 28 in get, 0 in createOutline and 20 in createLoader.
     * Anything else takes the default branch.
     */
    public int kind;

    public ProxyLogHelper(int kind) {
        applyKind(kind);
    }

    public ProxyLogHelper(int kind, int variant) {
        // Kinds outside 1 to 18 are reset. Example: (24, 0) leaves kind 0, so get then takes its
        // default branch and not the branch for 24.
        applyKindChecked(kind, variant);
    }

    /**
     * Output is topTag, a newline, the base64 text, endTag and a newline. Flag 0 is
     * Base64.DEFAULT, which breaks lines every 76 characters and ends the text with a newline, so
     * endTag starts its own line. Example: bytes 1, 2, 3 with tags "A" and "B" give
     * "A\nAQID\nB\n".
     */
    public static String wrapBase64Payload(String topTag, String endTag, byte[] data) {
        Checks.checkParameter(data, "data");
        StringWriter sw = new StringWriter();
        sw.write(topTag);
        sw.write("\n");
        byte[] encode = Base64.encode(data, 0);
        Checks.checkExpression(encode, "encode(...)");
        Charset charset = KnownCharsets.ENCODED_TEXT;
        sw.write(new String(encode, charset));
        sw.write(endTag);
        sw.write("\n");
        String stringWriter = sw.toString();
        Checks.checkExpression(stringWriter, "toString(...)");
        return stringWriter;
    }

    @Override
    public Object get() {
        // Kinds 24 to 26 narrow the Long flag to int, which keeps only the low 32 bits. Example:
        // 4294967297 becomes 1. Kinds 27, 28 and all others return the Long unchanged.
        switch (this.kind) {
            case 24: {
                List flags = ConfigFlags.ALL;
                ((FlagValuesImpl) (FlagValues) MeasurementFlags.supplier.get()).getClass();
                return (int) ((Long) FlagValuesImpl.flagForKind24.value()).longValue();
            }
            case 25: {
                List flags = ConfigFlags.ALL;
                ((FlagValuesImpl) (FlagValues) MeasurementFlags.supplier.get()).getClass();
                return (int) ((Long) FlagValuesImpl.flagForKind25.value()).longValue();
            }
            case 26: {
                List flags = ConfigFlags.ALL;
                ((FlagValuesImpl) (FlagValues) MeasurementFlags.supplier.get()).getClass();
                return (int) ((Long) FlagValuesImpl.flagForKind26.value()).longValue();
            }
            case 27: {
                List flags = ConfigFlags.ALL;
                ((FlagValuesImpl) (FlagValues) MeasurementFlags.supplier.get()).getClass();
                Long value = (Long) FlagValuesImpl.flagForKind27.value();
                // Acts as a null check: a null flag value throws NullPointerException instead of
                // being returned.
                value.getClass();
                return value;
            }
            case 28: {
                List flags = ConfigFlags.ALL;
                ((FlagValuesImpl) (FlagValues) MeasurementFlags.supplier.get()).getClass();
                Long value = (Long) FlagValuesImpl.flagForKind28.value();
                value.getClass();
                return value;
            }
            default: {
                List flags = ConfigFlags.ALL;
                ((FlagValuesImpl) (FlagValues) MeasurementFlags.supplier.get()).getClass();
                Long value = (Long) FlagValuesImpl.flagForOtherKinds.value();
                value.getClass();
                return value;
            }
        }
    }

    @Override
    public ShapeOutline createOutline(long size, Direction direction, PixelDensity density) {
        // The padding is ScrollClip.extent converted to pixels by density and added on both sides
        // of one axis. Example: a 100 by 50 size with 8 px padding gives bounds (0, -8, 100, 58)
        // for kind 0 and (-8, 0, 108, 50) for any other kind.
        switch (this.kind) {
            case 0: {
                // extends the clip vertically
                float padding = density.toPx(ScrollClip.extent);
                return new RectOutline(new Bounds(0.0F, -padding, SizeValue.width(size), SizeValue.height(size) + padding));
            }
            default: {
                // extends the clip horizontally
                float padding = density.toPx(ScrollClip.extent);
                return new RectOutline(new Bounds(-padding, 0.0F, SizeValue.width(size) + padding, SizeValue.height(size)));
            }
        }
    }

    @Override
    public ModuleSelection createLoader(Context context, String name, ModuleVersionProvider provider) {
        int kind = this.kind;
        int selection = 0;
        // Kind 20 asks only for the remote version, with false as its flag, and leaves
        // localVersion unset. Selection is 1 for a non-zero remote version and 0 otherwise.
        switch (kind) {
            case 20: {
                ModuleSelection result = new ModuleSelection();
                result.selection = (result.remoteVersion = provider.getRemoteVersion(context, name, false)) != 0 ? 1 : selection;
                return result;
            }
            default: {
                ModuleSelection result = new ModuleSelection();
                result.localVersion = provider.getLocalVersion(context, name);
                int remote = provider.getRemoteVersion(context, name, true);
                result.remoteVersion = remote;
                int local = result.localVersion;
                // Default rule: if both versions are 0, selection is 0. Otherwise remote is
                // compared with local, taken as 0 when local is 0. Remote at least local gives 1,
                // lower gives -1. Examples: local 5 and remote 3 give -1; local 5 and remote 5
                // give 1; local 0 and remote 2 give 1.
                if (local == 0) {
                    if (remote == 0) {
                        result.selection = selection;
                        return result;
                    }
                } else {
                    selection = local;
                }
                if (remote >= selection) {
                    selection = 1;
                } else {
                    selection = -1;
                }
                result.selection = selection;
                return result;
            }
        }
    }

    public ProxyLogHelper() {
        // The no-argument constructor picks kind 4, which none of the switches names, so every
        // method takes its default branch.
        this.kind = 4;
    }

    @Override
    public int getLocalVersion(Context context, String str) {
        return ModuleVersions.localVersion(context, str);
    }

    @Override
    public int getRemoteVersion(Context context, String str, boolean z) {
        return ModuleVersions.remoteVersion(context, str, z);
    }

    public static String findConfigValue(String jsonStr, String terminal) {
        // Null or empty input returns "" without decoding. Otherwise the JSON is decoded as
        // RegisterApiKeys, and any decoding error passes to the caller.
        if (jsonStr != null && jsonStr.length() != 0) {
            JsonCodec json = JsonCodec.DEFAULT;
            json.getClass();
            Iterable iterable = (Iterable) ((RegisterApiKeys) json.decode(RegisterApiKeys.Companion.serializer(), jsonStr)).register;
            ArrayList result = new ArrayList<>();
            for (Object element : iterable) {
                // Keeps the register entries whose terminal equals the one requested.
                if (Checks.areEqual(((ApiKey) element).terminal, terminal)) {
                    result.add(element);
                }
            }
            // The first match in register order wins. Example: two entries for the same terminal
            // return the apiKey of the earlier one. No match returns "".
            if (!result.isEmpty()) {
                return ((ApiKey) result.get(0)).apiKey;
            }
        }
        return "";
    }

    private void applyKind(int kind) {
        this.kind = kind;
    }

    // only kinds 1 to 18 are kept, any other falls back to 0
    private void applyKindChecked(int kind, int variant) {
        // This first assignment is always replaced, because every branch of the switch calls
        // applyKind.
        this.kind = kind;
        switch (kind) {
            case 1:
                applyKind(1);
                return;
            case 2:
                applyKind(2);
                return;
            case 3:
                applyKind(3);
                return;
            case 4:
                applyKind(4);
                return;
            case 5:
                applyKind(5);
                return;
            case 6:
                applyKind(6);
                return;
            case 7:
                applyKind(7);
                return;
            case 8:
                applyKind(8);
                return;
            case 9:
                applyKind(9);
                return;
            case 10:
                applyKind(10);
                return;
            case 11:
                applyKind(11);
                return;
            case 12:
                applyKind(12);
                return;
            case 13:
                applyKind(13);
                return;
            case 14:
                applyKind(14);
                return;
            case 15:
                applyKind(15);
                return;
            case 16:
                applyKind(16);
                return;
            case 17:
                applyKind(17);
                return;
            case 18:
                applyKind(18);
                return;
            default:
                applyKind(0);
                return;
        }
    }
}
