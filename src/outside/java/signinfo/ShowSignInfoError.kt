/*
 * When a CRL is required, installs a callback, an action runner and a dismiss handler on
 * snackbarHost before showing the crl_did_not_found_error message, so all are in place when it
 * appears; otherwise launches refreshSignInfo without waiting.
 */
package signinfo

import androidx.lifecycle.viewModelScope
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.features.sign.info.SignInfoViewModel
import app.pin.dispatch.DispatchingLambda
import kotlinx.coroutines.launch

internal suspend fun SignInfoViewModel.showSignInfoError() {
    if (this.featureGates.isCrlRequired()) {
        val callback = SignInfoCallback(this, 1)
        val host = this.snackbarHost
        host.callback = callback
        host.actionRunner = SignInfoActionRunner(this, 3)
        host.dismissHandler = DispatchingLambda(18, this)
        host.show(this.resources.getString(R.string.crl_did_not_found_error), 1)
    } else {
        this.viewModelScope.launch { refreshSignInfo() }
    }
}
