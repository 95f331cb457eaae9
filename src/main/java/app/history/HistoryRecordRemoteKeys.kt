/*
 * Room row in remote_keys that stores nullable previous and next page numbers under a non-null id.
 */
package app.history

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.jetbrains.annotations.NotNull

@Entity(tableName = "remote_keys")
data class HistoryRecordRemoteKeys(
    @PrimaryKey @NotNull @JvmField val id: String, @JvmField val prevPage: Int?, @JvmField val nextPage: Int?
)
