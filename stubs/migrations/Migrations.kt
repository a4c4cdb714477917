// Stands in for the event store's schema migration steps that the shrinker merged into
// app/di3/MetadataMapper.kt (the transport library keeps its own Migration package-private).
package migrations

import android.database.sqlite.SQLiteDatabase

/** One schema step run against an open database. */
fun interface MigrationStep {
    fun upgrade(database: SQLiteDatabase)
}

object DatabaseMigrations {
    /** Runs the step; true once it has run (a failing step throws). */
    @JvmStatic
    fun runStep(step: MigrationStep, database: SQLiteDatabase): Boolean {
        step.upgrade(database)
        return true
    }
}
