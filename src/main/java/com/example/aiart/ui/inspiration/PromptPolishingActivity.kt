/*
 * Runs a prompt-entry screen that counts words as the user types, suggests related prompts while
 * the count is still below a configured minimum, and hands the final prompt to a style-picking
 * screen. Each edit passes through the TextWatcher. It sets the edit state and counters and, after
 * a 500 ms debounce on mainHandler, stores userPrompt and asks the view model for suggestions. The
 * relevantPrompts observer accepts a result only if it matches userPrompt while the state is
 * IN_PROGRESS. It then feeds RecommendPromptsAdapter and starts an endless horizontal auto-scroll,
 * which resetRecommendList stops. submitPrompt blocks submission with a snackbar while the count
 * is below the minimum.
 */
package com.example.aiart.ui.inspiration

import analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.os.HandlerCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ai.lib.base.BaseActivity
import com.ai.lib.eventbus.CloseGenerating
import com.ai.lib.network.server.response_model.RelevantPromptsInfo
import com.ai.lib.utils.AppGlobal
import com.example.aiart.R
import com.example.aiart.comm.view.cornerRadius
import com.example.aiart.comm.view.dp
import com.example.aiart.comm.view.gone
import com.example.aiart.comm.view.setGradientBackground
import com.example.aiart.comm.view.visible
import com.example.aiart.ui.inspiration.vm.PromptPolishingViewModel
import com.example.loglib.AILog
import com.example.loglib.Logger
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.DialogReferencePhotoBinding
import app.ui.binding.PromptPolishingBinding
import itembinding.LayoutRecommendPromptSpacerBinding as WebViewInitCallback
import itembinding.LayoutRecommendPromptItemBinding
import kotlin.math.min

/**
 * Extends BaseActivity with PromptPolishingViewModel as its view model; the binding is built in
 * initParams, listeners in initView and the suggestion observer in createObserver.
 */
class PromptPolishingActivity : BaseActivity<PromptPolishingViewModel>() {

    /**
     * Assigned in initParams; being lateinit, any read before that throws.
     */
    lateinit var binding: PromptPolishingBinding

    /**
     * Created in initView and filled by the relevantPrompts observer through submitData.
     */
    lateinit var recommendPromptsAdapter: RecommendPromptsAdapter

    val logger: Logger = AILog
        .tag("PromptPolishingActivity")
        .build()

    // 最短单词数限制
    val promptMinWordsCnt by lazy { AppGlobal.configInfo.promptMinWordsCnt }

    // Handler
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Posts asynchronous messages on the main looper; only the delayed start of the auto-scroll
     * goes here, so resetRecommendList can cancel it without touching the debounced search held by
     * mainHandler.
     */
    val asyncHandler: Handler = HandlerCompat.createAsync(Looper.getMainLooper())

    // 当前输入的提示的编辑状态
    var userPromptEditState = UserPromptEditState.NO_EDITING

    // 提示词推荐列表是否为空
    var isPromptListEmpty = true

    // 文字长度区间
    var wordCountRange = 1..5

    // 上次的输入提示
    var lastInputPrompt = ""

    // 当前输入的提示词
    var userPrompt = ""

    // 传入的初始提示
    val prompt: String by lazy { intent.getStringExtra("prompt") ?: "" }

