/*
 * Room entity for the avatar_history table, with one row per log_id (the primary key) and indexes
 * on log_id and user_id; details has no ColumnInfo, so its column keeps the property name.
 */
package app.history

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import org.jetbrains.annotations.NotNull

@Entity(
    tableName = "avatar_history", indices = [Index(
        "log_id"
    ), Index("user_id")]
)
data class HistoryAvatarRecord(
    @JvmField var details: String?, @ColumnInfo(
        name = "log_id"

    ) @PrimaryKey @NotNull @JvmField var logId: String?, @ColumnInfo(name = "state") @JvmField var state: Int, @ColumnInfo(
        name = "failReason"
    ) @JvmField var failReason: String?, @ColumnInfo(name = "user_id") @JvmField var userId: Int, @ColumnInfo(
        name = "doneRemainSeconds"
    ) @JvmField var doneRemainSeconds: Int
)
