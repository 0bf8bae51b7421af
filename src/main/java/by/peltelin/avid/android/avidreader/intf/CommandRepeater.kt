/*
 * Callback asked to repeat the task behind a given command result.
 */
package by.peltelin.avid.android.avidreader.intf

import by.peltelin.avid.android.avidreader.id_card.IdCardEngine

interface CommandRepeater {
    
    
    fun repeatTask(commandResult: IdCardEngine.CommandResult)
}
