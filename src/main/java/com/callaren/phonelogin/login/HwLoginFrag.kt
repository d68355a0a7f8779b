/*
 * Builds a login screen whose images, texts, colours and sizes come from the style resource in
 * PhoneLoginHelper.mLoginPageRes, and sends login taps to a LoginCallback. onCreateView inflates
 * the layout and binds the required child views into mBinding. onViewCreated then calls initView
 * to apply the styled attributes and initClick to attach listeners, so both run only after
 * mBinding is set. The selected state of the bottom agreement text acts as the consent flag: the
 * login button calls the callback directly only when it is selected, and otherwise shows a warning
 * dialog first. Two clickable spans in that text open a web page for the privacy policy or the
 * user agreement, and onDestroyView clears mBinding.
 */
package com.callaren.phonelogin.login

import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings

import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

import app.login.LoginCallback
import app.model.PhoneLoginUtils.dpToPxFloat
import app.model.PhoneLoginUtils.setDebouncedClickListener

import phonelogin.ui.ClickListenerBase
import phonelogin.ui.HwLoginBinding
import phonelogin.ui.LoginWarnDialog

class HwLoginFrag : Fragment(), Bean {

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through safe calls, so
     * taps or spans that run outside that window change nothing on screen.
     */
    private var mBinding: HwLoginBinding? = null

    /**
     * May stay null, in which case login taps start nothing, though the dialog still shows and
     * still selects the agreement.
     */
    private var mCallback: LoginCallback? = null

    /**
     * Only stores the reference, so it works before or after the view exists and can replace the
     * callback given to newInstance.
     */
    fun setLoginCallback(callback: LoginCallback?) {
        mCallback = callback
    }

    private fun initClick() {
        mBinding?.back?.apply {
            // Finishing the host activity closes the whole screen, not just this fragment; an
            // exception from requireActivity on a detached fragment is caught here.
            setDebouncedClickListener {
                try {
                    requireActivity().finish()
                } catch (e:Exception){

                }
            }
        }

        mBinding?.llHwLogin?.setDebouncedClickListener {
            parseClickLogin()
        }

        // Toggles the selected state that parseClickLogin reads as consent, and that a
        // state-dependent drawable set by setCompoundDrawable can reflect.
        mBinding?.tvLoginBottomInfo?.setDebouncedClickListener {
            val isSelected = mBinding?.tvLoginBottomInfo?.isSelected
            mBinding?.tvLoginBottomInfo?.isSelected = !(isSelected ?: false)
        }
    }

    private fun initView() {
        mBinding?.apply {
            // If the styled attributes cannot be obtained, ta is null and each lookup below yields
            // null, so the layout's own values stay, except for the login icon.
            val ta = try {
                requireContext().obtainStyledAttributes(
                    PhoneLoginHelper.mLoginPageRes,
                    R.styleable.HwLoginPage
                )
            } catch (e:Exception){
                null
            }
            //titleBar
            val backIcon = ta?.getDrawable(R.styleable.HwLoginPage_pn_back_icon)
            backIcon?.let {
                back.setImageDrawable(it)
            }

            //app logo
            val appLogo = ta?.getDrawable(R.styleable.HwLoginPage_pn_page_logo)
            appLogo?.let {
                ivAppLaunch.setImageDrawable(appLogo)
            }
            val titleName = ta?.getString(R.styleable.HwLoginPage_pn_title_name)
            // A missing or blank title keeps the layout's text instead of clearing it; the button
            // text below follows the same rule.
            if (titleName.isNullOrBlank().not()){
                tvPageName.text = titleName
            }

            val titleColor = ta?.getColorStateList(R.styleable.HwLoginPage_pn_title_color)
            titleColor?.let {
                tvPageName.setTextColor(it)
            }

            // getDimension returns pixels, hence COMPLEX_UNIT_PX; the dpToPxFloat value is used
            // only when the attribute is absent, and the same pattern applies to the button and
            // agreement text sizes.
            val titleSize = ta?.getDimension(R.styleable.HwLoginPage_pn_title_size, dpToPxFloat(20F).toFloat())
            titleSize?.let {
                tvPageName.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }


            //button
            val buttonText = ta?.getString(R.styleable.HwLoginPage_pn_button_text)
            if (buttonText.isNullOrBlank().not()){
                tvBtnName.text = buttonText
            }
            val buttonTextSize = ta?.getDimension(R.styleable.HwLoginPage_pn_button_text_size, dpToPxFloat(16F).toFloat())
            buttonTextSize?.let {
                tvBtnName.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }

            val buttonTextColor = ta?.getColorStateList(R.styleable.HwLoginPage_pn_button_text_color)
            buttonTextColor?.let {
                tvBtnName.setTextColor(it)
            }

            val buttonBg = ta?.getDrawable(R.styleable.HwLoginPage_pn_button_bg)
            buttonBg?.let {
                llHwLogin.background = it
            }

            // Unlike the other attributes, this one is applied without a null check, so a missing
            // attribute or a null ta sets a null drawable on ivLoginIcon.
            ivLoginIcon.setImageDrawable(ta?.getDrawable(R.styleable.HwLoginPage_pn_button_logo))


            ta?.getDrawable(R.styleable.HwLoginPage_pn_sel_img_state)?.let {
                setCompoundDrawable(this, it)
            }

            val textSize = ta?.getDimension(R.styleable.HwLoginPage_pn_deal_text_size, dpToPxFloat(12F).toFloat())
            textSize?.let {
                tvLoginBottomInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }

            val textColor = ta?.getColorStateList(R.styleable.HwLoginPage_pn_deal_text_custom_color)
            textColor?.let {
                tvLoginBottomInfo.setTextColor(it)
            }

            // Runs before recycle because it still reads ta; if it throws, the agreement text
            // keeps its layout content and recycle still runs.
            try {
                parseUserAgree(this, ta)
            } catch (e:Exception){
            }
            // Must stay after every read from ta, including the one inside parseUserAgree.
            ta?.recycle()
        }
    }

