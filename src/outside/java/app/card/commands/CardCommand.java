/*
 * Base type for card commands. Each command holds an operation type, a response list that this
 * class only reads, a label and an optional card. Subclasses supply the operations for a stage
 * through getApduCommands and the title and success resource ids. Description and priority default
 * to 0, and the PIN type defaults to PIN1. findResponseBytes looks results up by operation name,
 * and nextId numbers new operations.
 */
package app.card.commands;

import X5.k_2;

import android.util.Base64;

import app.card.db.Card;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import card.commander.OperationWithResult;

import app.inject.PinType;

public abstract class CardCommand {
    /**
     * Static, so one counter serves every command: the first nextId returns "0" and leaves 1, the
     * next returns "1", and so on.
     */
    public static int idCounter;
    public String label;
    public final CardOperationType operation;
    public final ArrayList responses;
    public Card channel;

    public CardCommand(CardOperationType cardOperationType) {
        this.operation = cardOperationType;
        this.responses = new ArrayList();
    }

    public int getDescriptionRes() {
        return 0;
    }

    public abstract List getApduCommands(int i);

    public PinType getPinType() {
        return PinType.PIN1;
    }

    public int getPriority() {
        return 0;
    }

    public abstract int getSuccessMessageRes();

    public abstract int getTitleRes();

    /**
     * Scans responses in order and stops at the first whose name matches str under k_2.d; no match
     * yields null, and so does a match whose result is null.
     */
    public final byte[] findResponseBytes(String str) {
        Object obj;
        byte[] bArr;
        Iterator it = this.responses.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (k_2.d(((OperationWithResult) obj).name, str)) {
                break;
            }
        }
        OperationWithResult operationWithResult = (OperationWithResult) obj;
        if (operationWithResult != null) {
            bArr = operationWithResult.result;
        } else {
            bArr = null;
        }
        return bArr;
    }

    public final String getResponseBase64(String str) {
        byte[] findResponseBytes = findResponseBytes(str);
        if (findResponseBytes != null) {
            // Flag 2 is Base64.NO_WRAP, so the text has no line breaks.
            return Base64.encodeToString(findResponseBytes, 2);
        }
        // A missing response yields an empty string, not null, the same as the encoding of an
        // empty result.
        return "";
    }

    public static String nextId() {
        return String.valueOf(idCounter++);
    }
}
