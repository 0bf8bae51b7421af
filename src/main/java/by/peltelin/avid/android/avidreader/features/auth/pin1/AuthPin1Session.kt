package by.peltelin.avid.android.avidreader.features.auth.pin1

import by.peltelin.avid.android.avidreader.usecases.auth.SetPin1ToAuthSession

/**
 * PIN1 into the auth session for AuthPin1InputViewModel.processEnteredPin1 (a Result-returning use case, which Java
 * cannot call): null when it was stored, else the failure.
 */
internal fun setPin1ToSession(setPin1ToAuthSession: SetPin1ToAuthSession, pin1: String, sessionId: String, shouldBeCached: Boolean): Throwable? =
  setPin1ToAuthSession(pin1, sessionId, shouldBeCached, null).exceptionOrNull()
