/*
 * Lets the user pick one photo from a grid fed either by a system album or by the app's own
 * generated pictures. Each onStart checks the image permission for the API level and requests it
 * when missing. A grant rebuilds the album-type row, whose taps ask the view model for pictures.
 * The view model's LiveData results flow through updatePhotoList into the grid. A photo tap when
 * opened with openFrom 0 posts a CropDoneEvent on the EventDispatcher. This activity is registered
 * too, and finishes when such an event arrives after a selection. It registers in initData and
 * unregisters in onDestroy.
 */
package com.example.aiart.ui.home

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.base.BaseActivity
import com.ai.lib.eventbus.CropDoneEvent
import com.ai.lib.eventbus.EditDoneEvent
import com.ai.lib.model.Constants
import com.ai.lib.model.PhotoType
import com.ai.lib.model.SystemPhotoData
import com.example.aiart.ui.home.adapter.PhotosTypeAdapter
import com.example.aiart.ui.home.adapter.SelectPhotosAdapter
import com.example.aiart.ui.home.vm.SelectPhotosViewModel
import app.ui.binding.DeleteHistoryDialogBinding
import events.EventDispatcher
import events.EventHandler
import permissions.PermissionRequester

class SelectPhotosActivity : BaseActivity<SelectPhotosViewModel>() {
    var binding: DeleteHistoryDialogBinding? = null
    var selectedPhoto: SystemPhotoData? = null
    var photosAdapter: SelectPhotosAdapter? = null
    var albumTypeAdapter: PhotosTypeAdapter? = null

    override fun initParams(bundle: Bundle?) {
        binding = DeleteHistoryDialogBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
    }

    override fun onPermissionResult(permission: String?, granted: Boolean) {
        if (granted) {
            // Either storage permission name triggers a rebuild of the album row. Each call
            // installs a new PhotosTypeAdapter, which drops the previous selection.
            if (("android.permission.WRITE_EXTERNAL_STORAGE" == permission) || ("android.permission.READ_MEDIA_IMAGES" == permission)) setupAlbumTypes()
        }
    }

    override fun initData(bundle: Bundle?) {
        binding!!.ivBack.setOnClickListener { finish() }
        setupAlbumTypes()
        // The full display width in pixels is handed to the adapter as itemSize; the grid itself
        // has 3 columns.
        val distance = windowManager.defaultDisplay.width
        binding!!.selectPhotosRecyclerview.setLayoutManager(GridLayoutManager(this, 3))
        photosAdapter = SelectPhotosAdapter { data ->
            selectedPhoto = data
            var intent = intent
            var openFrom = 0
            // openFrom stays 0 when the extra is absent. start always writes it.
            if (intent != null && intent.hasExtra(Constants.INTENT_KEY_OPEN_FROM)) openFrom =
                intent.getIntExtra(Constants.INTENT_KEY_OPEN_FROM, 0)
            // For any other openFrom value, a tap only records selectedPhoto and posts nothing.
            if (openFrom == 0) {
                val imageUri = data.imageUri
                // A null uri becomes "", and then onCropDoneEvent will not finish because the
                // source uri is empty.
                val uri = if (imageUri == null) "" else imageUri
                val type = selectedPhoto!!.type
                // The same uri fills both uri arguments. The type comes from selectedPhoto, which
                // was just set to data.
                EventDispatcher.getDefault().post(
                    CropDoneEvent(
                        uri,
                        uri,
                        type,
                        data.aspectRatio
                    )
                )
            }
        }
        photosAdapter!!.itemSize = distance
        binding!!.selectPhotosRecyclerview.setAdapter(photosAdapter)
        // Before any album is tapped, the grid starts with the app-generated pictures.
        viewModel.getAppGenerationPics()
        EventDispatcher.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // From API 33 the media-images permission is checked; below that, external storage write
        // is checked.
        val permission = if (Build.VERSION.SDK_INT >= 33) {
            "android.permission.READ_MEDIA_IMAGES"
        } else {
            "android.permission.WRITE_EXTERNAL_STORAGE"
        }
        val permissionRequester = PermissionRequester(this)
        // Nothing is requested when the permission is already held. A denial routes the user to
        // the permission settings.
        if (!permissionRequester.isGranted(permission)) {
            permissionRequester.request(permission)
                .subscribe { isGranted ->
                    if (isGranted) {
                        setupAlbumTypes()
                    } else {
                        showPermissionSettings(permission)
                    }
                }
        }
    }

