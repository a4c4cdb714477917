package app.di.player

/**
 * The app's component, built by App (AppComponentImpl): the inject methods of MediaSource2.
 */
interface AppComponent : MediaSource2
