/*
 * Inflates the page, places HwLoginFrag in flHwLogin on a fresh start, and wires up the agreement
 * tick box, the SMS-login link and the agreement text. A tap on the link goes to NoSmsClickHandler
 * when the box is selected, and otherwise shows AgreementDialog with a TabSelectAction for this
 * page. Two spans in the agreement text open the privacy policy and user agreement URLs through
 * clickPrivacy and clickProtocol. While the view exists, a keyboard listener on the activity
 * window shifts the root.
 */
package com.callaren.phonelogin.page.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.login.LoginCallback
import app.model.PhoneLoginUtils
import app.model.PhoneLoginUtils.setDebouncedClickListener
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.login.HwLoginFrag
import kotlin.jvm.internal.Ref
import phonelogin.ui.AgreementDialog
import phonelogin.ui.NoSmsClickHandler
import phonelogin.ui.NoSmsPageBinding
import phonelogin.ui.PrivacyClickSpan
import phonelogin.ui.PrivacyToggleClickListener
import phonelogin.ui.ProtocolClickListener
import phonelogin.ui.TabSelectAction

/**
 * The login page without SMS login (PhoneLoginHelper.mNoSmsLogin): the Huawei login page, and a
 * switch to the SMS login the app may offer instead, behind the agreement.
 */
class PlNoSmsFrag : Fragment(), Bean {

    /**
     * Null outside the span from onCreateView to onDestroyView, so each use goes through a
     * null-safe call.
     */
    var binding: NoSmsPageBinding? = null

    // 是否勾选隐私政策
    var privacyChecked: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.pl_frag_no_sms_layout, container, false) as LinearLayout
        binding = NoSmsPageBinding(
            view,
            view.findViewById<FrameLayout>(R.id.flHwLogin),
            view.findViewById<AppCompatTextView>(R.id.tvSmsLogin),
            view.findViewById<AppCompatImageView>(R.id.tabSmsLogin),
            view.findViewById<AppCompatTextView>(R.id.agreeInfo),
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a restore, the child fragment manager brings back the fragment it held, and
        // replacing it again would add a second one.
        if (savedInstanceState == null) {
            val hwLogin = HwLoginFrag.newInstance(LoginCallback {
                PhoneLoginHelper.mPlCallback?.onHuaweiLoginClick("sms_login")
            })
            childFragmentManager.beginTransaction().replace(R.id.flHwLogin, hwLogin).commit()
        }
        binding?.apply {
            // The box starts from privacyChecked, and PhoneLoginHelper.smsPrivacyState gets the
            // same value, so both agree when the page opens.
            tabSmsLogin.isSelected = privacyChecked
            PhoneLoginHelper.smsPrivacyState = privacyChecked
            tabSmsLogin.setDebouncedClickListener(PrivacyToggleClickListener(this@PlNoSmsFrag))
            tvSmsLogin.setDebouncedClickListener { v ->
                if (tabSmsLogin.isSelected) {
                    NoSmsClickHandler(this@PlNoSmsFrag).invoke(v)
                } else {
                    AgreementDialog(requireContext(), TabSelectAction(this@PlNoSmsFrag, 0)).show()
                }
            }
            setupPrivacyText(this)
        }
        // Removes any listener left on the window first, so only this page's listener moves the
        // layout.
        PhoneLoginUtils.removeKeyboardListener(requireActivity().window)
        PhoneLoginUtils.addKeyboardListener(requireActivity().window) { h -> handleKeyboardHeight(this, h) }
    }

    override fun onDestroyView() {
        // The listener captures this fragment and lives on the activity's window, so it is removed
        // before the view goes.
        PhoneLoginUtils.removeKeyboardListener(requireActivity().window)
        binding = null
        super.onDestroyView()
    }

    private fun setupPrivacyText(binding: NoSmsPageBinding) {
        val privacy = Ref.ObjectRef<String>().apply { element = getString(R.string.str_pl_privacy_policy) }
        val protocol = Ref.ObjectRef<String>().apply { element = getString(R.string.str_pl_str_protocol) }
        // The 《》 brackets are part of each searched string, so each span covers the brackets as
        // well as the name.
        val privacyStr = "《${privacy.element}》"
        val protocolStr = "《${protocol.element}》"
        val original = getString(R.string.str_pl_code_verify_user_info, privacyStr, protocolStr)
        val span = SpannableString(original)
        val color = ContextCompat.getColor(requireContext(), R.color.color_2782FF)
        // Each span starts where its bracketed name first appears: with 《Privacy》 (9 characters)
        // found at index 10, the span covers indexes 10 to 18.
        val prvStart = original.indexOf(privacyStr)
        val protocolStart = original.indexOf(protocolStr)
        span.setSpan(PrivacyClickSpan(color, this, privacy, privacyStr), prvStart, prvStart + privacyStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ProtocolClickListener(color, this, protocol, protocolStr), protocolStart, protocolStart + protocolStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.agreeInfo.text = span
        // LinkMovementMethod routes taps to the click spans, and the transparent highlight hides
        // the press colour.
        binding.agreeInfo.movementMethod = LinkMovementMethod.getInstance()
        binding.agreeInfo.highlightColor = Color.TRANSPARENT
    }

    fun clickPrivacy(text: String, tag: String) {
        val bundle = Bundle()
        // Opens the privacy policy URL in the login web page, titled with the tapped text.
        bundle.putString("url", PhoneLoginHelper.mProtocolParams.privacyProtocolUrl)
        bundle.putString("title", text)
        PhoneLoginUtils.openPhoneLoginWeb(requireActivity(), bundle)
    }

    fun clickProtocol(text: String, name: String) {
        val bundle = Bundle()
        bundle.putString("url", PhoneLoginHelper.mProtocolParams.userProtocolUrl)
        bundle.putString("title", text)
        PhoneLoginUtils.openPhoneLoginWeb(requireActivity(), bundle)
    }

    companion object {
        /** Lifts the page above the soft keyboard (height 0: back in place). */
        @JvmStatic
        fun handleKeyboardHeight(frag: PlNoSmsFrag, height: Int) {
            // An 800 px keyboard gives a translationY of -800, and a height of 0 or below puts the
            // root back at 0.
            frag.binding?.root?.translationY = if (height > 0) -height.toFloat() else 0f
        }
    }
}
