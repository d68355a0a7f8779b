package com.quarolia.truetimecamera.team.pay

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.belnotor.handlers.AccountViewModel
import app.belnotor.handlers.AgreementClickSpan
import app.belnotor.handlers.AutoRenewalStateCollector
import app.belnotor.handlers.BelnoTorClickListener
import app.belnotor.handlers.PostLoginNavigator
import app.belnotor.handlers.TeamInfoRenderer
import app.belnotor.handlers.TeamListLoader
import app.belnotor.handlers.TeamLoginCallback
import app.model.ClickDispatcher
import app.pay.subscribe.SubscribePricing
import app.prefs.PreferenceStore
import app.report.form.ReportClickListener
import app.team.LoadingDialog
import app.ui.binding.EditFrameBinding
import app.util5.ApiResult
import app.vendor.FeatureFlags
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.team.mine.MyTeamActivity
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pay.ui.ClickHandler
import subscribe.ui.ClickListener4

/**
 * Team pay page: the team user's header, the team price list, the agreement box and the pay
 * button, joining a team by its invite code, and login/logout of the team account. A purchase
 * that goes through leads to My team (or back to it, when opened from there).
 */
class BelnoTorActivity : BaseActivity() {
    val viewModel by viewModels<AccountViewModel>()
    val binding by lazy { BelnoTorBinding(layoutInflater.inflate(R.layout.activity_team_pay, null, false)) }

    /** Opened from My team (renew): after a purchase it goes back there instead of opening it. */
    val fromMyTeam by lazy { intent.getBooleanExtra("NEXT_SUB", false) }

    /** The selected price. */
    var sku: Sku? = null
    private val priceRows = ArrayList<ViewGroup>()

    override fun createContentView(): View = binding.root

    override fun initView() {
        viewModel.userState.onEach { TeamInfoRenderer(it as ApiResult<*>, this).render() }.launchIn(lifecycleScope)
        viewModel.teamState.onEach { TeamListLoader(it as ApiResult<*>, this).load() }.launchIn(lifecycleScope)
        viewModel.loginState.onEach { AutoRenewalStateCollector(it as ApiResult<*>, this).collect() }.launchIn(lifecycleScope)

        binding.backIcon.setOnClickListener(ClickListener4(this, 6))
        binding.payBtn.setOnClickListener(ClickHandler(4, this))
        binding.vipTab.setOnClickListener(ClickDispatcher(4, this))
        binding.loginBtn.setOnClickListener { startLogin() }
        binding.logoutBtn.setOnClickListener { viewModel.logout() }
        binding.joinTeamBtn.setOnClickListener { showJoinDialog() }
        val agreement = SpannableString(binding.agreementText.text)
        agreement.setSpan(AgreementClickSpan(this), 0, agreement.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.agreementText.movementMethod = LinkMovementMethod.getInstance()
        binding.agreementText.text = agreement

        // A stored team token means the user is logged in to the team server.
        if (PreferenceStore.holder.getInstance(this).hasLocation()) viewModel.refreshUser()
        viewModel.querySkus(0)
        viewModel.queryPkgConfig()
    }

    /** Team login through the phone-login pages; its result logs in to the team server. */
    fun startLogin() {
        FeatureFlags.startLogin(this, TeamLoginCallback(this) { isHuawei -> viewModel.login(isHuawei) })
    }

    private fun showJoinDialog() {
        val dialog = LoadingDialog(this)
        val editBinding = EditFrameBinding.inflate(layoutInflater)
        editBinding.input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
        dialog.binding.contentContainer.addView(editBinding.root)
        dialog.setTitleText(getString(R.string.team_join))
        dialog.setMessageText(getString(R.string.team_join_hint))
        dialog.setSubtitleText(getString(R.string.team_join))
        dialog.binding.confirmButton.setOnClickListener(View.OnClickListener { v ->
            BelnoTorClickListener(0, editBinding, this).onClick(v)
            dialog.dismiss()
        })
        dialog.show()
    }

    fun showLoading() = postUpdate()

    fun hideLoading() = postRefresh()

    /** Ticks or clears the agreement box. */
    fun setAgreeChecked(checked: Boolean) {
        binding.vipTab.isActivated = checked
    }

    fun setActivatedState(checked: Boolean) = setAgreeChecked(checked)

    /** The team SKUs the page can sell. */
    fun buildPriceList(list: List<*>): List<Sku> = list.filterIsInstance<Sku>()

    /** One row a price; the first is selected. */
    fun showPriceList(skus: List<Sku>) {
        binding.priceContainer.removeAllViews()
        priceRows.clear()
        for (item in skus) {
            val row = LinearLayout(this)
            val text = TextView(this)
            text.text = "${item.name ?: ""} ${SubscribePricing.formatShowPrice(item)}"
            text.setPadding(24, 24, 24, 24)
            row.addView(text)
            row.tag = item
            row.setOnClickListener(ReportClickListener(this, row, item, 1))
            binding.priceContainer.addView(row)
            priceRows.add(row)
        }
        if (skus.isNotEmpty()) selectOption(0)
    }

    fun selectOption(index: Int) {
        val row = priceRows.getOrNull(index) ?: return
        verifySubPayment(row, row.tag as Sku)
    }

    /** Selects the price of this row. */
    fun verifySubPayment(row: ViewGroup, selected: Sku) {
        sku = selected
        for (r in priceRows) {
            r.isSelected = r === row
            r.setBackgroundColor(if (r === row) Color.LTGRAY else Color.TRANSPARENT)
        }
    }

    /** Pays the selected price; a payment that goes through leads on to the team. */
    fun startPurchase() {
        val current = sku ?: return
        PaySdk.pay(this, current, null, null, { _: Sku ->
            lifecycleScope.launch { PostLoginNavigator(this@BelnoTorActivity).navigate() }
        }, { _: Sku, _: Int, msg: String ->
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        })
    }

    /** The result of joining a team by its code. */
    class JoinTeamCallback(private val activity: BelnoTorActivity) : (ApiResult<*>) -> Unit {
        override fun invoke(result: ApiResult<*>) {
            if (result is ApiResult.Success) {
                MyTeamActivity.Launcher.start(activity, false)
                activity.finish()
            } else if (result is ApiResult.Failure) {
                Toast.makeText(activity, R.string.team_join_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** The "log in first" dialog's confirm: starts the team login. */
    class ConfirmClickListener(private val activity: BelnoTorActivity) : (Dialog) -> Boolean {
        override fun invoke(dialog: Dialog): Boolean {
            activity.startLogin()
            return false
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, fromMyTeam: Boolean) {
            context.startActivity(Intent(context, BelnoTorActivity::class.java).putExtra("NEXT_SUB", fromMyTeam))
        }
    }
}
