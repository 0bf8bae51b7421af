/*
 * Turns one two-argument function object into many behaviours, picking the behaviour from the
 * arity value fixed at construction and applying it to the stored target. invoke is the single
 * entry point: it casts its two arguments to the types that arity group expects and hands them to
 * one of four helpers or to inline code. The groups are layout offsets, PIN error handling in
 * several view models, composable content rendering, changed-set notifications, and modifier
 * folding; values from 20 up run a coroutine-context check. Each object's arity stays constant, so
 * a given instance always takes the same branch, and its target must match the cast that branch
 * makes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pin.dispatch

import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.lifecycle.viewModelScope
import appliers.ApplierChecks
import by.peltelin.avid.android.avidreader.features.adding.savepin.AddCardSavePinViewModel
import by.peltelin.avid.android.avidreader.features.auth.info.AuthInfoViewModel
import by.peltelin.avid.android.avidreader.features.auth.pin1bio.AuthPin1BiometricViewModel
import by.peltelin.avid.android.avidreader.features.manage.savepin.ManageCardSavePinViewModel
import by.peltelin.avid.android.avidreader.features.settings.pin.SettingsStorePinViewModel
import by.peltelin.avid.android.avidreader.features.sign.biometry.SignBiometricViewModel
import by.peltelin.avid.android.avidreader.features.sign.info.SignInfoViewModel
import by.peltelin.avid.android.avidreader.features.sign.pin2bio.SignPin2BiometricViewModel
import channels.SignalChannel
import checks.Checks
import app.state.machine.ChannelStub
import composables.ComposableBlock
import composesteps.ComposeSteps
import contexts.ContextElement
import contexts.Resumable
import functions.ThreeArgFunction
import functions.TwoArgFunction
import geometry.Direction
import geometry.PackedOffset
import geometry.PackedSize
import hooks.TargetHooks
import app.coroutines2.ContextKeyMarker
import app.coroutines2.CoroutineJob
import jobs.JobBase
import jobs.NodeUpdates
import jobs.ParentLink
import app.coroutine.ContinuationLambda
import launching.Launcher
import listops.CollectionOps
import lists.Lists
import locals.LocalKeys
import materialize.Materializer
import navcompose.ComposableDestination
import navigation.BackStackEntry
import nodes.UiNodeOps
import points.PackedPoint
import prefs.PrefsStore
import rounding.Rounding
import runtime.CompositionScheduler
import runtime.ComposerUpdater
import runtime.NodeApplier
import runtime.RecomposerState
import runtime.RuntimeErrors
import runtime.UiComposer
import runtime.UiComposerImpl
import app.savepin.SavePinErrorJob
import app.coroutines2.ComposeSurface
import snapshots.StateObserver
import snapshots.TrackedState
import storepin.StorePinStatus
import storepin.StorePinUiState
import tasks.DispatchingRunnable
import ui.Alignments
import ui.BaseModifier
import ui.BiasAlign
import ui.ComposedUiModifier
import ui.HorizontalBias
import ui.UiModifier
import ui.UiModifierElement
import ui.VerticalBias
import units.UnitValue
import wrappers.ScatterSetView

/**
 * Two-argument lambda that selects its behaviour by an id and applies it to its target object.
 */
