/*
 * Shows the verification-code step of phone login. It binds its views by hand, restyles them from
 * the style resource held by PhoneLoginHelper, masks the phone number taken from the arguments,
 * and starts a resend countdown as soon as the view exists. Tapping the resend text calls
 * sendVerifyCode with the encrypted number. Tapping the submit view hands the encrypted number and
 * the typed code to VerifyCodeSubmitLambda. The countdown formats its text from the retry string
 * ids and the duration read during styling, so styling must finish before startVerifyCountDown
 * runs. On tablets the input area is resized from areaHeight, and on every device the container is
 * lifted when the keyboard would cover the submit view.
 */
package com.callaren.phonelogin.page.fragment

import android.content.Context
import android.content.res.Configuration
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.widget.PlHideBordView
import app.model.PhoneLoginUtils
import app.model.PhoneLoginUtils.setDebouncedClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import phonelogin.ui.BlankInputFilter
import phonelogin.ui.InputLayoutListener
import phonelogin.ui.LoadingDialog
import phonelogin.ui.LogHelper
import phonelogin.ui.NetworkStateMonitor
import phonelogin.ui.PhoneTextWatcher
import phonelogin.ui.PlVerifyInputBinding
import phonelogin.ui.VerifyCodeSubmitLambda
import phonelogin.ui.sendVerifyCode

/**
 *  验证码页
 */
