package com.google.firebase.messaging

import android.content.Context
import com.google.firebase.FirebaseApp

/**
 * What firebase-messaging does when Play services (not here) issues the app's token: it keeps the token in its token
 * store, where FirebaseMessaging.getToken() finds it, and hands it to the app's messaging service.
 */
object IssuedToken {
    /** A new install's store, with no token yet. */
    fun none() {
        FirebaseMessaging.clearStoreForTest()
    }

    fun keep(context: Context, token: String) {
        none()
        Store(context).saveToken("", Metadata.getDefaultSenderId(FirebaseApp.getInstance()), token, Metadata(context).appVersionCode)
    }
}
