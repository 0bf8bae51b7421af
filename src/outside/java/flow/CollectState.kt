/*
 * Drives animatable toward each new value of targetValue, either animating on a child coroutine or
 * snapping at once, and keeps collecting until the calling scope is cancelled.
 */
package flow

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.followTarget(
    targetValue: State<Offset>,
    animatable: Animatable<Offset, AnimationVector2D>
) {
    snapshotFlow { targetValue.value }
        .collect { target ->
            // Only moves between two specified positions on different rows are animated; the rest jump.
            if (animatable.value.isSpecified && target.isSpecified && animatable.value.y != target.y) {
                // Launching leaves the collector free to take the next target, and a new animateTo
                // or snapTo cancels the animation that is still running.
                launch { animatable.animateTo(target, magnifierSpringSpec) }
            } else {
                animatable.snapTo(target)
            }
        }
}
