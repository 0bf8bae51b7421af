/*
 * A two-argument callback that calls DownloadingProgress again with the captured state, progress
 * and three actions. The composer comes from its first argument. The second argument is only cast
 * to Number, and the stored flags go through s_2.n.
 */
package app.signing.info;

import J.m_2;
import J.s_2;

import V7.w_2;

import app.signing.ui.DownloadingProgressKt;

public final class DownloadingProgressContent extends j8.i_2 implements i8.e_2 {
    public final int $$changed;
    public final DownloadingState $downloadingState;
    public final float $downloadingProgress;
    public final i8.a_2 $onCancel;
    public final i8.a_2 $onOpen;
    public final i8.a_2 $onRetry;

    public DownloadingProgressContent(DownloadingState downloadingState, float f, i8.a_2 onCancel, i8.a_2 onRetry, i8.a_2 onOpen, int composerComp) {
        this.$downloadingState = downloadingState;
        this.$downloadingProgress = f;
        this.$onCancel = onCancel;
        this.$onRetry = onRetry;
        this.$onOpen = onOpen;
        this.$$changed = composerComp;
        super(2);
    }

    @Override
    public final Object i(Object o, Object o1) {
        m_2 composer = (m_2) o;
        ((Number) o1).intValue();
        // $$changed | 1 forces bit 0 on; for example, 4 becomes 5.
        DownloadingProgressKt.DownloadingProgress(this.$downloadingState, this.$downloadingProgress, this.$onCancel, this.$onRetry, this.$onOpen, composer, s_2.n(this.$$changed | 1));
        return w_2.a;
    }
}