    override fun createObserver() {
        viewModel.relevantPrompts.observe(this) {
            logger.d("promptPolishingLiveData: $it $userPrompt $userPromptEditState")
            // 只处理当前输入提示的搜索结果
            if (!(userPrompt == it?.userPrompt && userPromptEditState == UserPromptEditState.IN_PROGRESS)) {
                // A result is dropped if it is null, belongs to an older text or arrives after the
                // state left IN_PROGRESS; leaving the word range sets userPrompt to empty, so late
                // replies cannot match.
                return@observe
            }
            // 有数据才刷列表
            if (it.promptList.isNotEmpty()) {
                val itemCount = it.promptList.size
                // One row per prompt up to three, so 1 prompt gives a single row and 5 prompts
                // give 3 rows of a horizontally scrolling staggered grid.
                binding.rvRecommendedPrompts.layoutManager =
                    StaggeredGridLayoutManager(min(itemCount, 3), RecyclerView.HORIZONTAL)
                for (idx in 0 until min(itemCount, 3)) {
                    // Appends one empty string per row to the result's list; the adapter renders
                    // empty entries as spacer cells. With 5 prompts and 3 rows the list grows to
                    // 8, and the adapter repeats that 8-item cycle.
                    it.promptList = it.promptList + ""
                }
                // itemWidth is handed on as the width the adapter gives spacer cells.
                recommendPromptsAdapter.submitData(it, itemWidth)
            }
            // Read in onRestart to decide whether to resume the scroll; taken after the spacers
            // were appended.
            isPromptListEmpty = it.promptList.isEmpty()

            binding.tvRecommended.visibility = View.VISIBLE
            // Stops any running scroll loop and jumps to the start before a new loop is scheduled
            // below, so an earlier loop does not keep running alongside it.
            resetRecommendList(true)
            if (it.promptList.isEmpty()) {
                binding.rvRecommendedPrompts.visibility = View.GONE
                binding.clEmptyView.visibility = View.VISIBLE
                binding.tvActionTips.visibility = View.GONE
            } else {
                binding.clEmptyView.visibility = View.GONE
                binding.rvRecommendedPrompts.visibility = View.VISIBLE
                // After 500 ms the first 4 px step runs and the endless runnable is chained; since
                // this start sits on asyncHandler, resetRecommendList can still cancel it.
                asyncHandler.postDelayed(
                    {
                        binding.rvRecommendedPrompts.apply {
                            // A 1 ms duration makes each step an almost instant 4 px move;
                            // repeated every 16 ms this gives roughly 250 px per second.
                            smoothScrollBy(4, 0, null, 1)
                            postOnAnimationDelayed(endlessAnimRunnable, 16)
                        }
                    },
                    500L
                )
                binding.tvActionTips.visibility = View.GONE
            }
        }
    }

    override fun initParams(bundle: Bundle?) {
        isInitParamsFlag = true
        val binding = PromptPolishingBinding.inflate(layoutInflater, null, false)
        this.binding = binding
        // The inflated root becomes the content view here, so the views used later in initView
        // already exist.
        setContentView(binding.root)
    }

