package app.core

import org.json.JSONException
import org.json.JSONObject
import pb.EventType

/**
 * Instances are only built through createPushActionButtonClicked, which fills in "cid" and "a".
 */
class PushActionButtonClickedEvent private constructor(
    eventType: EventType,
    jsonObject: JSONObject,
    actionType: String
) : CampaignEvent(eventType, jsonObject) {
    /**
     * Only the exact, case-sensitive string "ab_none" counts; the action type itself is not kept.
     */
    private val actionTypeIsNone: Boolean = actionType == "ab_none"

    val isActionTypeNone: Boolean
        get() = actionTypeIsNone

    companion object {
        /**
         * Creates a push action button click event carrying the campaign id (`cid`) and the action id (`a`).
         *
         * @param campaignId the identifier of the campaign
         * @param actionId the identifier of the clicked action button
         * @param actionType the action type of the button
         * @return the event to be published as an [EventType.PUSH_ACTION_BUTTON_CLICKED] event.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun createPushActionButtonClicked(
            campaignId: String,
            actionId: String,
            actionType: String
        ): InAppAction {
            val jsonObject = JSONObject().apply {
                put("cid", campaignId)
                put("a", actionId)
            }
            return PushActionButtonClickedEvent(EventType.PUSH_ACTION_BUTTON_CLICKED, jsonObject, actionType)
        }
    }
}
