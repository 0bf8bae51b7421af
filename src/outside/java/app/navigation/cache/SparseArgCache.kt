/*
 * Holds four untyped fields that are read either as the parts of a navigation argument or as two
 * SparseIntArray caches with on/off flags. buildArgument reads them as type, nullability, default
 * value and default presence. cachedRow, cachedColumn and computeRow instead use them to map an
 * item index to its row for a given row size. Rows already computed let later walks resume partway
 * instead of counting from zero.
 */
package app.navigation.cache

import android.os.Parcelable
import android.util.SparseIntArray
import androidx.navigation.NavArgument
import androidx.navigation.NavType
import java.io.Serializable

/**
 * Its fields serve two roles: the parts of a navigation argument (type, nullability,
 * default value, default presence) and a pair of index caches with their switches.
 */
class SparseArgCache {
    /**
     * Holds a NavType for buildArgument, or the index-to-remainder SparseIntArray for
     * cachedColumn.
     */
    @JvmField
    var modCache: Any? = null

    /**
     * Holds the default value for buildArgument, or the index-to-row SparseIntArray for cachedRow
     * and computeRow.
     */
    @JvmField
    var rowCache: Any? = null

    @JvmField
    var useModCache: Boolean = false

    @JvmField
    var useRowCache: Boolean = false

    constructor() {
        modCache = SparseIntArray()
        rowCache = SparseIntArray()
        useModCache = false
        useRowCache = false
    }

    // Leaves every field unset.
    @Suppress("UNUSED_PARAMETER")
    constructor(capacity: Int)

    @Suppress("UNCHECKED_CAST")
    fun buildArgument(): NavArgument {
        // With no type set, the type is inferred from the default value; a null default gives
        // StringType.
        val navType = modCache as NavType<Any?>? ?: typeFor(rowCache) as NavType<Any?>
        return NavArgument(navType, useModCache, rowCache, useRowCache)
    }

    @Suppress("UNCHECKED_CAST")
    private fun typeFor(value: Any?): NavType<*> = when {
        value is Int -> NavType.IntType
        value is IntArray -> NavType.IntArrayType
        value is Long -> NavType.LongType
        value is LongArray -> NavType.LongArrayType
        value is Float -> NavType.FloatType
        value is FloatArray -> NavType.FloatArrayType
        value is Boolean -> NavType.BoolType
        value is BooleanArray -> NavType.BoolArrayType
        // Null is matched here, so the later branches that call value.javaClass only see non-null
        // values.
        value is String || value == null -> NavType.StringType
        value is Array<*> && value.isArrayOf<String>() -> NavType.StringArrayType
        value.javaClass.isArray && Parcelable::class.java.isAssignableFrom(value.javaClass.componentType!!) ->
            NavType.ParcelableArrayType(value.javaClass.componentType as Class<Parcelable>)

        value.javaClass.isArray && Serializable::class.java.isAssignableFrom(value.javaClass.componentType!!) ->
            NavType.SerializableArrayType(value.javaClass.componentType as Class<Serializable>)

        value is Parcelable -> NavType.ParcelableType(value.javaClass as Class<Parcelable>)
        // This check comes before Serializable because every enum is also Serializable.
        value is Enum<*> -> NavType.EnumType(value.javaClass as Class<Enum<*>>)
        value is Serializable -> NavType.SerializableType(value.javaClass as Class<Serializable>)
        else -> throw IllegalArgumentException(
            "Object of type ${value.javaClass.name} is not supported for navigation arguments."
        )
    }

    /**
     * The row cache is keyed by index alone, so stored rows hold only for the rowSize they were
     * computed with.
     */
    fun cachedRow(index: Int, rowSize: Int): Int = if (useRowCache) {
        (rowCache as SparseIntArray).getOrPut(index, default = { computeRow(index, rowSize) })
    } else {
        computeRow(index, rowSize)
    }

    /**
     * The cached remainder stays tied to the cardinality of its first call for that total; a
     * cardinality of zero throws on %.
     */
    fun cachedColumn(total: Int, cardinality: Int): Int = if (useModCache) {
        (modCache as SparseIntArray).getOrPut(total, default = { total % cardinality })
    } else {
        total % cardinality
    }

    fun computeRow(index: Int, rowSize: Int): Int {
        var rowIndex = 0
        var col = 0
        var start = 0
        if (useRowCache) {
            // Resume from the closest cached index below the requested one.
            val cache = rowCache as SparseIntArray
            val key = cache.lowerKey(index)
            if (key != -1) {
                rowIndex = cache[key]
                start = key + 1
                // The cached index sits at column key % rowSize. For example, key 2 at rowSize 3
                // gives col 3, which wraps to row+1 and col 0.
                col = cachedColumn(total = key, cardinality = rowSize) + 1
                if (col == rowSize) {
                    rowIndex += 1
                    col = 0
                }
            }
        }
        // Walks item by item to the target. For example, index 5 at rowSize 3 wraps once at item 2
        // and ends at row 1.
        for (item in start until index) {
            col += 1
            if (col == rowSize) {
                rowIndex += 1
                col = 0
            } else if (col > rowSize) {
                rowIndex += 1
                col = 1
            }
        }
        if ((col + 1) > rowSize) rowIndex += 1
        return rowIndex
    }

    // Largest stored key below [key], or -1 when there is none.
    private fun SparseIntArray.lowerKey(key: Int): Int {
        var low = 0
        var high = size() - 1
        // Binary search for the first position whose key is not below [key]; the position before
        // it holds the answer. For example, keys 2 and 7 with key 7 give 2.
        while (low <= high) {
            val mid = (low + high) ushr 1
            if (keyAt(mid) < key) {
                low = mid + 1
            } else {
                high = mid - 1
            }
        }
        val position = low - 1
        return if (position >= 0 && position < size()) keyAt(position) else -1
    }

    private fun SparseIntArray.getOrPut(key: Int, default: () -> Int): Int {
        // Here -1 marks an absent key, so a stored -1 is treated as missing and recomputed.
        val value = get(key, -1)
        return if (value == -1) {
            val defaultValue = default()
            put(key, defaultValue)
            defaultValue
        } else {
            value
        }
    }

    /**
     * Only the column cache is emptied; row entries are kept.
     */
    fun clearModCache() {
        (modCache as SparseIntArray).clear()
    }
}
