package app.subscribers

import com.braze.models.IPutIntoJson
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation
import org.json.JSONObject

// JSON objects are converted through New Relic's instrumented toString.
fun IPutIntoJson<out Any>.toJsonString(): String = when (val json: Any = forJsonPut()) {
    // Any other value uses its own toString.
    !is JSONObject -> json.toString()
    else -> JSONObjectInstrumentation.toString(json)
}
