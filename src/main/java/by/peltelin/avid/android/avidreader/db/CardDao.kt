/*
 * Declares the Room queries over the card table. Reads come as reactive flows or one-shot lists,
 * ordered newest first by timestamp, with lookups by serial, lich or uid. Writes cover inserts,
 * deletes, apiKey updates and bulk clears.
 */
package by.peltelin.avid.android.avidreader.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface CardDao {
    /**
     * Returns a Flow that emits the whole list again whenever the table changes; loadAll below is
     * the blocking one-shot equivalent.
     */
    @Query("SELECT * FROM card ORDER BY timestamp DESC")
    fun getAll(): Flow<List<Card>>

    @Query("SELECT * FROM card ORDER BY timestamp DESC")
    fun loadAll(): List<Card>

    @Query("SELECT COUNT(*) FROM card")
    fun getCardCount(): Int

    @Query("SELECT * FROM card WHERE uid IN (:cardIds)")
    fun loadAllByIds(cardIds: IntArray): List<Card>

    @Query("SELECT * FROM card WHERE serial = :serial ORDER BY timestamp DESC")
    fun getBySerial(serial: String): Flow<List<Card>>

    /**
     * Unlike getBySerial, this returns at most one card, so if several rows share a serial only
     * one of them comes back.
     */
    @Query("SELECT * FROM card WHERE serial = :serial")
    fun loadBySerial(serial: String): Card?

    @Query("SELECT * FROM card WHERE lich = :lich ORDER BY timestamp DESC")
    fun loadAllByLich(lich: String): List<Card>

    @Insert
    suspend fun insert(card: Card)

    /**
     * Updates every row with the given serial.
     */
    @Query("UPDATE card SET apiKey = :apiKey WHERE serial = :serial")
    suspend fun updateApiKey(serial: String, apiKey: String)

    @Insert
    suspend fun insertAll(vararg cards: Card)

    @Delete
    suspend fun delete(card: Card)

    @Query("DELETE FROM card")
    suspend fun clearAllCards()

    /**
     * Nulls apiKey on every row, dropping all registrations while keeping the cards themselves.
     */
    @Query("UPDATE card SET apiKey = null")
    suspend fun clearRegistrations()
}
