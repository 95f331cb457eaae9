/*
 * Shows a gallery image with its prompt and starts image generation from it, using one of two
 * layouts chosen by the multiEdit extra. In the single layout, the start button asks the view
 * model for remaining free generations, and the observer then opens GeneratingActivity or shows a
 * limit message or subscription dialog. In the multi layout, gallery prompts become tags whose
 * selected indexes are appended to the original prompt. The back key returns the edited prompt as
 * the result, and EventBus events can close the screen or re-trigger the observer.
 */
package com.example.aiart.ui.inspiration

import android.app.ActivityManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.widget.TextView
import com.ai.lib.base.BaseActivity
import com.ai.lib.eventbus.CloseGenerating
import com.ai.lib.eventbus.SubSuccessEvent
import com.ai.lib.model.AspectRationEnum
import com.ai.lib.model.Constants
import com.ai.lib.model.HowToPlay
import com.ai.lib.network.server.response_model.InsGalleryBean
import com.ai.lib.network.server.response_model.InspirationStyleBean
import com.ai.lib.network.server.response_model.RemainFreeGenerationTimes
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.h_2
import com.example.aiart.R
import com.example.aiart.comm.view.visiable
import com.example.aiart.ui.dialog.FreeLimitSubGuideDialogFragment
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.ui.inspiration.vm.InspirationVm
import app.ui.binding.InspirationMergeBinding
import org.greenrobot.eventbus.Subscribe

class InspirationMergeActivity : BaseActivity<InspirationVm>() {
    lateinit var binding: InspirationMergeBinding
    private var galleryBean: InsGalleryBean?=null
    /**
     * This is a 12 dp corner radius in pixels: at density 2.0, 12*2+0.5 = 24.5 truncates to 24 px.
     */
    private val roundedCorners = RoundedCorners((AppGlobal.context.resources.displayMetrics.density * 12 + 0.5f).toInt())

    /**
     * Index i matches the i-th tag view. For example, 'red sky' is stored as ', red sky' and '
     * blue' as ', blue', and the leading comma is cut with substring(1) wherever the text is used.
     */
    var tagTexts: MutableList<String> = mutableListOf()
    /**
     * The contains checks in the select-all and unselect-all handlers keep this free of
     * duplicates.
     */
    val selectedIndexes = mutableListOf<Int>()

    /**
     * Lazy, so it holds the child count at first access from a select button, after the tags were
     * added; later changes are not seen.
     */
    val tagCount by lazy {
        binding.flowLayout.childCount
    }

    var originalPrompt = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        eventBusEnabled = true
        super.onCreate(savedInstanceState)
       binding =InspirationMergeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val prompText = intent.getStringExtra("promptText")
        val isMulti = intent.getBooleanExtra("multiEdit", false)

        val styleBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("styleBean", InspirationStyleBean::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<InspirationStyleBean>("styleBean")
        }

        galleryBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("galleryBean", InsGalleryBean::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<InsGalleryBean>("galleryBean")
        }

        val array = galleryBean?.prompts?.filter {
            it.isNotEmpty()
        } as ArrayList<String>?

