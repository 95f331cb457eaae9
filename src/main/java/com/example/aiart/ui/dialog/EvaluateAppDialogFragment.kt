/*
 * Full-screen dialog that asks the user to rate the app, in one of two variants chosen by the
 * "showDislike" argument. onCreateView builds EvaluateAppDialogBinding by hand. onViewCreated
 * reads the arguments, fills the texts, wires the buttons, the feedback box and the feedbackResult
 * observer from UserViewModel, and logs a show event. onResume blurs the content card against the
 * host activity's window, and onDismiss reads the variant flag again to choose which event to post
 * on EventBus. binding exists from onCreateView to onDestroyView, and every binding!! relies on
 * being called in between.
 */
package com.example.aiart.ui.dialog

import analytics.EventTracker
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.ToastUtils
import com.ai.lib.utils.applyBlur
import com.example.aiart.Layout
import com.example.aiart.StringResourceIds
import com.example.aiart.ViewIds
import com.example.aiart.comm.view.ActionClickListener
import com.example.aiart.comm.view.MultiActionClickListener
import com.example.aiart.comm.view.ViewUtils
import com.example.aiart.ui.UiHelper
import com.example.aiart.ui.chris.CloseClickListener
import com.example.aiart.ui.chris.LaterClickListener
import com.example.aiart.ui.christmas.StyleChangeObserver
import com.example.aiart.ui.user.UserViewModel
import androidx.viewbinding.ViewBindings
import app.ui.binding.EvaluateAppDialogBinding
import eightbitlab.com.blurview.BlurView
import org.greenrobot.eventbus.EventBus
import res.Color2
import res.Style

class EvaluateAppDialogFragment : DialogFragment() {
    /**
     * Scoped to this fragment and created on first access, which is the observe call in
     * onViewCreated.
     */
    val viewModel: UserViewModel by lazy {
        ViewModelProvider(this).get(UserViewModel::class.java)
    }

    var binding: EvaluateAppDialogBinding? = null

    /**
     * Stays false until onViewCreated reads the arguments; if the dialog is dismissed before that,
     * onDismiss sees false.
     */
    var showDislike = false

    /** The later handler's name for the dislike variant (the second rating dialog). */
    val justUploadDetail get() = showDislike

    /**
     * Remembers the user's answer: a choice ends the dialog's invitations (later only holds them
     * back for a week, see the later handler); dislike or not is kept for the feedback.
     */
    fun recordEvaluation(dislike: Boolean, later: Boolean) {
        // e.g. later=true with dislike=false stores appEvaluated=false and
        // appEvaluateDislike=false; apply updates the in-memory values at once and writes to disk
        // in the background.
        AppGlobal.application.getSharedPreferences("ai_art_sp", android.content.Context.MODE_PRIVATE).edit()
            .putBoolean("appEvaluated", !later)
            .putBoolean("appEvaluateDislike", dislike)
            .apply()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle must run before the dialog is created. Style 0 is STYLE_NORMAL, and the
        // full-screen theme supplies the look.
        setStyle(0, Style.Dialog_FullScreen)
        super.onCreate(savedInstanceState)
        androidx.concurrent.futures.b_2.d(
            AppGlobal.application, "ai_art_sp",
            0, "currentAppIsShowDialog", true,
        )
    }

