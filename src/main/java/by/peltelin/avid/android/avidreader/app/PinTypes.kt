/*
 * A mutable set of PinType values with a comma-separated text form. toString and valueOf convert
 * both ways, duplicates collapse, and the insertion order of mutableSetOf is kept, so a round trip
 * keeps the order. add returns this, so calls can be chained.
 */
package by.peltelin.avid.android.avidreader.app

class PinTypes() {
    private var pinTypes: MutableSet<PinType> = mutableSetOf()

    constructor(vararg pinTypes: PinType) : this() {
        this.pinTypes = pinTypes.toMutableSet()
    }

    constructor(pinTypes: List<PinType>) : this() {
        this.pinTypes = pinTypes.toMutableSet()
    }


    override fun toString(): String {
        return pinTypes.joinToString(",")
    }

    fun add(pinType: PinType): PinTypes {
        pinTypes.add(pinType)
        return this
    }

    fun has(pinType: PinType): Boolean {
        return pinTypes.contains(pinType)
    }

    companion object {

        /**
         * Parses text such as "PIN1,PUK". Each part must match an enum name exactly, or
         * PinType.valueOf throws IllegalArgumentException, and an empty string fails the same way.
         */
        fun valueOf(value: String): PinTypes {
            val t = PinTypes()
            val a = value.split(",")
            a.forEach { v ->
                t.add(PinType.valueOf(v))
            }
            return t
        }

        /**
         * Each getter builds a new instance, so adding to the returned set changes no other
         * caller's copy.
         */
        val loginTypes: PinTypes
            get() {
                return PinTypes(PinType.PIN1)
                }

        val pinChangeAuthTypes: PinTypes
            get() {
                return PinTypes(PinType.PIN1)
                }

        val pinUnlockAuthTypes: PinTypes
            get() {
                return PinTypes(PinType.PUK)
                }
    }
}
