/*
 * Room entity for the favorate table, keyed by code and storing JSON text columns; lastModified
 * sits outside the constructor, so equals and copy ignore it, and it starts at 0.
 */
package app.history

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "favorate")
data class PromptBuildFavorateRecord(
    @PrimaryKey @JvmField val code: String,
    @ColumnInfo(name = "created_at") @JvmField val time: String,
    @ColumnInfo(name = "json_record") @JvmField val jsonRecord: String,
    @ColumnInfo(name = "words_json") @JvmField val wordsJson: String,
    @JvmField val wordsSort: String,
) {
    @ColumnInfo(name = "last_modified")
    @JvmField var lastModified: Long = 0
}
