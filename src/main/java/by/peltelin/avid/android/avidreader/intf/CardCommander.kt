/*
 * Holds a settable next command and a read-only ready command; PureCardController implements it.
 */
package by.peltelin.avid.android.avidreader.intf

import by.peltelin.avid.android.avidreader.id_card.cmd.Command

interface CardCommander {
    var nextCommand: Command?
    val readyCommand: Command?
}
