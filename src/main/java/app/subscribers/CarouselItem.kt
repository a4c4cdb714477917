package app.subscribers

import app.core.q1_2
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation
import org.json.JSONObject

// JSON objects are converted through New Relic's instrumented toString.
fun q1_2.toJsonString(): String = when (val json: Any = forJsonPut()) {
    // Any other value uses its own toString.
    !is JSONObject -> json.toString()
    else -> JSONObjectInstrumentation.toString(json)
}
