/*
 * Holds one folder's name and its photos; photoList simply returns list.
 */
package com.example.aiart.ui.inspiration.generate

data class PhotoFolderModel(val folderName: String, val list: List<PhotoModel>) {
    val photoList: List<PhotoModel> get() = list
}
