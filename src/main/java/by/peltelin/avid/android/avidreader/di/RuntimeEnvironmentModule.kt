/*
 * Dagger module that supplies context-derived helpers: a singleton BiometricPromptHelper, plus
 * Resources and BaseCtxUtils.
 */
package by.peltelin.avid.android.avidreader.di

import android.content.Context
import android.content.res.Resources
import by.peltelin.avid.android.avidreader.activity.BiometricPromptHelper
import by.peltelin.avid.android.avidreader.app.BaseCtxUtils
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object RuntimeEnvironmentModule {

    /**
     * Only the biometric helper is scoped as a singleton.
     */
    @Singleton
    @Provides
    fun provideBiometricPromptHelper(@ApplicationContext context: Context): BiometricPromptHelper {
        return BiometricPromptHelper(context)
    }

    /**
     * Resources comes from the application context, not from an activity.
     */
    @Provides
    fun provideResources(@ApplicationContext context: Context): Resources =
        context.resources

    /**
     * This binding has no scope, so each injection builds a new BaseCtxUtils.
     */
    @Provides
    fun provideBaseContextUtil(@ApplicationContext context: Context): BaseCtxUtils =
        BaseCtxUtils(context)

}