    // Builds the error thrown when a view required by the binding is absent from the layout.
    private fun missingView(rootView: View, id: Int): NullPointerException {
        val name = rootView.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: $name")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // container only supplies layout params; attachToRoot is false because the fragment
        // attaches the returned view itself.
        val rootView = inflater.inflate(
            Layout.dialog_evaluate_app,
            container,
            false
        )
        // Each lookup throws at once with its own id, so the first view missing in this order is
        // the one reported.
        var id = ViewIds.defaultGroup
        val defaultGroup = ViewBindings.findChildViewById(rootView, id) as Group? ?: throw missingView(rootView, id)
        id = ViewIds.ed_feedback
        val edFeedback = ViewBindings.findChildViewById(rootView, id) as EditText? ?: throw missingView(rootView, id)
        id = ViewIds.feedbackGroup
        val feedbackGroup = ViewBindings.findChildViewById(rootView, id) as Group? ?: throw missingView(rootView, id)
        id = ViewIds.feedbackView
        val feedbackView = ViewBindings.findChildViewById(rootView, id) as ConstraintLayout? ?: throw missingView(rootView, id)
        id = ViewIds.guideline
        val guideline = ViewBindings.findChildViewById(rootView, id) as Guideline? ?: throw missingView(rootView, id)
        id = ViewIds.hintGroup
        val hintGroup = ViewBindings.findChildViewById(rootView, id) as Group? ?: throw missingView(rootView, id)
        id = ViewIds.iv_bg
        val ivBg = ViewBindings.findChildViewById(rootView, id) as ImageView? ?: throw missingView(rootView, id)
        id = ViewIds.iv_close
        val ivClose = ViewBindings.findChildViewById(rootView, id) as ImageView? ?: throw missingView(rootView, id)
        id = ViewIds.iv_content_blur_bg
        val ivContentBlurBg = ViewBindings.findChildViewById(rootView, id) as BlurView? ?: throw missingView(rootView, id)
        id = ViewIds.iv_line
        val ivLine = ViewBindings.findChildViewById(rootView, id) as ImageView? ?: throw missingView(rootView, id)
        id = ViewIds.iv_tag
        val ivTag = ViewBindings.findChildViewById(rootView, id) as ImageView? ?: throw missingView(rootView, id)
        id = ViewIds.leftLight
        val leftLight = ViewBindings.findChildViewById(rootView, id) as ImageView? ?: throw missingView(rootView, id)
        id = ViewIds.rightLight
        val rightLight = ViewBindings.findChildViewById(rootView, id) as ImageView? ?: throw missingView(rootView, id)
        id = ViewIds.spacer
        val spacer = ViewBindings.findChildViewById(rootView, id) as Space? ?: throw missingView(rootView, id)
        id = ViewIds.tv_content
        val tvContent = ViewBindings.findChildViewById(rootView, id) as TextView? ?: throw missingView(rootView, id)
        id = ViewIds.tv_dislike
        val tvDislike = ViewBindings.findChildViewById(rootView, id) as TextView? ?: throw missingView(rootView, id)
        id = ViewIds.tv_hintFirst
        val tvHintFirst = ViewBindings.findChildViewById(rootView, id) as TextView? ?: throw missingView(rootView, id)
        id = ViewIds.tv_hintSecond
        val tvHintSecond = ViewBindings.findChildViewById(rootView, id) as TextView? ?: throw missingView(rootView, id)
        id = ViewIds.tv_later
        val tvLater = ViewBindings.findChildViewById(rootView, id) as TextView? ?: throw missingView(rootView, id)
        id = ViewIds.tv_rateUs
        val tvRateUs = ViewBindings.findChildViewById(rootView, id) as TextView? ?: throw missingView(rootView, id)
        id = ViewIds.tv_submit
        val tvSubmit = ViewBindings.findChildViewById(rootView, id) as TextView? ?: throw missingView(rootView, id)
        id = ViewIds.tv_tag
        val tvTag = ViewBindings.findChildViewById(rootView, id) as TextView? ?: throw missingView(rootView, id)
        id = ViewIds.tv_title
        val tvTitle = ViewBindings.findChildViewById(rootView, id) as TextView? ?: throw missingView(rootView, id)
        val root = rootView as ConstraintLayout
        this.binding = EvaluateAppDialogBinding(
            root,
            defaultGroup, edFeedback,
            feedbackGroup, feedbackView, guideline, hintGroup,
            ivBg, ivClose, ivContentBlurBg, ivLine, ivTag, leftLight, rightLight, spacer,
            tvContent, tvDislike, tvHintFirst, tvHintSecond,
            tvLater, tvRateUs, tvSubmit, tvTag, tvTitle,
        )
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not retained; any binding!! after this throws
        // NullPointerException.
        this.binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // An event is posted on the default bus at every dismissal: DialogUtils2 for the dislike
        // variant, UiHelper otherwise.
        if (showDislike) {
            EventBus.getDefault().post(DialogUtils2())
        } else {
            EventBus.getDefault().post(UiHelper())
        }
    }

