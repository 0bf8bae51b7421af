/*
 * Qualifier meant to mark the PIN1 cache PrivateStorage binding.
 */
package by.peltelin.avid.android.avidreader.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class Pin1CachePrivateStorage
