/*
 * Completion action whose kind chooses the view model: kind 0 hides the progress indicator for
 * profile selection, and any other kind reloads the shared strings table from a JSON object stored
 * in preferences under stringsConfigData.
 */
package app.profile

import app.setup.UserProfileSetupViewModel
import app.strings.StringsConfig
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import io.reactivex.functions.Action

class ConfigRunnable(val owner: androidx.lifecycle.ViewModel, val kind: Int) : Action {

    override fun run() {
        when (kind) {
            0 -> {
                owner as ProfileSelectionViewModel
                owner.progressEvents.postValue(ProfileSelectionViewModel.ProgressVisibility.HIDE)
            }
            else -> {
                owner as UserProfileSetupViewModel
                timber.log.Timber.d("Strings config received")
                val repository = owner.resourcesRepository
                val string = repository.preferences.getString("stringsConfigData", "")
                // A missing or empty string, or JSON null, gives an empty map; malformed JSON
                // makes Moshi throw out of run.
                val map: Map<String, String> = (if (string.isNullOrEmpty()) {
                    emptyMap()
                } else {
                    val adapter: JsonAdapter<Map<String, String>> =
                        repository.moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java))
                    adapter.fromJson(string)
                }) ?: emptyMap()
                // Clearing first drops any keys that are absent from the stored config, rather
                // than keeping them from an earlier load.
                StringsConfig.strings.clear()
                StringsConfig.strings.putAll(map)
            }
        }
    }
}
