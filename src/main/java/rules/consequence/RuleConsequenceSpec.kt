/*
 * Parses a JSON object's id, type and detail fields into a spec and converts it into a
 * RuleConsequence carrying the same three values.
 */
package rules.consequence

import app.transform.RuleConsequence
import org.json.JSONException
import org.json.JSONObject
import utils.toMap

class RuleConsequenceSpec private constructor(
    private val id: String,
    private val type: String,
    private val detail: Map<String, Any?>?
) {
    internal fun toRuleConsequence() = RuleConsequence(this.id, this.type, this.detail)

    companion object {
        private const val KEY_ID = "id"

        private const val KEY_TYPE = "type"

        private const val KEY_DETAIL = "detail"

        /**
         * Parses the provided json object into a [RuleConsequenceSpec]
         */
        @Throws(JSONException::class)
        operator fun invoke(jsonObject: JSONObject?): RuleConsequenceSpec? {
            if (jsonObject !is JSONObject) {
                return null
            }

            // A missing id or type falls back to optString's default instead of failing. Detail is
            // null unless the key holds a nested JSON object, which is converted to a map.
            val id = jsonObject.optString(KEY_ID)
            val type = jsonObject.optString(KEY_TYPE)
            val detail = jsonObject.optJSONObject(KEY_DETAIL)?.toMap()

            return RuleConsequenceSpec(id, type, detail)
        }
    }
}
