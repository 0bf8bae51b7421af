/*
 * Lists the absolute paths of the ".gz" files directly inside the app cache directory, working on
 * the IO dispatcher.
 */
package by.peltelin.avid.android.avidreader.usecases.log

import android.content.Context
import by.peltelin.avid.android.avidreader.di.IoDispatcher
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetSavedLogFilesList @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    @ApplicationContext private val context: Context,
) {

    suspend operator fun invoke(): Result<List<String>> = withContext(dispatcher){
        // listFiles returns null on an I/O error or when the directory is missing, which gives an
        // empty list here; subfolders are not searched.
        Result.success(
            context.cacheDir.listFiles()
                ?.filter { it.isFile && it.name.endsWith(".gz") }
                ?.map { file -> file.absolutePath }
                ?: emptyList()
        )
    }

}
