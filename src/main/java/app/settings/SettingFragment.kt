/*
 * Builds the settings tab: a list of setting rows plus a header showing the current user and VIP
 * state. The header is refreshed from SubscribePricing's user cache once when the view is created,
 * through refreshUser, and again on each PaySdk.userFlow emission while the view is resumed. Row 0
 * of items, the notification switch, is shared state: checkNotificationPermission and the login
 * dialog's onShow both write it through setNotificationItem, which also persists it. A sticky
 * PaySuccessEvent, received while registered between onCreate and onDestroy, opens the login
 * dialog and is then consumed so it is handled once.
 */
package app.settings

import android.os.Bundle
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.base.subscribe.UserManager
import com.bumptech.glide.Glide
import com.common.pay.push.MessageUnReadManager
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.settings.SettingFragmentVM
import com.tools.pay.PaySdk
import app.ui.binding.SettingFragmentBinding
import app.vendor.FeatureFlags
import app.vendor.logoutCoroutine
import app.common.AppResources
import app.common.ThreadLocalMaps
import app.prefs.PreferenceStore
import app.pay.subscribe.SubscribePricing
import app.util5.bindClick
import app.ui3.ConfirmDialog
import app.pay.dialog.LoadingDialog
import pay.ui.BindLoginSuccessDialog
import app.event.PaySuccessEvent
import app.subscribe.ui.ActionClickHandler
import app.base.TabFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SettingFragment : TabFragment() {
    var binding: SettingFragmentBinding? = null

    /**
     * Built lazily on first use in onResume or setNotificationItem. The RadioSettingItem must stay
     * first, because setNotificationItem is always called with position 0 and casts that entry to
     * RadioSettingItem; moving it would throw a ClassCastException.
     */
    private val items by lazy {
        mutableListOf<SettingItem>(
            RadioSettingItem(
                title = getString(R.string.mzsyxj_app_n_s),
                checked = SubscribePricing.instance.getNotificationSwitch(),
                onChecked = SwitchChangeLambda(this)
            ),
            TextItem(getString(R.string.str_pay_renewal_manager), true, VipItemClickLambda(this)),
            TextItem(getString(R.string.l_o), true, ShowPermissionDialogLambda(this)),
            TextItem(getString(R.string.mzsyxj_app_online_custom), true, ShowInfoDialogLambda(this)),
            TextItem(getString(R.string.mzsyxj_app_a_u), false, OpenAboutLambda(this))
        )
    }

    var loadingDialog: LoadingDialog? = null
    private var loginDialog: BindLoginSuccessDialog? = null
    private val TAG = "SettingFragment"

    var loginPending = false
    private var needPermission = false
    /**
     * Cleared after the first onResume of this fragment instance and never reset, so a recreated
     * view does not show the VIP loading dialog again.
     */
    private var isFirst = true
    var subscribed = false

    var bindRequested = false

    var notificationEnabled = false

    /**
     * Scoped to the fragment rather than its view, so the same instance survives view recreation.
     */
    val viewModel: SettingFragmentVM by lazy {
        ViewModelProvider(this).get(SettingFragmentVM::class.java)
    }
    /**
     * Created once per fragment but observes each new view lifecycle: it is added in onViewCreated
     * and removed in onDestroyView.
     */
    private val unreadManager: MessageUnReadManager by lazy {
        MessageUnReadManager(requireActivity()).apply {
            this.callback = UpdateVisibilityLambda(this@SettingFragment)
        }
    }

    override fun createRootView(): View {
        binding = SettingFragmentBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check avoids the EventBusException that registering an already-registered subscriber
        // would raise.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Binding is cleared only here, not in onDestroyView; all view access goes through
        // binding?., so late calls simply skip the views.
        binding = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewLifecycleOwner.lifecycle.removeObserver(unreadManager)
    }

    /**
     * Because the subscription is sticky, registering in onCreate immediately replays a pending
     * PaySuccessEvent. Priority 1 runs this before lower-priority subscribers, which is what lets
     * cancelEventDelivery stop them.
     */
    @Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.POSTING)
    fun onPaySuccessWithoutLoginEvent(event: PaySuccessEvent) {
        // A null message keeps the dialog's own text, and event.result becomes the notification
        // switch value applied when the dialog shows.
        showLoadingDialog(null, event.result)
        // Consume the sticky event so it is handled only once
        try {
            EventBus.getDefault().cancelEventDelivery(event)
        } catch (e: EventBusException) {
            // Sticky replay during registration is outside a posting pass; nothing to cancel.
        }
        // Removing the sticky copy stops later registrations from replaying the same payment.
        EventBus.getDefault().removeStickyEvent(event)
    }

    override fun onResume() {
        super.onResume()
        // The adapter is attached once per view, on its first resume; later resumes reuse it.
        binding?.rvSetting?.apply {
            if (adapter == null) {
                adapter = SettingsAdapter(items)
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            }
        }
        if (isFirst) {
            // A VIP who is not logged in gets the dialog with false, so the notification switch
            // turns off once the dialog appears.
            if (UserManager.isVip() && !UserManager.isLogin()) {
                showLoadingDialog(getString(R.string.setting_vip_uid_loading), false)
            }
            isFirst = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.apply {
            // These coroutines use the view's lifecycle scope and are cancelled when the view is
            // destroyed.
            lifecycleScope.launch {
                viewModel.syncUnPay()
            }
            binding?.ivVip?.bindClick(SettingsLoginClickLambda(this@SettingFragment))

            binding?.clLogin?.bindClick(SettingsLoginClickLambda(this@SettingFragment))

            binding?.clUserInfo?.apply {
                bindClick(LoginClickHandler(this@SettingFragment, viewLifecycleOwner))
            }
            binding?.ivBack?.setOnClickListener(ActionClickHandler(this@SettingFragment, 4))
            lifecycleScope.launch {
                // Collection runs only while resumed and restarts on each resume; collectLatest
                // drops the handling of an older emission when a newer one arrives.
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    PaySdk.userFlow.collectLatest {
                        updateUserInfo()
                        // The VIP tag shows only when the unfinished-payment count is 0 or null; a
                        // count of 2, for example, hides it.
                        updateVipInfo((viewModel.payUnFinishCount() ?: 0) == 0)
                    }
                }
            }

            lifecycle.addObserver(unreadManager)
        }
        // This runs in the fragment's scope, not the view's, so it can finish after the view is
        // gone.
        lifecycleScope.launch {
            refreshUser()
        }
    }

    /**
     * Reloads the user and refreshes the user and VIP views.
     */
    suspend fun refreshUser() {
        // A null result is treated as "no user": the header shows the logged-out text and the VIP
        // tag is hidden.
        val user = SubscribePricing.instance.syncUser(null)
        if (user != null) {
            // Here the tag follows isVip, unlike the userFlow collector, which bases it on
            // unfinished payments.
            updateVipInfo(SubscribePricing.instance.isVip())
            updateUserInfo()
            subscribed = PaySdk.isOnSubscribe()
        } else {
            subscribed = false
            updateUserInfo()
            updateVipInfo(false)
        }
    }

    /**
     * After the logout dialog is confirmed: logs out, then re-checks the user and subscription.
     */
    suspend fun recheckSubscription() {
        // Logout completes before refreshUser, so the refresh sees the logged-out state.
        logoutCoroutine()
        refreshUser()
    }

    fun checkNotificationPermission(isChecked: Boolean) {
        activity?.apply {
            // The dialog appears only when turning the switch on while system notifications are
            // disabled. The row is still set to isChecked either way, so it can read "on" before
            // permission is granted.
            if (!NotificationManagerCompat.from(requireActivity())
                    .areNotificationsEnabled() && isChecked
            ) {
                val dialog = ConfirmDialog(this)
                dialog.setCancelText(R.string.common_ok)
                dialog.setMessageText(R.string.settings_system_notification_message)
                dialog.setConfirmText(R.string.settings_system_notification_title)
                dialog.cancelListener = {
                    dialog.dismiss()
                    false
                }
                dialog.confirmListener = NotificationSettingsClickListener(this@SettingFragment)
                dialog.show()
            }
            setNotificationItem(0, isChecked)
        }
    }

    fun updateUserInfo() {
        // The placeholder and error drawables give the default avatar both while loading and when
        // the user or avatar is missing.
        val user = SubscribePricing.instance.userCache.user()
        binding?.ivAvatar?.let {
            Glide.with(this)
                .load(user?.avatar)
                .placeholder(R.drawable.ic_default_avatar)
                .error(R.drawable.ic_default_avatar)
                .into(it)
        }
        if (user == null) {
            binding?.tvPersonInfo?.visibility = View.VISIBLE
            binding?.tvNickName?.text = AppResources.getString(R.string.setting_free_msg_1)
            binding?.tvPersonInfo?.text = AppResources.getString(R.string.common_login_tips_3)
        } else {
            // A nameless user sees the person-info line only outside the base package; the
            // nickname fallback string also depends on the package.
            binding?.tvPersonInfo?.visibility =
                if (user.nickName.isNullOrBlank() && !FeatureFlags.isBasePkg()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            binding?.tvNickName?.text = if (user.nickName.isNullOrBlank()) {
                AppResources.getString(
                    if (FeatureFlags.isBasePkg()) R.string.setting_vip_msg_1 else R.string.setting_free_msg_1
                )
            } else {
                user.nickName
            }
        }
    }

    /**
     * isPaySuccess controls only the VIP tag; every other view here follows
     * SubscribePricing.isVip. For a VIP who is not lifetime and has an expiry of 0 or none,
     * neither branch below runs, so the state and expiry texts keep their previous values.
     */
    fun updateVipInfo(isPaySuccess: Boolean) {
        context?.also {
            binding?.tvVipState?.setTextColor(it.getColor(R.color.color_FFFFFF))
        }
        binding?.ivVipTag?.isVisible = isPaySuccess
        if (SubscribePricing.instance.isVip()) {
            val user = SubscribePricing.instance.userCache.user()
            val vipExpireTime = user?.vipExpireTimeTimestamp ?: 0L
            val isForeverVip = SubscribePricing.instance.userCache.user()?.isForeverVip == true
            if (isForeverVip) {
                binding?.tvVipState?.text = AppResources.getString(R.string.setting_vip_msg_2)
                binding?.tvVipExpire?.visibility = View.GONE
            } else if (vipExpireTime > 0) {
                binding?.tvVipState?.text = AppResources.getString(R.string.setting_pay_vip)
                binding?.tvVipExpire?.visibility = View.VISIBLE
                binding?.tvVipExpire?.apply {
                    // Date formats are cached per thread by pattern
                    val formats = ThreadLocalMaps.threadMaps.get()
                    var format: SimpleDateFormat? = formats["yyyy-MM-dd"] as SimpleDateFormat?
                    if (format == null) {
                        format = SimpleDateFormat("yyyy-MM-dd")
                        formats["yyyy-MM-dd"] = format
                    }
                    text = AppResources.appContext.resources.getString(
                        R.string.setting_vip_msg_3,
                        format.format(Date(vipExpireTime))
                    )
                }
            }
            binding?.tvOpenVip?.visibility = View.GONE
        } else {
            binding?.tvOpenVip?.isVisible = true
            binding?.tvOpenVip?.text = AppResources.getString(R.string.setting_free_msg_2)
            binding?.tvVipState?.text = AppResources.getString(R.string.setting_free_msg_3)
            binding?.tvVipExpire?.visibility = View.VISIBLE
            binding?.tvVipExpire?.text = AppResources.getString(R.string.setting_do_pay)
        }
    }

    /**
     * Writes the switch to the field, the list item, SubscribePricing and the adapter row in that
     * order. Only unchecking also writes false to the PreferenceStore key; checking leaves that
     * key unchanged.
     */
    fun setNotificationItem(
        position: Int,
        isChecked: Boolean
    ) {
        notificationEnabled = isChecked
        ((items[position]) as RadioSettingItem).checked2 = isChecked
        SubscribePricing.instance.setNotificationSwitch(isChecked)
        binding?.rvSetting?.adapter?.notifyItemChanged(position)
        if (isChecked.not()) {
            notificationEnabled = false
            PreferenceStore.holder.getInstance(requireContext())?.let { store ->
                store.putBoolean(store.keyNotificationOpen, false)
            }
        }
    }

    fun showLoadingDialog(message: String?, isChecked: Boolean) {
        // Any dialog already showing is dismissed first, so only one is tracked in loginDialog.
        if (loginDialog?.isShowing == true) {
            loginDialog?.dismiss()
        }
        loginDialog = BindLoginSuccessDialog(requireContext()).apply {
            message?.also { this.binding.tvContent.text = it }
            onConfirm = {
                loginDialog?.dismiss()
            }
            // The switch value is applied when the dialog actually shows, not when this method is
            // called.
            onShow = {
                setNotificationItem(0, isChecked)
            }
        }
        loginDialog?.show()
    }
}
