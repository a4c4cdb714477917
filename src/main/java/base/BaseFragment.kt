package base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import analytics.SavedStateAware

/**
 * Base of the app's screens: inflates the given layout, and keeps the state of the view models
 * registered with it across recreation.
 */
abstract class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    private val viewModels = mutableListOf<ViewModel>()
    private var savedState: Bundle? = null

    /** Whether the debug menu may show over this screen. */
    open fun shouldShowDebugMenu(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        savedState = savedInstanceState
        super.onCreate(savedInstanceState)
    }

    /**
     * Registers a view model with this screen. One registered after the screen was recreated reads
     * back its saved state at once.
     */
    fun registerViewModel(viewModel: ViewModel) {
        if (viewModels.contains(viewModel)) return
        viewModels.add(viewModel)
        val state = savedState
        if (state != null && viewModel is SavedStateAware) {
            viewModel.restoreState(state)
        }
    }

    fun initViewModel(viewModel: ViewModel) = registerViewModel(viewModel)

    fun bindViewModel(viewModel: ViewModel) = registerViewModel(viewModel)

    /** The arguments this screen was opened with, made empty ones when it was opened without. */
    fun getOrCreateArguments(): Bundle = arguments ?: Bundle().also { arguments = it }

    fun getLaunchArguments(): Bundle = getOrCreateArguments()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModels.filterIsInstance<SavedStateAware>().forEach { it.saveState(outState) }
    }
}
