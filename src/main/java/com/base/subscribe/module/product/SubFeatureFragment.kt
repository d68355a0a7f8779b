/*
 * Shows a subscription feature screen and wires it to user info and event reporting. onCreateView
 * inflates the layout and checks each expected view by id. It then builds a SubFeatureBinding from
 * the views it keeps, or throws if any id is missing. onViewCreated, which depends on that binding
 * already being set, logs and reports a "pay_show" event, fits a spacer view to the status bar and
 * attaches click listeners. onResume asks UserManager for user info each time the fragment comes
 * back to the foreground, passing a UserInfoCallback that holds this fragment.
 */
package com.base.subscribe.module.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.model.SubFeatureBinding
import app.model.UserInfoCallback
import app.model.LogUtil
import app.report2.ProcessUtils
import app.report2.SdkCore
import com.base.subscribe.R
import com.base.subscribe.UserManager
import com.google.android.material.imageview.ShapeableImageView
import subscribe.ui.DispatchClickListener
import subscribe.ui.TypedClickListener

class SubFeatureFragment : Fragment() {

    /**
     * Assigned only when every lookup in onCreateView succeeds; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: SubFeatureBinding

    @Keep
    companion object {

        @JvmStatic
        fun newInstance(source: String = ""): SubFeatureFragment {
            val fragment = SubFeatureFragment()
            val bundle = Bundle()
            bundle.putString("source", source)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            requireArguments().getString("source")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_sub_feature, container, false)
        // Bind the layout's views; the id of the first missing one is reported
        var id = R.id.back
        // Each step sets id before its lookup, so when a lookup fails and return@bind leaves the
        // block, id still names the failed view for the message below.
        run bind@{
            val back = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.iv_vip_badge
            val ivVipBadge = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.toolbar
            // Several views are only checked for presence and are not passed to the binding, but a
            // layout without them still fails here.
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) return@bind
            id = R.id.tv_multiple_dec
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) == null) return@bind
            id = R.id.tv_multiple_five
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) == null) return@bind
            id = R.id.tv_multiple_four
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) == null) return@bind
            id = R.id.tv_multiple_one
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) == null) return@bind
            id = R.id.tv_multiple_six
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) == null) return@bind
            id = R.id.tv_multiple_three
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) == null) return@bind
            id = R.id.tv_multiple_two
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) == null) return@bind
            id = R.id.tv_multiple_web
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) == null) return@bind
            id = R.id.tv_vip_expired
            val tvVipExpired = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_vip_instructions
            val tvVipInstructions = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_vip_introduce_title
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) == null) return@bind
            id = R.id.tv_vip_manager
            val tvVipManager = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.user_avatar
            val userAvatar = ViewBindings.findChildViewById<ShapeableImageView>(view, id) ?: return@bind
            id = R.id.user_info_area
            val userInfoArea = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.user_name
            val userName = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.view_status
            val viewStatus = ViewBindings.findChildViewById<View>(view, id) ?: return@bind
            // The layout root must be a LinearLayout, or this cast throws ClassCastException.
            viewBinding = SubFeatureBinding(
                view as LinearLayout, back, ivVipBadge, tvVipExpired, tvVipInstructions,
                tvVipManager, userAvatar, userInfoArea, userName, viewStatus
            )
            // run is inline, so this return leaves onCreateView itself; the throw below is reached
            // only after a failed lookup.
            return viewBinding.root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, so the request repeats after the user returns
        // from another screen.
        UserManager.fetchUserInfo(UserInfoCallback(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtil.info("XhReport", "event = pay_show")
        // Only the main process reports the event
        if (ProcessUtils.isMainProcess(SdkCore.application, SdkCore.processName())) {
            SdkCore.onEvent("pay_show", null, false)
        }
        val viewStatus = viewBinding.viewStatus
        // Sets the spacer's height to the top status-bar inset so the content below it sits under
        // the status bar; the insets are returned unconsumed so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(viewStatus) { _, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            viewStatus.layoutParams = viewStatus.layoutParams.apply { height = statusBarInsets.top }
            insets
        }
        viewBinding.back.setOnClickListener(TypedClickListener(0, this))
        viewBinding.userInfoArea.setOnClickListener(DispatchClickListener(0, this))
        viewBinding.tvVipInstructions.setOnClickListener {
        }
    }
}
