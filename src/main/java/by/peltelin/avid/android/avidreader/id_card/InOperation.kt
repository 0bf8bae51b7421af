/*
 * An operation request whose constructor arguments appear under other property names, e.g. fileId
 * becomes operation.
 */
package by.peltelin.avid.android.avidreader.id_card

open class InOperation(
    command: String,
    fileId: String,
    param: String,
    password: String,
    val tag: String
) {
    val name = command
    val operation = fileId
    val parameters = param
    val credentials = password
}
