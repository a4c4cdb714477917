/*
 * Groups up to three optional action buttons for a cast screen, each defaulting to null.
 */
package cast.models

data class CastCustomActionsModel(
    val primaryAction: CastActionButtonModel? = null,
    val secondaryAction: CastActionButtonModel? = null,
    val dismissAction: CastActionButtonModel? = null
)
