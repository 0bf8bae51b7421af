package app.coroutines2;

/**
 * Job that is not cancelled when one of its children fails.
 */
public final class NonHandlingJob extends JobImpl {
    /**
     * Always false, so a failing child never cancels this job.
     */
    @Override
    public final boolean childCancelled(Throwable cause) {
        return false;
    }

    public NonHandlingJob(Job parent) {
        super(parent);
    }
}
