/*
 * Carries out one of many small deferred actions, picked by taskId in a single when, against an
 * untyped target and payload whose real types depend on the id. Each branch casts both fields to
 * the types it expects, so a target or payload of the wrong type ends in a ClassCastException when
 * run is called. Being a Runnable, an instance can be handed to any executor or Handler, and it
 * keeps no state beyond its three constructor fields.
 */
package app.dispatch

import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.util.LongSparseArray
import android.widget.Toast
import androidx.fragment.app.strictmode.Violation
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.work.ListenableWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import async.AsyncRequest
import bridge.BridgeRegistry
import bridge.BridgeUtils
import broadcast.Broadcaster
import by.peltelin.avid.android.avidreader.activity.MainActivity
import by.peltelin.avid.android.avidreader.ui.StartFragment
import app.card.db.Card
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.measurement.f0_2
import com.google.firebase.messaging.FirebaseMessaging
import completion.CompletionHolder
import concurrent.CancelledState
import concurrent.SettableResult
import db.Database
import db.ObserverHandle
import db.ObserverKey
import db.ObserverWrapper
import events.Priority
import executor.ContextAction
import executor.SerialExecutor
import fonts.FontCallback
import app.fragments.ReceiverFragment
import future.ListenableFuture
import handlers.MainHandlerFactory
import app.inject.AppVersionProvider
import app.inject.PinRequest
import listeners.Listener
import logging.LogTags
import markdown.LineCounter
import messaging.TokenProvider
import presenter.PendingRequest
import presenter.Presenter
import presenter.Request
import provider.Callback
import provider.ValueFuture
import sender.SenderHolder
import status.StatusInfo
import tasks.CompletionSource
import app.ui.markdown.ClickableLinkTextView
import thread.DelegatingFuture
import thread.ThreadConfig
import transform.TransformFuture
import transport.SenderTransport
import transport.TransportRunner
import util.SafeIterator
import value.ProvideOnce
import value.ValueCollector
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/** Runs one of several small tasks, chosen by [taskId], on the given target and payload. */
class TaskRunner(
	val target: Any,
	val taskId: Int,
	val payload: Any,
) : Runnable {

	@Suppress("UNCHECKED_CAST")
	override fun run() {
		// Any id without its own branch, including negative ones, reaches the else branch and is
		// treated as a line-count callback.
		when (taskId) {
			0 -> {
				val dispatcher = target as NotificationDispatcher
				val event = payload as EventDispatcher
				// Posts the event to the dispatcher's own queue instead of delivering it here,
				// with 0 passed as the new task's mode.
				dispatcher.queue.enqueue(DispatchTask(event, 0, dispatcher))
			}
			1 -> {
				val executor = target as SerialExecutor
				val task = payload as Runnable
				// The finally makes the serial executor move on to its next queued task even when
				// this one throws, so one failing task cannot stall the queue.
				try {
					task.run()
				} finally {
					executor.scheduleNext()
				}
			}
			2 -> {
				val presenter = target as Presenter
				val request = payload as Request
				val state = presenter.state
				// The pending request holder is created lazily, on the first request that arrives
				// while none exists, and is reused after that.
				if (state.pendingRequest == null) {
					state.pendingRequest = PendingRequest(0, state)
				}
				state.pendingRequest!!.enqueue(request)
			}
			3 -> {
				val registry = target as BridgeRegistry
				val table = payload as LongSparseArray<*>
				BridgeUtils.register(registry, table)
			}
			4 -> {
				val callback = target as FontCallback
				val typeface = payload as Typeface
				callback.onFontLoaded(typeface)
			}
			6 -> {
				val tag = target as String
				val violation = payload as Violation
				Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $tag", violation)
				// The violation is logged first and then rethrown, so whichever thread runs this
				// task fails with it.
				throw violation
			}
			7 -> {
				val initializer = target as ProfileInstallerInitializer
				val context = payload as Context
				// On API 28 and above the main-thread handler comes from MainHandlerFactory; older
				// versions get a plain Handler on the main looper.
				val handler = if (Build.VERSION.SDK_INT >= 28) {
					MainHandlerFactory.create(Looper.getMainLooper())
				} else {
					Handler(Looper.getMainLooper())
				}
				// nextInt(1000) gives 0 to 999, so the action runs between 5000 and 5999 ms later;
				// a random draw of 250, for example, waits 5250 ms.
				val delay = Random().nextInt(maxOf(1000, 1))
				handler.postDelayed(ContextAction(context, 1), (delay + 5000).toLong())
			}
			8 -> {
				val database = target as Database
				val tables = payload as Array<String>
				val tracker = database.tracker
				// Observers get a copy of the table names, so a change one observer makes to the
				// array cannot affect the others.
				val tablesCopy = tables.copyOf()
				// Holding the observers lock for the whole walk stops registrations or removals
				// from changing the map mid-iteration.
				synchronized(tracker.observers) {
					val iterator = tracker.observers.iterator() as SafeIterator
					while (iterator.hasNext()) {
						val entry = iterator.next() as Map.Entry<*, *>
						val key = entry.key as ObserverKey
						val wrapper = entry.value as ObserverWrapper
						// observers of type 1 are not notified
						when ((key as ObserverHandle).type) {
							1 -> {}
							else -> wrapper.onTablesChanged(tablesCopy)
						}
					}
				}
			}
			9 -> {
				val task = target as Runnable
				val executor = payload as SerialExecutor
				// Same as case 1, except that target and payload swap roles here: the task is the
				// target and the executor is the payload.
				try {
					task.run()
				} finally {
					executor.scheduleNext()
				}
			}
			10 -> {
				val asyncRequest = target as AsyncRequest
				val listenableFuture = payload as ListenableFuture<*>
				// Passes cancellation on: if the request's inner future was cancelled, the
				// downstream future is cancelled too, with interruption allowed.
				if (asyncRequest.inner.state is CancelledState) {
					listenableFuture.cancel(true)
				}
			}
			11 -> {
				val listeners = target as List<Listener>
				val value = payload as Broadcaster
				listeners.forEach { listener ->
					val current = value.current
					listener.value = current
					listener.dispatch(listener.key, current)
				}
			}
			12 -> {
				val transform = target as TransformFuture
				val settable = payload as SettableResult<Any>
				// The supplier is only called when the source was not cancelled; otherwise the
				// result is cancelled instead.
				if (transform.source.state !is CancelledState) {
					settable.setFuture(transform.supplier.get())
				} else {
					settable.cancel(true)
				}
			}
			13 -> {
				val worker = target as ConstraintTrackingWorker
				val inner = payload as ListenableFuture<*>
				// Under the worker's lock, unmet constraints turn the result into retry; otherwise
				// the worker's future follows the inner work's future.
				synchronized(worker.lock) {
					if (worker.areConstraintsUnmet) {
						worker.future.set(ListenableWorker.Result.retry())
					} else {
						worker.future.setFuture(inner)
					}
				}
			}
			14 -> {
				val activity = target as MainActivity
				val token = payload as PinRequest
				val pinRequest = activity.currentFragment
				// Only the start screen's header is refreshed; for any other current fragment,
				// this case only logs.
				if (pinRequest is StartFragment) {
					Log.d("MainActivity", "tick:showStatusChange('')")
					val res = activity.currentFragment as StartFragment
					res.updateHeader()
				} else {
					Log.d("MainActivity", "tick:hidePin1CacheStatus - wrong fragment")
				}
			}
			15 -> {
				val fragment = target as ReceiverFragment
				val activity = payload as MainActivity
				fragment.show(activity.fragmentManager.get(), "MainActivity")
			}
			16 -> {
				val provider = target as AppVersionProvider
				val message = payload as String
				// A duration argument of 1 is Toast.LENGTH_LONG; the application context is used
				// so the toast does not depend on an activity's lifetime.
				Toast.makeText(provider.context.applicationContext, message, 1).show()
			}
			17 -> {
				val fragment = target as StartFragment
				val statusInfo = payload as StatusInfo
			}
			18 -> {
				val fragment = target as StartFragment
				val card = payload as Card
				fragment.showCurrentCard(card)
			}
			19 -> {
				val service = target as JobInfoSchedulerService
				val params = payload as JobParameters
				// Passing false tells the JobScheduler the job does not need to be rescheduled.
				service.jobFinished(params, false)
			}
			20 -> {
				val provideOnce = target as ProvideOnce
				val future = payload as ValueFuture
				if (provideOnce.value !== ProvideOnce.provided) {
					throw IllegalStateException("provide() can be called only once.")
				}
				val observer: Callback?
				synchronized(provideOnce) {
					observer = provideOnce.listener
					provideOnce.listener = null
					provideOnce.value = future
				}
				observer!!.onProvided(future)
			}
			21 -> {
				val collector = target as ValueCollector
				val future = payload as ValueFuture
				synchronized(collector) {
					// A null values list means the results are not collected yet, so the future is
					// parked in pending; otherwise its result is read at once and added.
					if (collector.values == null) {
						collector.pending.add(future)
					} else {
						collector.values!!.add(future.get())
					}
				}
			}
			23 -> {
				val config = target as ThreadConfig
				val task = payload as Runnable
				// Priority and the optional StrictMode policy are applied to the current thread
				// before the task runs, so they stay set on that thread afterwards.
				Process.setThreadPriority(config.priority)
				val policy = config.policy
				if (policy != null) {
					StrictMode.setThreadPolicy(policy)
				}
				task.run()
			}
			24 -> {
				val callable = target as Callable<Any>
				val holder = payload as CompletionHolder<Any>
				try {
					// Anything the callable returns or throws as an Exception ends up in the
					// delegating future; Errors are not caught.
					val value = callable.call()
					(holder.completer as DelegatingFuture<Any>).setResult(value)
				} catch (e: Exception) {
					(holder.completer as DelegatingFuture<Any>).setException(e)
				}
			}
			25 -> {
				val sender = target as SenderHolder
				val latch = payload as CountDownLatch
				try {
					val transport = sender.sender
					val priority = Priority.HIGHEST
					if (transport is SenderTransport) {
						// The send context is rebuilt at HIGHEST priority before the upload is
						// forced through the transport runner's uploader.
						val context = transport.context.withPriority(priority)
						TransportRunner.getInstance().uploader.logAndUpdateState(context, 1)
					} else {
						val tag = LogTags.tag("ForcedSender")
						// Level 5 is Log.WARN, so the mismatch is only written when warnings are
						// enabled for that tag.
						if (Log.isLoggable(tag, 5)) {
							Log.w(tag, "Expected instance of `TransportImpl`, got `$transport`.")
						}
					}
				} catch (e: Exception) {
					// failures are ignored; the latch is released regardless
				}
				// The countdown sits outside the try, so a thread waiting on the latch is released
				// whether the upload succeeded or failed.
				latch.countDown()
			}
			26 -> {
				val service = target as f0_2
				val intent = payload as Intent
				f0_2.a(intent)
			}
			27 -> {
				val messaging = target as FirebaseMessaging
				val source = payload as CompletionSource<String>
				try {
					// Whatever blockingGetToken returns or throws becomes the task's result or
					// failure, so callers can wait on the task rather than block here.
					source.setResult(messaging.blockingGetToken())
				} catch (e: Exception) {
					source.setException(e)
				}
			}
			28 -> {
				val provider = target as TokenProvider
				val source = payload as CompletionSource<String>
				try {
					source.setResult(provider.fetchToken())
				} catch (e: Exception) {
					source.setException(e)
				}
			}
			else -> {
				val lineCounter = target as LineCounter
				val view = payload as ClickableLinkTextView
				// Reports the view's current line count to the counter, so it only means something
				// once the view has been laid out.
				lineCounter.onLineCount(view.getLineCount())
			}
		}
	}
}
