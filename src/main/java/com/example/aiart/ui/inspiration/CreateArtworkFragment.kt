/*
 * Drives the text-to-art creation screen, from collecting the prompt, aspect ratio and an optional
 * reference image to starting a generation. A generate click asks the view model for the remaining
 * free generations, and the observer of that answer either calls generateArtwork or shows the
 * out-of-times message or the subscription guide. Reference images come from the album launcher,
 * the camera or a server image. Album and camera images go through CropActivity, come back as a
 * CropDoneEvent tagged with CROP_FORM_TAG, and end in showReferenceImageView, which stores the
 * result in viewModel.referencePhoto. Step and image-count limits for logged-out users live in the
 * "ai_art_sp" shared preferences and are clamped again whenever steps change or a subscription
 * succeeds.
 */
package com.example.aiart.ui.inspiration

import adapter.ItemAdapter
import adapter.MultiItemAdapter
import analytics.EventTracker
import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import com.ai.lib.eventbus.CropDoneEvent
import com.ai.lib.eventbus.SubSuccessEvent
import com.ai.lib.model.AspectRatio
import com.ai.lib.model.Constants
import com.ai.lib.model.HowToPlay
import com.ai.lib.model.PhotoType
import com.ai.lib.model.PromptTextEnum
import com.ai.lib.model.ReferenceDefaultImage
import com.ai.lib.model.ReferenceInitImage
import com.ai.lib.model.SystemPhotoData
import com.ai.lib.network.server.response_model.ImgSizeScales
import com.ai.lib.network.server.response_model.RecommandDetail
import com.ai.lib.network.server.response_model.RemainFreeGenerationTimes
import com.ai.lib.network.server.response_model.StylePrompt
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.KeyboardVisibilityWatcher
import com.ai.lib.utils.applyBlur
import com.ai.lib.utils.showNoIconRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.example.aiart.MainActivity
import com.example.aiart.R
import com.example.aiart.comm.PickImageLauncher
import com.example.aiart.comm.view.dp
import com.example.aiart.comm.view.getFileName
import com.example.aiart.comm.view.getParcelableExtraCompat
import com.example.aiart.comm.view.gone
import com.example.aiart.comm.view.setRoundCorner
import com.example.aiart.comm.view.visible
import com.example.aiart.room.entity.GenerationRecord
import com.example.aiart.ui.dialog.FreeLimitSubGuideDialogFragment
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.ui.home.SelectPhotosActivity
import com.example.aiart.ui.home.promptbuild.PromptBuildActivity
import com.example.aiart.ui.home.vm.CreateArtworkFromTextViewModel
import com.example.aiart.ui.picture.CropActivity
import com.example.loglib.AILog
import com.example.loglib.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import databinding.CreateArtworkBinding
import app.click.ResultEvent
import helper.PermissionHelper
import holder.ViewHolder
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.PermissionChecker
import unnamed.AdHelper
import app.s3download.StorageUtils
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.lang.reflect.Type
import java.util.Timer
import kotlin.random.Random

