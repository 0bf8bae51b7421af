package by.peltelin.avid.android.avidreader.features.firstlaunch.crlload

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.crl.CrlLoadCollector
import by.peltelin.avid.android.avidreader.features.firstlaunch.FirstLaunchNavActions
import by.peltelin.avid.android.avidreader.usecases.crls.CrlLoadResult
import by.peltelin.avid.android.avidreader.usecases.crls.GetTotalCrlCountUseCase
import by.peltelin.avid.android.avidreader.usecases.crls.LoadedCrlCountFlow
import by.peltelin.avid.android.avidreader.usecases.crls.TryLoadAllCrlUseCase
import by.peltelin.avid.android.avidreader.usecases.firstlaunch.SetFirstLaunchCrlLoadFinishedUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The first launch loads every CRL the app names: the screen shows how many of them have loaded, and the flow ends
 * when all have loaded, or goes to the error screen when every attempt has ended and some failed.
 */
@HiltViewModel
class FirstLaunchCrlLoadViewModel @Inject constructor(
    private val tryLoadAllCrlUseCase: TryLoadAllCrlUseCase,
    private val loadedCrlCountFlow: LoadedCrlCountFlow,
    @JvmField val getTotalCrlCountUseCase: GetTotalCrlCountUseCase,
    private val setFirstLaunchCrlLoadFinishedUseCase: SetFirstLaunchCrlLoadFinishedUseCase,
) : ViewModel() {

    @JvmField
    val stateFlow = MutableStateFlow(FirstLaunchCrlLoadUiState())
    val uiState: StateFlow<FirstLaunchCrlLoadUiState> = stateFlow.asStateFlow()

    private var navActions: FirstLaunchNavActions? = null

    fun setNavActions(navActions: FirstLaunchNavActions) {
        this.navActions = navActions
    }

    /** The total first, then the loaded count and the end of the load ([CrlLoadCollector]). */
    fun onLaunchScreen() {
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(block = CrlLoadCollector(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Follows the number of loaded CRLs. */
    suspend fun collectLoadedCrlCount() {
        loadedCrlCountFlow().collect { count -> stateFlow.update { it.copy(loadedCrlCount = count) } }
    }

    /** All loaded: the first launch is done and the flow ends. Some failed: their URLs are shown. */
    suspend fun awaitCrlLoad() {
        when (tryLoadAllCrlUseCase()) {
            CrlLoadResult.SUCCESS -> {
                setFirstLaunchCrlLoadFinishedUseCase()
                navActions?.closeFirstLaunchFeature()
            }
            CrlLoadResult.ERROR -> navActions?.navigateErrorScreen()
        }
    }
}
