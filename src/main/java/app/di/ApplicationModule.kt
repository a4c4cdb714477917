package app.di

import android.app.Application

/**
 * A container of objects which are needed by the application to fulfill the dependency
 * injection.
 */
class ApplicationModule(val application: Application)
