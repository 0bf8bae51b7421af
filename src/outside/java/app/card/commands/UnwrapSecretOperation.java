/*
 * Builds the card operations for unwrapping a stored secret, and the step number passed in decides
 * what is returned. Step 1 reuses the parent's commands. Step 2 sends the secret as a hex string
 * inside a JSON UNWRAP request. Any other step yields an empty list.
 */
package app.card.commands;

import app.auth.AuthReceiver;
import app.auth.UnwrapKey;

import app.inject.PinRequest;

import card.commander.Operation;

import app.collections.ListConstants;

import android.util.Base64;

import app.bytes.ByteHelpers;

import app.dispatch.StringHelper;

import app.util.AppHelpers;

import app.values.LazySecret;
import app.values.SecretSupplier;

import java.util.List;

public final class UnwrapSecretOperation extends PinCommand {
    public final SecretSupplier secret;
    public final UnwrapKey unwrapKey;

    public UnwrapSecretOperation(PinRequest pinRequest,
                                 LazySecret secret,
                                 UnwrapKey unwrapKey,
                                 AuthReceiver authReceiver) {
        super(CardOperationType.UnwrapSecret, pinRequest, authReceiver);
        this.secret = secret;
        this.unwrapKey = unwrapKey;
    }

    @Override
    public int getDescriptionRes() {
        return 2131951729;
    }

    @Override
    public List<Operation> getApduCommands(int step) {
        List<Operation> ops;

        if (step == 1) {
            ops = super.getApduCommands(step);
        } else if (step == 2) {
            // The secret value is cast to String and Base64-decoded with default flags. A
            // non-String value throws ClassCastException, and malformed Base64 makes the decoder
            // throw IllegalArgumentException.
            byte[] keyBytes = Base64.decode((String) secret.getValue(), 0);
            ByteHelpers.checkNotNull(keyBytes);
            // 16 zero bytes, hex-encoded, precede the key
            String padding = "00000000000000000000000000000000";
            String fullHex = padding.concat(ByteHelpers.toHex(keyBytes));
            // The result has the shape {"wrapped": {"hex": "<padding><key hex>"}}, with the zero
            // padding always in front of the key's hex. The operation's second data field is left
            // empty.
            fullHex = StringHelper.concat("{\"wrapped\": {\"hex\": \"", fullHex, "\"}}");
            Operation operation = new Operation(
                    "UNWRAP",
                    "UNWRAP",
                            fullHex,
                    "",
                    CardCommand.nextId()
            );
            ops = AppHelpers.singletonList2(operation);
        } else {
            ops = ListConstants.EMPTY;
        }
        return ops;
    }

    @Override
    public int getSubtitleRes() {
        return 0;
    }

    @Override
    public int getTitleRes() {
        return 2131951728;
    }
}
