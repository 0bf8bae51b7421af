package by.peltelin.avid.android.avidreader.features.auth.info

import by.peltelin.avid.android.avidreader.usecases.WrongCardPresented

/**
 * The auth button's step (AuthInfoViewModel.handleAuthButton): PIN1 on the keypad, with the attempts left after a
 * wrong PIN1 or the wrong-card notice as its description; else PIN1 by biometry when a card is stored and its PIN1 is
 * kept encrypted (as IsPin1InPrivateStorage tells), else the keypad.
 */
internal suspend fun openPin1Step(viewModel: AuthInfoViewModel) {
    val navActions = viewModel.navigator ?: return
    val sessionId = viewModel.sessionId
    when {
        viewModel.wrongCard ->
            navActions.navigatePin1InputScreen(sessionId, viewModel.localizer(WrongCardPresented()) ?: "")
        viewModel.wrongPin -> navActions.navigatePin1InputScreen(sessionId, true, viewModel.pinAttempts)
        viewModel.loadPin1EncodedOrNull().getOrNull() != null && viewModel.getCurrentStoredCard().getOrNull() != null ->
            navActions.navigatePin1BiometricScreen(sessionId)
        else -> navActions.navigatePin1InputScreen(sessionId)
    }
}

/**
 * The request's details for the info rows (AuthInfoViewModel.onLaunchScreen): who asks and for which operation, "n/a"
 * where the task leaves them out; an unknown session gives its error, for the error screen.
 */
internal fun loadRequestRows(viewModel: AuthInfoViewModel): Pair<AuthInfoUiState?, Throwable?> {
    val result = viewModel.getAuthSessionParamBySessionId(viewModel.sessionId)
    val params = result.getOrElse { return null to it }
    return AuthInfoUiState(params?.app ?: "n/a", params?.op ?: "n/a") to null
}
