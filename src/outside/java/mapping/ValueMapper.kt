/*
 * Maps a single argument according to a kind chosen at construction. Only kind 2 builds a new
 * value: an E0.z_2 made from the first two elements of a list. The other kinds cast the argument
 * to their expected type and return Unit.
 */
package mapping

import E0.o_2
import y0.C_2
import y0.e_2
import y0.v_2
import y0.w_2

// Kind 2 rebuilds a value from its saved list form; the other kinds ignore their argument.
class ValueMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            val fha = arg as b0.z_2
            Unit
        }
        1 -> {
            val fha = arg as b0.z_2
            Unit
        }
        2 -> {
            // The list needs at least two elements, because list[0] and list[1] throw otherwise.
            val list = arg as List<Any>
            val first = list[0]
            val textSaver = w_2.a
            // An element that is null, or false when the saver is not a v_2, gives null, and the
            // !! then throws NullPointerException. Any other element is restored through the
            // saver's b.
            val a = (if ((first == false && (textSaver as Any) !is v_2) || first == null) null else textSaver.b(first) as e_2?)!!
            val second = list[1]
            val rangeSaver = w_2.m
            val b = (if ((second == false && (rangeSaver as Any) !is v_2) || second == null) null else rangeSaver.b(second) as C_2?)!!
            E0.z_2(a, b, null)
        }
        3 -> {
            val list = arg as List<*>
            Unit
        }
        4 -> {
            val fha = arg as o_2
            Unit
        }
        5 -> {
            val list = arg as List<*>
            Unit
        }
        else -> {
            val fha = arg as o_2
            Unit
        }
    }

    /**
     * Shared instances exist for kinds 0, 1, 3, 4, 5 and 6. Kind 6 falls to the else branch, and
     * there is no shared instance for kind 2.
     */
    companion object {
        val FLOAT_ARRAY_READER = ValueMapper(0)
        val FLOAT_ARRAY_READER_ALT = ValueMapper(1)
        val LIST_PARSER = ValueMapper(3)
        val INT_EXTRACTOR = ValueMapper(4)
        val LIST_MAPPER = ValueMapper(5)
        val DEFAULT_INT = ValueMapper(6)
    }
}
