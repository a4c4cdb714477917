package base

import android.app.Application
import android.content.Context

/**
 * The application's base: builds the component once, on first read, and holds the one running
 * application for code that has no context of its own.
 */
abstract class AppContext<T : Any> : Application() {

    val component: T by lazy { buildComponent() }

    abstract fun buildComponent(): T

    override fun onCreate() {
        instance = this
        super.onCreate()
    }

    companion object {
        lateinit var instance: AppContext<*>

        fun get(): Context = instance

        /** The same running application under the other names code reads it by. */
        val context: Context get() = instance

        fun context(): Context = instance

        val app: Application get() = instance

        val provider get() = this
    }
}
