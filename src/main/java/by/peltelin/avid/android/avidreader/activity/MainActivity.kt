/*
 * Routes everything that reaches the app's main screen to the right place in one navigation graph:
 * NFC tag discoveries, boauth2 deep links, a local cloud-request broadcast, options-menu choices
 * and scanned QR text. onCreate builds the binding, nav controller and AppDialogManager first,
 * because almost every other method reaches app state through appDialogManager.toolApp. It then
 * starts background jobs from app.mainactions, each of which receives the activity itself.
 * currentFragment, set by onFragmentChanged, is the shared state that decides which menu is
 * inflated, whether an NFC intent goes to pureCardController and where messages attach. Each
 * intent is handled once: onResume and onNewIntent swap the activity's intent for a "do_nothing"
 * one before passing the original to processIntent.
 */
package by.peltelin.avid.android.avidreader.activity

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import androidx.activity.OnBackPressedCallback
import by.peltelin.avid.android.avidreader.app.Constants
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
import by.peltelin.avid.android.avidreader.util.AppUpdateUtils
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
import by.peltelin.avid.android.avidreader.app.AppDialogManager
import by.peltelin.avid.android.avidreader.databinding.ActivityMainBinding
import by.peltelin.avid.android.avidreader.db.Card
import by.peltelin.avid.android.avidreader.id_card.IdCardEngine
import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController
import by.peltelin.avid.android.avidreader.intf.ProgressHolder
import by.peltelin.avid.android.avidreader.terminal.CAStorage
import by.peltelin.avid.android.avidreader.terminal.TerminalResource
import by.peltelin.avid.android.avidreader.ui.theme.CertLoadingStatusError as ErrorColor
import by.peltelin.avid.android.avidreader.ui.theme.CertLoadingStatusLoaded as SuccessColor
import by.peltelin.avid.android.avidreader.ui.theme.CertLoadingStatusLoading as WarningColor
import by.peltelin.avid.android.avidreader.usecases.pin1cache.ClearPin1Cache
import by.peltelin.avid.android.avidreader.usecases.firstlaunch.GetFirstLaunchFinishedUseCase
import by.peltelin.avid.android.avidreader.usecases.hint.IncrementCardUsageCounter
import by.peltelin.avid.android.avidreader.usecases.hint.IncrementShareCardCounter
import by.peltelin.avid.android.avidreader.usecases.log.SaveCurrentLogFile
import by.peltelin.avid.android.avidreader.util.ProgressHoldingCarry
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.navigation.Navigation
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.mainactions.CaStorageObserveSuspend
import app.mainactions.CardControllerInitSuspend
import app.mainactions.CardStatus
import app.mainactions.CheckNfcSuspend
import app.mainactions.ClearPin1CacheSuspend
import app.mainactions.DelayedRefreshJob
import app.mainactions.FirebaseAnalyticsInitCoroutine
import app.mainactions.LanguageSelectClickListener
import app.mainactions.LoadDatabaseJob
import app.mainactions.LoadSavedCardCoroutine
import app.mainactions.NavigateRunnable
import app.mainactions.NavigateWithBundleRunnable
import app.mainactions.ObserveDatabaseJob
import app.mainactions.ObserveStateSuspend
import app.mainactions.PostNotificationPermissionCallback

/**
 * Every ProgressHolder member is delegated to a fresh ProgressHoldingCarry, so that progress state
 * lives in that object rather than in fields of the activity.
 */
class MainActivity : Hilt_MainActivity(), ProgressHolder by ProgressHoldingCarry() {

    /**
     * Assigned in onCreate; reading any of these lateinit fields earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMainBinding
    lateinit var navController: NavController
    lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Created in onCreate from the activity. onStart, onStop, onDestroy and nearly every handler
     * dereference it, so none of them may run before onCreate.
     */
    lateinit var appDialogManager: AppDialogManager

    /**
     * Never assigned in this class, yet onCreate calls setup on it right after super.onCreate, so
     * it must already be set by then.
     */
    lateinit var biometricPromptHelper: BiometricPromptHelper
    /**
     * Receives NFC intents from processIntent, but only while one of five fragment types is
     * current; requirePureCardController exposes it.
     */
    lateinit var pureCardController: PureCardController

