package app.functions

import androidx.core.content.edit
import app.playback.ProfileConfigStore
import au.com.velsarex.network.model.deviceflow.DeviceFlowConfig
import io.reactivex.functions.Consumer

/**
 * Keeps what a config request brought back in the repository's preferences; kind 3 (the one its
 * creator, ConfigResources.deviceFlowConfig, passes) stores the device-flow settings as JSON under
 * deviceFlowConfigData, where DeviceFlowConfigReader reads them back before the bundled copy.
 */
class RepositoryFunction(private val repository: ProfileConfigStore, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            3 -> repository.preferences.edit {
                putString(
                    "deviceFlowConfigData",
                    repository.moshi.adapter(DeviceFlowConfig::class.java).toJson(value as DeviceFlowConfig)
                )
            }
        }
    }
}