class CreateArtworkFragment : BaseFragment<CreateArtworkFromTextViewModel>(),
    KeyboardVisibilityWatcher.KeyboardListener {

    val logger: Logger = AILog.tag("CreateArtworkActivity").build()
    lateinit var binding: CreateArtworkBinding

    companion object {
        /**
         * Index into imgSizeScalesList of the aspect ratio preselected when the view is built.
         */
        private const val DEFAULT_INDEX = 0
        /**
         * Form tag passed to CropActivity; the CropDoneEvent handler ignores crops whose formTag
         * differs, so crops started by other screens never replace this screen's reference image.
         */
        private const val CROP_FORM_TAG = "artWorkFragmentTag"
    }

    /**
     * Maps an ImgSizeScales desc such as "3:4" to its selector icon; it is filled in initView
     * before the aspect adapter binds its rows.
     */
    val aspectRatioResMap = HashMap<String, Int>()

    lateinit var pickImageLauncher: PickImageLauncher
    /**
     * Target file of the camera capture; it stays empty until the CAMERA_PHOTO flow creates a
     * path, and the request-3 result is ignored while it is empty.
     */
    var cameraPhotoPath: String = ""
    /**
     * Camera-permission subscription; any earlier one is disposed before a new request is made, so
     * only one callback can be pending.
     */
    var permissionDisposable: Disposable? = null

    var openFrom: String? = null
    /**
     * Sent unchanged to GeneratingActivity; it stays -1 unless the launching intent carries
     * INTENT_KEY_MODEL_TYPE.
     */
    var modelType = -1
    /**
     * Hash of the reference image, read from the intent or set from the second value of
     * pickedImage, and passed on to GeneratingActivity.
     */
    var imageHash: String? = null
    var fromType: String = Constants.TXTWORK_FROM_FREE_STYLE

    var timer: Timer? = null
    var isTimerStarted = false

    /**
     * Tag unique to this instance because it holds the creation time in milliseconds;
     * onEvent(ResultEvent) acts only on events with this tag.
     */
    val fromTag by lazy { "CreateArtworkFragment${System.currentTimeMillis()}" }

    var aspectRatioAdapter: ItemAdapter<ImgSizeScales>? = null
    var imgSizeScalesList: List<ImgSizeScales> = ArrayList()
    /**
     * The aspect ratio in use; rows compare its desc to pick the highlighted item, and its desc
     * and index feed GeneratingActivity and CropActivity.
     */
    var selectedScales: ImgSizeScales? = null

    /** Starts a generation: the free times left are asked first; their observer generates. */
    inner class Generator {
        fun generate() {
            viewModel.remainFreeGenerationTimes()
        }
    }

    val generator = Generator()

    /**
     * Opens GeneratingActivity with the current prompt, ratio, reference photo, model type and
     * hash. For the style with id 1 (the "no style" entry that initView inserts), a non-empty
     * recommendPrompt from the prompt builder first switches the style's modelName to "novel".
     * Because the style object itself is changed, the new modelName stays on it after this call.
     */
    fun generateArtwork(isRetry: Boolean = false) {
        val style = viewModel.selectedStyle.value
        val photoData = viewModel.referencePhoto.value
        if (style != null && style.id == 1L) {
            val recommendPrompt = viewModel.recommendPrompt.value
            if (recommendPrompt != null && recommendPrompt.isNotEmpty()) {
                style.modelName = "novel"
            }
        }
        GeneratingActivity.start(
            requireActivity(),
            fromType,
            binding.etInputPrompt.text.toString(),
            AspectRatio.getRatioId(selectedScales?.desc),
            "",
            HowToPlay.CREATIVITY.code,
            "",
            photoData?.cropFilePath,
            photoData?.adjustSimilarity,
            isRetry,
            modelType,
            imageHash
        )
        EventTracker.logEvent("TxtToArtPgGenBtnClk", Pair("stylName", style?.code))
        // Tells the view model that a generation was started from this screen.
        viewModel.generateClicked.value = true
    }

    override fun initView(savedInstanceState: Bundle?) {
        val intent = requireActivity().intent
        // Falls back to the free-style source when the launching intent names none.
        fromType = intent.getStringExtra(Constants.INTENT_KEY_OPEN_FROM)
            ?: Constants.TXTWORK_FROM_FREE_STYLE

        binding.etInputPrompt.addTextChangedListener(PromptTextWatcher(this))

        // Tapping the counter clears the prompt; the text watcher then sees the empty text.
        binding.inputTextCounts.setOnClickListener { setPromptText("") }

        // Restores the cached style list. Ids are renumbered from 2 upward until the localized "no
        // style" entry is met. For [A, B], A gets 2, B gets 3, and a new "no style" with id 1 is
        // put first, giving [none, A, B]. For [A, none, B], only A is renumbered and nothing is
        // inserted.
        val json = AppGlobal.instance
            .getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
            .getString("ca_style_list", "")
        if (!TextUtils.isEmpty(json)) {
            val type: Type = object : TypeToken<ArrayList<StylePrompt>?>() {
            }.type
            val styles1 = Gson().fromJson<ArrayList<StylePrompt>>(json, type)

            var hasNoStyle = false
            var index = 2L
            for (item in styles1) {
                if (item.name.contentEquals(resources.getString(R.string.no_style))) {
                    hasNoStyle = true
                    break
                } else {
                    item.id = index++
                }
            }

            if (!hasNoStyle) {
                val firstStyle = StylePrompt()
                firstStyle.id = 1
                firstStyle.name = resources.getString(R.string.no_style)
                styles1.add(0, firstStyle)
            }
            // Picks the second entry (1-based): A in the [none, A, B] case, but the existing "no
            // style" entry in the [A, none, B] case.
            selectStyleAt(styles1, 2)
        }

        AILog.tag("SpUtils").i("getSharedIntPreferences  ca_choose_images_account")
        val curImageCount = AppGlobal.instance
            .getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
            .getInt("ca_choose_images_account", 0)
        // For logged-out users a stored image count above the free limit is cut back to the limit.
        // A count of 0 (the default when nothing is stored) is left alone.
        if (curImageCount != 0 && !AppGlobal.isUserLoggedIn()
            && curImageCount > Constants.FREE_IAMGE_COUNT
        ) {
            val freeImageCount = Constants.FREE_IAMGE_COUNT
            AILog.tag("SpUtils")
                .i("setSharedIntPreferences  ca_choose_images_account  $freeImageCount")
            AppGlobal.instance.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).edit()
                .putInt("ca_choose_images_account", freeImageCount).apply()
        }
        updateGenerateButton()

        // Generation is gated: the click only asks for the remaining free times, and the
        // remainFreeGenerationTimes observer decides whether generateArtwork runs.
        binding.tvGenerate.setOnClickListener {
            viewModel.remainFreeGenerationTimes()
        }

        binding.inputImagePic.referenceImageLayout.setOnClickListener {
            pickImageLauncher.launch()
        }

        aspectRatioResMap.put("1:1", R.drawable.selector_ic_aspect_ratio_1_1)
        aspectRatioResMap.put("3:4", R.drawable.selector_ic_aspect_ratio_3_4)
        aspectRatioResMap.put("4:3", R.drawable.selector_ic_aspect_ratio_4_3)
        aspectRatioResMap.put("4:5", R.drawable.selector_ic_aspect_ratio_4_5)
        aspectRatioResMap.put("5:4", R.drawable.selector_ic_aspect_ratio_5_4)
        aspectRatioResMap.put("9:16", R.drawable.selector_ic_aspect_ratio_9_16)

        openFrom = requireActivity().intent.getStringExtra(Constants.INTENT_KEY_OPEN_FROM)

        val detail: RecommandDetail? =
            requireActivity().intent.getParcelableExtraCompat("RecommendDetail")
        // A recommended artwork prefills the screen. Each PROMPT-class text replaces the field, so
        // the last one wins. Its steps and aspect ratio are written to preferences, and the steps
        // are clamped right away for logged-out users. prompts is dereferenced with !!, so a
        // detail without prompts throws here.
        if (detail != null) {
            for (text in detail.prompts!!) {
                if (text.classify == PromptTextEnum.PROMPT.classifyType) {
                    setPromptText(text.text)
                }
            }
            val step = detail.step
            AILog.tag("SpUtils").i("setSharedIntPreferences  ca_choose_steps  $step")
            AppGlobal.instance.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).edit()
                .putInt("ca_choose_steps", step).apply()
            clampFreeSteps()
            val ratioString = AspectRatio.getRatioString(detail.aspectRatio)
            AppGlobal.instance.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).edit()
                .putString("ca_choose_aspect_ratio", ratioString).apply()
            showAspectRatio(
                AppGlobal.instance.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                    .getString("ca_choose_aspect_ratio", "")
            )
        }

        val prompt = requireActivity().intent.getStringExtra(Constants.INTENT_KEY_PROMPT)
        if (!prompt.isNullOrEmpty()) {
            setPromptText(prompt)
        }
        // The prompt-build entry is shown only when the intent carried a prompt.
        updatePromptBuildVisibility(prompt)
        requireActivity().intent.getIntExtra(Constants.INTENT_KEY_ASPECT_RATIO, -1)
        modelType = requireActivity().intent.getIntExtra(Constants.INTENT_KEY_MODEL_TYPE, -1)
        imageHash = requireActivity().intent.getStringExtra(Constants.INTENT_KEY_IMAGE_HASH)

        // Let the prompt field scroll inside the scroll view
        binding.etInputPrompt.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        }
        clampFreeSteps()

        binding.tvEnterPrompt.setOnTouchListener(ClearIconTouchListener(this))

        binding.tvPromptBuild.setOnClickListener {
            // Request code 4 brings back the built prompt in onActivityResult.
            startActivityForResult(Intent(requireContext(), PromptBuildActivity::class.java), 4)
        }

        //设置初始默认尺寸比例
        imgSizeScalesList = AppGlobal.getImgSizeScales()
        // With a non-empty list this is the first entry; the lambda fallback applies only when
        // index 0 does not exist.
        val defalt = imgSizeScalesList.getOrElse(DEFAULT_INDEX) { imgSizeScalesList.last() }
        EventTracker.logEvent("FreeStlPgSelAspectRatio", Pair("AspectRaio", defalt.name))
        selectedScales = defalt

        aspectRatioAdapter = object : ItemAdapter<ImgSizeScales>(
            requireContext(),
            R.layout.item_aspect_radio_view,
            imgSizeScalesList
        ) {
            // Binds one ratio row. The icon is looked up by desc; an unknown desc falls back to
            // the first value the HashMap yields. A row is selected when its desc equals
            // selectedScales.desc.
            override fun convert(
                holder: ViewHolder,
                t: ImgSizeScales?,
                position: Int
            ) {
                t?.run {
                    holder.setText(R.id.tv_aspect_title, t.name)
                    holder.setImageResource(
                        R.id.iv_aspect_radio,
                        aspectRatioResMap.getOrDefault(this.desc, aspectRatioResMap.values.first())
                    )
                    holder.setSelected(R.id.ll_item_root, selectedScales?.desc == this.desc)
                }
            }

        }.apply {
            onItemClickListener = object : MultiItemAdapter.OnItemClickListener {
                override fun onItemClick(view: View, viewHolder: RecyclerView.ViewHolder, position: Int) {
                    // Negative positions, such as RecyclerView's no-position value -1, are
                    // skipped. The analytics event fires only when the ratio really changes, but
                    // the list is always rebound so the highlight moves to the tapped row.
                    if (position >= 0) {
                        val imgSizeScales = imgSizeScalesList[position]
                        if (selectedScales == null || imgSizeScales.desc != selectedScales?.desc) {
                            selectedScales = imgSizeScales
                            EventTracker.logEvent(
                                "FreeStlPgSelAspectRatio",
                                Pair("AspectRaio", imgSizeScales.name)
                            )
                        }
                        aspectRatioAdapter?.notifyDataSetChanged()
                    }
                }

                override fun onItemLongClick(
                    view: View,
                    viewHolder: RecyclerView.ViewHolder,
                    position: Int
                ): Boolean {
                    return false
                }

            }
        }
        binding.hsvAspectRatioList.apply {
            // The span count equals the number of ratios, so all of them sit side by side in a
            // single row.
            this.layoutManager = GridLayoutManager(requireContext(), imgSizeScalesList.size)
            this.adapter = aspectRatioAdapter
        }

        // Run again after the first layout pass, when the prefilled prompt text is in the field.
        binding.root.post { updateGenerateButton() }

        binding.bvInputPrompt.setRoundCorner(12.dp())
        binding.bvInputPrompt.applyBlur(requireActivity().window.decorView as ViewGroup)

        val path = requireActivity().intent.getStringExtra(Constants.INTENT_KEY_FILE_PATH)
        // A file path passed in the intent becomes the reference image directly, with crop and
        // source paths the same and the ratio taken from the current selection.
        if (!TextUtils.isEmpty(path)) {
            val systemPhotoData = SystemPhotoData()
            systemPhotoData.cropFilePath = path
            systemPhotoData.sourcePath = path
            systemPhotoData.setType(PhotoType.REFERENCE_IMG.type)
            systemPhotoData.setAspectRatio(selectedScales?.index ?: 0)
            showReferenceImageView(systemPhotoData)
        }

        //埋点
        EventTracker.logEvent("TxtToArtPgShw", Pair("From", openFrom))
    }

    /**
     * Each time the page resumes, a recommended prompt that no longer matches the field is
     * dropped.
     */
    override fun onPageResume() {
        checkRecommendPrompt()
    }

    /**
     * Starts data and config loading, then wires each LiveData to the view. These observers take
     * the view model's answers and drive every later step: generation, image picking and cropping.
     */
    override fun createObserver() {
        viewModel.loadData()
        viewModel.loadConfig()

        viewModel.aspectRatioType.observe(this) { aspectRatioType: String? ->
            showAspectRatio(
                aspectRatioType
            )
        }

        viewModel.promptText.observe(this) { prompt: String? ->
            setPromptText(
                prompt
            )
        }
        // The chosen reference tile sets the flow. LOCAL_PHOTO opens the photo picker.
        // CAMERA_PHOTO checks the permission, then creates a file path and starts the camera. Any
        // other tile is a server image, whose URL is shown as it is; its scheme is not "content",
        // so showReferenceImageView does not copy it.
        viewModel.referenceInitImage.observe(
            this
        ) { initImage: ReferenceInitImage? ->
            if (initImage != null) {
                if (ReferenceDefaultImage.LOCAL_PHOTO.id == initImage.id) {
                    SelectPhotosActivity.start(requireActivity(), 2)
                } else if (ReferenceDefaultImage.CAMERA_PHOTO.id == initImage.id) {
                    val permissionChecker = PermissionChecker(this)
                    if (!permissionChecker.isGranted(Manifest.permission.CAMERA)) {
                        permissionDisposable?.dispose()
                        permissionDisposable =
                            permissionChecker.request(Manifest.permission.CAMERA)
                                .subscribe { granted: Boolean ->
                                    if (granted) {
                                        cameraPhotoPath =
                                            StorageUtils.createCameraPhotoPath(requireContext())
                                        startCameraIntent(cameraPhotoPath)
                                    } else {
                                        // On refusal the permission helper gets a callback that
                                        // asks for the camera permission again through the
                                        // fragment.
                                        PermissionHelper.request(
                                            Manifest.permission.CAMERA,
                                            requireActivity()
                                        ) {
                                            requestPermissions(arrayOf(Manifest.permission.CAMERA), 0)
                                        }
                                    }
                                }
                    } else {
                        cameraPhotoPath =
                            StorageUtils.createCameraPhotoPath(requireContext())
                        startCameraIntent(cameraPhotoPath)
                    }
                } else {
                    val systemPhotoData = SystemPhotoData()
                    systemPhotoData.setCropFilePath(initImage.referenceInitImageResponse.imgUrl)
                    systemPhotoData.sourcePath = initImage.referenceInitImageResponse.imgUrl
                    systemPhotoData.type = PhotoType.REFERENCE_IMG.type
                    systemPhotoData.aspectRatio =
                        initImage.referenceInitImageResponse.ratioIndex
                    showReferenceImageView(systemPhotoData)
                }
            }
        }
        // Reuses a past record: the last PROMPT-class text in its list becomes the field text.
        viewModel.generationRecord.observe(
            this
        ) { promptRecord: GenerationRecord? ->
            if (promptRecord != null) {
                var prompt: String? = ""
                var negativePrompt: String? = ""
                for (text in promptRecord.convertPromptsToList()) {
                    if (PromptTextEnum.PROMPT.classifyType == text.classify) {
                        prompt = text.text
                    } else if (PromptTextEnum.NEGATIVE_PROMPT.classifyType == text.classify) {
                        negativePrompt = text.text
                    }
                }
                setPromptText(prompt)
            }
        }
        // Any step change re-applies the free-step limit to the stored value.
        viewModel.steps.observe(
            this
        ) { step: Int? ->
            clampFreeSteps()
        }
        viewModel.remainFreeGenerationTimes.observe(
            this
        ) { remainFreeGenerationTimes: RemainFreeGenerationTimes ->
            Log.d(
                "logSub",
                "remainFreeGenerationTimes $remainFreeGenerationTimes"
            )
            // With free times left, the generation starts at once. Otherwise a logged-in user sees
            // the out-of-times message, and a logged-out user gets the subscription guide dialog.
            if (remainFreeGenerationTimes.canCreate()) {
                val intent: Intent = requireActivity().getIntent()
                intent.getBooleanExtra(
                    Constants.INTENT_KEY_DISABLE_AD,
                    false
                )
                generateArtwork()
            } else {
                if (AppGlobal.isUserLoggedIn()) {
                    showNoIconRes(
                        R.string.sub_times_out
                    )
                } else {
                    val guideDialogFragment = FreeLimitSubGuideDialogFragment()
                    guideDialogFragment.safeShow(
                        requireActivity().getSupportFragmentManager(),
                        ""
                    )
                }
            }
        }

        // Album image, already hashed by the view model: first is the image, second its hash. The
        // crop screen is opened with the current ratio index and CROP_FORM_TAG. Nothing happens
        // once the fragment is detached and context is null.
        viewModel.pickedImage.observe(this
        ) {
            val activity: Context? = context
            if (activity != null) {
                imageHash = it.second
                CropActivity.start(
                    activity,
                    PhotoType.SYSTEM_PHOTOS.type,
                    it.first,
                    selectedScales?.index ?: 0, CROP_FORM_TAG
                )
            }
        }
    }

    /**
     * Asks any camera app to write its capture into photoPath through a FileProvider URI, with
     * read and write access granted. The result arrives as request code 3. When no camera app
     * exists, the error is only logged.
     */
    private fun startCameraIntent(photoPath: String) {
        val intent = Intent("android.media.action.IMAGE_CAPTURE")
        try {
            val uri = StorageUtils.formatFileProviderUri(requireContext(), File(photoPath))
            intent.putExtra("output", uri)
            intent.putExtra("android.intent.extra.screenOrientation", 1)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            startActivityForResult(intent, 3)
        } catch (e: ActivityNotFoundException) {
            Log.e("callSystemCamera", "exception = ${e.message}")
        }
    }

    /**
     * Opens the picker only when image permission is already granted; nothing is requested here.
     */
    override fun onPickImage(filePath: String?, isBottom: Boolean) {
        context?.let {
            if (ContextCompat.checkSelfPermission(
                    it, PickImageLauncher.IMAGE_PERMISSION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                pickImageLauncher.launch()
            }
        }
    }

    /**
     * Handles request codes: 3 is the camera capture, sent on to cropping when the result is OK
     * and a path exists; 4 is the prompt builder. Code 4 stores the text as recommendPrompt, which
     * generateArtwork and checkRecommendPrompt read, and puts it in the field.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (1 == requestCode) {
            if (data != null) {
                val styleId = data.getLongExtra("selectId", 0)
                val style: StylePrompt? = data.getParcelableExtraCompat("selectStyle")
            }
        } else if (2 == requestCode) {
            logger.d("onActivityResult REQUEST_CODE_SELECT_REFERENCE_IMAGE")
        } else if (3 == requestCode) {
            if (Activity.RESULT_OK == resultCode && !TextUtils.isEmpty(cameraPhotoPath)) {
                CropActivity.start(
                    requireActivity(), PhotoType.CAMERA.type, cameraPhotoPath,
                    selectedScales?.index ?: 0, CROP_FORM_TAG
                )
            }
        } else if (4 == requestCode) {
            if (Activity.RESULT_OK == resultCode && data != null) {
                val promptText = data.getStringExtra("promptString")
                if (promptText != null) {
                    viewModel.recommendPrompt.setValue(promptText)
                    setPromptText(promptText)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The @Subscribe handlers below only get events once the fragment is registered with
        // EventBus.
        registerEventBus = true
        super.onCreate(savedInstanceState)
        // The launcher is built in onCreate, ahead of initView, whose reference-image click calls
        // it. Its permission callback routes requests through PermissionHelper.
        pickImageLauncher = PickImageLauncher(
            lifecycle,
            requireActivity().activityResultRegistry,
            { permission: String ->
                PermissionHelper.request(
                    permission,
                    requireActivity()
                ) {
                    requestPermissions(arrayOf(permission), 0)
                }
            },
            { result ->
                // The picked image is hashed by the view model, which then hands it on as pickedImage.
                result.data?.data?.let { viewModel.parseAlbumImage(it.toString()) }
            },
        )
    }

    /**
     * Logs a show event each time the hidden fragment is revealed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden)
            EventTracker.logEvent("FreeStlPgShw")
    }

    override fun onPause() {
        super.onPause()
        // The timer is cancelled and dropped whenever the page pauses.
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binding is assigned here, so it exists before any method that reads binding runs.
        val view = inflater.inflate(R.layout.fragment_create_artwork, container, false)
        val bd = CreateArtworkBinding.bind(view)
        binding = bd
        return bd.root
    }

    /**
     * Eventbus事件回调
     *
     * @param resultEvent
     */
    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    /**
     * A result event addressed to this instance through fromTag starts the generation. An
     * interstitial ad is shown only when the event was not cancelled and the host is an
     * AppCompatActivity.
     */
    fun onEvent(resultEvent: ResultEvent) {
        if (resultEvent.tag == fromTag) {
            generateArtwork()
            val activity = activity
            if (activity is AppCompatActivity) {
                if (!resultEvent.isCanceled) {
                    AdHelper.show(activity)
                }
            }
        }
    }

    /**
     * Clears the recommended prompt once the field text differs from it, so an edited prompt no
     * longer switches the "no style" model in generateArtwork.
     */
    fun checkRecommendPrompt() {
        val recommendPrompt = viewModel.recommendPrompt.value
        if (!recommendPrompt.isNullOrEmpty()) {
            if (!binding.etInputPrompt.text.toString().contentEquals(viewModel.recommendPrompt.value)) {
                viewModel.recommendPrompt.value = ""
            }
        }
    }

    /**
     * An empty or null ratio shows the label for ratio id 0.
     */
    fun showAspectRatio(aspectRatioType: String?) {
        if (TextUtils.isEmpty(aspectRatioType)) {
            binding.tvAspectRatio.text = AspectRatio.getRatioString(0)
        } else {
            binding.tvAspectRatio.text = aspectRatioType
        }
    }

    /**
     * Generate is enabled only when the prompt holds a non-whitespace character.
     */
    fun updateGenerateButton() {
        val promptNotNull = !binding.etInputPrompt.text.isNullOrBlank()

        binding.tvGenerate.isEnabled = promptNotNull
    }

    // position is 1-based
    fun selectStyleAt(styles: ArrayList<StylePrompt>, position: Int) {
        var count = 0
        for (style in styles) {
            count++
            if (count == position) {
                viewModel.selectedStyle.value = style
            }
        }
    }

    /**
     * Puts an icon on the right of the counter, sized 16 dp rounded to pixels; at density 2.75
     * that is 16 × 2.75 + 0.5 = 44.5, so 44 px. A resource id of 0 removes all icons.
     */
    fun updateCompoundDrawable(typeIc: Int) {
        if (typeIc == 0) {
            binding.inputTextCounts.setCompoundDrawables(null, null, null, null)
        } else {
            val drawable = ResourcesCompat.getDrawable(
                AppGlobal.instance.resources,
                typeIc,
                requireActivity().theme
            )
            if (drawable != null) {
                val metrics = AppGlobal.instance.resources.displayMetrics
                val drawableSize = (16.0f * metrics.density + 0.5f).toInt()
                drawable.setBounds(0, 0, drawableSize, drawableSize)
                binding.inputTextCounts.setCompoundDrawables(null, null, drawable, null)
            }
        }
    }

    /**
     * Replaces the text inside the existing Editable, so the field keeps its text object and the
     * attached watcher fires.
     */
    fun setPromptText(promptText: String?) {
        binding.etInputPrompt.text?.clear()
        binding.etInputPrompt.text?.append(
            Editable.Factory.getInstance()
                .newEditable(promptText)
        )
    }

    /**
     * The step setting defaults to FREE_STEP when unset. For logged-out users any stored value
     * above FREE_STEP is written back as FREE_STEP. Logged-in users keep their value.
     */
    fun clampFreeSteps() {
        val freeStep = Constants.FREE_STEP
        AILog.tag("SpUtils").i("getSharedIntPreferences  ca_choose_steps")
        val curStepCount = AppGlobal.instance
            .getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
            .getInt("ca_choose_steps", freeStep)
        if (!AppGlobal.isUserLoggedIn() && curStepCount > Constants.FREE_STEP) {
            val limitedStep = Constants.FREE_STEP
            AILog.tag("SpUtils").i("setSharedIntPreferences  ca_choose_steps  $limitedStep")
            AppGlobal.instance.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).edit()
                .putInt("ca_choose_steps", limitedStep).apply()
        }
    }

    /**
     * Shows the image with a 12 dp rounded center crop and swaps the add label for a delete
     * button. Delete clears referencePhoto and restores the empty tile. The view model's
     * referencePhoto is updated only after the IO block below.
     */
    fun showReferenceImageView(data: SystemPhotoData) {

        Glide.with(AppGlobal.instance)
            .load(data.cropFilePath)
            .placeholder(R.drawable.bg_12radius_f4f4f4)
            .transform(
                CenterCrop(),
                RoundedCorners((AppGlobal.instance.resources.displayMetrics.density * 12.0f + 0.5f).toInt())
            )
            .skipMemoryCache(false)
            .into(binding.inputImagePic.ivChooseReferencePhoto)
        binding.inputImagePic.ivChooseReferencePhoto.setSelected(true)
        binding.inputImagePic.tvAddInputPicLabel.visibility = View.GONE
        binding.inputImagePic.ivChooseReferencePhotoDelete.visibility = View.VISIBLE
        binding.inputImagePic.ivChooseReferencePhotoDelete.setOnClickListener {
            viewModel.referencePhoto.value = null
            binding.inputImagePic.ivChooseReferencePhoto.setImageDrawable(null)
            binding.inputImagePic.ivChooseReferencePhoto.setSelected(false)
            binding.inputImagePic.tvAddInputPicLabel.visibility = View.VISIBLE
            binding.inputImagePic.ivChooseReferencePhotoDelete.visibility = View.GONE
        }

        // A content URI is copied into a temp cache file, and both paths are replaced by the file
        // path. Other paths, such as file paths or server URLs, pass through untouched. Failures
        // are only logged, and the data is posted either way, keeping the original paths if the
        // copy failed.
        lifecycleScope.launch(Dispatchers.IO) {
            val context = requireContext()
            runCatching {
                //uri文件改成文件路径
                Uri.parse(data.sourcePath)
                    .takeIf { it.scheme == "content" }
                    ?.let { uri ->
                        val inputStream: InputStream? =
                            context.contentResolver.openInputStream(uri)
                        inputStream?.use { input ->
                            val tempFile = File.createTempFile(
                                "temp-${Random(4096).nextInt()}-${uri.lastPathSegment}",
                                ".${
                                    context.getFileName(uri)
                                }"
                            )
                            // Streams the content in 4 KB chunks until read returns -1.
                            FileOutputStream(tempFile).use { output ->
                                val buffer = ByteArray(4 * 1024)
                                var byteRead: Int
                                while (input.read(buffer).also { byteRead = it } != -1) {
                                    output.write(buffer, 0, byteRead)
                                }
                            }
                            data.cropFilePath = tempFile.absolutePath
                            data.sourcePath = tempFile.absolutePath
                        }
                    }
            }.onFailure {
                logger.e("showReferenceImageView error: ${it.message}")
            }
            viewModel.referencePhoto.postValue(data)
        }
    }

    fun updatePromptBuildVisibility(prompt: String?) {
        if (!prompt.isNullOrEmpty()) {
            binding.tvPromptBuild.visible()
        } else {
            binding.tvPromptBuild.gone()
        }
    }

    /**
     * Only counts of 8 or fewer are persisted; larger values leave the stored count as it was.
     */
    fun saveImageCount(count: Int) {
        if (count <= 8) {
            AILog.tag("SpUtils").i("setSharedIntPreferences  ca_choose_images_account  $count")
            AppGlobal.instance.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).edit()
                .putInt("ca_choose_images_account", count).apply()
        }
    }

    /**
     * This handler has no thread mode, so it runs on the posting thread. Because its parameter is
     * Any, it receives every posted event type and narrows by type checks.
     */
    @Subscribe
    fun onEvent(subSuccessEvent: Any) {
        if (subSuccessEvent is SubSuccessEvent) {
            val subFrom: String = subSuccessEvent.from
            // After subscribing from the image setting, a stored count below the default is raised
            // to the default. For example, 1 with a default of 4 becomes 4. saveImageCount then
            // rewrites the same value, if it is 8 or less.
            if (subFrom.contains(Constants.SUB_FROM_ADVANCED_SETTINGS_IMAGE)) {
                try {
                    AILog.tag("SpUtils").i("getSharedIntPreferences  ca_choose_images_account")
                    var curImageCount = AppGlobal.instance
                        .getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                        .getInt("ca_choose_images_account", 0)
                    if (curImageCount < Constants.TXT_TO_ART_DEFAULT_IMAGES_NUMS) { //订閲後図像設定未更新的补空
                        curImageCount = Constants.TXT_TO_ART_DEFAULT_IMAGES_NUMS
                        val defaultImageCount = Constants.TXT_TO_ART_DEFAULT_IMAGES_NUMS
                        AILog.tag("SpUtils")
                            .i("setSharedIntPreferences  ca_choose_images_account  $defaultImageCount")
                        AppGlobal.instance.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).edit()
                            .putInt("ca_choose_images_account", defaultImageCount).apply()
                    }
                    saveImageCount(curImageCount)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            } else if (subSuccessEvent.from.contains(Constants.SUB_FROM_ADVANCED_SETTINGS_STEPS)) {
                // After subscribing from the steps setting, the steps the user had chosen are
                // saved and pushed to steps, whose observer clamps them again.
                val pendingSteps = viewModel.pendingSteps
                AILog.tag("SpUtils").i("setSharedIntPreferences  ca_choose_steps  $pendingSteps")
                AppGlobal.instance.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).edit()
                    .putInt("ca_choose_steps", pendingSteps).apply()
                viewModel.steps.value = viewModel.pendingSteps
            } else if (subSuccessEvent.from.contains(Constants.SUB_FROM_FREE_LIMIT_GUIDE)) {
                // After subscribing from the free-limit guide, the observer path is re-run with a
                // RemainFreeGenerationTimes(1). This happens only when MainActivity is the top
                // activity of the first running task.
                val activityManager =
                    context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                activityManager?.run {
                    val topActivity = getRunningTasks(1)[0].topActivity?.className
                    Log.d(
                        "activityManager79798",
                        "onEvent: topActivity $topActivity"
                    )
                    if (MainActivity::class.java.name == topActivity) {
                        viewModel.remainFreeGenerationTimes.postValue(
                            RemainFreeGenerationTimes(1)
                        )
                    }
                }
            }
        } else if (subSuccessEvent is CropDoneEvent) {
            // Accepts only crops this screen started. It reuses the current referencePhoto or
            // makes a new one, updates its paths, type and ratio, and selects the ratio entry
            // whose index matches the crop. The first call throws when no entry has that index.
            if (!TextUtils.isEmpty(subSuccessEvent.sourceImageUrl)
                && CROP_FORM_TAG == subSuccessEvent.formTag
            ) {
                var systemPhotoData = viewModel.referencePhoto.value
                if (systemPhotoData == null) {
                    systemPhotoData = SystemPhotoData()
                }
                systemPhotoData.cropFilePath = subSuccessEvent.cropFilePath
                systemPhotoData.sourcePath = subSuccessEvent.cropFilePath

                systemPhotoData.type = subSuccessEvent.openFromType
                systemPhotoData.aspectRatio = subSuccessEvent.ratioIndex
                val scales = imgSizeScalesList.first {
                    it.index == subSuccessEvent.ratioIndex
                }
                this.selectedScales = scales
                aspectRatioAdapter?.notifyDataSetChanged()

                showReferenceImageView(systemPhotoData)
            }
        }
    }

    override fun onKeyboardShown(height: Int) {

    }

    override fun onKeyboardHidden() {
    }
}