    /**
     * Invoked like a function in onCreate on a fresh start, to decide whether to navigate away
     * from the initial destination.
     */
    lateinit var getFirstLaunchFinishedUseCase: GetFirstLaunchFinishedUseCase

    /**
     * Read by onPrepareOptionsMenu to choose the card-info icon and tint. It starts at PROBLEM, so
     * the error icon shows until it is changed. After a change, invalidateOptionsMenu must be
     * called for the icon to update.
     */
    var problemState: CardStatus = CardStatus.PROBLEM
    /**
     * May still be unset when an event is logged, so logIdCardActivation checks isInitialized and
     * skips the event otherwise.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics

    @JvmField
    var currentFragment: Fragment? = null
    lateinit var incrementCardUsageCounter: IncrementCardUsageCounter
    lateinit var incrementShareCardCounter: IncrementShareCardCounter
    lateinit var saveCurrentLogFile: SaveCurrentLogFile
    lateinit var idCardEngine: IdCardEngine
    lateinit var terminalResource: TerminalResource
    lateinit var caStorage: CAStorage
    lateinit var clearPin1Cache: ClearPin1Cache

    /**
     * Null on devices without NFC, because getDefaultAdapter returns null there; onResume and
     * onPause then skip foreground dispatch.
     */
    var nfcAdapter: NfcAdapter? = null

    /**
     * Kept so that onDestroy can unregister the same instance; it is reset to null afterwards.
     */
    var cloudRequestReceiver: BroadcastReceiver? = null

    /**
     * Registered in a property initializer, which runs during construction, because the Activity
     * Result API requires registration before the activity is started. Only a grant is logged; a
     * denial has no effect.
     */
    @JvmField
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                Log.i("MainActivity", "FCM SDK (and your app) can post notifications")
            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("MainActivity", "onCreate...")

        // Runs in a CoroutineScope that is not tied to the lifecycle, so it is not cancelled when
        // the activity is destroyed.
        CoroutineScope(Dispatchers.Default).launch(
            block = FirebaseAnalyticsInitCoroutine(this, this, null) as suspend CoroutineScope.() -> Unit
        )

        // Inflated with no parent and without attaching, then bound; binding.root becomes the
        // content view.
        val inflated = layoutInflater.inflate(R.layout.activity_main, null, false)

        binding = ActivityMainBinding.bind(inflated)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        binding.button.setVisibility(View.GONE)

        biometricPromptHelper.setup(this)

        // Must follow setContentView, because the nav host view has to exist before it can be
        // found by its ID.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main)
        // Built from the graph, so only the graph's start destination counts as top level; every
        // other destination shows an Up arrow.
        appBarConfiguration = AppBarConfiguration(navController.graph)
        setupActionBarWithNavController(navController, appBarConfiguration)

        appDialogManager = AppDialogManager(this)

        // Launched in lifecycleScope on IO, so database observation is cancelled when the activity
        // is destroyed.
        lifecycleScope.launch(
            Dispatchers.IO,
            block = { ObserveDatabaseJob(this@MainActivity).invoke() }
        )

