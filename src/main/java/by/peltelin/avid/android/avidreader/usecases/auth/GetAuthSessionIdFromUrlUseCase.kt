/*
 * Reads the session parameter from the parsed URL; the result may be null.
 */
package by.peltelin.avid.android.avidreader.usecases.auth

import android.net.Uri
import by.peltelin.avid.android.avidreader.util.StrUtils

class GetAuthSessionIdFromUrlUseCase {
    operator fun invoke(url: Uri): String? = StrUtils.parseUrl(url).findParam("session")
}
