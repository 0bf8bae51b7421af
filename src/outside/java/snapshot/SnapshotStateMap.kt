/*
 * Implements a MutableMap whose contents live in snapshot records, each holding an immutable
 * persistent hash map and a modification counter. Reads go through the record that readable
 * resolves. Writes copy the map and counter read through global, build the new map outside any
 * lock, then take a mutable snapshot under Snapshot.lock and install the result into a writable
 * record only if the counter is unchanged, retrying otherwise. Each write attempt then passes its
 * snapshot to notifyWrite.
 */
package snapshot

import kotlinx.collections.immutable.PersistentHashMap
import kotlinx.collections.immutable.PersistentMap

internal class SnapshotStateMap<K, V> : StateObject, MutableMap<K, V> {
    private var current: StateMapRecord<K, V>

    /**
     * When the current thread has a snapshot, a second record with snapshotId 1 is chained after
     * the head; both records start from the same empty map.
     */
    init {
        val persistentMap = PersistentHashMap.emptyOf<K, V>()
        val stateMapRecord = StateMapRecord(persistentMap)
        if (Snapshot.threadSnapshot.get() != null) {
            val nextRecord = StateMapRecord<K, V>(persistentMap)
            nextRecord.snapshotId = 1
            stateMapRecord.next = nextRecord
        }
        current = stateMapRecord
    }

    /**
     * The three views wrap this same map and differ only by the integer passed: 0 for entries, 1
     * for keys, 2 for values.
     */
    override val entries: MutableSet<MutableMap.MutableEntry<K, V>> = MapView(this, 0)
    override val keys: MutableSet<K> = MapView(this, 1)
    override val values: MutableCollection<V> = MapView(this, 2)

    /**
     * Every read-only member below goes through this record, so each read sees the map for
     * whatever record readable resolves.
     */
    private val readableRecord: StateMapRecord<K, V>
        get() = current.readable(this) as StateMapRecord<K, V>

    override val size: Int
        get() = readableRecord.map.size

    override val firstRecord: StateRecord
        get() = current

    override fun clear() {
        val stateMap = current.withCurrent { it as StateMapRecord<K, V> }
        val newMap = PersistentHashMap.emptyOf<K, V>()

        // Writes only when the current map is not that same instance; the install then skips the
        // counter check and does not retry, unlike put, remove and putAll.
        if (newMap !== stateMap.map) {
            val stateRecord = current
            var snapshot: MutableSnapshot? = null
            Snapshot.lock {
                snapshot = takeMutableSnapshot()
                val writableRecord = stateRecord.writable(this, snapshot!!) as StateMapRecord<K, V>
                globalLock {
                    writableRecord.map = newMap
                    // Bumping the counter makes a concurrent put, remove or putAll that read the
                    // old counter fail its check and retry.
                    writableRecord.modification++
                }
            }
            notifyWrite(snapshot!!, this)
        }
    }

    override fun isEmpty(): Boolean = readableRecord.map.isEmpty()

    /**
     * Replaces the chain head; the cast throws for any record that is not a StateMapRecord.
     */
    override fun setFirstRecord(newValue: StateRecord) {
        current = newValue as StateMapRecord<K, V>
    }

    override fun get(key: K): V? = readableRecord.map[key]

    override fun containsValue(value: V): Boolean = readableRecord.map.containsValue(value)

    override fun containsKey(key: K): Boolean = readableRecord.map.containsKey(key)

    override fun put(key: K, value: V): V? {
        var returnValue: V? = null
        // Optimistic loop: capture the map and counter, compute the new map, and start over if
        // another writer bumped the counter in between.
        do {
            var oldMap: PersistentMap<K, V>
            var oldModification: Int
            global<StateMapRecord<K, V>> {
                oldMap = map
                oldModification = modification
            }

            val builder = oldMap.builder()

            returnValue = builder.put(key, value)
            val result = builder.build()

            // An equal result, such as putting a value a key already holds, returns the previous
            // value with no write and no notifyWrite call.
            if (result == oldMap)
                return returnValue

            val stateRecord = current
            var snapshot: MutableSnapshot? = null
            var success: Boolean
            Snapshot.lock {
                snapshot = takeMutableSnapshot()
                val newWritable = stateRecord.writable(this, snapshot!!) as StateMapRecord<K, V>
                success = globalLock {
                    val newModification = newWritable.modification
                    // Example: counter read as 3; if another write moved it to 4, success is false
                    // and the loop recomputes from the newer map.
                    if (newModification == oldModification) {
                        newWritable.map = result
                        newWritable.modification = newModification + 1
                        true
                    } else false
                }
            }
            // Runs on every iteration, including one whose install failed.
            notifyWrite(snapshot!!, this)
        } while (!success)
        return returnValue
    }

    override fun remove(key: K): V? {
        var returnValue: V? = null
        do {
            var oldMap: PersistentMap<K, V>
            var oldModification: Int
            global<StateMapRecord<K, V>> {
                oldMap = map
                oldModification = modification
            }

            val builder = oldMap.builder()

            // Returns the removed value, or null for an absent key; an absent key leaves the map
            // equal, so the check below returns early.
            returnValue = builder.remove(key)
            val result = builder.build()

            if (result == oldMap)
                return returnValue

            val stateRecord = current
            var snapshot: MutableSnapshot? = null
            var success: Boolean
            Snapshot.lock {
                snapshot = takeMutableSnapshot()
                val newWritable = stateRecord.writable(this, snapshot!!) as StateMapRecord<K, V>
                success = globalLock {
                    val newModification = newWritable.modification
                    if (newModification == oldModification) {
                        newWritable.map = result
                        newWritable.modification = newModification + 1
                        true
                    } else false
                }
            }
            notifyWrite(snapshot!!, this)
        } while (!success)
        return returnValue
    }

    override fun putAll(from: Map<out K, V>) {
        do {
            var oldMap: PersistentMap<K, V>
            var oldModification: Int
            global<StateMapRecord<K, V>> {
                oldMap = map
                oldModification = modification
            }

            val builder = oldMap.builder()

            // An empty argument, or one whose entries are already present with equal values,
            // yields an equal map and returns without writing.
            builder.putAll(from)
            val result = builder.build()

            if (result == oldMap)
                return

            val stateRecord = current
            var snapshot: MutableSnapshot? = null
            var success: Boolean
            Snapshot.lock {
                snapshot = takeMutableSnapshot()
                val newWritable = stateRecord.writable(this, snapshot!!) as StateMapRecord<K, V>
                success = globalLock {
                    val newModification = newWritable.modification
                    if (newModification == oldModification) {
                        newWritable.map = result
                        newWritable.modification = newModification + 1
                        true
                    } else false
                }
            }
            notifyWrite(snapshot!!, this)
        } while (!success)
    }

    override fun mergeRecords(
        previous: StateRecord,
        current: StateRecord,
        applied: StateRecord,
    ): StateRecord? {
        return null
    }

    override fun toString(): String {
        // Reads through withCurrent on the head record, not through readableRecord.
        val map = current.withCurrent { it as StateMapRecord<K, V> }
        return "SnapshotStateMap(value=${map.map})@${hashCode()}"
    }
}
