package usersettings

/** The component's name for the schedulers every repository and view model factory takes. */
typealias UserSettings = scheduler.SchedulerProvider