    override fun onResume() {
        super.onResume()
        val activity = getActivity()
        if (activity != null) {
            val decorView = activity.getWindow()?.getDecorView()
            if (decorView != null) {
                // Runs on every resume, setting a 12 dp corner radius and blurring against the
                // host activity's decor view, not the dialog's window. It is skipped when the
                // fragment has no activity or the activity has no decor view.
                ViewUtils.setCornerRadius(
                    this.binding!!.ivContentBlurBg,
                    ViewUtils.dpToPx(12),
                )
                this.binding!!.ivContentBlurBg.applyBlur(decorView as ViewGroup)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Back dismisses the dialog, but a touch outside it does not.
        this.dialog?.setCancelable(true)
        this.dialog?.setCanceledOnTouchOutside(false)
        this.dialog?.window?.apply {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // getColor with a null theme resolves the colour without theme attributes.
            navigationBarColor = resources.getColor(Color2.activity_background, null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Absent arguments and an absent key both give false, the variant with tvDislike hidden.
        this.showDislike = arguments?.getBoolean("showDislike", false) ?: false
        // e.g. showDislike=true gives enjoy_art, enjoy_us_desc and i_love_it with tvDislike shown;
        // false gives help_us, help_us_desc and show_love with tvDislike gone.
        this.binding!!.tvTitle.setText(if (showDislike) StringResourceIds.enjoy_art
            else StringResourceIds.help_us)
        this.binding!!.tvContent.setText(if (showDislike) StringResourceIds.enjoy_us_desc
        else StringResourceIds.help_us_desc)
        this.binding!!.tvRateUs.setText(if (showDislike) StringResourceIds.i_love_it
            else StringResourceIds.show_love)
        this.binding!!.tvDislike.visibility = if (showDislike) View.VISIBLE else View.GONE
        this.binding!!.tvLater.setOnClickListener(LaterClickListener(this, 2))
        this.binding!!.tvDislike.setOnClickListener(ActionClickListener(this, 3))
        this.binding!!.tvRateUs.setOnClickListener(MultiActionClickListener(this, 3))
        this.binding!!.ivClose.setOnClickListener(CloseClickListener(this, 1))
        this.binding!!.edFeedback.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any character counts, whitespace included. At length 0 the first hint shows and
                // submit is disabled; at length 1 or more the hint hides and submit is enabled.
                val length = s?.length ?: 0
                this@EvaluateAppDialogFragment.binding!!.tvHintFirst.visibility =
                    if (length > 0) View.GONE else View.VISIBLE
                this@EvaluateAppDialogFragment.binding!!.tvSubmit.isEnabled = length > 0
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        this.binding!!.tvSubmit.setOnClickListener(
            SubmitClickListener(this, 0),
        )
        viewModel.feedbackResult.observe(
            this,
            StyleChangeObserver({ result: Any? ->
                if (result == true) {
                    this@EvaluateAppDialogFragment.dismiss()
                    ToastUtils.showChatBotRes(StringResourceIds.feedback_success)
                } else {
                    ToastUtils.showChatBotRes(StringResourceIds.feedback_fail)
                }
            }, 1),
        )
        if (showDislike) {
            // The key is read as "formTag" and falls back to "SavePic" when there are no arguments
            // or they hold no such string.
            val fromTag = arguments?.getString("formTag") ?: "SavePic"
            EventTracker.logEvent("ReviewPopupRegShw", Pair("Refer", fromTag))
        } else {
            EventTracker.logEvent("ReviewPopupNewShw")
        }
    }
}
