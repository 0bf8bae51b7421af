/*
 * Feeds each value emitted by the card DAO's getAll flow to a CardEventHandler, returning only
 * when that flow ends or collection is cancelled.
 */
package app.mainactions

import by.peltelin.avid.android.avidreader.activity.MainActivity

class ObserveDatabaseJob(
    private val activity: MainActivity
) {
    suspend fun invoke() {
        activity.appDialogManager.toolApp.appDatabase
            .cardDao()
            .getAll()
            .collect(CardEventHandler(activity, 0))
    }
}
