/*
 * Upload outcome posted by VideoVM; failures leave s3Key at its null default.
 */
package com.example.aiart.ui.video

data class UploadVideoResultBean(
    val isSuccess: Boolean, val s3Key: String? = null
)
