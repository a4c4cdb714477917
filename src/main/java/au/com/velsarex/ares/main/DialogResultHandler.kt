/*
 * Handles a button press on the rate-us dialogs for MainActivity by logging an analytics event,
 * then, by dialog style and button, storing when the prompt should next appear and sometimes
 * posting an event on rateUsViewModel. Afterwards it sets activity.rateUsState to the follow-up
 * dialog to show, or null when none follows. It is declared as a function type, so callers invoke
 * it like a lambda with the style, the button and an optional label. Only the primary dialog's
 * positive and negative answers lead to a second dialog.
 */
package au.com.velsarex.ares.main

import analytics.toTrackingEvent
import androidx.lifecycle.e0_2
import app.rating.DialogButtonStyle
import app.rating.DialogButtonType
import java.util.concurrent.TimeUnit

class DialogResultHandler(val activity: MainActivity) : (DialogButtonStyle, DialogButtonType, String?) -> Unit {
    override fun invoke(dialogType: DialogButtonStyle, dialogAction: DialogButtonType, analyticIdentifier: String?) {
        // The event is tracked only when the config holds an analytics mapping with an event; a
        // null identifier is sent as an empty label.
        activity.rateUsViewModel.configStorage.getAnalyticsMapping()?.eventTracking?.event?.also { eventData ->
            activity.rateUsViewModel.analyticsManager.trackEvent(eventData.toTrackingEvent(eventLabel = analyticIdentifier ?: ""))
        }

        // Used as an expression, this when must cover every DialogButtonStyle, so a new style
        // won't compile until a branch is added here.
        return when (dialogType) {
            DialogButtonStyle.PRIMARY -> {
                when (dialogAction) {
                    DialogButtonType.NEGATIVE -> {
                    }

                    DialogButtonType.POSITIVE -> {
                    }

                    DialogButtonType.NEUTRAL -> {
                        // The remind interval is stored in milliseconds; for example, 30 minutes
                        // becomes 1,800,000 ms.
                        activity.rateUsViewModel.rateUsRepository.savePromptNextPresentingDuration(
                            TimeUnit.MINUTES.toMillis(
                                activity.rateUsViewModel.metadataManager.remindIntervalMinutes.toLong()
                            )
                        )
                    }


                }

            }

            DialogButtonStyle.SECONDARY_POSITIVE -> {
                when (dialogAction) {
                    DialogButtonType.NEGATIVE -> {
                        activity.rateUsViewModel.rateUsRepository.savePromptNextPresentingDuration(
                            TimeUnit.MINUTES.toMillis(
                                activity.rateUsViewModel.metadataManager.remindIntervalMinutes.toLong()
                            )
                        )
                    }

                    DialogButtonType.POSITIVE -> {
                        // A positive answer on this follow-up pushes true to the view model, and
                        // the next prompt then waits the completed interval rather than the remind
                        // interval.
                        activity.rateUsViewModel._booleanEvent.setValue(true)
                        activity.rateUsViewModel.rateUsRepository.savePromptNextPresentingDuration(
                            TimeUnit.MINUTES.toMillis(
                                activity.rateUsViewModel.metadataManager.completedIntervalMinutes.toLong()
                            )
                        )
                    }

                    DialogButtonType.NEUTRAL -> {


                    }


                }

            }

            DialogButtonStyle.SECONDARY_NEGATIVE -> {

                when (dialogAction) {
                    DialogButtonType.NEGATIVE -> {
                        activity.rateUsViewModel.rateUsRepository.savePromptNextPresentingDuration(
                            TimeUnit.MINUTES.toMillis(
                                activity.rateUsViewModel.metadataManager.remindIntervalMinutes.toLong()
                            )
                        )
                    }

                    DialogButtonType.POSITIVE -> {
                        // blockingGet waits on the calling thread for the credentials; when no id
                        // results, an empty string is posted.
                        val userId = e0_2.z(activity.rateUsViewModel.authProvider.getAuthCredentials().blockingGet())?.id
                        activity.rateUsViewModel._textEvent.setValue(userId.orEmpty())
                        activity.rateUsViewModel.rateUsRepository.savePromptNextPresentingDuration(
                            TimeUnit.MINUTES.toMillis(
                                activity.rateUsViewModel.metadataManager.completedIntervalMinutes.toLong()
                            )
                        )
                    }

                    DialogButtonType.NEUTRAL -> {}

                }
            }
        }.also {
            // A positive or negative answer to the primary dialog leads to the matching follow-up dialog
            activity.rateUsState = when {
                ((dialogType == DialogButtonStyle.PRIMARY) && (dialogAction == DialogButtonType.POSITIVE)) -> {
                    DialogButtonStyle.SECONDARY_POSITIVE
                }

                (dialogType == DialogButtonStyle.PRIMARY) && (dialogAction == DialogButtonType.NEGATIVE) -> {
                    DialogButtonStyle.SECONDARY_NEGATIVE
                }

                else -> null
            }
        }
    }
}
