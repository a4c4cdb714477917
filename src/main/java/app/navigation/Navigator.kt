package app.navigation

/** The screens' other import of the one navigator interface (navigation.Navigator, AppNavigator's). */
typealias Navigator = navigation.Navigator
