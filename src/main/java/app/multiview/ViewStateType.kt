package app.multiview

/** The player's layout: one video, several side by side, or one of them full screen. */
enum class ViewStateType { STANDARD_VIEW_STATE, MULTIVIEW_STATE, FULL_VIEW_STATE }
