package app.genre

import analytics.Resource
import androidx.compose.ui.platform.s2_2
import androidx.lifecycle.LiveData
import au.com.velsarex.network.model.home.Content

/** Kind 0: the selected sub-genre's page, loaded as carousels through [SubGenreContentSupplier]. */
class SelectedSubGenreMapper(private val viewModel: GenreViewModel, private val kind: Int) : (Content) -> LiveData<Resource<Any?>> {
    override fun invoke(content: Content): LiveData<Resource<Any?>> = s2_2.f(true, SubGenreContentSupplier(viewModel, content), 2)
}
