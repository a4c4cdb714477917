package details

import au.com.velsarex.network.model.home.Content

/** What a tile or a details page opens: the content's details page, or its playback. */
interface ContentNavigator {
    fun openContent(content: Content)

    fun playContent(content: Content?)
}
