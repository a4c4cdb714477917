// Stands in for the storage library's step callback that the shrinker merged into app/di3/MetadataMapper.kt:
// one step run against an open database, reporting whether it ran.
package persistence

import android.database.sqlite.SQLiteDatabase

interface Action {
    fun execute(database: SQLiteDatabase): Boolean
}
