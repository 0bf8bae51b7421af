/*
 * Coroutine body that keeps an optional ProgressHolder's scale in step with the animation scale
 * flow while the composition runner runs, then cleans up. The scale is seeded with the flow's
 * current value before collection starts. Once runAndApplyChanges returns or throws, the collector
 * job is cancelled and the window lifecycle observer is removed.
 */
package app.proxy.bridge

import android.view.View
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import runtime.CompositionRunner

class ViewAttachCoroutine(
    private val holder: Ref.ObjectRef<ProgressHolder?>,
    private val launcher: CompositionRunner,
    private val lifecycleOwner: LifecycleOwner,
    private val observer: WindowLifecycleObserver,
    private val view: View
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        var job: Job? = null
        try {
            val progressHolder = holder.element
            // With no holder, no collector is launched and job stays null, so the finally block
            // only removes the observer.
            job = progressHolder?.let {
                val scaleFlow = animationScaleFlow(view.context.applicationContext)
                it.scale.setFloatValue(scaleFlow.value)
                coroutineScope.launch(block = CollectProgressCoroutine(scaleFlow, it))
            }
            launcher.runAndApplyChanges()
        } finally {
            job?.cancel(null)
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
