/*
 * Enumerates proxy lifecycle states: initialization, start and stop transitions, error and
 * unknown.
 */
package by.peltelin.avid.android.avidreader.proxy

/**
 * Статусы проксирования.
 */
enum class ProxyStatus {
    NOT_INITIALIZED,
    INITIALIZING,
    INITIALIZED,

    STARTING,
    STARTED,
    STOPPING,
    STOPPED,

    ERROR,
    UNKNOWN
}
