// Stands in for the storage library's migration step that the shrinker merged into
// app/listener/ActionHandler.kt (its database Action): the step's SQL statements run against the
// open database, which then reports the schema version the step brings it to.
package migrations

import android.database.sqlite.SQLiteDatabase

object DatabaseMigrations {
    @JvmStatic
    fun migrate(version: Int, statements: List<*>, database: SQLiteDatabase): Boolean {
        statements.forEach { database.execSQL(it as String) }
        database.version = version
        return true
    }

    /** Runs the step (app/di3/MetadataMapper.kt's event-store migration); true once it has run (a failing step throws). */
    @JvmStatic
    fun runStep(step: MigrationStep, database: SQLiteDatabase): Boolean {
        step.upgrade(database)
        return true
    }
}
