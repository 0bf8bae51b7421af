/*
 * A continuation for DownloadCollector's suspended work: when resumed, it stores the result and
 * calls handleState again with itself. The collector's state machine then continues from label.
 */
package app.signing.info;

public final class FileInfoSuspendContinuation extends b8.c_2 {
    public Object result;
    public final DownloadCollector this$0;
    /**
     * The step the state machine resumes at; r sets its top bit.
     */
    public int label;
    public DownloadCollector savedCollector;

    public FileInfoSuspendContinuation(DownloadCollector coroutine, Z7.e_2 completion) {
        this.this$0 = coroutine;
        super(completion);
    }

    @Override
    public final Object r(Object p) {
        this.result = p;
        // Marks the call as a resumption of the suspended state machine
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handleState(null, this);
    }
}
