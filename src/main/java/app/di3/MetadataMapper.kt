/*
 * Adapts target to several callback roles and casts it per role. Kind chooses, in apply, between
 * the forced-update pairing used at startup and a Home mapper. execute, the requirements listener
 * and then ignore kind. Each cast throws when target has another type.
 */
package app.di3

import android.database.sqlite.SQLiteDatabase
import au.com.velsarex.network.model.Metadata
import au.com.velsarex.network.model.home.Home
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.scheduler.RequirementsWatcher
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import migrations.DatabaseMigrations
import migrations.MigrationStep
import persistence.Action
import reactive.functions.Callback

/** Shared callback implementation; [kind] selects which behaviour [apply] runs for [target]. */
class MetadataMapper(@JvmField val target: Any, @JvmField val kind: Int) :
    Callback<Any?, Any?>,
    Action,
    RequirementsWatcher.Listener,
    SuccessContinuation<Void?, Any?> {

    override fun apply(input: Any): Any? {
        return when (kind) {
            0 -> {
                val viewModel = target as StartupViewModel
                val metadata = input as Metadata
                val updateCheck = viewModel.appUpdateRepository.checkForForcedUpdate(metadata.versions)
                // The check's result is mapped by a DeepLinkHandler holding this metadata. This
                // gives a Pair of metadata and update status for StartupFunction.
                updateCheck.map(DeepLinkHandler(metadata))
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val mapper = target as (Home) -> List<*>
                mapper(input as Home)
            }
        }
    }

    override fun execute(database: SQLiteDatabase): Boolean {
        // Returns whatever DatabaseMigrations reports for running this step on the given database.
        return DatabaseMigrations.runStep(target as MigrationStep, database)
    }

    override fun onRequirementsStateChanged(requirementsWatcher: RequirementsWatcher, notMetRequirements: Int) {
        // The download manager's own private requirements callback.
        DownloadManager::class.java.getDeclaredMethod("onRequirementsStateChanged", RequirementsWatcher::class.java, Int::class.java)
            .apply { isAccessible = true }.invoke(target as DownloadManager, requirementsWatcher, notMetRequirements)
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(result: Void?): Task<Any?> {
        // Fetched configs are activated once the fetch succeeds.
        return (target as FirebaseRemoteConfig).activate() as Task<Any?>
    }
}