    private fun parseClickLogin(){
        // With the agreement ticked the login starts through the callback; unticked, the dialog
        // asks first, and confirming it ticks the agreement and starts the login.
        if (mBinding?.tvLoginBottomInfo?.isSelected == false){
            try {
                LoginWarnDialog(requireContext()).apply {
                    // The labelled this points at the fragment's binding, not the dialog; if the
                    // view was destroyed while the dialog was open, only the callback fires.
                    callback = { this@HwLoginFrag.mBinding?.tvLoginBottomInfo?.isSelected = true; mCallback?.onLogin() }
                }.show()
            } catch (e:Exception){

            }
        } else mCallback?.onLogin()
    }

    /**
     * Fills the formatted agreement sentence with the two labels in brackets and puts a coloured
     * click span on each one.
     */
    private fun parseUserAgree(bind: HwLoginBinding, ta: TypedArray?) {
        // 隐私
        val privacy = ta?.getString(R.styleable.HwLoginPage_pn_privacy_policy_text) ?: getString(R.string.str_pl_privacy_policy)
        val privacyTxt = privacy.takeIf { it.isNotBlank() }?:requireActivity().getString(R.string.str_pl_privacy_policy)
        val privacyUrl = ta?.getString(R.styleable.HwLoginPage_pn_privacy_policy_url)

        // 用户协议
        val protocol = ta?.getString(R.styleable.HwLoginPage_pn_user_agreement_text) ?: getString(R.string.str_pl_str_protocol)
        val protocolTxt = protocol.takeIf { it.isNotBlank() }?:requireActivity().getString(R.string.str_pl_str_protocol)
        val protocolUrl = ta?.getString(R.styleable.HwLoginPage_pn_user_agreement_url)

        // The brackets are part of the searched text, so each span covers the bracketed label
        // exactly as it appears in the formatted sentence.
        val highLightPrivacy = "《$privacyTxt》"
        val highlightProtocol = "《$protocolTxt》"
        val strHl = requireActivity().getString(R.string.str_pl_code_verify_user_info, highLightPrivacy, highlightProtocol)
        val spannable = SpannableString(strHl)


        // 高亮颜色
        val highlightColor = ta?.getColor(R.styleable.HwLoginPage_pn_deal_text_url_area_color, ContextCompat.getColor(requireContext(), R.color.color_009EFF)) ?:ContextCompat.getColor(requireContext(), R.color.color_009EFF)

        // 找到隐私链接的起始位置
        val startPrivacy = strHl.indexOf(highLightPrivacy)
        // 点击span
        val privacyClick = object : ClickListenerBase(highlightColor) {
            override fun onClick(widget: View) {
                try{
                    clickPrivacy(privacyTxt, privacyUrl)
                } catch (e:Exception){

                }
            }
        }
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link range.
        spannable.setSpan(privacyClick, startPrivacy, startPrivacy + highLightPrivacy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 高亮的协议
        val startProtocol = strHl.indexOf(highlightProtocol)
        // 点击span
        val protocolClick = object : ClickListenerBase(highlightColor) {
            override fun onClick(widget: View) {
                try{
                    clickProtocol(protocolTxt, protocolUrl)
                } catch (e:Exception){

                }
            }
        }
        spannable.setSpan(protocolClick, startProtocol, startProtocol + highlightProtocol.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        bind.tvLoginBottomInfo.text = spannable
        // The spans' onClick only fires when this movement method is set; a highlightColor of 0
        // removes the coloured box drawn while a link is pressed.
        bind.tvLoginBottomInfo.movementMethod = LinkMovementMethod.getInstance()
        bind.tvLoginBottomInfo.highlightColor = 0
    }

    private fun setCompoundDrawable(bind:HwLoginBinding, selStateDrawable: Drawable){
        // 必须重新找那个drawable的边界
        selStateDrawable.setBounds(0, 0, selStateDrawable.intrinsicWidth, selStateDrawable.intrinsicHeight)
        bind.tvLoginBottomInfo.setCompoundDrawables(selStateDrawable, null, null, null)
    }

    fun clickPrivacy(text: String, privacyPolicyUrl: String?){
        val bundle = Bundle()
        // A null or blank URL falls back to the shared privacy URL in
        // PhoneLoginHelper.mProtocolParams; the title is the label without its brackets.
        bundle.putString("url", privacyPolicyUrl?.takeIf { it.isNotBlank() } ?: PhoneLoginHelper.mProtocolParams.privacyProtocolUrl)
        bundle.putString("title", text)
        startWebClientActivity(bundle)
    }

    fun clickProtocol(text: String, userAgreeUrl: String?){
        val bundle = Bundle()
        // Same fallback rule as clickPrivacy, using the shared user agreement URL.
        bundle.putString("url", userAgreeUrl?.takeIf { it.isNotBlank() } ?: PhoneLoginHelper.mProtocolParams.userProtocolUrl)
        bundle.putString("title", text)
        startWebClientActivity(bundle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val inflate = inflater.inflate(R.layout.frag_hw_login, container, false)
        // The root must be a ConstraintLayout, otherwise the cast throws; each required child
        // below throws NullPointerException with its resource name if the layout lacks it.
        val root = inflate as ConstraintLayout
        val llHwLogin = ViewBindings.findChildViewById<LinearLayout>(root, R.id.LlHwLogin)
        if (llHwLogin == null) {
            throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.LlHwLogin)))
        }
        val back = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.back)
        if (back == null) {
            throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.back)))
        }
        val ivAppLaunch = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.ivAppLaunch)
        if (ivAppLaunch == null) {
            throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.ivAppLaunch)))
        }
        val ivLoginIcon = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.ivLoginIcon)
        if (ivLoginIcon == null) {
            throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.ivLoginIcon)))
        }
        val toolbar = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.toolbar)
        if (toolbar == null) {
            throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.toolbar)))
        }
        val tvBtnName = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvBtnName)
        if (tvBtnName == null) {
            throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tvBtnName)))
        }
        val tvLoginBottomInfo = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvLoginBottomInfo)
        if (tvLoginBottomInfo == null) {
            throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tvLoginBottomInfo)))
        }
        val tvPageName = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvPageName)
        if (tvPageName == null) {
            throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tvPageName)))
        }
        // Set here so that onViewCreated, which runs next, finds the views.
        mBinding = HwLoginBinding(root, llHwLogin, back, ivAppLaunch, ivLoginIcon, tvBtnName, tvLoginBottomInfo, tvPageName)
        return root
    }

    override fun onDestroyView() {
        // Cleared before super so that later listener or span callbacks find null and leave the
        // released views alone.
        mBinding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initClick()
    }

    private fun startWebClientActivity(bundle: Bundle) {
        // The bundle carries the "url" and "title" keys filled by clickPrivacy or clickProtocol.
        PhoneLoginWebClientActivity.myOpen(requireActivity(), bundle)
    }

    @Keep
    companion object {

        /**
         * JvmOverloads also gives Java callers a no-argument version. The callback is kept only in
         * a field, not in arguments, so an instance the framework recreates has none until
         * setLoginCallback is called again.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(callback:LoginCallback? = null): HwLoginFrag {
            val frag = HwLoginFrag()
            frag.setLoginCallback(callback)
            return frag
        }
    }
}
