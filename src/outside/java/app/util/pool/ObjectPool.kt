package app.util.pool

open class ObjectPool(maxPoolSize: Int, val poolMode: Int) {
    /**
     * Capacity is fixed; zero or negative sizes throw.
     */
    val items: Array<Any?> = arrayOfNulls(
        if (maxPoolSize > 0) maxPoolSize else throw IllegalArgumentException("The max pool size must be > 0")
    )
    var size = 0

    open fun acquire(): Any? = if (size > 0) {
        --size
        // Last in, first out; the slot is nulled so the pool stops referencing the returned item.
        items[size].also { items[size] = null }
    } else null

    // Mode 0 stores without a duplicate check; every other mode rejects an instance that is already pooled.
    open fun release(instance: Any?): Boolean = if (
        poolMode != 0 && (0 until size).any { items[it] === instance }
    ) {
        throw IllegalStateException("Already in the pool!")
    } else if (size < items.size) {
        items[size] = instance
        size++
        true
    } else false
}
