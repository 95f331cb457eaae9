package com.example.aiart.ui.inspiration

import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import com.ai.lib.model.AspectRationEnum
import com.ai.lib.model.Constants
import com.ai.lib.model.HowToPlay
import com.ai.lib.network.server.response_model.InspirationStyleBean
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.ToastUtils
import com.example.aiart.R
import com.example.aiart.comm.view.visible
import com.example.aiart.ui.dialog.FreeLimitSubGuideDialogFragment
import com.example.aiart.ui.generate.GeneratingActivity
import multiadapter.ItemAdapter

/**
 * The style step when vector search is off: picking a style adds its words to the prompt, and
 * next generates from that prompt (after the remaining-times check).
 */
class ChooseStyle2Activity : ChooseStyleActivity() {

    /** The style whose words are in the prompt now. */
    var selectedBean: InspirationStyleBean? = null

    /**
     * Style taps edit the prompt here instead of opening the gallery as the base class does.
     */
    override fun styleClickListener(): ItemAdapter.OnItemClickListener = StyleSelectListener(this)

    override fun spanSizeLookup(): GridLayoutManager.SpanSizeLookup = ChooseStyle2SpanSizeLookup(this)

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        binding.tvNext.visible()
        // Next only asks for the remaining count. Generation starts in the observer below.
        binding.tvNext.setOnClickListener { viewModel.remainFreeGenerationTimes() }
    }

    override fun createObserver() {
        super.createObserver()
        // Creation starts when allowed; otherwise paid users get a toast and others the
        // subscription dialog, as on the merge screen.
        viewModel.remainFreeGenerationTimes.observe(this) {
            if (it.canCreate()) {
                Log.d("ChooseStyle2Activity", "startPictures")
                // The prompt is what tvPrompt shows now: the prefix plus the picked style's words.
                // The ratio is always 1:1 and the mode is creativity. The other arguments are
                // empty.
                GeneratingActivity.start(
                    this,
                    Constants.TXTWORK_FROM_INSPIRATION,
                    binding.tvPrompt.text.toString(),
                    AspectRationEnum.RATION_1_1.id,
                    "",
                    HowToPlay.CREATIVITY.code,
                    "",
                    ""
                )
            } else if (AppGlobal.hasPaidProduct()) {
                ToastUtils.showChatBotRes(R.string.sub_times_out)
            } else {
                FreeLimitSubGuideDialogFragment().show(supportFragmentManager, "")
            }
        }
    }
}
