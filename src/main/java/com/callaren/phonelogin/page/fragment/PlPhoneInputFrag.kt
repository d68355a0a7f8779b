/*
 * Runs the phone-number entry screen of a login flow. onCreateView inflates the layout into a
 * PhoneInputBinding, and onViewCreated then reads that binding to style the views from the
 * PhonePage attributes of PhoneLoginHelper.mPhoneStyleRes and to attach click, text and keyboard
 * handlers that receive this fragment. When the number is submitted, goToVerifyPage encrypts the
 * trimmed number and launches a VerifyCodeRequester coroutine, while showLoading and hideLoading
 * share one LoadingDialog field. Tablets use window insets to keep the form above the keyboard and
 * resize the panel from measured heights; phones use a keyboard listener on the activity window
 * instead.
 */
package com.callaren.phonelogin.page.fragment

import android.content.Context
import android.content.res.Configuration
import android.content.res.TypedArray
import android.graphics.Color
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings

import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.widget.PlHideBordView

import phonelogin.ui.AgreeClickAction
import phonelogin.ui.AreaLayoutListener
import phonelogin.ui.BackPressCallback
import phonelogin.ui.BlankCharFilter
import phonelogin.ui.ClickHandler
import phonelogin.ui.LoadingDialog
import phonelogin.ui.LogHelper
import phonelogin.ui.NetworkStateMonitor
import phonelogin.ui.PhoneInputBinding
import phonelogin.ui.PhoneInputWatcher
import phonelogin.ui.PrivacyClickListener
import phonelogin.ui.PrivacyToggleClickListener
import phonelogin.ui.ProtocolClickSpan
import phonelogin.ui.SmsLoginClickAction2
import phonelogin.ui.SmsLoginClickLambda
import phonelogin.ui.SmsLoginClickListener2
import phonelogin.ui.VerifyCodeRequester

import app.model.PhoneLoginUtils
import app.model.PhoneLoginUtils.setDebouncedClickListener

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

/**
 * 手机输入页面的fragment
 */
class PlPhoneInputFrag : Fragment(), Bean {

    /**
     * Assigned in onCreateView. Most later methods reach it through safe calls, so they skip view
     * work while it is null; translateForKeyboard and setupPrivacyText instead take a non-null
     * binding as a parameter.
     */
    var binding: PhoneInputBinding? = null

    /**
     * Kept so that onDestroyView can detach the same watcher instance that onViewCreated added to
     * etInputPhone.
     */
    var textWatcher: PhoneInputWatcher? = null

    /**
     * showLoading creates it only when it is null and hideLoading clears it, so each show after a
     * hide builds a fresh dialog on the current activity.
     */
    internal var loadingDialog: LoadingDialog? = null

    // 是否勾选隐私政策
    var privacyChecked: Boolean = false

