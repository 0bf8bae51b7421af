/*
 * Passes card reads and writes straight through to CardDao without extra logic. The reactive list
 * Flow is created once and shared by every caller. Blocking loads return whatever the DAO returns,
 * and writes stay suspend functions for coroutine callers.
 */
package by.peltelin.avid.android.avidreader.db

import kotlinx.coroutines.flow.Flow

class CardRepository (private val cardDao: CardDao) {

    /**
     * Built once at construction and handed out by getAllCards, so every collector gets the same
     * Flow object.
     */
    private val allCards: Flow<List<Card>> = cardDao.getAll()

    fun getCardCount(): Int {
        return cardDao.getCardCount()
    }

    fun getAllCards(): Flow<List<Card>> {
        return allCards
    }

    fun loadAll(): List<Card> {
        return cardDao.loadAll()
    }

    fun loadAllByLich(lich: String): List<Card> {
        return cardDao.loadAllByLich(lich)
    }

    fun loadBySerial(serial: String): Card? {
        return cardDao.loadBySerial(serial)
    }

    suspend fun insert(card: Card) {
            cardDao.insert(card)
    }

    suspend fun updateApiKey(serial: String, apiKey: String) {
            cardDao.updateApiKey(serial, apiKey)
    }

    suspend fun delete(card: Card) {
            cardDao.delete(card)
    }

    suspend fun clearAllCards() {
            cardDao.clearAllCards()
    }

    suspend fun clearRegistrations() {
            cardDao.clearRegistrations()
    }
}
