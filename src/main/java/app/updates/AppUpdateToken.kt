package app.updates

/** What starting the app-store update flow needs, as found by the forced-update check. */
interface AppUpdateToken