        prompText?.let {
            if (isMulti) {
                binding.edInput.setText(it)
            } else {
                // Prompt 'cat' with prompts ['a','b'] gives 'cat a b', colored from index 3, so
                // only the space and the appended prompts take the highlight.
                applyHighColorSpan(
                    binding.edInput,
                    "$it ${array?.joinToString(" ") ?: ""}",
                    it.length
                )
            }
        }
        // Runs for every new value, including the one posted by onEvent, and reads the input field
        // at that moment.
        viewModel.remainFreeGenerationTimes.observe(this){
            Log.d("logSub", "remainFreeGenerationTimes " + it)
            if (it.canCreate()){
                startPictures(binding.edInput.text.toString().trim())
            }else{
                if (AppGlobal.hasPaidProduct()){
                    ToastUtils.showChatBotRes(R.string.sub_times_out)
                }else{
                    FreeLimitSubGuideDialogFragment().show(supportFragmentManager, "")
                }
            }
        }
        if (isMulti) {
            binding.elsePage.visiable()
            // Captured once here; the create button builds on this and not on later edits of the
            // field.
            originalPrompt = binding.edInput.text.toString()
            Glide.with(this).load(galleryBean?.imgUrl)
                .transform(h_2(),roundedCorners).into(binding.ivImageS)
            tagTexts =mutableListOf()
            galleryBean?.prompts?.forEach { text->
                if (text.isNotBlank()){
                    //以空格开头时不再补空格
                    val vill = if (text.startsWith(" ") ) "" else " "
                    tagTexts.add(",$vill$text")
                }
            }

            tagTexts.forEach { tag ->
                val tv = layoutInflater.inflate(R.layout.item_flow_layout, null)
                val textView = tv.findViewById<TextView>(R.id.tv_title)
                textView.text = tag.substring(1,tag.length)
                tv.setOnClickListener {
                }
                binding.flowLayout.addView(tv)
            }

            binding.tvCreate.setOnClickListener {
                // Sorting keeps the gallery order. Selecting [1,0] over ', red sky' and ', blue'
                // gives ' red sky, blue', which is appended to originalPrompt after a space.
                val selectedTags = selectedIndexes.sorted().joinToString(",") { index ->
                    tagTexts[index].substring(1,tagTexts[index].length)
                }
                startPictures("$originalPrompt $selectedTags")
            }

            binding.tvReturn.setOnClickListener {
                returnWithPrompt()
            }

            binding.tvSelectAll.apply {
                visiable()
                setOnClickListener {
                    binding.flowLayout.let {
                        for (i in 0 until tagCount) {
                            if (!selectedIndexes.contains(i)) {
                                selectedIndexes.add(i)
                                it.getChildAt(i).isSelected = true
                            }
                        }
                    }
                }
            }

            binding.tvUnSelectAll.setOnClickListener {
                binding.flowLayout.let {
                    for (i in 0 until tagCount) {
                        if (selectedIndexes.contains(i)) {
                            // On a MutableList<Int> this remove takes the element, so it deletes
                            // the value i, not the entry at position i.
                            selectedIndexes.remove(i)
                            it.getChildAt(i).isSelected = false
                        }
                    }
                }
            }
        } else {
            binding.firstPage.visiable()
            Glide.with(this).load(galleryBean?.imgUrl)
                .transform(h_2(),roundedCorners).into(binding.ivPicture)
            binding.tvStartMakePictures.setOnClickListener {
               viewModel.remainFreeGenerationTimes()
            }
        }

        // Unlike the hardware back key, this only finishes and sets no result.
        binding.titleBar.setBackListener {
            finish()
        }
    }

    private fun startPictures(prompt: String) {
        Log.d("InspirationGalleryActivityTag", "startPictures: ")
        // Every generation from this screen uses the 1:1 aspect ratio and the creativity mode.
        GeneratingActivity.start(
            this,
            Constants.TXTWORK_FROM_INSPIRATION,
            prompt,
            AspectRationEnum.RATION_1_1.id,
            "",
            HowToPlay.CREATIVITY.code,
            "",
            ""
        )
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            // Consumed so the prompt is handed back as the result instead of taking the default
            // finish.
            KeyEvent.KEYCODE_BACK -> {
                returnWithPrompt()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Sends the trimmed input with RESULT_OK under the 'promptText' key that onCreate reads.
     */
    fun returnWithPrompt() {
        val prompt = binding.edInput.text.toString().trim()
        val resultIntent = Intent().apply {
            putExtra("promptText", prompt)
        }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    @Subscribe
    public fun onEvent(event: SubSuccessEvent) {
        // Acts only when this activity tops the current task and the event came from the
        // free-limit guide; posting 1 re-enters the observer in onCreate.
        val activityManager = getSystemService(ACTIVITY_SERVICE) as? ActivityManager
        activityManager?.let {
            val topActivity = it.getRunningTasks(1)[0].topActivity
            val temp = topActivity?.className
            if (InspirationMergeActivity::class.java.name == temp) {
                if (event.from.endsWith(Constants.SUB_FROM_FREE_LIMIT_GUIDE)) {
                    viewModel.remainFreeGenerationTimes.postValue(RemainFreeGenerationTimes(1))
                }
            }
        }
    }

    @Subscribe
    fun onEvent(event: CloseGenerating) {
        finish()
    }

    override fun initView() {
    }

    override fun initParams(savedInstanceState: Bundle?) {
    }

    override fun initData(savedInstanceState: Bundle?) {
    }
}
