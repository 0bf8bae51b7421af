package app.animation2

import kotlinx.coroutines.CoroutineScope

/**
 * Moves [animatable] to [target]: snaps there when [clicked] is false, otherwise animates from the
 * behaviour that matches the current target value towards [decayAnimationSpec].
 */
internal suspend fun CoroutineScope.animateToTarget(
    target: Float,
    clicked: Boolean,
    spec: H.e_2,
    decayAnimationSpec: DecayBehavior,
    animatable: v.d_2,
) {
    // The cast throws unless the animatable's current value is an AnimationTarget.
    val currentValue = (animatable.e.value as AnimationTarget).value
    if (AnimationTarget.equal(currentValue, target)) return // already there

    if (clicked) {
        // Pick the behaviour the animatable is currently resting at, if any
        val animationTarget: DecayBehavior? = when {
            // Checks run in this order, so if two spec values are equal, the first match wins.
            AnimationTarget.equal(currentValue, spec.b) -> StartBehavior(a0.c_2.b)
            AnimationTarget.equal(currentValue, spec.d) -> MiddleBehavior()
            AnimationTarget.equal(currentValue, spec.c) -> EndBehavior()
            else -> null
        }

        // The behaviour is null when the current value matches none of the three.
        H.q_2.a(animatable, target, animationTarget, decayAnimationSpec)
    } else {
        animatable.d(AnimationTarget(target))
    }
}
