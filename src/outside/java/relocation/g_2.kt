package relocation

/**
 * Keeps this node registered with its requester while it is attached.
 */
class g_2(var J: BringIntoViewRequesterImpl) :
    a_2() {
    override fun m0() {
        val requester = J
        requester.a.remove(this)
        requester.a.add(this)
        J = requester
    }

    override fun n0() {
        J.a.remove(this)
    }
}
