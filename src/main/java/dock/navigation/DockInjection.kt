package dock.navigation

import analytics.ViewModelProviderFactory
import app.di.player.AppComponentImpl
import app.di.player.MediaSource2
import app.navigation.BottomNavigation
import javax.inject.Provider

/*
 * The component's injection of the dock and its profile panel (both call App.app.component.inject(this)):
 * the component interface declares none for them, so these set their factories from the component's providers.
 * A member inject(...) added to MediaSource2 later takes precedence over these.
 */

fun MediaSource2.inject(fragment: DockNavigationFragment) {
    val component = this as AppComponentImpl
    fragment.dockNavigationVMFactory = DockNavigationViewModelFactory(
        component.contentManagerProvider.get(),
        component.sessionRepositoryProvider.get(),
        component.analyticsManagerProvider.get(),
        component.navigatorProvider.get() as BottomNavigation
    )
}

fun MediaSource2.inject(fragment: ProfileSettingsFragment) {
    val component = this as AppComponentImpl
    fragment.viewModelFactory = ViewModelProviderFactory(Provider {
        ProfileSettingsViewModel(
            component.contentManagerProvider.get(),
            component.sessionRepositoryProvider.get(),
            component.navigatorProvider.get(),
            component.userSettingsProvider.get()
        )
    })
}
