/*
 * Room entity for the generation table, with one row per generation keyed by log_id, holding its
 * prompt, model, image, size, output and state values. Properties without an explicit column name,
 * such as seed, aspectRatio or diskStatue, are stored under their property names.
 */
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
 * Every constructor property is a val except effectPreview, so it and updateTime are the only
 * fields that can be changed in place after a row is loaded.
 */
data class HistoryGenerationRecord(
    @JvmField val details: String,
    @ColumnInfo(name = "create_time") @JvmField val createTime: String,
    @ColumnInfo(name = "image_number") @JvmField val imageNum: String,
    @PrimaryKey @ColumnInfo(name = "log_id") @NotNull @JvmField val logId: String,
    @JvmField val prompts: String,
    @JvmField val seed: Int,
    @JvmField val aspectRatio: Int,
    @JvmField val state: Int,
    @JvmField val step: Int,
    @ColumnInfo(name = "style_code") @JvmField val styleCode: String,
    @ColumnInfo(name = "bus_type") @JvmField val busType: Int,
    @ColumnInfo(name = "init_img_url") @JvmField val initImgUrl: String,
    @ColumnInfo(name = "init_img_hash") @JvmField val initImgHash: String?,
    @ColumnInfo(name = "init_img_weight") @JvmField val initImgWeight: Float,
    @ColumnInfo(name = "mask_img_url") @JvmField val maskImgUrl: String,
    @ColumnInfo(name = "model_name") @JvmField val modelName: String,
    @ColumnInfo(name = "model_type") @JvmField val modelType: String?,
    @JvmField val width: Int,
    @JvmField val height: Int,
    @ColumnInfo(name = "icon_code") @JvmField val iconCode: String,
    @ColumnInfo(name = "theme_name") @JvmField val themeName: String?,
    @JvmField val failReason: String,
    @JvmField val previewMask: Int,
    @ColumnInfo(name = "output_type") @JvmField val outputType: Int,
    @ColumnInfo(name = "remain_complete_time") @JvmField val remainCompleateTime: Int,
    @ColumnInfo(name = "user_type") @JvmField val submitUserType: Int,
    @ColumnInfo(name = "preview_type") @JvmField var effectPreview: Int,
    @ColumnInfo @JvmField val effectOption: String?,
    @ColumnInfo @JvmField val diskStatue: Int,
) {
    // Declared in the body rather than the constructor, so Room still stores it as update_time but
    // the data class leaves it out of equals, hashCode, copy and toString; it stays 0 until set
    // after construction.
    @ColumnInfo(name = "update_time")
    @JvmField var updateTime: Long = 0
}
