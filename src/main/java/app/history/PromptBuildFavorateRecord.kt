package app.history

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The code value is the primary key, so saving the same code again conflicts with the existing
 * row.
 */
@Entity(tableName = "favorate")
data class PromptBuildFavorateRecord(
    @PrimaryKey val code: String,
    @ColumnInfo(name = "created_at") val time: String,
    @ColumnInfo(name = "json_record") val jsonRecord: String,
    @ColumnInfo(name = "words_json") val wordsJson: String,
    val wordsSort: String,
) {
    /**
     * This is outside the constructor, so equals ignores it and it starts at 0.
     */
    @ColumnInfo(name = "last_modified")
    var lastModified: Long = 0
}