class PlVerifyInputFrag : Fragment(), Bean {
    /**
     * Set only when every required child view is found in onCreateView. All later view access goes
     * through it with safe calls, so a null binding quietly skips the work.
     */
    private var binding: PlVerifyInputBinding? = null
    /**
     * Read once, on first use, from the fragment arguments. A missing extra gives an empty string,
     * which then flows into masking and encryption unchanged.
     */
    private val phoneNumber: String by lazy { arguments?.getString(EXTRA_PHONE) ?: "" }
    private var textWatcher: PhoneTextWatcher? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * String ids for the running and the finished resend text. They are filled in onViewCreated
     * before the countdown starts, and the countdown casts them to Int.
     */
    private var retryTextRes: Int? = null
    private var retryEndTextRes: Int? = null
    /**
     * Input area height in pixels, used on tablets. While it is 0, a layout listener is attached
     * instead of resizing directly.
     */
    var areaHeight = 0
    /**
     * Resend countdown length in seconds. It is replaced by the styled value, or 120, in
     * onViewCreated.
     */
    private var countDownSeconds = 120

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root of this layout must be a PlHideBordView, or the cast further down throws.
        val view = inflater.inflate(R.layout.pl_frag_input_verify_layout, container, false)
        val btnGetSubmit = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.btnGetSubmit)
        val etInputVerify = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.etInputVerify)
        val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivClose)
        val llInputArea = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llInputArea)
        val llInputEmailArea = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llInputVerifyArea)
        val llVerifyParent = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llVerifyParent)
        val tvPhoneInfo = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvPhoneInfo)
        val tvResetGetVerify = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvResetGetVerify)
        val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvTitle)
        val viewHolder = ViewBindings.findChildViewById<View>(view, R.id.viewHolder)
        if (btnGetSubmit != null
            && etInputVerify != null
            && ivClose != null
            && llInputArea != null
            && llInputEmailArea != null
            && llVerifyParent != null
            && tvPhoneInfo != null
            && tvResetGetVerify != null
            && tvTitle != null
            && viewHolder != null
        ) {
            val rootView = view as PlHideBordView
            binding =
                PlVerifyInputBinding(
                    rootView,
                    btnGetSubmit,
                    etInputVerify,
                    ivClose,
                    llInputArea,
                    llInputEmailArea,
                    llVerifyParent,
                    rootView,
                    tvPhoneInfo,
                    tvResetGetVerify,
                    tvTitle,
                    viewHolder
                )
            return rootView
        }
        // Names the first missing view in the order checked, so when several are absent only one
        // ID appears in the exception.
        val missingId =
            when {
                btnGetSubmit == null -> R.id.btnGetSubmit
                etInputVerify == null -> R.id.etInputVerify
                ivClose == null -> R.id.ivClose
                llInputArea == null -> R.id.llInputArea
                llInputEmailArea == null -> R.id.llInputVerifyArea
                llVerifyParent == null -> R.id.llVerifyParent
                tvPhoneInfo == null -> R.id.tvPhoneInfo
                tvResetGetVerify == null -> R.id.tvResetGetVerify
                tvTitle == null -> R.id.tvTitle
                else -> R.id.viewHolder
            }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PhoneLoginHelper.mPlCallback?.onVerifyPageShown()
        // If reading the style throws, ta stays null and every styled block below is skipped. The
        // views then keep their layout defaults, the retry ids use the built-in strings and the
        // countdown stays at 120 seconds.
        val ta =
            try {
                requireContext().obtainStyledAttributes(
                    PhoneLoginHelper.mVerifyStyleRes,
                    R.styleable.VerifyPage
                )
            } catch (_: Exception) {
                null
            }

        binding?.let {
            // 关闭图标
            ta?.getDrawable(R.styleable.VerifyPage_pn_back_icon)?.let { back ->
                it.clearIcon.setImageDrawable(back)
            }

            ta?.getString(R.styleable.VerifyPage_pn_title_name)?.let { title ->
                if (title.isNotBlank()) {
                    it.footerView.text = title
                }
            }

            ta?.getColorStateList(R.styleable.VerifyPage_pn_title_color)?.let { color ->
                it.footerView.setTextColor(color)
            }


            ta?.getColorStateList(R.styleable.VerifyPage_pn_title_info_color)?.let { color ->
                it.hintView.setTextColor(color)
            }

            ta?.getString(R.styleable.VerifyPage_pn_input_text_hint_info)?.let { title ->
                if (title.isNotBlank()) {
                    it.phoneEditText.hint = title
                }
            }

            ta?.getColorStateList(R.styleable.VerifyPage_pn_input_text_hint_color)?.let { color ->
                it.phoneEditText.setHintTextColor(color)
            }

            // Because a default size is passed, the text size is set whenever ta exists, even if
            // the style omits the attribute. The defaults are 14dp for the input and the retry
            // text and 16dp for the button, converted to pixels and applied as COMPLEX_UNIT_PX.
            ta
                ?.getDimension(
                    R.styleable.VerifyPage_pn_input_text_size,
                    PhoneLoginUtils.dpToPxFloat(14F).toFloat()
                )?.let { size ->
                    it.phoneEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
                }

            ta?.getColorStateList(R.styleable.VerifyPage_pn_input_text_color)?.let { color ->
                it.phoneEditText.setTextColor(color)
            }

            ta?.getDrawable(R.styleable.VerifyPage_pn_input_area_bg)?.let { bg ->
                it.optionsContainer.background = bg
            }

            // Both retry ids fall back to the built-in strings in two cases: when the attribute is
            // missing and when ta is null.
            retryTextRes =
                ta?.getResourceId(
                    R.styleable.VerifyPage_pn_verify_retry_text,
                    R.string.str_pl_count_time_reset
                ) ?: R.string.str_pl_count_time_reset
            retryEndTextRes =
                ta?.getResourceId(
                    R.styleable.VerifyPage_pn_verify_retry_end_text,
                    R.string.str_pl_et_phone_code_text
                ) ?: R.string.str_pl_et_phone_code_text
            // The resend view starts with its finished text, and the countdown started below
            // overwrites it.
            val customRetryText = getString(retryEndTextRes ?: R.string.str_pl_et_phone_code_text)
            it.actionView.text = customRetryText

            ta
                ?.getDimension(
                    R.styleable.VerifyPage_pn_verify_retry_text_size,
                    PhoneLoginUtils.dpToPxFloat(14F).toFloat()
                )?.let { size ->
                    it.actionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
                }

            ta?.getColorStateList(R.styleable.VerifyPage_pn_verify_retry_text_color)?.let { color ->
                it.actionView.setTextColor(color)
            }

            countDownSeconds = ta?.getInt(R.styleable.VerifyPage_pn_verify_retry_time, 120) ?: 120
            ta?.getString(R.styleable.VerifyPage_pn_button_text)?.let { title ->
                if (title.isNotBlank()) {
                    it.titleView.text = title
                }
            }
            ta
                ?.getDimension(
                    R.styleable.VerifyPage_pn_button_text_size,
                    PhoneLoginUtils.dpToPxFloat(16F).toFloat()
                )?.let { size ->
                    it.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
                }

            ta?.getColorStateList(R.styleable.VerifyPage_pn_button_text_color)?.let { color ->
                it.titleView.setTextColor(color)
            }

            ta?.getDrawable(R.styleable.VerifyPage_pn_button_bg)?.let { bg ->
                it.titleView.background = bg
            }

            // Must come after the retry ids and countDownSeconds are read above, because the
            // countdown formats its text from them.
            startVerifyCountDown()
            textWatcher = PhoneTextWatcher(it)
            it.phoneEditText.addTextChangedListener(textWatcher!!)
            // Copies the filters already on the field and appends BlankInputFilter, so filters
            // declared in the layout keep working.
            it.phoneEditText.filters =
                arrayListOf(*it.phoneEditText.filters).apply {
                    add(BlankInputFilter())
                }.toTypedArray()
            // 隐藏手机号中间四位
            val encryptedPhone = phoneNumber.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")
            // The replace above turns an 11-digit number such as 12345678901 into 123****8901, and
            // leaves input that does not match the pattern unchanged. The tip string receives "+86
            // " plus that masked number; when ta is null the hint keeps its layout text.
            val codeTipRes = ta?.getResourceId(R.styleable.VerifyPage_pn_title_info_text, R.string.str_pl_code_verify_phone_text)
            codeTipRes?.let { res ->
                val tip = "+86 $encryptedPhone"
                it.hintView.text = getString(res, tip)
            }
            // Back is routed through the activity's dispatcher, so the same back handling runs as
            // for the system back gesture.
            it.clearIcon.setDebouncedClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            it.titleView.setDebouncedClickListener {
                submitVerify()
            }
            // 验证码
            it.actionView.setDebouncedClickListener { v ->
                if (v.tag == false) {
                    // The countdown sets the tag to true while running and to false when finished,
                    // so a tap acts only after a countdown ends. The tag starts as null, so taps
                    // before the first countdown coroutine runs are ignored too. Setting it to
                    // true here blocks repeat taps while the request goes out.
                    v.tag = true
                    initData()
                }
            }
        }
        // Tablets follow the insets of the root view, while other devices use a window keyboard
        // listener. Both paths end in updateBottomSheetPosition.
        setupWindowInsets()
        // Same sizing choice as in onConfigurationChanged: with no height known yet,
        // InputLayoutListener is attached to the input container; otherwise the layout is resized
        // at once.
        if (PhoneLoginUtils.isTablet(requireContext())) {
            binding?.let {
                LogHelper.log("PhoneLoginHelper", "mAreaH:$areaHeight")
                if (areaHeight == 0) {
                    it.emailContainer.viewTreeObserver.addOnGlobalLayoutListener(InputLayoutListener(this, it))
                } else {
                    adjustLayoutHeight(it)
                }
            }
        }
        // Recycled only after every attribute, including the tip resource id, has been read. A
        // null ta is simply skipped.
        ta?.recycle()
    }

    override fun onDestroyView() {
        // Detaches the watcher added in onViewCreated, so the same watcher is not attached again
        // when the view is recreated.
        binding?.phoneEditText?.removeTextChangedListener(textWatcher)
        super.onDestroyView()
    }

    /**
     * Dismisses and forgets the dialog, so the next showLoading builds a fresh one.
     */
    internal fun hideLoading() {
        PhoneLoginHelper.mLoadDialogCallback
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * If the fragment is detached, requireActivity throws and the exception is swallowed, so no
     * dialog appears. Otherwise one dialog is created and reused until hideLoading clears it.
     */
    internal fun showLoading() {
        try {
            val act = requireActivity()
            PhoneLoginHelper.mLoadDialogCallback
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(act)
            }
            loadingDialog?.show()
        } catch (_: Exception) {
        }
    }

    private fun initData() {
        LogHelper.log("PhoneLoginHelper", "phone:$phoneNumber")
        // A null result is passed on as an empty string in the launch below.
        val entry = PhoneLoginUtils.encryptPhoneNum(phoneNumber)
        LogHelper.log("PhoneLoginHelper", "entry:\n$entry\n")
        val monitor = NetworkStateMonitor.getCurrentAuthState()
        // The connection state is only logged; the send below runs whatever the result.
        val connected =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                monitor.isConnected
            } else {
                monitor.connectivityManager?.let { cm ->
                    cm.getNetworkCapabilities(cm.activeNetwork)
                        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                } ?: false
            }
        LogHelper.log("PhoneLoginHelper", "netState:$connected")
        // Runs in the fragment's lifecycle scope, so the request is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            sendVerifyCode(this@PlVerifyInputFrag, entry ?: "")
        }
    }

    internal fun startVerifyCountDown() {
        binding?.actionView?.let { tv ->
            countDown(countDownSeconds - 1, {
                tv.tag = true
                tv.text = getString(retryTextRes as Int, countDownSeconds.toString())
            }, {
                tv.tag = false
                tv.text = getString(retryEndTextRes as Int)
            }, { next ->
                tv.text = getString(retryTextRes as Int, next.toString())
            })
        }
    }

    private fun submitVerify() {
        // Reads whatever is in the input field; a missing binding or empty text gives an empty
        // code.
        val code = binding?.phoneEditText?.text?.toString() ?: ""
        val entry = PhoneLoginUtils.encryptPhoneNum(phoneNumber)
        // Nothing happens, and nothing is shown, when the code is blank or encryption gives null
        // or blank.
        if (code.isNotBlank() && !entry.isNullOrBlank()) {
            val monitor = NetworkStateMonitor.getCurrentAuthState()
            val connected =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    monitor.isConnected
                } else {
                    monitor.connectivityManager?.let { cm ->
                        cm.getNetworkCapabilities(cm.activeNetwork)
                            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                    } ?: false
                }
            LogHelper.log("PhoneLoginHelper", "netState:$connected")
            // VerifyCodeSubmitLambda is the coroutine body itself, and it receives this fragment,
            // the encrypted number and the code.
            lifecycleScope.launch(block = VerifyCodeSubmitLambda(this, entry, code))
        }
    }

    /**
     * Drives a countdown in the lifecycle scope. start runs first with the coroutine scope, next
     * is called for each value from time down to 0 with a one-second pause after each, and end
     * runs last. The default of 5 gives six next calls and about six seconds.
     */
    fun countDown(
        time: Int = 5,
        start: (coroutineScope: CoroutineScope) -> Unit,
        end: () -> Unit,
        next: (countDown: Int) -> Unit
    ) {
        lifecycleScope.launch {
            start.invoke(this)
            for (i in time downTo 0) {
                next.invoke(i)
                delay(1000)
            }
            end.invoke()
        }
    }

    /**
     * Repeats the tablet sizing from onViewCreated, because a configuration change can alter the
     * available height.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (PhoneLoginUtils.isTablet(requireContext())) {
            binding?.let {
                LogHelper.log("PhoneLoginHelper", "mAreaH:$areaHeight")
                if (areaHeight == 0) {
                    it.emailContainer.viewTreeObserver.addOnGlobalLayoutListener(InputLayoutListener(this, it))
                } else {
                    adjustLayoutHeight(it)
                }
            }
        }
    }

    fun adjustLayoutHeight(it: PlVerifyInputBinding) {
        // These conversions yield whole pixel counts, used directly as layout heights and compared
        // with the display height.
        val deviceHeight = PhoneLoginUtils.dpToPxFloat(458f)
        val defaultHeight = PhoneLoginUtils.dpToPxFloat(200f)
        val displayMetrics = DisplayMetrics()
        val windowManager = requireActivity().applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val deviceHeightValue = displayMetrics.heightPixels
        LogHelper.log("PhoneLoginHelper", "totalH:$deviceHeightValue")
        // Compares the display height with 458dp in pixels. A taller display pins the input area
        // to 458dp and the second view to 200dp. Otherwise the area takes areaHeight and the
        // second view half of it, for example 900 and 450.
        if (deviceHeightValue > deviceHeight) {
            val layoutParams = it.smsContainer.layoutParams as ViewGroup.LayoutParams
            layoutParams.height = deviceHeight
            it.smsContainer.layoutParams = layoutParams
            val layoutParams2 = it.dividerView.layoutParams as ViewGroup.LayoutParams
            layoutParams2.height = defaultHeight
            it.dividerView.layoutParams = layoutParams2
        } else {
            val layoutParams = it.smsContainer.layoutParams as ViewGroup.LayoutParams
            layoutParams.height = areaHeight
            it.smsContainer.layoutParams = layoutParams
            val layoutParams2 = it.dividerView.layoutParams as ViewGroup.LayoutParams
            layoutParams2.height = (areaHeight / 2.0F).toInt()
            it.dividerView.layoutParams = layoutParams2
        }
    }

    private fun setupWindowInsets() {
        // The insets listener returns the insets unchanged, so views further down still receive
        // them.
        if (PhoneLoginUtils.isTablet(requireActivity())) {
            binding?.let {
                ViewCompat.setOnApplyWindowInsetsListener(it.rootView) { _, insets ->
                    val keyboardHeight =
                        if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
                            insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                        } else {
                            0
                        }
                    updateBottomSheetPosition(it, keyboardHeight)
                    insets
                }
            }
        } else {
            // The old listener is removed before a new one is added on the same window, so
            // recreating the view does not pile up keyboard callbacks.
            PhoneLoginUtils.removeKeyboardListener(requireActivity().window)
            PhoneLoginUtils.addKeyboardListener(requireActivity().window) { height ->
                binding?.let {
                    updateBottomSheetPosition(it, height)
                }
            }
        }
    }

    companion object {
        const val EXTRA_PHONE = "extra_phone"

        /**
         * 键盘弹出时向上平移验证区域，使提交按钮底部不被键盘遮挡。
         */
        private fun updateBottomSheetPosition(
            binding: PlVerifyInputBinding,
            keyboardHeight: Int
        ) {
            // Compares the bottom of the submit view, in window coordinates, with the root height
            // minus the keyboard height. When the keyboard height is 0, the container goes back to
            // its original position.
            LogHelper.log("PhoneLoginHelper", "height:$keyboardHeight")
            val parent = binding.rootView
            val parentHeight = parent.height
            val location = IntArray(2)
            binding.titleView.getLocationInWindow(location)
            val buttonY = location[1]
            val buttonHeight = binding.titleView.height
            LogHelper.log("PhoneLoginHelper", "rootHeight:$parentHeight -- btnHeight:$buttonHeight")
            LogHelper.log("PhoneLoginHelper", "top:$buttonY")
            if (keyboardHeight > 0) {
                val kHeight = parentHeight - keyboardHeight
                val btnDistance = buttonHeight + buttonY
                LogHelper.log("PhoneLoginHelper", "kHeight:$kHeight -- btnDistance:$btnDistance")
                // With a root of 2000, a keyboard of 800, a button top of 1100 and a height of
                // 150, the button bottom is 1250 against 1200. The container then moves up by 50.
                if (btnDistance > kHeight) {
                    val translateY = btnDistance - kHeight
                    // The shift is subtracted from the current offset. getLocationInWindow already
                    // includes that offset, so a later call with the keyboard still open finds the
                    // button clear and adds nothing more.
                    binding.smsContainer.translationY -= translateY.toFloat()
                }
            } else {
                binding.smsContainer.translationY = 0f // 恢复原始位置
            }
        }
    }
}
