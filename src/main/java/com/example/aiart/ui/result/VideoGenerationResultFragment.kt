/*
 * Shows a generated video with a horizontal list of styles and handles closing, saving and
 * sharing. initView sets an edge-to-edge window, creates the VideoResultView stored on the view
 * model, and reads the arguments. A serialized result loads the styles at once. A logId first
 * queries the server behind a loading dialog. Any other input finishes the activity. Both paths
 * reach the styles-loaded observer in observeData. It fills the adapter, starts polling for the
 * result's logId and shows the video. onEvent starts playback when an S3 download for the current
 * style finishes.
 */
package com.example.aiart.ui.result

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import generation.adapter.VideoStyleAdapter
import analytics.EventTracker
import base.BaseFragment
import app.ui.binding.FragmentGenerationVideoResultBinding

import com.ai.lib.eventbus.DownloadS3FileFinishEvent
import com.ai.lib.manager.QueryGenerateManager
import com.ai.lib.model.Constants
import com.ai.lib.network.server.response_model.GenerationResult
import com.example.aiart.R
import com.example.aiart.links.ActionClickListener
import com.example.aiart.links.ChangeCallbackObserver
import com.example.aiart.ui.chris.LiveDataObserverAdapter
import com.example.aiart.ui.christmas.LiveDataObserver
import com.example.aiart.ui.result.view.VideoResultView
import com.example.aiart.ui.result.vm.GenerationResultViewModel
import com.google.gson.Gson
import org.greenrobot.eventbus.Subscribe

