package by.peltelin.avid.android.avidreader.activity

import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.preference.PreferenceManager
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.features.adding.AddCardFragment
import by.peltelin.avid.android.avidreader.features.auth.AuthFragment
import by.peltelin.avid.android.avidreader.features.details.DetailsFragment
import by.peltelin.avid.android.avidreader.features.emulation.CardEmulationFragment
import by.peltelin.avid.android.avidreader.features.firstlaunch.FirstLaunchFragment
import by.peltelin.avid.android.avidreader.features.manage.ManageCardFragment
import by.peltelin.avid.android.avidreader.features.onetimecode.OneTimeCodeFragment
import by.peltelin.avid.android.avidreader.features.proxy.ProxyFragment
import by.peltelin.avid.android.avidreader.features.settings.AppSettingsFragment
import by.peltelin.avid.android.avidreader.features.sign.SignFragment
import by.peltelin.avid.android.avidreader.ui.StartFragment
import card.commander.CardCommander
import cardcontrol.CardTagRoutine
import card.commander.IdCardEngine
import client.HttpClientHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import app.coroutine.ContextContinuation
import databinding.MainActivityBinding
import app.inject.AppDialogManager
import helpers.CardEventBus
import helpers.ChangelogViewer
import app.startup3.DailyUpdateCheck
import holder.FragmentHolder
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.CardChangeListener
import listeners.CardShowListener
import listeners.ClearListener
import listeners.EventListener
import listeners.LoadingCallbacks
import listeners.MessageListener
import listeners.NavigationListener
import locator.AppLocator
import mainactions.BaseMainActivity
import mainactions.BiometricHelper
import app.mainactions.CaStorageObserveSuspend
import app.mainactions.CardControllerInitSuspend
import app.mainactions.CardStatus
import app.mainactions.CheckNfcSuspend
import app.mainactions.FirebaseAnalyticsInitCoroutine
import app.mainactions.LanguageSelectClickListener
import app.mainactions.LoadSavedCardCoroutine
import app.mainactions.NavigateRunnable
import app.mainactions.NavigateWithBundleRunnable
import app.mainactions.ObserveDatabaseJob
import app.mainactions.ObserveStateSuspend
import mainactions.OnBackPressedCallbackHolder
import mainactions.PlatformCompat
import app.mainactions.PostNotificationPermissionCallback
import mainactions.ResumeRefreshJob
import mainactions.ResumeSuspend
import mainactions.StopSuspend
import app.card.db.Card
import app.navigation.SwitchLambda
import app.addcard.nfc.PureCardController
import notifications.NotificationChannelFactory
import popups.AnyCardMenuListener
import app.fragments.ProgressDialogFragment
import receivers.CloudRequestReceiver
import snackbar.SnackbarUtils
import storage.SecureStorage
import app.prefs.store.CardUsageStore
import app.prefs.store.ShareCardStore
import app.dispatch.TaskRunner
import theme.ErrorColor
import theme.SuccessColor
import theme.WarningColor
import usecases.FirstLaunchFinishedUseCase

