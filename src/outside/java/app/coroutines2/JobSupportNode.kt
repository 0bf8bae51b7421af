/*
 * Base for handler nodes kept in a job's lock-free list. Each node reports itself active, holds no
 * list, and dispose removes it from its job.
 */
package app.coroutines2

internal abstract class JobSupportNode : LockFreeLinkedListNode(), ChildHandle, Incomplete, (Throwable?) -> Unit {
    final override val isActive: Boolean get() = true
    final override val list: NodeList? get() = null
    /**
     * Must be assigned before dispose, parent or toString is used.
     */
    lateinit var job: JobSupport

    abstract override fun invoke(cause: Throwable?)

    open val parent: Job get() = job

    final override fun dispose() {
        job.removeNode(this)
    }


    final override fun toString(): String = "${this::class.java.simpleName}@${classicHashCode()}[job@${job.classicHashCode()}]"
}
