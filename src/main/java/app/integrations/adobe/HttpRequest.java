/*
 * Holds one outgoing request's URL, body and timeout, renders them as a JSON string, and chooses
 * GET or POST by whether a body is present. The fields are public and mutable, so toString and
 * getHttpCommand both use the values held at call time.
 */
package app.integrations.adobe;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.HashMap;

import network.HttpMethod;
import org.json.JSONObject;
import textutil.TextUtils2;

@Instrumented
public final class HttpRequest {
    public String payload;
    public int timeout;
    public String url;

    public HttpRequest(String url, String payload, int timeout) {
        this.url = url;
        this.payload = payload;
        this.timeout = timeout;
    }

    @Override
    public String toString() {
        // The anonymous HashMap subclass fills itself in its instance initializer. Timeout is
        // boxed so the JSONObject stores it as a number.
        HashMap<String, Object> fields = new HashMap<String, Object>() {
            {
                put("url", HttpRequest.this.url);
                put("payload", HttpRequest.this.payload);
                put("timeout", Integer.valueOf(HttpRequest.this.timeout));
            }
        };
        // Serialization goes through New Relic's JSONObjectInstrumentation wrapper instead of
        // calling JSONObject.toString directly.
        return JSONObjectInstrumentation.toString(new JSONObject(fields));
    }

    // A request with a payload is sent as POST, otherwise as GET.
    public HttpMethod getHttpCommand() {
        return !TextUtils2.isNullOrEmpty(this.payload) ? HttpMethod.POST : HttpMethod.GET;
    }
}
