package app.history

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import org.jetbrains.annotations.NotNull

@Entity(
    tableName = "generation",
    indices = [Index(value = ["user_id"]), Index(value = ["generation_style"])]
)
/**
 * Fields without a ColumnInfo name keep their Kotlin name as the column name, for example seed and
 * aspectRatio.
 */
data class HistoryGenerationRecord(
    val details: String,
    @ColumnInfo(name = "create_time") val createTime: String,
    @ColumnInfo(name = "image_number") val imageNum: String,
    @PrimaryKey @ColumnInfo(name = "log_id") @NotNull val logId: String,
    val prompts: String,
    val seed: Int,
    val aspectRatio: Int,
    val state: Int,
    val step: Int,
    @ColumnInfo(name = "style_code") val styleCode: String,
    @ColumnInfo(name = "bus_type") val busType: Int,
    @ColumnInfo(name = "init_img_url") val initImgUrl: String,
    @ColumnInfo(name = "init_img_hash") val initImgHash: String?,
    @ColumnInfo(name = "init_img_weight") val initImgWeight: Float,
    @ColumnInfo(name = "mask_img_url") val maskImgUrl: String,
    @ColumnInfo(name = "model_name") val modelName: String,
    @ColumnInfo(name = "model_type") val modelType: String?,
    val width: Int,
    val height: Int,
    @ColumnInfo(name = "icon_code") val iconCode: String,
    @ColumnInfo(name = "theme_name") val themeName: String?,
    val failReason: String,
    val previewMask: Int,
    @ColumnInfo(name = "output_type") val outputType: Int,
    @ColumnInfo(name = "remain_complete_time") val remainCompleateTime: Int,
    @ColumnInfo(name = "user_type") val submitUserType: Int,
    @ColumnInfo(name = "preview_type") var effectPreview: Int,
    @ColumnInfo val effectOption: String?,
    @ColumnInfo val diskStatue: Int,
) {
    // updateTime sits outside the constructor, so it defaults to 0 and is excluded from equals and
    // copy.
    @ColumnInfo(name = "update_time")
    var updateTime: Long = 0
}