class VideoGenerationResultFragment :
    BaseFragment<GenerationResultViewModel>() {
    /**
     * Null until initView creates it, so the observers use safe calls.
     */
    var styleAdapter: VideoStyleAdapter? = null
    lateinit var binding: FragmentGenerationVideoResultBinding
    /**
     * Filled from the arguments in initView; here it is only logged.
     */
    var pageFrom = ""

    /** The view model under the name the style list's click listener reads. */
    val mViewModel: GenerationResultViewModel
        get() = viewModel

    override fun observeData() {
        // title changes are ignored on this page
        viewModel.titleLiveData.observe(
            this,
            LiveDataObserverAdapter({ }, 9)
        )

        // 加载生成记录
        viewModel.generationDoneLiveData.observe(this, LiveDataObserver({
            // requireActivity below throws when the fragment is detached, so late updates are
            // dropped.
            if (!this.isAdded) {
                return@LiveDataObserver
            }
            dismissLoadingDialog()
            // A null value counts as failure, which also finishes the activity.
            if (it == true) {
                binding.tvName.text = viewModel.generationResult?.themeName ?: ""
                // 加载风格列表
                viewModel.loadAllVideoStyles()
            } else {
                requireActivity().finish()
                return@LiveDataObserver
            }
        }, 6))
        viewModel.videoStylesLoadedLiveData.observe(this, ChangeCallbackObserver({
            if (!this.isAdded) {
                return@ChangeCallbackObserver
            }
            // Unlike the generation observer, a false or null value does nothing here.
            if (it == true) {
                // The adapter's list is replaced as a whole, so a full redraw is needed.
                styleAdapter?.styles = viewModel.videoStyleList
                styleAdapter?.notifyDataSetChanged()
                // 加载结果图结果
                val generationResult = viewModel.generationResult
                if (generationResult != null) {
                    Log.d(logTag, "GenerationResult: ${Gson().toJson(generationResult)}")
                    // The pending prompt takes the result's logId before startQuery reads it, so
                    // the query uses this result's id.
                    viewModel.setPendingPrompt(viewModel.generationResult!!.logId)
                    QueryGenerateManager.startQuery(viewModel.pendingPrompt)
                    val videoResultView = viewModel?.videoResultView
                    videoResultView?.showVideoResult(generationResult)

                    var url = viewModel.generationResult!!.details?.getOrNull(1)?.imgUrl
                    // details[1] holds the video URL that is resolved to a local file; nothing
                    // is loaded if details has fewer than two entries.
                    url?.let {
                        viewModel.loadVideoLocalPath(it)

                    }
                } else {
                    requireActivity().finish()
                    return@ChangeCallbackObserver
                }
            }

        }, 7))

    }

    override fun initView(savedInstanceState: Bundle?) {

        val window = requireActivity().window
        // 设置沉浸式通知栏;
        val decorView = window.decorView as ViewGroup
        // Layout-fullscreen with layout-stable draws content under the status bar without relayout
        // when the bars change.
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.setStatusBarColor(Color.TRANSPARENT)
        window.navigationBarColor = Color.parseColor("#FF101014")
        // The content root gets padding for the system bars, which keeps controls out from under
        // them.
        decorView.getChildAt(0)?.fitsSystemWindows = true


        // Created before the arguments are read because both argument branches call
        // updateVideoSize on it.
        viewModel.videoResultView =
            VideoResultView(viewModel as GenerationResultViewModel, binding.videoResult)
        // Adding it as a lifecycle observer passes the fragment's lifecycle events to the view.
        lifecycle.addObserver(viewModel.videoResultView!!)
        viewModel.videoResultView?.observeCoverDownload(this)
        arguments?.let {
            pageFrom = it.getString(Constants.INTENT_KEY_FROM) ?: ""
            Log.d(logTag, "pageFrom: $pageFrom")
            if (it.containsKey("INTENT_RESULT")) {
                // API 33 has a typed getSerializable. Older versions use the untyped call with a
                // safe cast, so an object of another type becomes null.
                if (Build.VERSION.SDK_INT >= 33) {
                    viewModel.generationResult = it.getSerializable(
                        "INTENT_RESULT",
                        GenerationResult::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    viewModel.generationResult =
                        it.getSerializable("INTENT_RESULT") as? GenerationResult
                }
                binding.tvName.setText(viewModel.generationResult?.themeName ?: "")
                viewModel.loadAllVideoStyles()
                // With no result, or no size in it, the size is 0 by 0.
                viewModel.videoResultView?.updateVideoSize(viewModel.generationResult?.width ?: 0,viewModel.generationResult?.height?:0)
            } else if (it.containsKey("logId")) {
                // The size is not known until the query returns, so 0 by 0 is used for now.
                viewModel.videoResultView?.updateVideoSize(0,0)
                viewModel.setPendingPrompt(it.getString("logId") ?: "")
                if (TextUtils.isEmpty(viewModel.pendingPrompt)) {
                    requireActivity().finish()
                    // return@let leaves only this block. The adapter and click setup below still
                    // run after finish is called.
                    return@let
                }
                showLoadingDialog()
                viewModel.queryGenerationResult(viewModel.pendingPrompt) // 获取生成记录
                QueryGenerateManager.startQuery(viewModel.pendingPrompt)
            } else {
                requireActivity().finish()
                return@let
            }
        } ?: run { requireActivity().finish() }


        // The adapter starts from the view model's current style list. The styles-loaded observer
        // replaces it later.
        styleAdapter = VideoStyleAdapter(
            requireContext(),
            R.layout.list_item_video_style,
            viewModel.videoStyleList,
            viewModel as GenerationResultViewModel
        )
        binding.listview.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.listview.adapter = styleAdapter
        (binding.listview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        styleAdapter?.itemClickListener = VideoStyleClickListener(this)
        // The history entry records the video playing right now, so it is saved before the
        // activity closes.
        binding.ivClose.setOnClickListener {
            viewModel.saveVideoHistory(viewModel.videoResultView?.getCurrentPlayingLocalPath())
            requireActivity().finish()
        }
        binding.videoResult.llVideoSave.setOnClickListener {
            viewModel.saveVideo(
                viewModel.videoResultView?.getCurrentPlayingLocalPath(),
                viewModel.videoResultView?.style?.styleName ?: ""
            )
        }
        binding.llShare.setOnClickListener {
            viewModel.saveVideoHistory(viewModel.videoResultView?.getCurrentPlayingLocalPath())
            // A subscriber gets the share dialog with the playing video, anyone else the paywall.
            ActionClickListener(this, 7).onClick(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, so every later log line from this fragment uses this tag.
        logTag = "logGenerateResultVideoFragment"
        setIsRegisterSubscribe(true)
        EventTracker.track("VideoGenArtwkShw")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        binding = FragmentGenerationVideoResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * No threadMode is given, so the method runs on the thread that posts the event.
     */
    @Subscribe
    fun onEvent(event: Any) {
        if (event is DownloadS3FileFinishEvent) {
            // S3文件下载完成事件
            viewModel?.videoResultView?.run {
                val detailInfo = findDetailInfo(style?.styleTag ?: "")
                // Matches only when the current style's URL contains the downloaded key, compared
                // case-sensitively. Downloads for other styles are ignored.
                if (detailInfo?.imgUrl?.contains(event.downloadFileInfo.key, false) == true) {
                    binding?.downloading?.visibility = View.GONE
                    // A failed download only hides the progress indicator.
                    if (event.result) {
                        // Away from position 0 the video plays at once. At position 0 it plays
                        // only while ivVideoPlay is not visible.
                        if (position != 0) {
                            playVideo(event.downloadFileInfo.destPath)
                        } else if (binding.ivVideoPlay?.visibility != View.VISIBLE) {
                            playVideo(event.downloadFileInfo.destPath)
                        }
                    }
                }
            }
        }
    }
}