class MainActivity : BaseMainActivity(), CardShowListener,
    EventListener, ClearListener, CardChangeListener, MessageListener,
    NavigationListener {

    lateinit var binding: MainActivityBinding
    lateinit var navController: NavController
    lateinit var appBarConfiguration: AppBarConfiguration
    lateinit var appDialogManager: AppDialogManager

    lateinit var biometricPromptHelper: BiometricHelper
    lateinit var cardController: CardCommander
    lateinit var pureCardController: PureCardController
    val eventBus = CardEventBus()

    lateinit var tagFlow: FragmentHolder
    lateinit var getFirstLaunchFinishedUseCase: FirstLaunchFinishedUseCase

    var problemState: CardStatus = CardStatus.PROBLEM
    lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var secureStorage: SecureStorage
    var currentFragment: Fragment? = null
    lateinit var cardStorage: CardUsageStore
    lateinit var cardRepository: ShareCardStore
    lateinit var httpClient: HttpClientHolder
    lateinit var idCardEngine: IdCardEngine

    var nfcAdapter: NfcAdapter? = null

    var cloudRequestReceiver: CloudRequestReceiver? = null

    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                Log.i("MainActivity", "FCM SDK (and your app) can post notifications")
            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("MainActivity", "onCreate...")

        CoroutineScope(Dispatchers.Default).launch(
            block = FirebaseAnalyticsInitCoroutine(this, this, null)
        )

        val inflated = layoutInflater.inflate(R.layout.activity_main, null, false)

        binding = MainActivityBinding.bind(inflated)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        binding.button.setVisibility(View.GONE)

        biometricPromptHelper.activity = this

        navController = j5.a_2.t0(this)
        appBarConfiguration = AppBarConfiguration(navController.graph)
        setupActionBarWithNavController(navController, appBarConfiguration)

        appDialogManager = AppDialogManager(this)

        CoroutineScope(Dispatchers.IO).launch(
            block = ObserveDatabaseJob(this, null)
        )

        onBackPressedDispatcher.addCallback(OnBackPressedCallbackHolder(this))

        // PIN time storage setup: 120 seconds
        synchronized(appDialogManager.getApp().pinTimeStorage) {
            Log.d("PinTimeStorage", "setup: secondsToSave=120")
        }

        val context: Context = appDialogManager.context

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("NotificationUtils", "createMainNotificationChannel() ")

            val name = context.getString(R.string.mainNotificationsChannelName)

            val descriptionText = context.getString(R.string.mainChannelDescription)
            PlatformCompat.prepareChannels()
            val mChannel = NotificationChannelFactory.create(name)
            mChannel.setDescription(descriptionText)

            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }

        cardController = CardCommander(
            appDialogManager.getApp().getCardState(),
            appDialogManager,
            this,
            idCardEngine
        )

        nfcAdapter = NfcAdapter.getDefaultAdapter(this)

        val versionProvider = appDialogManager
        var verName = title.toString()
        try {
            val string = versionProvider.appContext.getString(
                R.string.app_version,
                versionProvider.getAppVersion()
            )
            verName = string
        } catch (e1: PackageManager.NameNotFoundException) {
            e1.printStackTrace()
        }

        appDialogManager.getApp()
        appDialogManager.getApp().appTitle = title.toString()

        Log.i("MainActivity", "onCreate, verName=$verName")

        val dispatcher = Dispatchers.Default
        CoroutineScope(dispatcher).launch(
            block = CardControllerInitSuspend(this, null)
        )

        CoroutineScope(dispatcher).launch(
            block = ObserveStateSuspend(this, null)
        )

        CoroutineScope(dispatcher).launch(
            block = CaStorageObserveSuspend(this, null)
        )

        PreferenceManager.setDefaultValues(this, R.xml.preferences, false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when {
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED -> {
                    Log.i("MainActivity", "FCM SDK (and your app) can post notifications")
                }

                shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) -> {
                    appDialogManager.showDialog(
                        this,
                        appDialogManager.context.getString(R.string.pushNotificationPermissionTitle),
                        appDialogManager.context.getString(R.string.pushNotificationPermissionDescription),
                        PostNotificationPermissionCallback(this)
                    )
                }

                else -> {
                    // Directly ask for the permission
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }

        val receiver = CloudRequestReceiver(2, this@MainActivity)
        cloudRequestReceiver = receiver

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PlatformCompat.registerReceiverCompat(
                this,
                receiver,
                IntentFilter("by.peltelin.avidcard.tool.broadcastCloudRequest")
            )
        } else {
            registerReceiver(
                receiver, IntentFilter("by.peltelin.avidcard.tool.broadcastCloudRequest")
            )
        }

        if (savedInstanceState == null) {
            if (getFirstLaunchFinishedUseCase.prefs.getBoolean("firstLaunchFinished", false) && currentFragment !is StartFragment) {
                this@MainActivity.runOnUiThread(NavigateRunnable(this@MainActivity, 0))
            }
            CoroutineScope(Dispatchers.IO).launch(
                block = LoadSavedCardCoroutine(this, null)
            )
        }
        Log.d("MainActivity", "onCreate done.")

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (currentFragment is StartFragment) {
            // Inflate the menu; this adds items to the action bar if it is present.
            menuInflater.inflate(R.menu.main, menu)
        } else if (currentFragment is DetailsFragment) {
            if (appDialogManager.getApp().getCardState().currentCard != null) {
                // Inflate the menu; this adds items to the action bar if it is present.
                menuInflater.inflate(R.menu.details_menu, menu)
            }
        } else {
            return false
        }
        return true
    }


    override fun onDestroy() {
        super.onDestroy()
        Log.i("MainActivity", "onDestroy..")
        if (cloudRequestReceiver != null) {
            unregisterReceiver(cloudRequestReceiver)
        }
        cloudRequestReceiver = null

        appDialogManager.getApp().clearCurrentCard()
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val fragment = currentFragment
        Log.i("MainActivity", "onNewIntent, intent=$intent, currentFragment=$fragment")
        val newIntent = Intent()
        newIntent.action = "do_nothing"
        setIntent(newIntent)

        processIntent(getRootView(this), intent)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_proxy -> {
                openProxyScreen(null)
                true
            }

            R.id.action_card_info -> {
                if (currentFragment is AppSettingsFragment) {
                } else {
                    val bundle = Bundle()
                    bundle.putBoolean("SHOW_CRLS_SCREEN", true)
                    runOnUiThread(NavigateWithBundleRunnable(this@MainActivity, bundle, 0))
                }
                true
            }

            R.id.action_settings -> {
                if (currentFragment is AppSettingsFragment) {
                } else {
                    val bundle = Bundle()
                    bundle.putBoolean("SHOW_CRLS_SCREEN", false)
                    runOnUiThread(NavigateWithBundleRunnable(this@MainActivity, bundle, 0))
                }
                true
            }

            R.id.action_language -> {
                val onLanguageSelected = SwitchLambda(6, this)
                val view = layoutInflater.inflate(R.layout.dialog_language_chooser, null)
                val dialog = BottomSheetDialog(this, R.style.AppTheme_Dialog)
                dialog.setContentView(view)
                val dialogRoot = dialog.findViewById<View>(R.id.dialog_root)
                dialogRoot?.background = ContextCompat.getDrawable(this, R.drawable.dialog_background)

                val belarusian = Pair(R.id.be_set, Locale("be"))
                val russian = Pair(R.id.ru_set, Locale("ru"))
                val english = Pair(R.id.en_set, Locale("en"))
                val map = mapOf(belarusian, russian, english)
                dialog.findViewById<Button>(R.id.hide_lang_dialog)?.setOnClickListener(
                    LanguageSelectClickListener(dialog, map, onLanguageSelected)
                )

                dialog.show()
                true
            }

            else ->
                super.onOptionsItemSelected(item)
        }

    }

    override fun onPause() {
        super.onPause()
        Log.i("MainActivity", "onPause")
        nfcAdapter?.disableForegroundDispatch(this)
    }


    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.findItem(R.id.action_card_info)
        if (item != null) {
            when (problemState) {
                CardStatus.NORMAL -> {
                    val drawable = resources.getDrawable(R.drawable.ic_ok, theme)
                    val wrappedDrawable = DrawableCompat.wrap(drawable)
                    DrawableCompat.setTint(
                        wrappedDrawable,
                        SuccessColor.toArgb()
                    )
                    item.icon = wrappedDrawable
                }

                CardStatus.PROBLEM -> {
                    val drawable = resources.getDrawable(R.drawable.ic_exclamation_mark, theme)
                    val wrappedDrawable = DrawableCompat.wrap(drawable)
                    DrawableCompat.setTint(
                        wrappedDrawable,
                        WarningColor.toArgb()
                    )
                    item.icon = wrappedDrawable
                }

                CardStatus.FAILURE -> {
                    val drawable = resources.getDrawable(R.drawable.ic_error, theme)
                    val wrappedDrawable = DrawableCompat.wrap(drawable)
                    DrawableCompat.setTint(wrappedDrawable, ErrorColor.toArgb())
                    item.icon = wrappedDrawable
                }
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }


    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 999) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // The user allowed the app access
                // to the device’s camera.
                if (checkSelfPermission(Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    runOnUiThread(
                        NavigateRunnable(this@MainActivity, 1)
                    )
                } else {
                    requestPermissions(
                        arrayOf(Manifest.permission.CAMERA),
                        999
                    )
                }
            } else {
                // The user DENIED the app access
                // to the device’s camera.
                Toast.makeText(
                    this, getString(R.string.camera_permissions_denied), Toast.LENGTH_LONG
                ).show()
            }
        }
    }


    override fun onResume() {
        super.onResume()
        Log.d("MainActivity", "onResume, intent=$intent")

        val adapter = nfcAdapter
        val context = applicationContext
        Log.d("MainActivity", "enableForegroundDispatch, adapter=$adapter")
        if (adapter != null) {
            Log.d("MainActivity", "enableForegroundDispatch let...")
            val intent = Intent(context, MainActivity::class.java).addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            val pendingIntent = PendingIntent.getActivity(
                context, 0, intent, PendingIntent.FLAG_MUTABLE
            )
            val techList = arrayOf(arrayOf(IsoDep::class.java.name))

            val intentFilters = arrayOf(IntentFilter().apply {
                addAction(NfcAdapter.ACTION_NDEF_DISCOVERED)
                addCategory(Intent.CATEGORY_DEFAULT)
                try {
                    addDataType("text/plain")
                } catch (e: IntentFilter.MalformedMimeTypeException) {
                    Log.e("MainActivity", "Error in " + "enableForegroundDispatch", e)
                    throw RuntimeException(e)
                }
            })

            adapter.enableForegroundDispatch(this, pendingIntent, intentFilters, techList)
            Log.d("MainActivity", "enableForegroundDispatch done.")
        }

        val currentIntent = intent
        if (currentIntent != null) {
            Log.i("MainActivity", "onResume: process $currentIntent")
            val newIntent = Intent()
            newIntent.action = "do_nothing"
            setIntent(newIntent)

            processIntent(getRootView(this), currentIntent)
        }

        val dispatcher = Dispatchers.Default
        CoroutineScope(dispatcher).launch(
            block = ResumeRefreshJob(this, null)
        )

        val view = getRootView(this)
        CoroutineScope(dispatcher).launch(
            block = CheckNfcSuspend(this, view, null)
        )

        CoroutineScope(Dispatchers.IO).launch(
            block = ResumeSuspend(this, null)
        )

    }


    public override fun onStart() {
        super.onStart()
        Log.i("MainActivity", "onStart..")
        Log.i(
            "MainActivity", "onStart: showDelayedChangelog done"
        )

        val changelogViewer = ChangelogViewer(appDialogManager)
        CoroutineScope(Dispatchers.Default).launch(
            block = DailyUpdateCheck(changelogViewer, null)
        )
    }

    override fun onStop() {
        Log.i("MainActivity", "onStop...")
        CoroutineScope(Dispatchers.IO).launch(
            block = StopSuspend(this, null)
        )
        super.onStop()

        AppLocator.getApp().pinTimeStorage.clear()
    }


    fun showAnyCardMenu(view: View) {
        val contextThemeWrapper = ContextThemeWrapper(this, R.style.PopupMenu)
        val popup = PopupMenu(contextThemeWrapper, view)
        val inflater: MenuInflater = popup.menuInflater
        inflater.inflate(R.menu.any_card_menu, popup.menu)

        popup.setOnMenuItemClickListener(AnyCardMenuListener(2, this))

        popup.show()
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = j5.a_2.t0(this)
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    fun showCurrentCard() {
        val card = appDialogManager.getApp().getCardState().currentCard
        Log.i(
            "MainActivity", "showCurrentCard: currentFragment=$currentFragment, card=$card"
        )
        val fragment = currentFragment
        if (fragment is StartFragment) {
            fragment.Q().runOnUiThread(
                TaskRunner(
                    fragment, 18, card
                )
            )
        }
        if (card != null) {
            logIdCardActivation(card)
        }
    }

    fun onFragmentChanged(fragment: Fragment?) {
        currentFragment = fragment

        if (fragment is FirstLaunchFragment) {
            val actionBar = supportActionBar
            actionBar?.N()
        } else {
            val actionBar = supportActionBar
            actionBar?.z0()
        }

        if (fragment is StartFragment ||
            fragment is AuthFragment ||
            fragment is SignFragment ||
            fragment is AppSettingsFragment ||
            fragment is AddCardFragment ||
            fragment is ManageCardFragment ||
            fragment is DetailsFragment ||
            fragment is ProxyFragment ||
            fragment is CardEmulationFragment ||
            fragment is OneTimeCodeFragment
        ) {
            val actionBar = supportActionBar
            actionBar?.r0(true)

            val actionBar2 = supportActionBar
            actionBar2?.v0(R.drawable.ic_mascot_2)
        } else {
            val actionBar = supportActionBar
            actionBar?.r0(false)
        }

        val actionBar = supportActionBar
        actionBar?.x0("")

        val actionBar2 = supportActionBar
        actionBar2?.q0(false)

        val actionBar3 = supportActionBar
        actionBar3?.u0()

        invalidateOptionsMenu()

    }

    fun processIntent(view: View, intent: Intent) {
        Log.i("MainActivity", "processIntent: action=${intent.action}")

        val userName = intent.getStringExtra("USER_NAME")
        Log.i("MainActivity", "processIntent: u=${userName}")


        when (intent.action) {
            "by.peltelin.avidcard.tool.broadcastCloudRequest" -> {
                Log.i("MainActivity", "processServerRequest start")
            }

            NfcAdapter.ACTION_TECH_DISCOVERED -> {
                Log.d("MainActivity", "reactOnNFC")
                AppDialogManager.hideProgressDialog(appDialogManager)

                val controller = cardController
                if (controller.tagHandler != null) {
                    val tag: Tag? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra(NfcAdapter.EXTRA_TAG, Tag::class.java)
                    } else {
                        intent.getParcelableExtra<Parcelable>(NfcAdapter.EXTRA_TAG) as? Tag
                    }

                    if (tag != null) {
                        CoroutineScope(Dispatchers.Default).launch(
                            block = CardTagRoutine(controller, tag, view, null)
                        )
                    } else {
                        SnackbarUtils.showSnackbar(
                            controller.context,
                            view,
                            R.string.noNfcTag,
                            false,
                            60
                        )
                    }
                }

                if (currentFragment is AuthFragment)  pureCardController.handleIntent(intent)
                if (currentFragment is SignFragment)  pureCardController.handleIntent(intent)
                if (currentFragment is AppSettingsFragment)  pureCardController.handleIntent(intent)
                if (currentFragment is AddCardFragment)  pureCardController.handleIntent(intent)
                if (currentFragment is ManageCardFragment)  pureCardController.handleIntent(intent)
            }

            Intent.ACTION_VIEW -> {
                intent.data?.let { uri ->
                    processBOAuthUrl(
                        uri,
                        appDialogManager.getApp().getCardState().currentCard)
                }
            }


        }

        intent.extras?.let {
            val extraTask = it.getString("extra.idcardreader.task")
            Log.i("MainActivity", "checkIntentExtraTask, EXTRA_TASK: $extraTask")

            if (extraTask?.isNotEmpty() == true && (extraTask == "active.card.clear")) {
                Log.i("MainActivity", "clearCurrCard")

                appDialogManager.getApp().clearCurrentCard()

                showCurrentCard()
            }
        }

    }

    fun openProxyScreen(uri: Uri?) {
        if (currentFragment is ProxyFragment) {
            navController.popBackStack()
        }

        val bundle = Bundle()
        if (uri != null) {
            uri.buildUpon().appendQueryParameter("rnd", System.currentTimeMillis().toString())
            bundle.putString("PROXY_TASK_URL", uri.toString())
        }
        runOnUiThread(NavigateWithBundleRunnable(this, bundle, 1))
    }


    fun processBOAuthUrl(uri: Uri, card: Card?) {
        val serial = card?.serial
        val anotherCard = isAnotherCard
        Log.d(
            "MainActivity", "processBOAuthUrl: START for URI=$uri, card.sn=$serial isAnotherCard=$anotherCard"
        )

        runOnUiThread(NavigateRunnable(this@MainActivity, 7))

        if (uri.toString().startsWith("boauth2://auth")) {
            val bundle = Bundle()

            bundle.putString("AUTH_TASK_URL", uri.toString())

            runOnUiThread(NavigateWithBundleRunnable(this@MainActivity, bundle, 3))
        } else if (uri.toString().startsWith("boauth2://sign")) {
            val bundle = Bundle()

            bundle.putString("SIGN_TASK_URL", uri.toString())
            runOnUiThread(NavigateWithBundleRunnable(this, bundle, 2))
        } else if (uri.toString().startsWith("boauth2://proxy")) {
            openProxyScreen(uri)
        }
    }

    override fun onEvent(dialog: ProgressDialogFragment, callbacks: LoadingCallbacks) {
        eventBus.onEvent(dialog, callbacks)
    }

    override fun clearCallback() {
        eventBus.callback = null
    }

    override fun onCardChanged() {
        showCurrentCard()
    }

    override fun showCard(card: Card?) {
        logIdCardActivation(card)
    }

    override fun onMessage(continuation: ContextContinuation) {
        eventBus.onMessage(continuation)
    }

    fun requirePureCardController(): PureCardController {
        return pureCardController
    }

    fun logIdCardActivation(card: Card?) {
        val bundle = Bundle()
        bundle.putString("item_id", "A0003")
        bundle.putString("item_name", "ID_Card")
        firebaseAnalytics.logEvent("idcard_activate", bundle)
        Log.i("MainActivity", "FirebaseAnalytics: log idcard_activate")
    }


    companion object {
        // View for snackbars: the current fragment's view, or else the activity's root layout
        @JvmStatic
        fun getRootView(activity: MainActivity): View {
            return activity.currentFragment?.view
                ?: activity.binding.root
        }

        @JvmField
        var isAnotherCard = false
    }


}
