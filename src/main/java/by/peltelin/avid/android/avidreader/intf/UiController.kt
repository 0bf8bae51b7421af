/*
 * Declares UI operations started from a View, most of them acting on a Card; clearing all cards is
 * a suspend call that must run inside a coroutine.
 */
package by.peltelin.avid.android.avidreader.intf

import android.view.View

import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.db.Card

interface UiController {

    fun showAnyCardMenu(view: View)

    fun startAddingCard(source: String, view: View, savedPIN: PIN?, requireCan: Boolean = false)

    fun selectCard(view: View, taskTitle: String, card: Card?, anyCardReceiver: AnyCardReceiver)

    fun scanQrCode(view: View, card: Card)

    suspend fun clearAllCards()
}
