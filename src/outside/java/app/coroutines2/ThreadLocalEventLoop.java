package app.coroutines2;

public abstract class ThreadLocalEventLoop {
    public static final ThreadLocal ref = new ThreadLocal<>();

    /** Returns the event loop of the current thread, creating it on first use. */
    public static EventLoop getEventLoop() {
        ThreadLocal ref = ThreadLocalEventLoop.ref;
        // Each thread has its own slot, so no locking is needed and a loop is never shared between
        // threads.
        EventLoop eventLoop = (EventLoop) ref.get();
        if (eventLoop == null) {
            // The loop is bound to the thread that first asks for it.
            eventLoop = new BlockingEventLoop(Thread.currentThread());
            ref.set(eventLoop);
        }
        return eventLoop;
    }
}