    fun setupAlbumTypes() {
        viewModel.getSystemAlbumsType()
        binding!!.selectPhotosTypesRecyclerview.setLayoutManager(LinearLayoutManager(this, RecyclerView.HORIZONTAL, false))
        albumTypeAdapter = PhotosTypeAdapter { data ->
            if (albumTypeAdapter != null) {
                // The tapped item becomes selectedId, and a full redraw moves the highlight to it.
                albumTypeAdapter!!.selectedId = data.id
                albumTypeAdapter!!.notifyDataSetChanged()
                if (data.type == PhotoType.SYSTEM_PHOTOS.type) {
                    val ducketId: String? = data.ducketId
                    // System albums load by bucket id; an item without one leaves the grid
                    // unchanged.
                    if (ducketId != null) {
                        viewModel.getSystemOneTypePics(ducketId)
                    }
                } else if (data.type == PhotoType.APP_LOCAL.type) {
                    viewModel.getAppGenerationPics()
                }
            }
        }
        binding!!.selectPhotosTypesRecyclerview.setAdapter(albumTypeAdapter)
    }

    override fun initView() {
        viewModel.indexLiveData.observe(this) { index ->
            Log.i(this.tag, "")
        }
        // Album types reach the row only once setupAlbumTypes has created an adapter; earlier
        // results are just logged.
        viewModel.albums.observe(this) {
            Log.i(tag, "get system albums type size:: " + it.size)
            if (albumTypeAdapter != null) {
                albumTypeAdapter!!.types = it
                albumTypeAdapter!!.notifyDataSetChanged()
            }
        }
        // Album photos and app photos feed the same grid, so whichever source emits last is what
        // the user sees.
        viewModel.albumPhotos.observe(this) {
            updatePhotoList(this@SelectPhotosActivity, it)
        }
        viewModel.appPhotos.observe(this) {
            updatePhotoList(this@SelectPhotosActivity, it)
        }
    }

    @EventHandler
    fun onCropDoneEvent(event: Any) {
        if (event is CropDoneEvent) {
            if ((event.openFromType == PhotoType.SYSTEM_PHOTOS.type) || (event.openFromType == PhotoType.APP_LOCAL.type)) {
                // Finishing requires a non-empty source uri and a photo picked on this screen, so
                // events carrying other types or posted before a tap leave the picker open.
                if (!TextUtils.isEmpty(event.sourceImageUrl) && null != selectedPhoto) finish()
            }
        } else if (event is EditDoneEvent) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
        EventDispatcher.getDefault().unregister(this)
    }

    companion object {
        /**
         * With the default openFrom of 0, tapping a photo posts a CropDoneEvent. The caller gets
         * the result under requestCode.
         */
        fun start(activity: Activity, requestCode: Int, openFrom: Int = 0) {
            val mIntent = Intent(activity, SelectPhotosActivity::class.java)
            mIntent.putExtra(Constants.INTENT_KEY_OPEN_FROM, openFrom)
            activity.startActivityForResult(mIntent, requestCode)
        }

        /**
         * A null list is ignored, leaving both the grid and the empty view as they were. An empty
         * list shows llNoData. Otherwise the list replaces the adapter's photos and the whole grid
         * is redrawn.
         */
        fun updatePhotoList(activity: SelectPhotosActivity, mData: ArrayList<SystemPhotoData>?) {
            if ((mData == null)) {
                return
            }
            if ((mData.size == 0)) {
                activity.binding!!.llNoData.setVisibility(View.VISIBLE)
            } else {
                activity.binding!!.llNoData.setVisibility(View.GONE)
            }
            if ((activity.photosAdapter != null)) {
                activity.photosAdapter!!.photos = mData
            }
            if ((activity.photosAdapter != null)) {
                activity.photosAdapter!!.notifyDataSetChanged()
            }
        }
    }
}
