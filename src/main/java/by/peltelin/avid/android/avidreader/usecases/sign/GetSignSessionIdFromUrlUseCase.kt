/*
 * Extracts the "session" query parameter from a URI through StrUtils.parseUrl.
 */
package by.peltelin.avid.android.avidreader.usecases.sign

import android.net.Uri
import by.peltelin.avid.android.avidreader.util.StrUtils

class GetSignSessionIdFromUrlUseCase {
    operator fun invoke(url: Uri) = StrUtils.parseUrl(url).findParam("session")
}
