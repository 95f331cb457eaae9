package com.example.aiart.ui.more

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import app.s3download.StorageUtils
import app.ui.binding.ActivityFeedbackBinding
import com.ai.lib.base.BaseActivity
import com.ai.lib.utils.ToastUtils
import com.example.aiart.R
import com.example.aiart.comm.view.ViewActionClickListener
import com.example.aiart.ui.dialog.DialogClickListener
import com.example.aiart.ui.more.vm.FeedbackVm
import java.io.File

/**
 * Feedback: the kinds of problem, a description and whether to attach the logs. Submit refuses a
 * blank description; otherwise DialogClickListener builds the report (kinds, description, app and
 * device details, the zipped logs when asked) and hands it to sendFeedback, which sends it by mail.
 */
class FeedbackActivity : BaseActivity<FeedbackVm>() {

    lateinit var binding: ActivityFeedbackBinding

    override fun initParams(savedInstanceState: Bundle?) {
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.ivEmailSelect.setOnClickListener(ToggleSelectClickListener.INSTANCE)
        // The submit button lights up once there is a description.
        binding.etPleaseDes.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // isSelected, not isEnabled: the button stays tappable, and submit refuses blank
                // text itself.
                binding.tvSubmit.isSelected = !s.isNullOrBlank()
            }
        })
        binding.tvSubmit.setOnClickListener(ViewActionClickListener(this, 9))
    }

    fun submit() {
        // Blank text, whitespace-only included, shows a toast and sends nothing.
        if (binding.etPleaseDes.text.isNullOrBlank()) {
            ToastUtils.showChatBotRes(R.string.feedback_edit)
            return
        }
        DialogClickListener(this, 5).onClick(binding.tvSubmit)
    }

    /**
     * Opens the user's mail app with the report; the log zip goes along as an attachment when
     * given and present.
     */
    fun sendFeedback(subject: String, content: String, logZip: File?) {
        val intent = Intent(Intent.ACTION_SEND)
        // message/rfc822 keeps the chooser to apps that handle mail.
        intent.type = "message/rfc822"
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, content)
        if (logZip != null && logZip.exists()) {
            // The zip is shared through a content URI, and the read grant lets the mail app open
            // it.
            intent.putExtra(Intent.EXTRA_STREAM, StorageUtils.formatFileProviderUri(this, logZip))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        try {
            // The screen closes only once the chooser starts; when no app takes it, a failure
            // toast shows and the typed text stays.
            startActivity(Intent.createChooser(intent, getString(R.string.send_feedback)))
            finish()
        } catch (e: Exception) {
            ToastUtils.showChatBotRes(R.string.feedback_fail)
        }
    }
}
