/*
 * Tracks a draggable element that settles on anchors, keeping the current value, target value,
 * offset and anchor set in Compose snapshot state so that readers update when they change.
 * anchoredDrag and animateTo both run their block through DragMutex.mutate with a priority. In a
 * finally step, each then adopts the closest anchor as currentValue if the offset lies within 0.5
 * of it and confirmValueChange accepts it. findClosestAnchor chooses where a release should
 * settle.
 */
package app.compose.theme

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import kotlin.math.abs

class AnchoredDragState(
    initialValue: Any?,
    private val positionalThreshold: (Float) -> Float,
    private val density: () -> Float,
    private val animationSpec: AnimationSpec<Float>,
    private val confirmValueChange: (Any?) -> Boolean,
) {

    private val itemPlacement = ItemPlacement(this)
    private val mutex = DragMutex()

    /**
     * With structural equality, assigning a value equal to the current one does not notify
     * readers.
     */
    private val currentValueState = mutableStateOf<Any?>(initialValue, structuralEqualityPolicy())
    val currentValue: Any? get() = currentValueState.value
    internal fun setCurrentValue(value: Any?) { currentValueState.value = value }

    private val derivedValueState = derivedStateOf(AnchorLambda(this, 4))
    val offset: Float get() = offsetState.floatValue
    /**
     * The offset starts as NaN, so this throws IllegalStateException until an offset has been
     * stored.
     */
    fun requireOffset(): Float {
        check(!offset.isNaN()) {
            "The offset was read before being initialized. Did you access the offset in a phase before layout, like effects or composition?"
        }
        return offset
    }

    private val unusedDerivedState = derivedStateOf(AnchorLambda(this, 3))

    private val offsetState = mutableFloatStateOf(Float.NaN)
    private val velocity = mutableFloatStateOf(0f)

    fun findClosestAnchor(targetValue: Float, fromOffset: Float, currentValue: Any?): Any? {
        val dragTarget = anchors.positionOf(currentValue)
        val density = density()
        // Returns currentValue unchanged when the target already sits on its anchor or the
        // position of currentValue is NaN.
        if (dragTarget == targetValue || dragTarget.isNaN()) return currentValue

        val forwards = dragTarget < targetValue
        if (forwards) {
            // A fromOffset of at least the density() value moves straight to the next anchor
            // upwards, and the !! throws if locateAnchor returns null.
            if (fromOffset >= density) {
                return anchors.locateAnchor(targetValue, searchUpwards = true)!!
            } else {
                val upper = anchors.locateAnchor(targetValue, searchUpwards = true)!!
                val upperAnchor = anchors.positionOf(upper)
                val threshold = positionalThreshold(abs(upperAnchor - dragTarget))
                // Example: current anchor at 0, upper at 100 and a threshold returning half the
                // gap give 50, so a target of 40 keeps currentValue and 60 settles on upper.
                val distance = abs(abs(threshold) + dragTarget)
                return if (targetValue < abs(distance)) currentValue else upper
            }
        } else {
            if (fromOffset <= -density) {
                return anchors.locateAnchor(targetValue, searchUpwards = false)!!
            } else {
                val lower = anchors.locateAnchor(targetValue, searchUpwards = false)!!
                val lowerAnchor = anchors.positionOf(lower)
                // Example: current anchor at 100, lower at 0 and threshold 50 give a distance of
                // 50, so a target of 40 settles on lower and 60 keeps currentValue.
                val distance = abs(dragTarget - abs(positionalThreshold(abs(dragTarget - lowerAnchor))))
                return when {
                    targetValue < 0f -> if (abs(targetValue) < distance) currentValue else lower
                    targetValue > distance -> currentValue
                    else -> lower
                }
            }
        }
    }

    suspend fun anchoredDrag(dragPriority: Int, block: suspend AnchoredDragScope.() -> Unit) {
        try {
            mutex.mutate(dragPriority) {
                dragScope.block()
            }
        } finally {
            val closest = anchors.closestAnchor(offset)
            // Settling runs in finally, so it happens even when the block throws or is cancelled.
            if (closest != null && abs(offset - anchors.positionOf(closest)) <= 0.5f && confirmValueChange(closest)) {
                setCurrentValue(closest)
            }
        }
    }

    private val targetValueState = mutableStateOf<Any?>(null, structuralEqualityPolicy())
    val targetValue: Any? get() = targetValueState.value

    private val anchorsState = mutableStateOf(DraggableAnchors(emptyMap()), structuralEqualityPolicy())
    val anchors: DraggableAnchors get() = anchorsState.value
    internal fun setTargetValue(value: Any?) { targetValueState.value = value }

    private val dragScope = AnchoredDragScope(this)

    suspend fun animateTo(targetValue: Any?, dragPriority: Int, block: suspend AnchoredDragScope.(Any?) -> Unit) {
        // A value that is not an anchor key is set directly, skipping the block and
        // confirmValueChange.
        if (anchors.map.containsKey(targetValue)) {
            try {
                mutex.mutate(dragPriority) {
                    dragScope.block(targetValue)
                }
            } finally {
                // The target is cleared before settling, so targetValue reads null once the
                // animation ends.
                setTargetValue(null)
                val closest = anchors.closestAnchor(offset)
                if (closest != null && abs(offset - anchors.positionOf(closest)) <= 0.5f && confirmValueChange(closest)) {
                    setCurrentValue(closest)
                }
            }
        } else {
            setCurrentValue(targetValue)
        }
    }
}
