/*
 * Qualifier that selects the Dispatchers.IO binding for injection.
 */
package by.peltelin.avid.android.avidreader.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class IoDispatcher
