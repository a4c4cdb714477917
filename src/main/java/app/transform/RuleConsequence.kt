package app.transform

/** What a matched rule does: its id, its type and the details of the action. */
data class RuleConsequence(
    val id: String,
    val type: String,
    val detail: Map<String, Any?>?
)
