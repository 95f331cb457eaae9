/*
 * Room table s3_cache that maps each s3Key, the primary key, to one localPath.
 */
package app.history

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "s3_cache")
data class S3VideoLocalEntity(
    @PrimaryKey @ColumnInfo @JvmField val s3Key: String, @ColumnInfo @JvmField val localPath: String
)
