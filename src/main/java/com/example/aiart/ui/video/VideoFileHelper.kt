/*
 * Looks up and removes local copies of videos tracked in the Room database.
 */
package com.example.aiart.ui.video

import com.ai.lib.utils.AppGlobal
import com.example.aiart.room.AppDatabase
import java.io.File

object VideoFileHelper {
    suspend fun findLocalS3Video(s3Key: String): String? {
        val db = AppDatabase.getInstance(AppGlobal.application)
        val entity = db.s3VideoLocalDao().getByS3Key(s3Key)
        val p = entity?.localPath
        // A path is returned only if a row exists and its file is still on disk. A stale row
        // yields null.
        if (p == null){
            return null
        }
        return if (File(p).exists()){
            p
        }else{
            null
        }
    }

    suspend fun deleteLocalS3Video(s3Key: String) {
        // The same string is used as the local path for the row delete and as the file to delete.
        // If the database step throws, the file is left untouched.
        try {
            val db = AppDatabase.getInstance(AppGlobal.application)
            db.s3VideoLocalDao().deleteByLocalPath(s3Key)
        } catch (_: Exception) {
            return
        }

        try {

            File(s3Key).delete()
        } catch (_: Exception) {

        }
    }
}