        // navigateUp returns false when nothing is left to pop, and in that case the activity is
        // closed instead.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!navController.navigateUp()) finish()
            }
        })

        // PIN time storage setup: 120 seconds
        appDialogManager.toolApp.pinTimeStorage.setup(120)

        val context: Context = appDialogManager.context

        // Notification channels exist only from API 26. Creating a channel again with the same ID
        // does not change its importance, so doing so on each onCreate only refreshes the name and
        // description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("NotificationUtils", "createMainNotificationChannel() ")

            val name = context.getString(R.string.mainNotificationsChannelName)

            val descriptionText = context.getString(R.string.mainChannelDescription)
            val mChannel = NotificationChannel(Constants.SIGN_CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT)
            mChannel.setDescription(descriptionText)

            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }

        nfcAdapter = NfcAdapter.getDefaultAdapter(this)

        // Falls back to the activity title if the package lookup fails; verName is only logged
        // here.
        var verName = title.toString()
        try {
            verName = appDialogManager.getString(
                R.string.app_version,
                packageManager.getPackageInfo(packageName, 0).versionName
            )
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        appDialogManager.toolApp.appTitle = title.toString()

        Log.i("MainActivity", "onCreate, verName=$verName")

        // The three jobs run concurrently on Default inside lifecycleScope. Their start order does
        // not fix the order in which they finish, and all three are cancelled on destroy.
        val dispatcher = Dispatchers.Default
        lifecycleScope.launch(
            dispatcher,
            block = CardControllerInitSuspend(this)
        )

        lifecycleScope.launch(
            dispatcher,
            block = ObserveStateSuspend(this)
        )

        lifecycleScope.launch(
            dispatcher,
            block = CaStorageObserveSuspend(this)
        )

        // Because readAgain is false, the XML defaults are applied only once and values the user
        // has already set are not overwritten.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false)

        // On API 33 and above, one of three cases applies: if the permission is already granted,
        // it is only logged; if a rationale is due, a question dialog is shown whose callback
        // handles the answer; otherwise the launcher asks directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when {
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED -> {
                    Log.i("MainActivity", "FCM SDK (and your app) can post notifications")
                }

                shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) -> {
                    appDialogManager.showQuestionDialog(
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

        // Each broadcast is forwarded to processIntent with the root view current at the time it
        // arrives. Its action matches the first branch there.
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) = processIntent(getRootView(this@MainActivity), intent)
        }
        cloudRequestReceiver = receiver

        // From API 26 the receiver is registered as not exported, so broadcasts from other apps do
        // not reach it; older versions use the plain registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.registerReceiver(
                this,
                receiver,
                IntentFilter("by.peltelin.avidcard.tool.broadcastCloudRequest"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        } else {
            registerReceiver(
                receiver, IntentFilter("by.peltelin.avidcard.tool.broadcastCloudRequest")
            )
        }

        // savedInstanceState is null only on a fresh start, not on recreation. The initial
        // navigation and the saved-card load therefore happen once, and a recreated activity keeps
        // the restored back stack.
        if (savedInstanceState == null) {
            if (getFirstLaunchFinishedUseCase() && currentFragment !is StartFragment) {
                this@MainActivity.runOnUiThread(NavigateRunnable(this@MainActivity, 0))
            }
            // Loads the saved card on IO in a scope that is not tied to the lifecycle, so the load
            // can outlive this instance.
            CoroutineScope(Dispatchers.IO).launch(
                block = LoadSavedCardCoroutine(this, null) as suspend CoroutineScope.() -> Unit
            )
        }
        Log.d("MainActivity", "onCreate done.")

    }

    /**
     * Re-run after every invalidateOptionsMenu, which onFragmentChanged calls on each screen
     * change. Returning false shows no menu. DetailsFragment gets its menu only while a current
     * card exists.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (currentFragment is StartFragment) {
            // Inflate the menu; this adds items to the action bar if it is present.
            menuInflater.inflate(R.menu.main, menu)
        } else if (currentFragment is DetailsFragment) {
            if (appDialogManager.toolApp.getCardState().getCurrentCard() != null) {
                // Inflate the menu; this adds items to the action bar if it is present.
                menuInflater.inflate(R.menu.details_menu, menu)
            }
        } else {
            return false
        }
        return true
    }


    /**
     * Also runs when the activity is recreated for a configuration change, so the current card is
     * cleared then as well.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.i("MainActivity", "onDestroy..")
        // Unregistering twice would throw, so the receiver is unregistered only while the
        // reference is set, and the reference is cleared right after.
        if (cloudRequestReceiver != null) {
            unregisterReceiver(cloudRequestReceiver)
        }
        cloudRequestReceiver = null

        appDialogManager.toolApp.clearCurrentCard()
    }


    /**
     * onResume follows onNewIntent. Replacing the activity's intent with "do_nothing" means
     * onResume's processIntent call matches no branch, so the new intent is handled only here.
     */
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

            // Card info and settings open the same destination and differ only in the
            // SHOW_CRLS_SCREEN flag; when AppSettingsFragment is already showing, nothing happens.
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
                // Applies the chosen locale app-wide through AppCompat. The listener receives the
                // dialog and a map from each button ID to its locale.
                val onLanguageSelected = { locale: Locale ->
                    AppCompatDelegate.setApplicationLocales(LocaleListCompat.create(locale))
                }
                val view = layoutInflater.inflate(R.layout.dialog_language_chooser, null)
                val dialog = BottomSheetDialog(this, R.style.AppTheme_Dialog)
                dialog.setContentView(view)
                val dialogRoot = dialog.findViewById<View>(R.id.dialog_root)
                dialogRoot?.background = ContextCompat.getDrawable(this, R.drawable.dialog_background)

                // Each pair maps a button ID in dialog_language_chooser to the locale it selects.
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
        // Foreground dispatch enabled in onResume must be disabled before the activity leaves the
        // foreground, so onPause undoes it.
        nfcAdapter?.disableForegroundDispatch(this)
    }


    /**
     * The item exists only if the inflated menu contains it; the main menu is assumed to hold it.
     * Each status wraps its drawable with DrawableCompat and tints it with the matching theme
     * colour before setting it as the icon.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.findItem(R.id.action_card_info)
        if (item != null) {
            when (problemState) {
                CardStatus.OK -> {
                    val drawable = resources.getDrawable(R.drawable.ic_ok, theme)
                    val wrappedDrawable = DrawableCompat.wrap(drawable)
                    DrawableCompat.setTint(
                        wrappedDrawable,
                        SuccessColor.toArgb()
                    )
                    item.icon = wrappedDrawable
                }

                CardStatus.UPDATING -> {
                    val drawable = resources.getDrawable(R.drawable.ic_exclamation_mark, theme)
                    val wrappedDrawable = DrawableCompat.wrap(drawable)
                    DrawableCompat.setTint(
                        wrappedDrawable,
                        WarningColor.toArgb()
                    )
                    item.icon = wrappedDrawable
                }

                CardStatus.PROBLEM -> {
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

        // 999 is the request code this method reacts to; results for other codes are ignored.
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


    /**
     * Tags are sent to this activity only while it is resumed, so enabling here pairs with
     * disabling in onPause.
     */
    override fun onResume() {
        super.onResume()
        Log.d("MainActivity", "onResume, intent=$intent")

        val adapter = nfcAdapter
        val context = applicationContext
        Log.d("MainActivity", "enableForegroundDispatch, adapter=$adapter")
        if (adapter != null) {
            Log.d("MainActivity", "enableForegroundDispatch let...")
            // SINGLE_TOP makes a tag intent reach this existing instance through onNewIntent
            // rather than starting a new activity.
            val intent = Intent(context, MainActivity::class.java).addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            // FLAG_MUTABLE is needed because the system adds the tag extras to this PendingIntent
            // when it fires.
            val pendingIntent = PendingIntent.getActivity(
                context, 0, intent, PendingIntent.FLAG_MUTABLE
            )
            // Tags exposing IsoDep arrive as ACTION_TECH_DISCOVERED, which is the NFC action
            // processIntent handles; the filter below also catches NDEF text/plain.
            val techList = arrayOf(arrayOf(IsoDep::class.java.name))

            val intentFilters = arrayOf(IntentFilter().apply {
                addAction(NfcAdapter.ACTION_NDEF_DISCOVERED)
                addCategory(Intent.CATEGORY_DEFAULT)
                try {
                    // The MIME type is a fixed string, so the exception can occur only if that
                    // literal is malformed; it is then rethrown unchecked.
                    addDataType("text/plain")
                } catch (e: IntentFilter.MalformedMimeTypeException) {
                    Log.e("MainActivity", "Error in " + "enableForegroundDispatch", e)
                    throw RuntimeException(e)
                }
            })

            adapter.enableForegroundDispatch(this, pendingIntent, intentFilters, techList)
            Log.d("MainActivity", "enableForegroundDispatch done.")
        }

        // Handles the intent that started or last reached the activity, then marks it consumed. A
        // second resume without a new intent finds "do_nothing" and does nothing.
        val currentIntent = intent
        if (currentIntent != null) {
            Log.i("MainActivity", "onResume: process $currentIntent")
            val newIntent = Intent()
            newIntent.action = "do_nothing"
            setIntent(newIntent)

            processIntent(getRootView(this), currentIntent)
        }

        val dispatcher = Dispatchers.Default
        // Each resume starts new jobs in scopes that are not tied to the lifecycle; they are not
        // cancelled on pause or destroy.
        CoroutineScope(dispatcher).launch(
            block = { DelayedRefreshJob(this@MainActivity).invoke() }
        )

        // The view is captured once here, so CheckNfcSuspend uses the fragment view that was
        // current at resume time.
        val view = getRootView(this)
        CoroutineScope(dispatcher).launch(
            block = CheckNfcSuspend(this, view)
        )

    }


    public override fun onStart() {
        super.onStart()
        Log.i("MainActivity", "onStart..")
        Log.i(
            "MainActivity", "onStart: showDelayedChangelog done"
        )

        // Runs on every start, not only on first creation.
        AppUpdateUtils(appDialogManager).checkForUpdateIfNeeded()
    }

    override fun onStop() {
        Log.i("MainActivity", "onStop...")
        // PIN1 cache clearing runs asynchronously on IO. The pin time storage, by contrast, is
        // cleared synchronously after super.onStop returns.
        CoroutineScope(Dispatchers.IO).launch(
            block = ClearPin1CacheSuspend(this)
        )
        super.onStop()

        appDialogManager.toolApp.pinTimeStorage.clear()
    }


    /**
     * The popup uses the PopupMenu style through a theme wrapper. Its listener returns false for
     * every item, so no selection is handled here.
     */
    fun showAnyCardMenu(view: View) {
        val contextThemeWrapper = ContextThemeWrapper(this, R.style.PopupMenu)
        val popup = PopupMenu(contextThemeWrapper, view)
        val inflater: MenuInflater = popup.menuInflater
        inflater.inflate(R.menu.any_card_menu, popup.menu)

        popup.setOnMenuItemClickListener { false }

        popup.show()
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main)
        // Uses the same appBarConfiguration as the action bar, so Up stops at the start
        // destination; when nothing can be popped, it falls back to the default handling.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    /**
     * The card is read when the method is called, but the UI update is posted to the main thread.
     * Analytics logging happens whenever a card exists, whichever screen is showing.
     */
    fun showCurrentCard() {
        val card = appDialogManager.toolApp.getCardState().getCurrentCard()
        Log.i(
            "MainActivity", "showCurrentCard: currentFragment=$currentFragment, card=$card"
        )
        val fragment = currentFragment
        if (fragment is StartFragment) {
            fragment.requireActivity().runOnUiThread {
                // Unless the user has left the start screen meanwhile: its views are gone then.
                if (currentFragment === fragment) fragment.showCurrentCard(card)
            }
        }
        if (card != null) {
            logIdCardActivation(card)
        }
    }

    /**
     * Sets the shared currentFragment first, because the menu rebuilt by invalidateOptionsMenu
     * reads it. FirstLaunchFragment hides the action bar; the ten listed screens show Up with the
     * mascot icon.
     */
    fun onFragmentChanged(fragment: Fragment?) {
        currentFragment = fragment

        if (fragment is FirstLaunchFragment) {
            supportActionBar?.hide()
        } else {
            supportActionBar?.show()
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
            supportActionBar?.setDisplayHomeAsUpEnabled(true)

            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_mascot_2)
        } else {
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }

        // The title is cleared and hidden for every screen, so the toolbar never shows the
        // activity label.
        supportActionBar?.setTitle("")

        supportActionBar?.setDisplayShowTitleEnabled(false)

        supportActionBar?.setDisplayShowHomeEnabled(true)

        invalidateOptionsMenu()

    }

    /**
     * First dispatches on the action, then checks the extras independently. An intent can
     * therefore trigger both a branch and the card-clearing task.
     */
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
                appDialogManager.hideProgressDialog()

                // API 33 added the typed getter. Older versions use the untyped one with a safe
                // cast, which yields null instead of throwing.
                val tag: Tag? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(NfcAdapter.EXTRA_TAG, Tag::class.java)
                } else {
                    intent.getParcelableExtra<Parcelable>(NfcAdapter.EXTRA_TAG) as? Tag
                }
                if (tag == null) {
                    appDialogManager.showMessage(view, R.string.noNfcTag, null, 60, false, null)
                }

                // currentFragment holds one instance, so at most one of these checks matches; on
                // any other screen the tag is not forwarded.
                if (currentFragment is AuthFragment)  pureCardController.startNfc(intent)
                if (currentFragment is SignFragment)  pureCardController.startNfc(intent)
                if (currentFragment is AppSettingsFragment)  pureCardController.startNfc(intent)
                if (currentFragment is AddCardFragment)  pureCardController.startNfc(intent)
                if (currentFragment is ManageCardFragment)  pureCardController.startNfc(intent)
            }

            Intent.ACTION_VIEW -> {
                // Intents without data are ignored. The current card is passed along, and
                // processBOAuthUrl only logs it.
                intent.data?.let { uri ->
                    processBOAuthUrl(
                        uri,
                        appDialogManager.toolApp.getCardState().getCurrentCard())
                }
            }


        }

        intent.extras?.let {
            val extraTask = it.getString("extra.idcardreader.task")
            Log.i("MainActivity", "checkIntentExtraTask, EXTRA_TASK: $extraTask")

            // Only the exact task string "active.card.clear" acts. It clears the card, then
            // refreshes the start screen through showCurrentCard.
            if (extraTask?.isNotEmpty() == true && (extraTask == "active.card.clear")) {
                Log.i("MainActivity", "clearCurrCard")

                appDialogManager.toolApp.clearCurrentCard()

                showCurrentCard()
            }
        }

    }

    fun openProxyScreen(uri: Uri?) {
        // If the proxy screen is already showing, it is popped first, so the new one replaces it
        // instead of stacking on top.
        if (currentFragment is ProxyFragment) {
            navController.popBackStack()
        }

        val bundle = Bundle()
        if (uri != null) {
            val taskUri = uri.buildUpon().appendQueryParameter("rnd", System.currentTimeMillis().toString()).build()
            bundle.putString("PROXY_TASK_URL", taskUri.toString())
        }
        runOnUiThread(NavigateWithBundleRunnable(this, bundle, 1))
    }


    fun processBOAuthUrl(uri: Uri, card: Card?) {
        val serial = card?.serial
        val anotherCard = isAnotherCard
        Log.d(
            "MainActivity", "processBOAuthUrl: START for URI=$uri, card.sn=$serial isAnotherCard=$anotherCard"
        )

        // Posted before the prefix-specific navigation, and both runnables run on the UI thread in
        // posting order. A URI matching no prefix therefore gets only this navigation.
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

    /** The text of a QR code the scanner read: its link's redirect is followed and opened, launched by "QR". */
    fun decodedResult(text: String) {
        // lifecycleScope runs on the main dispatcher by default and cancels the job when the
        // activity is destroyed.
        lifecycleScope.launch { LoadDatabaseJob(text, "QR", this@MainActivity).invoke() }
    }

    override fun showPushMessage(messageBody: String, messageTitle: String) {
        // Title and body are joined as "title: body" and shown on the current root view; the
        // main-thread variant lets a caller on any thread use it.
        appDialogManager.showMessageOnMainThread(getRootView(this), "$messageTitle: $messageBody", null, 60)
    }

    /**
     * Opens the add-card screen (the start screen's card image and the details screen's action).
     */
    fun showChangelog() {
        // Posted with runOnUiThread, so it can be called from background threads.
        runOnUiThread(NavigateRunnable(this@MainActivity, 2))
    }

    /**
     * Throws UninitializedPropertyAccessException if the controller has not been assigned yet.
     */
    fun requirePureCardController(): PureCardController {
        return pureCardController
    }

    /**
     * Logs the same fixed item ID and name for every card. The log line below is written even when
     * analytics is unset and the event was skipped.
     */
    fun logIdCardActivation(card: Card?) {
        val bundle = Bundle()
        bundle.putString("item_id", "A0003")
        bundle.putString("item_name", "ID_Card")
        if (::firebaseAnalytics.isInitialized) firebaseAnalytics.logEvent("idcard_activate", bundle)
        Log.i("MainActivity", "FirebaseAnalytics: log idcard_activate")
    }


    companion object {
        // View for snackbars: the current fragment's view, or else the activity's root layout
        @JvmStatic
        fun getRootView(activity: MainActivity): View {
            // A fragment's view is null before onCreateView and after onDestroyView, hence the
            // fallback. binding is lateinit, so this must not be called before onCreate.
            return activity.currentFragment?.view
                ?: activity.binding.root
        }

        /**
         * Static, so every MainActivity instance shares it; in this class it is only read, in the
         * log line of processBOAuthUrl.
         */
        @JvmField
        var isAnotherCard = false
    }


}
