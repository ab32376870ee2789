package scheduling

import androidx.work.WorkManager
import com.mingle.twine.TwineApplication

/**
 * Hands out the app's WorkManager; null while WorkManager cannot be had (not initialized).
 */
class WorkManagerProvider {

    fun get(): WorkManager? {
        return try {
            WorkManager.getInstance(TwineApplication.getInstance())
        } catch (e: IllegalStateException) {
            null
        }
    }

    companion object {
        @JvmStatic
        val instance = WorkManagerProvider()

        @JvmStatic
        val workManager: WorkManager?
            get() = instance.get()
    }
}