    @SuppressLint("SetTextI18n")
    override fun initView(bundle: Bundle?) {

        // 文字进度显示
        binding.pbGeneratingProgress.max = minWordCount
        // Shows the minimum beside the progress bar, whose max is the same value, e.g. "/6" for a
        // minimum of 6.
        binding.tvMaxProgress.text = "/$minWordCount"

        // 返回按钮
        binding.icNavBack.setOnClickListener {
            finish()
        }

        // 渐变背景 + 圆角
        binding.vBgInputPrompt.setGradientBackground(
            gradientColors = GRADIENT_COLORS,
            gradientPositions = GRADIENT_POSITIONS
        )
        binding.vBgInputPrompt.cornerRadius(12.dp)
        binding.etInputPrompt.cornerRadius(12.dp)

        // 监听软键盘“发送”按钮事件
        binding.etInputPrompt.setOnEditorActionListener { _, actionId, event ->
            // 发送/完成操作时提交输入
            if (
                actionId == EditorInfo.IME_ACTION_SEND ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                // Enter and the send or done actions go through the same word-count check as the
                // buttons.
                submitPrompt()
            }

            false // 让系统继续处理默认行为
        }

        // Together with unlimited maxLines, the field wraps long prompts onto new lines instead of
        // scrolling sideways.
        binding.etInputPrompt.setHorizontallyScrolling(false)
        binding.etInputPrompt.maxLines = Int.MAX_VALUE

        // 正文输入监听
        // 1. 输入字数
        // 2. 根据字数控制
        //    - 确认并继续按钮
        //    - 推荐列表
        // 3. 后台检索
        binding.etInputPrompt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                // 判断字数
                val wordCount = countWords(text)
                logger.d("wordCount: $wordCount")
                // Counts from 1 to one below the minimum mean the prompt is still too short:
                // progress advances and suggestions may be searched.
                if (wordCount in wordCountRange) {
                    binding.pbGeneratingProgress.progress = wordCount
                    binding.tvProgress.text = wordCount.toString()
                    updateEditState(UserPromptEditState.IN_PROGRESS)
                } else {
                    // Clearing userPrompt and the pending search means no suggestion result can
                    // match once the count leaves the range, e.g. on reaching 6 words with a
                    // minimum of 6.
                    userPrompt = ""
                    cancelPendingCallbacks()
                    // Empty text returns to NO_EDITING; any other text outside the range, such as
                    // text at or above the minimum, becomes PERFECT.
                    updateEditState(
                        if (text.isEmpty()) {
                            UserPromptEditState.NO_EDITING
                        } else {
                            UserPromptEditState.PERFECT
                        }
                    )
                }
                binding.inputTextCounts.text = "$wordCount/$minWordCount"
                // The counter stays visible up to and including the minimum, so "6/6" still shows
                // when the minimum is just reached; INVISIBLE keeps its space in the layout.
                if (wordCount in 1..minWordCount) {
                    binding.inputTextCounts.visibility = View.VISIBLE
                } else {
                    binding.inputTextCounts.visibility = View.INVISIBLE
                }

                // 如果和之前的文本一致，不需要发起新的搜索
                if (text.trim().replace(PUNCTUATION, "") !=
                        lastInputPrompt.trim().replace(PUNCTUATION, "")
                ) {
                    // 字数在区间内才去搜索
                    if (wordCount in wordCountRange) {
                        // Reached only when the text differs from the last one after trimming and
                        // removing punctuation runs, e.g. going from "a red cat" to "a red cat!"
                        // starts no search.
                        onUserPromptChanged(text)
                    }
                }

                // Only the first edit on this screen instance is logged, with the text at that
                // moment.
                if (!hasTrackedInput) {
                    AnalyticsTracker.logEvent(
                        "SparkDrwCanvasPgEnterPrompt",
                        Pair("content", text)
                    )
                    hasTrackedInput = true
                }

                // Saved on every edit, even when no search ran, so the next comparison is against
                // the latest text.
                lastInputPrompt = text
                logger.d("lastInputUserPrompt: $lastInputPrompt, userPrompt: $text")
            }
        })

        // The incoming prompt is only a hint; submitPrompt falls back to it when the field is
        // blank.
        binding.etInputPrompt.hint = prompt

        // 输入框获取焦点
        binding.etInputPrompt.post {
            // Posted so focus is requested once the view has been attached and laid out.
            binding.etInputPrompt.requestFocus()
        }

        // A tapped suggestion is logged with the typed text and then submitted in place of it,
        // still passing the word-count check.
        recommendPromptsAdapter = RecommendPromptsAdapter(onItemClick = { prompt ->
            val userPrompt = binding.etInputPrompt.text.toString()
            AnalyticsTracker.logEvent(
                "SparkDrwCanvasPgBulletClk",
                Pair("UsrInput", userPrompt),
                Pair("Prompt", prompt)
            )
            submitPrompt(prompt)
        })
        // 清空输入
        binding.ivClearText
            .setOnClickListener {
                // Clearing fires afterTextChanged with empty text, which sets NO_EDITING.
                binding.etInputPrompt.setText("")
            }

        // 推荐提示词
        binding.rvRecommendedPrompts.apply {
            adapter = recommendPromptsAdapter
            setHasFixedSize(true)
        }

        // Self-rescheduling loop: each run scrolls 4 px and posts itself again 16 ms later on the
        // animation timeline; it stops only when resetRecommendList removes it from the list view.
        endlessAnimRunnable = object : Runnable {
            override fun run() {
                binding.rvRecommendedPrompts.smoothScrollBy(4, 0, null, 1)
                binding.rvRecommendedPrompts.postOnAnimationDelayed(this, 16)
            }
        }

        binding.btnContinue.setOnClickListener {
            submitPrompt()
        }
        // Returning true consumes touch events before the list's own touch handling, so the user
        // cannot drag the auto-scrolling list.
        binding.rvRecommendedPrompts.setOnTouchListener { _, _ ->
            true
        }

        // 初始一下状态
        updateEditState(UserPromptEditState.NO_EDITING)
        // 软键盘输入法状态监听
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(KeyboardVisibilityListener(this))

        // 下一步
        binding.tvNext.setOnClickListener {
            submitPrompt()
        }
    }

    @gd.i_2
    fun onEvent(event: CloseGenerating) {
        // Closes this screen when a CloseGenerating event is delivered.
        finish()
    }

    // 是否已上报输入事件
    var hasTrackedInput = false

    // 软键盘是否显示
    var isKeyboardVisible = false

    // Whether the keyboard was open at the last layout, and how far it pushes the button up.
    var isPolishing = false
    var keyboardOffset = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Word counts that are too few: with a minimum of 6 this is 1..5. Counts in it trigger
        // searches and block submission.
        wordCountRange = 1 until minWordCount
    }

    /**
     * Passed to submitData as the spacer width.
     */
    var itemWidth = 0

    override fun onRestart() {
        super.onRestart()
        // onStop removed the loop, so it is restarted after 1000 ms only when suggestions were
        // being shown.
        if (userPromptEditState == UserPromptEditState.IN_PROGRESS && !isPromptListEmpty) {
            logger.d("restart endless anim")
            binding.rvRecommendedPrompts.postDelayed(endlessAnimRunnable, 1000)
        }
    }

    /**
     * Assigned in initView; onRestart and resetRecommendList rely on that having happened.
     */
    lateinit var endlessAnimRunnable: Runnable

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logEvent("SparkDrwCanvasPgShw") // 发送分析事件
    }

    override fun onStop() {
        super.onStop()
        // Stops the auto-scroll but keeps the position, so onRestart resumes from where it was.
        resetRecommendList(false)
    }

    /**
     * In pixels, since it is applied as translationY.
     */
    var slideDistance = 900f // 上移的距离

    // 恢复按钮位置
    fun resetButtonTranslation() {
        // Undoes slideButtonUp over 400 ms.
        val btnContinue = binding.btnContinue

        // 只有当按钮有偏移时，才触发恢复动画
        if (btnContinue.translationY != 0f) {
            btnContinue.animate()
                .translationY(0f) // 恢复到原始位置
                .setDuration(400) // 动画时长
                .start()
        }
    }

    // 上移按钮动画
    fun slideButtonUp() {
        val btnContinue = binding.btnContinue
        // 只有当按钮未偏移且按钮可用时，才触发动画
        if (btnContinue.translationY == 0f && btnContinue.isEnabled) {
            // A button already moved or mid-animation is skipped, so repeated PERFECT updates do
            // not restart the slide.
            btnContinue.animate()
                .translationY(-slideDistance) // 上移距离
                .setDuration(400) // 动画时长
                .start()
        }
    }

    private fun onUserPromptChanged(userPrompt: String) {
        // Each call drops the previous pending search, so only text left unchanged for 500 ms
        // reaches the view model.
        cancelPendingCallbacks()
        resetRecommendList(true) // 关键：重置当前列表状态
        // 隐藏旧的数据
        binding.rvRecommendedPrompts.visibility = View.GONE
        binding.clEmptyView.visibility = View.VISIBLE
        // userPrompt is set only when the search fires, so the observer compares results against
        // the text actually sent.
        mainHandler.postDelayed(
            {
                // 更新输入的正文内容
                this@PromptPolishingActivity.userPrompt = userPrompt
                viewModel.getRelevantPrompts(userPrompt)
            },
            500L
        )
    }

    fun cancelPendingCallbacks() {
        // Clears everything queued on mainHandler, which here holds only the debounced search.
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Backed by the lazy config value, so the minimum stays fixed for this screen once first read.
     */
    val minWordCount: Int
        get() = promptMinWordsCnt

    fun resetRecommendList(isReset: Boolean) {
        // Cancels the delayed start posted by the observer; the next line removes the running loop
        // from the list view.
        asyncHandler.removeCallbacksAndMessages(null)
        binding.rvRecommendedPrompts.removeCallbacks(endlessAnimRunnable)
        if (isReset) {
            // Only with isReset does the list jump back to its first position; onStop passes false
            // to keep it.
            binding.rvRecommendedPrompts.scrollToPosition(0)
            binding.rvRecommendedPrompts.scrollTo(0, 0)
        }

    }

    fun updateEditState(state: UserPromptEditState) {
        logger.d("onUserPromptEditStateChanged: $state")
        // Stored first, since the relevantPrompts observer checks it when a result arrives.
        userPromptEditState = state
        when (state) {
            UserPromptEditState.NO_EDITING -> {
                // 1. 推荐提示词、进度标签、暂无推荐标签 -> 隐藏
                binding.tvRecommended.gone()
                resetRecommendList(true)
                binding.rvRecommendedPrompts.gone()
                binding.llPromptProgress.gone()
                binding.clEmptyView.gone()
                // The tip receives the configured minimum as its format argument.
                binding.tvActionTips.text = getString(
                    R.string.at_least_6_words_to_describe,
                    minWordCount
                )
                // 2. 显示提示信息，按钮可用
                binding.tvActionTips.visible()
                binding.btnContinue.isEnabled = true
            }
            UserPromptEditState.IN_PROGRESS -> {
                // 1. 推荐提示词标签 -> 显示
                binding.tvRecommended.visible()
                // 2. 提示信息、进度标签 -> 隐藏
                binding.tvActionTips.gone()
                binding.llPromptProgress.gone()
                // The continue button is disabled while the prompt is short and returned to its
                // resting position.
                binding.btnContinue.isEnabled = false
                // 3. 恢复按钮位置
                resetButtonTranslation()
            }
            UserPromptEditState.PERFECT -> {
                // 1. 隐藏推荐列表及相关标签
                binding.tvRecommended.gone()
                resetRecommendList(true)
                binding.rvRecommendedPrompts.gone()
                binding.llPromptProgress.gone()
                binding.clEmptyView.gone()
                // 2. “达到最小字数要求”的提示显示，并上移按钮
                binding.tvActionTips.setText(R.string.excellent_and_continue)
                binding.tvActionTips.visible()
                binding.btnContinue.isEnabled = true
                // The button is enabled on the line before, which slideButtonUp requires.
                slideButtonUp()
            }
        }
    }

    fun submitPrompt(
        prompt: String = binding.etInputPrompt.text.toString()
    ) {
        // A count in wordCountRange means too few words: a snackbar says how many are missing and
        // nothing is submitted. Zero words falls through, so an empty field submits the hint
        // prompt.
        if (
            countWords(prompt) in wordCountRange
        ) {
            val countWords = countWords(prompt)
            val layoutInflater1 =
                layoutInflater.inflate(R.layout.layout_prompt_polish_toast, null, false)
            val binding2 = DialogReferencePhotoBinding.bind(layoutInflater1)
            // Missing words are wordCountRange.last + 1 minus the count, i.e. the minimum minus
            // the count; with a minimum of 6 and 4 words it asks for 2 more.
            binding2.tvTips.text =
                getString(
                    R.string.more_words_required,
                    wordCountRange.last + 1 - countWords
                )
            // 添加圆角
            binding2.clReminder.cornerRadius(12.dp)
            // 创建 Snackbar
            val snackbar = Snackbar.make(binding.root, "", Snackbar.LENGTH_SHORT).apply {
                // The default Snackbar contents are replaced by the inflated toast layout, placed
                // in a transparent, full-height container.
                val snackbarLayout = this.view as ViewGroup
                // 去掉背景
                snackbarLayout.background = null
                // 获取 snackbarLayout 的布局参数并修改高度
                val layoutParams = snackbarLayout.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT // 设置为全屏高度
                // 软键盘显示时获取其高度
                val insets = ViewCompat.getRootWindowInsets(binding.root)
                // While the keyboard is open the toast is padded by the keyboard's bottom inset so
                // it sits above it.
                if (insets != null && insets.isVisible(WindowInsetsCompat.Type.ime())) {
                    // 设置底部间距避免被软键盘遮挡
                    val bottomPadding = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                    binding2.root.setPadding(0, 0, 0, bottomPadding)
                }
                snackbarLayout.apply {
                    removeAllViews()
                    addView(binding2.root)
                }
                animationMode = Snackbar.ANIMATION_MODE_FADE
            }
            snackbar.show()
            return
        }
        // 隐藏键盘
        binding.etInputPrompt.apply {
            // The keyboard is hidden before leaving for the next screen.
            clearFocus()
            val imm = context.applicationContext
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
        // 跳转到选择风格页面
        if (AppGlobal.configInfo.hideVectorSearch){
            // The hideVectorSearch config flag picks which style screen opens; both receive the
            // same promptText extra.
            startActivity(Intent(this, ChooseStyle2Activity::class.java).apply {
                // A blank field falls back to the initial prompt from the launching intent.
                putExtra("promptText", prompt.ifBlank { this@PromptPolishingActivity.prompt })
            })
        }else{
            startActivity(Intent(this, ChooseStyleActivity::class.java).apply {
                putExtra("promptText", prompt.ifBlank { this@PromptPolishingActivity.prompt })
            })
        }

    }

    // 统计字数：ASCII 部分按单词计数，非 ASCII 部分按字符计数
    fun countWords(text: String): Int {
        // ASCII words: non-ASCII runs and punctuation runs become spaces, the rest is split at
        // word boundaries and blank pieces are dropped; "hello, world" yields "hello" and "world",
        // so 2 words.
        val asciiText = PUNCTUATION.replace(NON_ASCII.replace(text, " "), " ")
        val asciiWords = WORD_BOUNDARY.split(asciiText).filter { !it.isBlank() }
        // Non-ASCII part: ASCII runs are removed, the rest is split at non-boundary positions and
        // each non-empty piece counts; text with no non-ASCII characters adds 0.
        val nonAsciiText = ASCII_CHARS.replace(text, " ").replace(" ", "")
        val nonAsciiChars = NON_WORD_BOUNDARY.split(nonAsciiText).filter { it.isNotEmpty() }
        return nonAsciiChars.size + asciiWords.size
    }

    /**
     * Presents suggestion cells as an endless list by reporting Int.MAX_VALUE items and mapping
     * each position onto the prompt list by modulo.
     */
    class RecommendPromptsAdapter(val onItemClick: (String) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        enum class ViewType(val value: Int) {
            PROMPT_ITEM(0),
            PROMPT_SPACER(1)
        }

        /**
         * Empty strings, which are the spacers appended by the observer, and every position before
         * any data arrives become spacer cells.
         */
        override fun getItemViewType(position: Int): Int {
            val isPromptEmpty = getPromptAt(position).isEmpty()
            return if (isPromptEmpty) {
                ViewType.PROMPT_SPACER.value
            } else {
                ViewType.PROMPT_ITEM.value
            }
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder.itemViewType) {
                ViewType.PROMPT_SPACER.value -> {}
                ViewType.PROMPT_ITEM.value -> {
                    holder as PromptViewHolder
                    // 设置圆角背景
                    holder.binding.root.cornerRadius(17.dp)
                    // getPromptAt wraps the position, so position 9 of an 8-item cycle shows item
                    // 1.
                    val prompt = getPromptAt(holder.bindingAdapterPosition)
                    // 分词设置选中/非选中样式

                    holder.binding.root.isSelected =
                        selectedIndex == holder.bindingAdapterPosition
                    // Only the cell at selectedIndex shows plain text; every other cell gets its
                    // split words highlighted.
                    if (holder.binding.root.isSelected) {
                        holder.binding.tvPrompt.text = prompt
                    }else{
                        //高亮
                        val tvSkillPrompt = holder.binding.tvPrompt
                        var updatedPrompt = prompt
                        // The split words are wrapped in font tags before the text is parsed as
                        // HTML. They are quoted literally inside the regex, so a word holding
                        // regex characters matches as plain text.
                        for (word in participles) {
                            // Word boundaries stop a word from matching inside a longer one: "cat"
                            // is wrapped in "a cat sits" but not in "catalog".
                            val regex = Regex("\\b${Regex.escape(word)}\\b")
                            val highlighted = "<font color='#9551FF'>$word</font>"
                            updatedPrompt = regex.replace(updatedPrompt, highlighted)
                        }
                        // Parsing as HTML turns the font tags into coloured spans.
                        tvSkillPrompt.text = HtmlCompat.fromHtml(
                            updatedPrompt,
                            HtmlCompat.FROM_HTML_MODE_COMPACT
                        )
                    }

                    // The click passes the prompt captured at bind time; rebinding replaces the
                    // listener.
                    holder.binding.root.setOnClickListener {
                        onItemClick(prompt)
                    }
                }

            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return when (viewType) {
                ViewType.PROMPT_SPACER.value -> {
                    // Spacer cells take the width passed to submitData; cells created before any
                    // data use 0.
                    val view = WebViewInitCallback.inflate(LayoutInflater.from(parent.context), parent, false)
                    view.root.layoutParams.width = itemWidth
                    SpacerViewHolder(view)
                }
                ViewType.PROMPT_ITEM.value -> {
                    val view = LayoutRecommendPromptItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    PromptViewHolder(view)
                }
                else -> {
                    // getItemViewType only yields the two ViewType values, so other values land
                    // here.
                    throw IllegalArgumentException("unknown viewType: $viewType")
                }
            }
        }

        var relevantPromptsInfo: RelevantPromptsInfo? = null

        var itemWidth = 0
        val participles = mutableListOf<String>()  // 存储所有分词


        @SuppressLint("NotifyDataSetChanged")
        fun submitData(_relevantPromptsInfo: RelevantPromptsInfo, maxItemWidth: Int) {
            relevantPromptsInfo = _relevantPromptsInfo
            itemWidth = maxItemWidth
            // A new result clears the selection.
            selectedIndex = -1
            participles.clear()
            // Duplicates are dropped while keeping first-seen order, so each word is highlighted
            // in one pass.
            participles.addAll(_relevantPromptsInfo.participles.toSet().toList())
            // Counts the list after the observer appended its spacers, so the cycle includes them.
            promptCount = relevantPromptsInfo!!.promptList.size
            // The whole list is refreshed, since every position maps into the new data.
            notifyDataSetChanged()
        }

        var selectedIndex = -1  // 用于跟踪当前选中的索引

        // 确保返回的提示词在合理范围内
        fun getPromptAt(position: Int): String {
            // Position is wrapped by promptCount, which starts at 1 so the modulo has a nonzero
            // divisor before data arrives.
            return relevantPromptsInfo?.promptList?.get(position % promptCount) ?: ""
        }

        var promptCount = 1
        override fun getItemCount(): Int {
            // Reports Int.MAX_VALUE so the auto-scroll has effectively no end.
            return INFINITE_ITEMS
        }

        companion object {
            private const val INFINITE_ITEMS = Int.MAX_VALUE // 无限数量
        }

        inner class PromptViewHolder(val binding: LayoutRecommendPromptItemBinding) :
            RecyclerView.ViewHolder(binding.root)

        inner class SpacerViewHolder(binding: WebViewInitCallback) :
            RecyclerView.ViewHolder(binding.root)

    }

    /**
     * IN_PROGRESS is set for a non-empty prompt below the minimum; PERFECT for any other non-empty
     * text.
     */
    enum class UserPromptEditState() {
        NO_EDITING, // 无输入状态
        IN_PROGRESS, // 输入中
        PERFECT, // 输入完美
    }

    companion object {
        /**
         * Used by countWords; PUNCTUATION also strips punctuation before texts are compared in the
         * TextWatcher.
         */
        val WORD_BOUNDARY = Regex("\\b")
        val NON_WORD_BOUNDARY = Regex("\\B")
        val ASCII_CHARS = Regex("\\p{ASCII}+")
        val PUNCTUATION = Regex("\\p{Punct}+")
        val NON_ASCII = Regex("[^\\p{ASCII}]+")

        // 页面渐变背景色
        val GRADIENT_COLORS = intArrayOf(
            Color.parseColor("#FFC356C6"),
            Color.parseColor("#FFAE4AF9"),
            Color.parseColor("#FF4B50FD"),
            Color.parseColor("#FF4A66FF"),
            Color.parseColor("#FF1891FC"),
            Color.parseColor("#FF0AB3F9"),
            Color.parseColor("#FF00E9FF")
        )
        /**
         * One stop per gradient color, rising from 0 to 1.
         */
        val GRADIENT_POSITIONS = floatArrayOf(
            0.0f, 0.2857143f, 0.5714286f, 0.64285713f, 0.71428573f, 0.85714287f, 1.0f
        )
    }
}