    // 输入区域与底部区域的高度
    var areaHeight = 0
    /**
     * A zero in either height means the tablet input area has not been measured yet, and
     * onAreaHeightChanged then registers a layout listener instead of resizing anything.
     */
    var bottomHeight = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.pl_frag_input_phone_layout, container, false)
        // 依次查找子 View，缺失时抛出异常
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws a NullPointerException that names the missing resource. The lookups
        // whose results are discarded only check that those views exist in the layout.
        val agreeInfo = requireChild<AppCompatTextView>(R.id.agreeInfo)
        val btnGetPhone = requireChild<AppCompatTextView>(R.id.btnGetPhone)
        requireChild<ConstraintLayout>(R.id.clTopTitle)
        val close = requireChild<AppCompatImageView>(R.id.close)
        val csBottomRoot = requireChild<ConstraintLayout>(R.id.csBottomRoot)
        val etInputPhone = requireChild<AppCompatEditText>(R.id.etInputPhone)
        requireChild<FrameLayout>(R.id.flAli)
        val ivClearInput = requireChild<AppCompatImageView>(R.id.ivClearInput)
        requireChild<AppCompatImageView>(R.id.ivGoAliLogin)
        requireChild<AppCompatImageView>(R.id.ivGoHonorLogin)
        requireChild<AppCompatImageView>(R.id.ivGoHwLogin)
        requireChild<AppCompatImageView>(R.id.ivGoWxLogin)
        val llGoAliLogin = requireChild<LinearLayout>(R.id.llGoAliLogin)
        val llGoHonorLogin = requireChild<LinearLayout>(R.id.llGoHonorLogin)
        val llGoHwLogin = requireChild<LinearLayout>(R.id.llGoHwLogin)
        val llGoWxLogin = requireChild<LinearLayout>(R.id.llGoWxLogin)
        val llInputArea = requireChild<LinearLayout>(R.id.llInputArea)
        val llInputPhoneArea = requireChild<LinearLayout>(R.id.llInputPhoneArea)
        val llPhoneParent = requireChild<LinearLayout>(R.id.llPhoneParent)
        val multipleIvAgree = requireChild<AppCompatImageView>(R.id.multipleIvAgree)
        // The layout's root element must be a PlHideBordView, or this cast throws a
        // ClassCastException.
        val root = view as PlHideBordView
        requireChild<AppCompatTextView>(R.id.tvGoAliLogin)
        requireChild<AppCompatTextView>(R.id.tvGoHonorLogin)
        requireChild<AppCompatTextView>(R.id.tvGoHwLogin)
        requireChild<AppCompatTextView>(R.id.tvGoWxLogin)
        val tvPhoneInfo = requireChild<AppCompatTextView>(R.id.tvPhoneInfo)
        val tvPrefix = requireChild<AppCompatTextView>(R.id.tvPrefix)
        val tvTitle = requireChild<AppCompatTextView>(R.id.tvTitle)
        val viewHolder = requireChild<View>(R.id.viewHolder)
        // The same inflated root is passed in two constructor positions, so the binding fields fed
        // by either position refer to that one view.
        binding = PhoneInputBinding(
            root, agreeInfo, btnGetPhone, close, csBottomRoot,
            etInputPhone, ivClearInput, llGoAliLogin, llGoHonorLogin, llGoHwLogin,
            llGoWxLogin, llInputArea, llInputPhoneArea, llPhoneParent,
            multipleIvAgree, root, tvPhoneInfo, tvPrefix, tvTitle,
            viewHolder
        )
        return root
    }

    override fun onDestroyView() {
        // Detaching the watcher while the view still exists stops text callbacks from reaching the
        // fragment after its view is gone.
        binding?.etInputPhone?.removeTextChangedListener(textWatcher)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The checkbox state lasts only as long as this fragment instance. A new instance starts
        // unchecked, and setupPrivacyAndInsets copies that state into
        // PhoneLoginHelper.smsPrivacyState.
        privacyChecked = false
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // After a rotation or a window resize, tablets rerun the height logic with the stored
        // measurements; phones ignore the change.
        onAreaHeightChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogHelper.printLog("PhoneLoginHelper", "initView")
        // Because the callback is tied to viewLifecycleOwner, it is removed when the view is
        // destroyed. If registration fails, the exception is ignored and the default back
        // behaviour stays in place.
        try {
            // 注册返回键回调
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner, BackPressCallback(this)
            )
        } catch (_: Exception) {
        }


        val controller = NavHostFragment.findNavController(this)
        // The navigation graph must declare a type_extra argument whose default value is a Bundle.
        // If it does not, this cast throws and view setup stops here.
        val extra = controller.graph.arguments["type_extra"]?.defaultValue as Bundle
        // 是否展示一键登录
        extra.getBoolean("is_show_ali_login", false)

        //隐藏，展示华为 第三方登录
        binding?.llGoHwLogin?.visibility = if (PhoneLoginHelper.mHuaweiBtnPair.second) View.VISIBLE else View.GONE
        //隐藏，展示阿里 第三方登录
        binding?.llGoAliLogin?.visibility = if (PhoneLoginHelper.mAliBtnPair.second) View.VISIBLE else View.GONE
        //隐藏，展示微信 第三方登录
        binding?.llGoWxLogin?.visibility = if (PhoneLoginHelper.mWeiXinBtnPair.second) View.VISIBLE else View.GONE
        //隐藏，展示荣耀 第三方登录
        binding?.llGoHonorLogin?.visibility = if (PhoneLoginHelper.mHonorBtnPair.second) View.VISIBLE else View.GONE

        // Each row's visibility comes from the second value of its PhoneLoginHelper pair, set just
        // above. The click listeners below are attached whether the row is shown or hidden.
        binding?.llGoHwLogin?.let {
            // The same ClickHandler type is built with 1 for the clear-input button, so the
            // integer tells the two uses apart.
            it.setDebouncedClickListener(ClickHandler(0, this))
        }
        binding?.llGoHonorLogin?.let {
            it.setDebouncedClickListener(SmsLoginClickAction2)
        }
        // 阿里登录
        binding?.llGoAliLogin?.let {
            it.setDebouncedClickListener(SmsLoginClickLambda)
        }
        binding?.llGoWxLogin?.let {
            it.setDebouncedClickListener(SmsLoginClickListener2)
        }

        // 判断布局是否有变
        onAreaHeightChanged()

        // ta is null when the style resource cannot be read. Every attribute step below is then
        // skipped, the layout keeps its own appearance, and setupPrivacyText falls back to its
        // defaults.
        val ta = try {
            requireContext().obtainStyledAttributes(PhoneLoginHelper.mPhoneStyleRes, R.styleable.PhonePage)
        } catch (e: Exception) {
            null
        }
        binding?.apply {
            ta?.getDrawable(R.styleable.PhonePage_pn_back_icon)?.let(close::setImageDrawable)
            // Strings are applied only when they are non-blank, so an empty attribute keeps the
            // layout's text rather than clearing it.
            ta?.getString(R.styleable.PhonePage_pn_title_name)?.takeIf(String::isNotBlank)?.let(tvTitle::setText)
            ta?.getColorStateList(R.styleable.PhonePage_pn_title_color)?.let(tvTitle::setTextColor)
            ta?.getString(R.styleable.PhonePage_pn_title_info_text)?.takeIf(String::isNotBlank)?.let(tvPhoneInfo::setText)
            ta?.getColorStateList(R.styleable.PhonePage_pn_title_info_color)?.let(tvPhoneInfo::setTextColor)
            ta?.getString(R.styleable.PhonePage_pn_phone_prefix_text)?.takeIf { it.isNotBlank() }?.let(tvPrefix::setText)
            ta?.getColorStateList(R.styleable.PhonePage_pn_phone_prefix_text_color)?.let(tvPrefix::setTextColor)
            ta?.getString(R.styleable.PhonePage_pn_input_text_hint_info)?.takeIf { it.isNotBlank() }?.let(etInputPhone::setHint)
            ta?.getColorStateList(R.styleable.PhonePage_pn_input_text_hint_color)?.let { etInputPhone.setHintTextColor(it) }
            // getDimension returns pixels, so the 14dp fallback is also converted to pixels and
            // both are applied with COMPLEX_UNIT_PX. This keeps the size from being scaled a
            // second time; if 14dp resolves to 42px, the text is 42px.
            ta?.getDimension(R.styleable.PhonePage_pn_input_text_size, PhoneLoginUtils.dpToPxFloat(14f).toFloat())?.let { etInputPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
            ta?.getColorStateList(R.styleable.PhonePage_pn_input_text_color)?.let(etInputPhone::setTextColor)
            ta?.getDrawable(R.styleable.PhonePage_pn_clear_input_icon)?.let(ivClearInput::setImageDrawable)
            ta?.getDrawable(R.styleable.PhonePage_pn_input_area_bg)?.let(llInputArea::setBackground)
            ta?.getDrawable(R.styleable.PhonePage_pn_sel_img_state)?.let(multipleIvAgree::setImageDrawable)
            // The same pixel rule applies here with a 12dp default for the agreement text, and
            // below with 16dp for the button.
            ta?.getDimension(R.styleable.PhonePage_pn_deal_text_size, PhoneLoginUtils.dpToPxFloat(12f).toFloat())?.let { agreeInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
            ta?.getColorStateList(R.styleable.PhonePage_pn_deal_text_custom_color)?.let(agreeInfo::setTextColor)
            ta?.getString(R.styleable.PhonePage_pn_button_text)?.takeIf { it.isNotBlank() }?.let(btnGetPhone::setText)
            ta?.getDimension(R.styleable.PhonePage_pn_button_text_size, PhoneLoginUtils.dpToPxFloat(16f).toFloat())?.let { btnGetPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
            ta?.getColorStateList(R.styleable.PhonePage_pn_button_text_color)?.let(btnGetPhone::setTextColor)
            ta?.getDrawable(R.styleable.PhonePage_pn_button_bg)?.let(btnGetPhone::setBackground)

            // The filters already set by the layout are kept, and BlankCharFilter is appended
            // after them instead of replacing the array.
            val inputFilters = etInputPhone.filters
            val list = mutableListOf(*inputFilters)
            list.add(BlankCharFilter())
            etInputPhone.filters = list.toTypedArray()

            // The watcher is registered once for each created view and removed again in
            // onDestroyView.
            textWatcher = PhoneInputWatcher(this@PlPhoneInputFrag, this)
            etInputPhone.addTextChangedListener(textWatcher)

            // 处理频繁点击事件
            close.setDebouncedClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

            // 清除输入框内容按钮
            ivClearInput.setDebouncedClickListener(ClickHandler(1, this))

            // 跳转验证码输入页面
            btnGetPhone.setDebouncedClickListener(AgreeClickAction(this@PlPhoneInputFrag, this))

            // If building the agreement text throws, for example when a bracketed name is missing
            // from the format result, the exception is swallowed and the rest of setup still runs.
            try {
                setupPrivacyText(this, ta)
            } catch (_: Exception) {
            }
            // This call runs after every other listener here is attached.
            setupPrivacyAndInsets()
        }
        // Recycling has to come after setupPrivacyText, because that method still reads ta.
        ta?.recycle()
    }

    internal fun goToVerifyPage() {
        // A missing view or missing text becomes an empty string, so encryption and the request
        // still run, with "".
        val phone = binding?.etInputPhone?.text?.toString()?.trim() ?: ""
        LogHelper.printLog("PhoneLoginHelper", "phone-phone:$phone")
        // When encryption returns null, the request receives an empty string in that slot but
        // still gets the plain number.
        val entry = PhoneLoginUtils.encryptPhoneNum(phone)
        LogHelper.printLog("PhoneLoginHelper", "phone-entry:\n$entry\n")
        val state = NetworkStateMonitor.getCurrentAuthState()
        // 低版本通过网络能力判断是否可联网
        val connected = if (Build.VERSION.SDK_INT >= 24) {
            state.isConnected
        } else {
            val cm = state.connectivityManager
            if (cm != null) {
                val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
                capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            } else {
                false
            }
        }
        LogHelper.printLog("PhoneLoginHelper", "netState:$connected")
        // The coroutine runs in the fragment's lifecycleScope, so it is cancelled when the
        // fragment itself is destroyed, not merely when its view is.
        lifecycleScope.launch { VerifyCodeRequester(this@PlPhoneInputFrag, entry ?: "", phone).request() }
    }

    internal fun showLoading() {
        try {
            // requireActivity throws when the fragment is detached. That case is caught and no
            // dialog is shown.
            val act = requireActivity()
            PhoneLoginHelper.mLoadDialogCallback
            // An existing dialog is reused, so repeated calls show the same instance instead of
            // stacking dialogs.
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(act)
            }
            loadingDialog?.show()
        } catch (_: Exception) {
        }
    }

    internal fun hideLoading() {
        PhoneLoginHelper.mLoadDialogCallback
        loadingDialog?.dismiss()
        // Clearing the field forces the next showLoading to build a new dialog.
        loadingDialog = null
    }

    /**
     * This can be called again without stacking handlers. Phones remove any earlier keyboard
     * listener first, and on tablets a new insets listener on the root replaces the previous one.
     */
    fun setupPrivacyAndInsets() {
        // 初始化弹窗勾选逻辑
        binding?.multipleIvAgree?.isSelected = privacyChecked
        // Copies the flag into the shared helper so that it holds the same checkbox state the view
        // shows.
        PhoneLoginHelper.smsPrivacyState = privacyChecked
        // 勾选按钮点击
        binding?.multipleIvAgree?.let {
            it.setDebouncedClickListener(PrivacyToggleClickListener(this))
        }

        // 打开软键盘，自动布局调整到 ”按钮  + 键盘高度“ 紧贴
        if (PhoneLoginUtils.isTablet(requireContext())) {
            // 平板需要手动处理键盘顶起的问题，不然输入框会被盖住
            binding?.let { bind ->
                ViewCompat.setOnApplyWindowInsetsListener(bind.root) { v, insets ->
                    applyImeInsets(bind, v, insets)
                }
            }
        } else {
            // 手机高度处理不好，根据高度调整布局
            // 移除旧 listener，防止重复累积
            PhoneLoginUtils.removeKeyboardListener(requireActivity().window)
            // Reported heights go through onKeyboardHeightChanged, which does nothing once binding
            // is null.
            PhoneLoginUtils.addKeyboardListener(requireActivity().window) { ih ->
                onKeyboardHeightChanged(ih)
            }
        }
    }

    /**
     * 监听键盘弹起降落，处理键盘高度对于布局的影响
     */
    private fun applyImeInsets(
        binding: PhoneInputBinding, view: View, insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // 1. 获取键盘高度
        val imeHeight = if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
            // Only the bottom inset is used. A hidden keyboard counts as 0, which makes
            // translateForKeyboard reset the form.
            insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        } else {
            0
        }

        // The insets are returned unconsumed, so child views still receive them.
        translateForKeyboard(binding, imeHeight)

        // 2. 返回原 insets，让系统继续分发
        return insets
    }

    private fun onKeyboardHeightChanged(kHeight: Int) {
        binding?.let {
            translateForKeyboard(it, kHeight)
        }
    }

    /**
     * Compares the button's bottom edge, in window coordinates, with the space left above the
     * keyboard, and moves llPhoneParent up by the overlap. Example: a 2000px root with an 800px
     * keyboard leaves 1200px. A button whose top is at 1150 and whose height is 120 ends at 1270,
     * so translationY drops by 70.
     */
    fun translateForKeyboard(binding: PhoneInputBinding, kHeight: Int) {
        binding.apply {
            LogHelper.printLog("PhoneLoginHelper", "phone-k-height:$kHeight")
            // 布局容器
            val rootHeight = contentRoot.height
            // 按钮位置
            val location = IntArray(2)
            val btnHeight = btnGetPhone.height
            // 获取按钮在窗口中的位置
            btnGetPhone.getLocationInWindow(location)
            LogHelper.printLog("PhoneLoginHelper", "phone-rootHeight:${rootHeight} -- btnHeight:${btnHeight}")
            LogHelper.printLog("PhoneLoginHelper", "phone-btn-top:${location[1]}")
            if (kHeight > 0) {
                // This shadowing kHeight is the visible height above the keyboard, not the
                // keyboard height.
                val kHeight = rootHeight - kHeight
                val btnDis = btnHeight + location[1]// 按钮底部的位置
                LogHelper.printLog("PhoneLoginHelper", "phone-kHeight:$kHeight -- btnDistance:$btnDis")
                // The measured position already includes the current translation. A repeated call
                // with the same keyboard height therefore finds no overlap and leaves the form
                // where it is, and a smaller keyboard does not move it back down.
                if (btnDis > kHeight) {
                    llPhoneParent.translationY -= (btnDis - kHeight).toFloat()
                }
            } else {
                // A height of 0 means the keyboard is gone, so the form returns to its layout
                // position.
                llPhoneParent.translationY = 0f
            }
        }
    }

    /**
     * 处理隐私政策文本
     */
    fun setupPrivacyText(binding: PhoneInputBinding, ta: TypedArray?) {
        // 1.  协议名称、协议链接
        val tempPrivacy = Ref.ObjectRef<String>()
        // A missing attribute or a null ta falls back to the string resource, and the next line
        // also replaces a blank value.
        tempPrivacy.element = ta?.getString(R.styleable.PhonePage_pn_privacy_policy_text) ?: getString(R.string.str_pl_privacy_policy)
        // 如果用户设置的协议名称出现空字符串，则使用默认值
        if (tempPrivacy.element.isBlank()) tempPrivacy.element = requireActivity().getString(R.string.str_pl_privacy_policy)
        // Either URL may be null or blank; clickPrivacy and clickProtocol then fall back to
        // PhoneLoginHelper.mProtocolParams.
        val privacyPolicyUrl2 = ta?.getString(R.styleable.PhonePage_pn_privacy_policy_url)
        val userAgreeUrl2 = ta?.getString(R.styleable.PhonePage_pn_user_agreement_url)

        val tempProtocol = Ref.ObjectRef<String>()
        tempProtocol.element = ta?.getString(R.styleable.PhonePage_pn_user_agreement_text) ?: getString(R.string.str_pl_str_protocol)
        if (tempProtocol.element.isBlank()) tempProtocol.element = requireActivity().getString(R.string.str_pl_str_protocol)
        val defaultColor = ContextCompat.getColor(requireContext(), R.color.color_2782FF)
        // The link colour defaults to color_2782FF when ta is null or does not set the attribute.
        val linkColor = ta?.getColor(R.styleable.PhonePage_pn_deal_text_url_area_color, defaultColor) ?: defaultColor
        // 2.  拼接文本串
        val privacyStr = "《${tempPrivacy.element}》" // 《隐私政策》
        val protocolStr = "《${tempProtocol.element}》"// 《用户协议》
        // The resource is a format string that takes the two bracketed names as arguments. Their
        // positions in the result are found afterwards by searching the text.
        val original = requireActivity().getString(R.string.str_pl_code_verify_user_info, privacyStr, protocolStr)

        val builderSpan = SpannableString(original) // 《隐私政策》 《用户协议》
        // indexOf returns the first match. If both names are equal, both spans cover the same
        // first range. If a name is absent, the start is -1 and setSpan throws.
        val prvStart = original.indexOf(privacyStr, 0)
        val protocolStart = original.indexOf(protocolStr, 0)
        val prvEnd = prvStart + privacyStr.length
        val protocolEnd = protocolStart + protocolStr.length

        //Clickable可点击的
        val privacyPolicy = PrivacyClickListener(linkColor, this@PlPhoneInputFrag, tempPrivacy, privacyPolicyUrl2)
        val protocol = ProtocolClickSpan(linkColor, this@PlPhoneInputFrag, tempProtocol, userAgreeUrl2)
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the clickable range.
        builderSpan.setSpan(privacyPolicy, prvStart, prvEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builderSpan.setSpan(protocol, protocolStart, protocolEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.agreeInfo.text = builderSpan
        // LinkMovementMethod is what routes taps on the text to the spans, and the transparent
        // highlight hides the background that appears when a span is pressed.
        binding.agreeInfo.movementMethod = LinkMovementMethod.getInstance()
        binding.agreeInfo.highlightColor = Color.TRANSPARENT
    }

    fun clickPrivacy(text: String, privacyPolicyUrl: String?) {
        val bundle = Bundle()
        // A null or blank URL is replaced by the configured privacy URL, and the displayed name
        // becomes the page title.
        bundle.putString("url", privacyPolicyUrl?.takeIf { it.isNotBlank() } ?: PhoneLoginHelper.mProtocolParams.privacyProtocolUrl)
        bundle.putString("title", text)
        PhoneLoginUtils.openPhoneLoginWeb(requireActivity(), bundle)
    }

    fun clickProtocol(text: String, userAgreeUrl: String?) {
        val bundle = Bundle()
        // Same fallback as clickPrivacy, but using the configured user agreement URL.
        bundle.putString("url", userAgreeUrl?.takeIf { it.isNotBlank() } ?: PhoneLoginHelper.mProtocolParams.userProtocolUrl)
        bundle.putString("title", text)
        PhoneLoginUtils.openPhoneLoginWeb(requireActivity(), bundle)
    }

    /**
     * Only tablets are resized. Until both heights are non-zero, each call adds an
     * AreaLayoutListener to llInputPhoneArea's view tree observer; after that, adjustLayoutHeight
     * runs directly.
     */
    fun onAreaHeightChanged() {
        if (PhoneLoginUtils.isTablet(requireContext())) {
            LogHelper.printLog("PhoneLoginHelper", "mAreaH:$areaHeight - mBottomH:$bottomHeight")
            if (areaHeight == 0 || bottomHeight == 0) {
                //init
                binding?.apply {
                    llInputPhoneArea.viewTreeObserver.addOnGlobalLayoutListener(AreaLayoutListener(this@PlPhoneInputFrag, this))
                }
            } else {
                LogHelper.printLog("PhoneLoginHelper", "changeAreaH")
                adjustLayoutHeight()
            }
        }
    }

    // 根据窗口高度调整输入区域与占位视图的高度
    fun adjustLayoutHeight() {
        // The full display height from the WindowManager is used, not the height of the fragment's
        // view.
        val display = DisplayMetrics()
        val wm = (requireActivity().applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        wm.defaultDisplay.getMetrics(display)
        val windowH = display.heightPixels
        val margin = PhoneLoginUtils.dpToPxFloat(28f)
        val maxH = PhoneLoginUtils.dpToPxFloat(458f)
        val minH = PhoneLoginUtils.dpToPxFloat(200f)
        val moreH = areaHeight + bottomHeight + margin
        binding?.run {
            val vh = viewHolder
            val parent = llPhoneParent
            // If 458dp resolves to 916px, a 2000px window fixes the panel at 916px and the
            // placeholder at the 200dp minimum. Otherwise the panel fits the measured content: an
            // area of 300 plus a bottom of 150 plus a 56px margin gives 506px, and the placeholder
            // gets half, 253px.
            if (windowH > maxH) {
                val bodyLp = parent.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                bodyLp.height = maxH
                // Assigning the params back is what makes the view request a new layout at the
                // changed height.
                parent.layoutParams = bodyLp
                val vhLp = vh.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                vhLp.height = minH
                vh.layoutParams = vhLp
            } else {
                val bodyLp = parent.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                bodyLp.height = moreH
                parent.layoutParams = bodyLp
                val vhLp = vh.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                vhLp.height = (moreH / 2f).toInt()
                vh.layoutParams = vhLp
            }
        }
    }


}
