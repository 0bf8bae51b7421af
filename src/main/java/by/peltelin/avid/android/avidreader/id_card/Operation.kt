/*
 * An operation request extended with optional raw result bytes, null until given to a constructor
 * or assigned later. All three constructors end in the base constructor; the last copies an
 * existing request and pairs it with a result. toString shows the result as hex via CommonUtils,
 * or null.
 */
package by.peltelin.avid.android.avidreader.id_card

import by.peltelin.avid.android.avidreader.util.CommonUtils

class Operation : InOperation {
    var result: ByteArray? = null

    constructor(
        name: String,
        operation: String,
        parameters: String,
        credentials: String,
        tag: String
    ) : super(name, operation, parameters, credentials, tag)

    constructor(
        name: String,
        operation: String,
        parameters: String,
        credentials: String,
        tag: String,
        result: ByteArray
    ) : this(name, operation, parameters, credentials, tag) {
        this.result = result
    }

    /**
     * Copies name, operation, parameters, credentials and tag from op, so a request can be paired
     * with its result bytes.
     */
    constructor(op: InOperation, result: ByteArray) : this(
        op.name,
        op.operation,
        op.parameters,
        op.credentials,
        op.tag
    ) {
        this.result = result
    }

    override fun toString(): String {
        return "Operation(name=$name, operation='$operation', parameters='$parameters', credentials='$credentials', tag='$tag', result=${
            if (result != null) CommonUtils.toHex(
                result!!
            ) else null
        })"
    }
}
