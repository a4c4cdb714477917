package app.updates

import au.com.velsarex.network.model.Versions
import io.reactivex.Single

/** The app-store update check the splash runs against the metadata's version minimum. */
interface AppUpdateRepository {
    /** Whether the store has an update the metadata's minimum version forces. */
    fun checkForForcedUpdate(versions: Versions?): Single<UpdateState>

    /** Called once the startup tasks completed; an immediate (forced) update flow needs no setup. */
    fun initUpdates() {}
}
