/*
 * Wraps a permission-then-pick flow for choosing images. It registers itself as a lifecycle
 * observer in init, and in onCreate it creates two registry launchers, one for the permission
 * request and one for the image picker. launch() asks for the image permission that fits the
 * Android version. A grant opens the picker, whose result goes straight to onPickResult; a denial
 * calls onPermissionResult with the permission name. Both launchers are lateinit, so launch works
 * only after onCreate has run.
 */
package com.example.aiart.comm

import android.Manifest
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicInteger

class PickImageLauncher(lifecycle: Lifecycle, private val registry: ActivityResultRegistry,
                        val onPermissionResult: (permission: String) -> Unit = {},
                        val onPickResult: ActivityResultCallback<ActivityResult>)
    : DefaultLifecycleObserver {

    companion object {
        /**
         * From API 33, READ_EXTERNAL_STORAGE no longer grants access to images, so the
         * media-specific permission is requested there.
         */
        val IMAGE_PERMISSION: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }

        /**
         * Weak keys let a registry's counter be dropped once the registry is no longer referenced;
         * access is synchronized on the map because WeakHashMap is not thread-safe.
         */
        private val registryCounters = WeakHashMap<ActivityResultRegistry, AtomicInteger>()
    }

    // Launchers on the same registry share one AtomicInteger, so a second launcher registers keys
    // #2 and #3.
    private val requestCounter: AtomicInteger = synchronized(registryCounters) {
        registryCounters.getOrPut(registry) { AtomicInteger() }
    }

    init {
        // A lifecycle observer added after CREATED still receives onCreate, so the launchers are
        // registered either way.
        lifecycle.addObserver(this)
    }

    // Each registration needs a distinct key within the registry; the counter, shared by all
    // launchers on the same registry, gives keys #0, #1, and so on.
    private fun nextRequestKey() = "pick_img_rq#${requestCounter.getAndIncrement()}"

    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    lateinit var pickImageLauncher: ActivityResultLauncher<Unit>

    override fun onCreate(owner: LifecycleOwner) {
        // The permission launcher registers first, so on a fresh registry it gets key #0 and the
        // picker gets #1.
        requestPermissionLauncher = registry.register(
                nextRequestKey(),
                owner,
                ActivityResultContracts.RequestPermission()
        ) { granted ->
            // The picker opens only after a grant; a denial is reported with the permission.
            if (granted) {
                // pickImageLauncher is assigned further down, but this callback runs only after a
                // permission result, by which time onCreate has finished.
                pickImageLauncher.launch(Unit)
            } else {
                onPermissionResult(IMAGE_PERMISSION)
            }
        }

        pickImageLauncher = registry.register(
                nextRequestKey(),
                owner,
                PickImagesContract(),
                onPickResult
        )
    }

    // Throws UninitializedPropertyAccessException if called before onCreate.
    fun launch() {
        requestPermissionLauncher.launch(IMAGE_PERMISSION)
    }
}
