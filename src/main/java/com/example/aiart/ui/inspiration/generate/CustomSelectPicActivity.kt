/*
 * Lists the device's photos in a three-column grid and its folders in a two-column grid, both fed
 * by view-model LiveData once the read permission is granted. A tapped photo either ends the
 * screen at once or, with face checking on, goes to the view model with a face detector. The view
 * model then reports a status message and, on success, a selected path whose observer finishes the
 * screen.
 */
package com.example.aiart.ui.inspiration.generate

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.ActivityCustomSelectPicBinding
import com.ai.lib.base.BaseActivity
import com.example.aiart.R
import com.example.aiart.ui.chris.ChrisClickListener4
import com.example.aiart.ui.dialog.ActionClickListener
import com.google.android.gms.vision.face.FaceDetector

/**
 * The app's own photo picker: the album's photos by folder. A picked photo goes back to the caller
 * as result 1212 with its file path in "path"; with the "checkFace" extra only a photo in which a
 * face is found is handed back.
 */
class CustomSelectPicActivity : BaseActivity<CustomSelectPicVm>() {
    lateinit var vb: ActivityCustomSelectPicBinding
    private val photoAdapter = PhotoAdapter()
    private val folderAdapter = FolderAdapter()
    private var checkFace = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb = ActivityCustomSelectPicBinding.inflate(layoutInflater)
        setContentView(vb.root)
        // Defaults to false, so callers that send no extra get the photo back without a face
        // check.
        checkFace = intent.getBooleanExtra("checkFace", false)

        vb.ivClose.setOnClickListener(ActionClickListener(this, 3))
        vb.llFolder.setOnClickListener(ChrisClickListener4(this, 4))
        vb.arrowIv.setImageResource(R.drawable.icon_custom_sltpic_down)

        vb.photoRv.layoutManager = GridLayoutManager(this, 3)
        vb.photoRv.adapter = photoAdapter
        photoAdapter.onItemClickListener = object : PhotoAdapter.OnItemClickListener {
            override fun onItemClick(photoModel: PhotoModel) {
                onPhotoPicked(photoModel.path)
            }
        }
        vb.folderRv.layoutManager = GridLayoutManager(this, 2)
        vb.folderRv.adapter = folderAdapter
        folderAdapter.listener = object : FolderAdapter.OnFolderClickListener {
            override fun onFolderClick(folderModel: PhotoFolderModel) {
                showPhotos(folderModel.folderName, folderModel.list)
                hideFolderList()
            }
        }

        // The full photo list is shown under the label "All" each time it arrives.
        viewModel.photos.observe(this) { showPhotos("All", it) }
        viewModel.folders.observe(this) {
            // Folders are copied, so the adapter keeps a list of its own.
            folderAdapter.folders = ArrayList(it)
            folderAdapter.notifyDataSetChanged()
        }
        viewModel.faceStatus.observe(this) {
            // Only the failures are told; a face found hands the photo back at once.
            if (it != R.string.face_success) Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
        viewModel.selectedPath.observe(this) { path ->
            if (path != null) finishWithPath(path)
        }

        // Photos load only once the read permission is granted; a refusal sends the user to the
        // settings prompt instead.
        requestPermission(viewModel.readPermission) { granted ->
            if (granted) viewModel.loadPhotos(this) else showPermissionSettings(viewModel.readPermission)
        }
    }

    private fun showPhotos(folderName: String, photos: List<PhotoModel>) {
        vb.tvFolderName.text = folderName
        // The copy keeps the adapter apart from the folder model's list.
        photoAdapter.photos = ArrayList(photos)
        photoAdapter.notifyDataSetChanged()
    }

    private fun onPhotoPicked(path: String) {
        if (!checkFace) {
            finishWithPath(path)
            return
        }
        // A new detector is built for each checked photo; it runs in fast mode and looks only for
        // the most prominent face.
        val detector = FaceDetector.Builder(this)
            .setProminentFaceOnly(true)
            .setMode(FaceDetector.FAST_MODE)
            .build()
        viewModel.checkFace(path, detector)
    }

    private fun finishWithPath(path: String) {
        // The result code is 1212, not RESULT_OK, so a caller must check for 1212 before reading
        // the path.
        setResult(1212, Intent().putExtra("path", path))
        finish()
    }

    /** Fades the folder list out and turns the arrow back down. */
    fun hideFolderList() {
        val folderRv: View = vb.folderRv
        folderRv.clearAnimation()
        // The list is set GONE only when the 200 ms fade ends, so the fade stays visible.
        folderRv.animate().alpha(0.0f).setDuration(200L)
            .setListener(AnimationEndCallbackListener { folderRv.visibility = View.GONE })
        vb.arrowIv.setImageResource(R.drawable.icon_custom_sltpic_down)
        // The arrow turns from 180 to 0 degrees around its own centre over the same 200 ms.
        val animation = RotateAnimation(
            180.0f, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = 200L
        vb.arrowIv.startAnimation(animation)
    }
}
