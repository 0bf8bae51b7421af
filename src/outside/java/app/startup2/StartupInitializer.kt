/*
 * Holds an optional Context and uses it for four start-up tasks. It starts background
 * initialization on a single-worker executor and wires a ComponentBuilder from scheduler, config
 * and scope nodes. It maps the screen configuration to a size bucket from 2 to 5 and creates the
 * main notification channel. createEmojiConfig throws IllegalStateException when no context is
 * set. getScreenSizeBucket and createNotificationChannel2 dereference the context with !!, so it
 * must be assigned before they are called.
 */
package app.startup2

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log
import app.di.DoubleCheckProvider
import app.di.InstanceProvider
import app.lookup.NodeOwner
import app.provider.ProviderFactory
import app.scan.ChannelFactory
import app.mainactions.MainActions
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class StartupInitializer() : NodeOwner {
    /**
     * Null after the no-argument constructor until assigned.
     */
    var context: Context? = null

    constructor(context: Context) : this() {
        this.context = context
    }

    constructor(context: Context, mode: Int) : this() {
        // modes 1 and 2 keep the application context instead of the given one
        this.context = if (mode == 1 || mode == 2) context.applicationContext else context
    }

    override fun initialize(callback: Callback) {
        val threadFactory = NamedThreadFactory("EmojiCompatInitializer")
        // Core size 0, maximum 1 and an unbounded deque mean tasks queue up and run one at a time
        // on a single thread. That thread is created on demand and ends after 15 idle seconds.
        val scheduler = ThreadPoolExecutor(
            0,
            1,
            15L,
            TimeUnit.SECONDS,
            LinkedBlockingDeque(),
            threadFactory
        ).apply {
            allowCoreThreadTimeOut(true)
        }

        // execute returns at once. The callback is handed to the runnable together with this owner
        // and the executor rather than invoked here.
        scheduler.execute(
            InitializeRunnable(
                this, callback, scheduler, 0
            )
        )
    }

    /**
     * Fills the builder field by field. Later nodes read fields assigned earlier, such as
     * contextProvider, syncProvider, clientProvider and configProvider, so moving an assignment
     * below its first read would pass null or stale values.
     */
    fun createEmojiConfig(): ComponentBuilder {
        val appContext = context
            ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")

        val builder = ComponentBuilder()

        builder.clientProvider = DoubleCheckProvider.of(ClientModule)

        val contextProviderInstance = InstanceProvider(appContext)
        builder.contextProvider = contextProviderInstance

        val mainScheduler = ThreadSchedulers.main
        val ioScheduler = ThreadSchedulers.io
        // the last argument of the shared factories selects their variant
        val configFactory = ConfigFactory(contextProviderInstance, mainScheduler, ioScheduler, 0)
        builder.configProvider = DoubleCheckProvider.of(ConfigProvider(contextProviderInstance, configFactory))

        // Read back below as syncProviderInstance for the ioProvider node, so this assignment has
        // to come first.
        builder.syncProvider = ConfigFactory(
            builder.contextProvider,
            ConfigDefaults.first,
            ConfigDefaults.second,
            1
        )

        val schedulerFactoryProvider = DoubleCheckProvider.of(SchedulerFactory(builder.contextProvider, 1))

        val cParam = ConfigDefaults.third
        val syncProviderInstance = builder.syncProvider

        // This one wrapped node is reused by every later node, and it is passed three times to
        // ProviderFactory.
        val ioProvider = DoubleCheckProvider.of(
            ProviderNode(
                mainScheduler,
                ioScheduler,
                cParam,
                syncProviderInstance,
                schedulerFactoryProvider,
                2
            )
        )

        builder.ioProvider = ioProvider

        val mainSchedulerFactory = SchedulerFactory(mainScheduler, 0)

        val ctxProvider = builder.contextProvider
        val scopeArg = ctxProvider

        // Combines the context provider, the shared ioProvider and a scheduler factory over the
        // main scheduler.
        val scopeFactory = ScopeFactory(ctxProvider, ioProvider, mainSchedulerFactory, ioScheduler, 0)

        val clientProvider = builder.clientProvider
        val configProvider = builder.configProvider

        val node1Provider = ProviderNode(
            clientProvider,
            configProvider,
            scopeFactory,
            ioProvider,
            ioProvider,
            1
        )

        val providerFactory = ProviderFactory(
            scopeArg,
            configProvider,
            ioProvider,
            scopeFactory,
            clientProvider,
            ioProvider,
            ioProvider
        )

        // Takes the first scopeFactory as an argument, so it depends on everything built above.
        val scopeFactory2 = ScopeFactory(clientProvider, ioProvider, scopeFactory, ioProvider, 1)

        val emojiConfigFactory = ProviderNode(
            mainScheduler,
            ioScheduler,
            node1Provider,
            providerFactory,
            scopeFactory2,
            0
        )

        // emojiConfig is assigned last because its node needs all the earlier pieces.
        builder.emojiConfig = DoubleCheckProvider.of(emojiConfigFactory)

        return builder
    }

    /**
     * Example: width 411 dp, height 891 dp and smallest width 411 fail the bucket-5 test and the
     * bucket-4 test, since 411 < 500 and 411 is not above 480, so the result is 3. Width 490 with
     * height 700 gives 4 through the last bucket-4 clause. Width 800 gives 5. Width 320 gives 2.
     */
    fun getScreenSizeBucket(): Int {
        val config = context!!.resources.configuration
        val screenWidthDp = config.screenWidthDp
        val screenHeightDp = config.screenHeightDp

        if (config.smallestScreenWidthDp > 600
            || screenWidthDp > 600
            || (screenWidthDp > 960 && screenHeightDp > 720)
            || (screenWidthDp > 720 && screenHeightDp > 960)) {
            return 5
        }

        if (screenWidthDp >= 500
            || (screenWidthDp > 640 && screenHeightDp > 480)
            || (screenWidthDp > 480 && screenHeightDp > 640)) {
            return 4
        }

        return if (screenWidthDp >= 360) {
            3
        } else {
            2
        }
    }

    fun createNotificationChannel2() {
        // Below API 26 this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("NotificationUtils", "createMainNotificationChannel() ")
            val appContext = context!!
            val name = appContext.getString(R.string.notification_channel_main_name)
            val description = appContext.getString(R.string.notification_channel_main_description)
            MainActions.ensureInitialized()
            val channel = ChannelFactory.create(name)
            channel.description = description
            // "notification" is the notification system service name, and the result is cast to
            // NotificationManager.
            val manager = appContext.getSystemService("notification") as NotificationManager
            manager.createNotificationChannel(channel)
        }
    }
}
