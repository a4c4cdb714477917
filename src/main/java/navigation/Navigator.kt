package navigation

/**
 * The navigator as the screens hold it; each screen casts it to the navigator role it needs
 * (MainNavigator, ProfileNavigation, ...), all implemented by navigator.AppNavigator.
 */
interface Navigator
