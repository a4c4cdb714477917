// Stands in for the event store's schema migration steps that the shrinker merged into
// app/di3/MetadataMapper.kt (the transport library keeps its own Migration package-private).
package migrations

import android.database.sqlite.SQLiteDatabase

/** One schema step run against an open database. */
fun interface MigrationStep {
    fun upgrade(database: SQLiteDatabase)
}

// Its runner (runStep) sits in DatabaseMigrations.kt beside the other merged step (migrate).