class DispatchingLambda(
    @JvmField val arity: Int,
    @JvmField val target: Any?
) : ContinuationLambda(2), TwoArgFunction {

    /**
     * Handles a PIN error for one of several view models, chosen by arity 12 to 19; code is only
     * read by arity 14 and sequence is the message text.
     */
    fun onPinTextChanged(code: Int, sequence: CharSequence) {
        when (arity) {
            12 -> {
                // A null errorSink drops the message without any other effect.
                val errorSink = (target as AddCardSavePinViewModel).errorSink
                if (errorSink != null) {
                    errorSink.accept(sequence.toString())
                }
            }
            13 -> AuthInfoViewModel.onAuthError(target as AuthInfoViewModel)
            14 -> {
                if (code == 10) {
                    AuthPin1BiometricViewModel.onAuthError(target as AuthPin1BiometricViewModel)
                } else {
                    AuthPin1BiometricViewModel.onAuthError(target as AuthPin1BiometricViewModel)
                }
            }
            15 -> {
                val model = target as ManageCardSavePinViewModel
                val pin = sequence.toString()
                // Sends the error work to the model's viewModelScope, so it is cancelled along
                // with the view model; the PIN string is copied first so later edits to the
                // CharSequence do not reach the job.
                Launcher.launchDefault(model.viewModelScope, null, 0, SavePinErrorJob(model, pin, null), 3)
            }
            16 -> {
                // Moves the stored state to ERROR carrying the message; the compare-and-set loop
                // rereads and retries whenever another writer changed the value in between, so no
                // concurrent update is overwritten.
                val uiState = (target as SettingsStorePinViewModel).uiState
                var value: Any?
                do {
                    value = uiState.value
                } while (!uiState.compareAndSet(
                        value,
                        StorePinUiState.copyDefault(value as StorePinUiState, StorePinStatus.ERROR, null, null, sequence.toString(), 6)
                    )
                )
            }
            17 -> SignBiometricViewModel.onAuthError(target as SignBiometricViewModel)
            18 -> SignInfoViewModel.onAuthError(target as SignInfoViewModel)
            else -> {
                // Arity 19: wipes the saved PIN for the card key, clears its stored flag, then
                // asks the model to rebuild its state, in that order so the refresh sees both
                // changes.
                val model = target as SignPin2BiometricViewModel
                val pinStore = model.pinStore
                val cardKey = model.cardKey
                pinStore.store(null, cardKey)
                model.pinFlags.setStored(cardKey, false)
                model.refreshState()
            }
        }
    }

    /**
     * Emits composable content for arity 5, 10 or 11 (target is the content block, a
     * ComposableBlock, or a BackStackEntry), first trying to skip when the flags allow it.
     */
    fun renderContent(composer: UiComposer?, flags: Int) {
        when (arity) {
            5 -> {
                // Skipping is only tried when the masked flags equal 2 and the composer reports it
                // can skip; e.g. flags 2 gives 2 and may skip, while flags 3 gives 3 and always
                // renders.
                if ((flags and 3) == 2) {
                    val skipping = composer as UiComposerImpl
                    if (skipping.isSkipping()) {
                        skipping.skipGroup()
                        return
                    }
                }
                val content = target as ThreeArgFunction
                val impl = composer as UiComposerImpl
                impl.startGroup(-483455358)
                val modifier = BaseModifier.INSTANCE
                // Content is stacked as a column with top arrangement and start alignment, with no
                // extra modifier.
                val measurePolicy = ColumnMeasure.policyFor(Arrangements.top, Alignments.start, impl)
                impl.startGroup(-1323940314)
                val keyHash = impl.compoundHash
                val localMap = impl.localMap()
                val factory = UiNodeOps.nodeFactory
                val materializer = modifierMaterializerOf(modifier)
                // Node emission needs a NodeApplier; any other applier ends in invalidApplier and
                // an exception, before any node is started.
                if (impl.applier !is NodeApplier) {
                    ApplierChecks.invalidApplier()
                    throw NullPointerException()
                }
                impl.startNode()
                // Creates the node on first composition and reuses the existing one on later
                // passes.
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                NodeUpdates.set(impl, measurePolicy, UiNodeOps.setMeasurePolicy)
                NodeUpdates.set(impl, localMap, UiNodeOps.setLocalMap)
                val setKeyHash = UiNodeOps.setKeyHash
                // The key hash is only written while inserting or when it differs from the
                // remembered value, which avoids an update on every recomposition.
                if (impl.inserting || impl.rememberedValue() != keyHash) {
                    ComposeSteps.updateKeyHash(keyHash, impl, keyHash, setKeyHash)
                }
                ComposeSteps.runMaterializer(0, materializer, ComposerUpdater(impl), impl, 2058660585)
                // The caller's content runs inside the column's scope, after the node and modifier
                // are set up, so its children attach to this node.
                content.invoke(ColumnScopeObject.instance, impl, 6)
                // These four calls close the groups opened above in reverse order; adding or
                // removing a start call without a matching end leaves the composer's group stack
                // unbalanced.
                impl.endGroup(false)
                impl.endGroup(true)
                impl.endGroup(false)
                impl.endGroup(false)
            }
            10 -> {
                // Same skip test as above but with mask 0xb, so flag bit 3 also blocks skipping:
                // flags 10 gives 10 and always renders.
                if ((flags and 0xb) == 2) {
                    val skipping = composer as UiComposerImpl
                    if (skipping.isSkipping()) {
                        skipping.skipGroup()
                        return
                    }
                }
                (target as ComposableBlock).render(composer, 8)
            }
            else -> {
                // Arity 11: renders the destination content of the back stack entry, passing the
                // entry itself as its first argument.
                if ((flags and 0xb) == 2) {
                    val skipping = composer as UiComposerImpl
                    if (skipping.isSkipping()) {
                        skipping.skipGroup()
                        return
                    }
                }
                // The entry's destination must be a ComposableDestination; any other kind fails
                // the cast.
                val entry = target as BackStackEntry
                (entry.destination as ComposableDestination).content.invoke(entry, composer, 8)
            }
        }
    }

    /**
     * Reacts to a set of changed state objects: arity 6 queues invalidations on a scheduler, arity
     * 7 signals a channel, and arity 8 merges the set into an observer's pending changes.
     */
    fun onItemsChanged(set: Set<*>) {
        var awaiter: Resumable? = null
        when (arity) {
            6 -> {
                val scheduler = target as CompositionScheduler
                synchronized(scheduler.stateLock) {
                    // Changes are queued only while the scheduler state is Idle or later; earlier
                    // states drop the set and wake nothing.
                    if ((scheduler.stateFlow.value as RecomposerState) >= RecomposerState.Idle) {
                        val invalidations = scheduler.pendingInvalidations
                        if (set is ScatterSetView) {
                            val table = set.table
                            val elements = table.elements
                            val metadata = table.metadata
                            // metadata carries one extra word past the groups, so the last group
                            // index is size minus 2; a table of fewer than two words has no group
                            // and is skipped.
                            val lastGroup = metadata.size - 2
                            if (lastGroup >= 0) {
                                // walk the metadata words, eight slots each, and visit the occupied slots
                                var group = 0
                                while (true) {
                                    var word = metadata[group]
                                    if ((word.inv() shl 7 and word and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                        // Every group holds 8 slots except the last, which holds
                                        // 7: for group below lastGroup the shifted inverse is 0,
                                        // for group equal to lastGroup it is 1.
                                        val slots = 8 - ((group - lastGroup).inv() ushr 31)
                                        for (slot in 0 until slots) {
                                            // A low byte below 128 marks an occupied slot; the
                                            // word then shifts by 8 to expose the next slot's
                                            // byte.
                                            if ((word and 0xffL) < 128L) {
                                                val item = elements[(group shl 3) + slot]
                                                // A TrackedState is queued only when read in context
                                                // 1; any other object is queued unconditionally.
                                                if (item !is TrackedState || item.isReadIn(1)) {
                                                    invalidations.add(item)
                                                }
                                            }
                                            word = word shr 8
                                        }
                                        // A short group can only be the last one, so the walk ends
                                        // there.
                                        if (slots != 8) {
                                            break
                                        }
                                    }
                                    if (group == lastGroup) {
                                        break
                                    }
                                    group++
                                }
                            }
                        } else {
                            for (item in set) {
                                if (item is TrackedState && !item.isReadIn(1)) {
                                    continue
                                }
                                invalidations.add(item)
                            }
                        }
                        // The awaiter is fetched under the lock but resumed after it is released,
                        // so the continuation never runs while stateLock is held.
                        awaiter = scheduler.nextAwaiter()
                    }
                }
                awaiter?.resume(UnitValue.INSTANCE)
            }
            7 -> {
                // Arity 7 offers the whole set at most once, as soon as it finds one item that is
                // not a TrackedState or is read in context 4; with no such item nothing is
                // offered.
                if (set is ScatterSetView) {
                    val table = set.table
                    val elements = table.elements
                    val metadata = table.metadata
                    val lastGroup = metadata.size - 2
                    if (lastGroup >= 0) {
                        // walk the metadata words, eight slots each, and visit the occupied slots
                        var group = 0
                        while (true) {
                            var word = metadata[group]
                            if ((word.inv() shl 7 and word and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                val slots = 8 - ((group - lastGroup).inv() ushr 31)
                                for (slot in 0 until slots) {
                                    if ((word and 0xffL) < 128L) {
                                        val item = elements[(group shl 3) + slot]
                                        if (item !is TrackedState || item.isReadIn(4)) {
                                            (target as SignalChannel).offer(set)
                                            return
                                        }
                                    }
                                    word = word shr 8
                                }
                                if (slots != 8) {
                                    return
                                }
                            }
                            if (group == lastGroup) {
                                return
                            }
                            group++
                        }
                    }
                    return
                }
                val iterable: Iterable<*> = set
                // An empty collection cannot contain a qualifying item, so it returns before
                // building an iterator.
                if (iterable is Collection<*> && iterable.isEmpty()) {
                    return
                }
                val iterator = iterable.iterator()
                while (true) {
                    if (iterator.hasNext()) {
                        val item = iterator.next()
                        if (item is TrackedState && !item.isReadIn(4)) {
                            continue
                        }
                        break
                    }
                    return
                }
                (target as SignalChannel).offer(set)
            }
            else -> {
                // Arity 8: adds the set to the observer's pending changes without a lock, using
                // compare-and-set on an atomic reference.
                val observer = target as StateObserver
                while (true) {
                    val pending = observer.pendingChanges
                    val old = pending.get()
                    val next: Collection<*>
                    // Pending holds nothing, one Set, or a List of sets; e.g. nothing becomes the
                    // set, one set becomes a two-element list, and a list gains the new set.
                    if (old == null) {
                        next = set
                    } else if (old is Set<*>) {
                        next = Lists.listOfAll(arrayOf<Set<*>>(old, set)) as Collection<*>
                    } else {
                        if (old !is List<*>) {
                            // Any other pending value means the notifications are corrupted, so
                            // the call fails instead of dropping it.
                            RuntimeErrors.fail("Unexpected notification")
                            throw NullPointerException()
                        }
                        val oldChanges = old as Collection<*>
                        next = CollectionOps.concat(Lists.listOfOne(set) as Iterable<*>, oldChanges)
                    }
                    do {
                        // After a successful swap, drainChanges decides whether a runnable must be
                        // scheduled to process the changes.
                        if (pending.compareAndSet(old, next)) {
                            if (StateObserver.drainChanges(observer)) {
                                val task = DispatchingRunnable(17, observer)
                                observer.scheduler.schedule(task)
                            }
                            return
                        }
                    } while (pending.get() === old)
                }
            }
        }
    }

    /**
     * Computes an alignment offset inside a packed size whose width is in the high 32 bits and
     * height in the low 32 bits, returning a packed offset.
     */
    fun applyScaleDelta(size: Long, direction: Direction?): Long {
        return when (arity) {
            // Vertical only: the offset is (1 + bias) times half the height, e.g. height 100 with
            // bias -1 gives 0, bias 0 gives 50 and bias 1 gives 100.
            0 -> Checks.packOffset(
                0,
                Rounding.round((1 + (target as VerticalBias).bias) * ((size and 0xffffffffL).toInt() / 2.0f))
            )
            // Arity 1 delegates the full two-axis alignment from a zero size, passing the layout
            // direction along.
            1 -> (target as BiasAlign).align(0L, size, direction)
            else -> Checks.packOffset((target as HorizontalBias).align((size shr 32).toInt(), direction), 0)
        }
    }

    /**
     * Routes the call by arity; every branch that does not produce a value returns the shared Unit
     * instance.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val done = UnitValue.INSTANCE
        when (arity) {
            0, 1, 2 -> {
                // (size, layout direction) -> offset
                val offset = applyScaleDelta((p1 as PackedSize).packed, p2 as Direction?)
                return PackedOffset(offset)
            }
            3 -> {
                // Arity 3 passes its target to the hooks and always returns null.
                TargetHooks.consume(target)
                val localKey = LocalKeys.key
                return null
            }
            4 -> {
                // (_, point) -> Unit
                val delta = (p2 as PackedPoint).packed
                (target as PrefsStore).applyDelta(delta)
                return done
            }
            5, 10, 11 -> {
                // (composer, flags) -> Unit
                renderContent(p1 as UiComposer?, (p2 as Number).toInt())
                return done
            }
            6, 7, 8 -> {
                // (changed set, snapshot) -> Unit
                onItemsChanged(p1 as Set<*>)
                return done
            }
            9 -> {
                // (accumulated modifier, element) -> modifier
                val accumulated = p1 as UiModifier
                // Arity 9 is one step of folding modifier elements, with the composer taken from
                // the target.
                var element: UiModifier = p2 as UiModifierElement
                // A composed element is first expanded with its factory on the base modifier and
                // materialized with the composer, so only the concrete result is chained.
                if (element is ComposedUiModifier) {
                    val factory = element.factory as ThreeArgFunction
                    val modifier = BaseModifier.INSTANCE
                    val composer = target as UiComposer
                    element = Materializer.materialize(composer, factory.invoke(modifier, composer, 0) as UiModifier)
                }
                return accumulated.then(element)
            }
            12, 13, 14, 15, 16, 17, 18, 19 -> {
                // (error code, message) -> Unit
                onPinTextChanged((p1 as Number).toInt(), p2 as CharSequence)
                return done
            }
            else -> {
                // (count, context element) -> count
                val count = (p1 as Number).toInt()
                // Any arity from 20 up checks one element of a collector's context against the
                // context it expects, counting matches.
                val element = p2 as ContextElement
                val key = element.key

                val stub = target as ChannelStub
                val interaction = stub.collectContext.get(key)

                // For the job key the emitting job is compared with the collecting job instead of
                // by identity with the element.
                if (key === ContextKeyMarker.alternateKey) {
                    val continuation = interaction as CoroutineJob?
                    var job: CoroutineJob? = element as CoroutineJob?
                    var matched: CoroutineJob? = null

                    // climb the parent chain past scope coroutines
                    while (job != null) {
                        if (job === continuation) {
                            matched = job
                            break
                        }
                        // Jobs that are ComposeSurface instances are passed over by moving to
                        // their parent; the first other job, or a job equal to the expected one,
                        // stops the climb.
                        if (job !is ComposeSurface) {
                            matched = job
                            break
                        }
                        val parentLink = JobBase.parentHandleUpdater.get(job as JobBase) as ParentLink?
                        if (parentLink != null) {
                            job = parentLink.parent
                            continue
                        }
                        job = null
                    }

                    // A matching job adds one only when an expected job exists, e.g. both null
                    // leaves count unchanged; any other match reports an emission from a different
                    // coroutine.
                    if (matched === continuation) {
                        return if (continuation != null) count + 1 else count
                    } else {
                        error(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $matched, expected child of $continuation.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                }

                // For other keys an element that is not the same instance as the expected one
                // yields Int.MIN_VALUE, so the running count goes negative and no longer equals
                // the expected element count.
                return if (element !== interaction) Int.MIN_VALUE else count + 1
            }
        }
    }
}
