/*
 * Shows the team introduction page and, once the account view model reports a loaded user,
 * forwards to the user's team page or to the team purchase page and closes itself. The binding is
 * built lazily, and building it fails with the missing view's resource name if a required child
 * view is absent. createContentView hands the binding's root to the base activity, and initView
 * sets the spacer height, price text and click listeners. onCreate collects userState, and
 * ToggleHandler calls login on the same view model.
 */
package com.quarolia.truetimecamera.team

import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.base.BaseActivity
import app.report.ReportManager
import app.belnotor.handlers.AccountViewModel
import app.ui.binding.PhotoItemBinding
import app.ui.team.CancelDialogClickListener
import app.ui.team.TeamIntroClickListener
import app.util5.ApiResult
import app.util5.LogoutException
import app.util5.StatusBarUtils.getStatusBarHeight
import com.product.base.ui.FontTextView
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.network.entity.TeamUserInfo
import com.quarolia.truetimecamera.team.mine.MyTeamActivity
import com.quarolia.truetimecamera.team.pay.BelnoTorActivity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Intro page for teams. Once the user state loads, it moves on to MyTeamActivity or
 * BelnoTorActivity and closes itself.
 */
class TeamIntroActivity : BaseActivity() {
    /**
     * Shared by onCreate, which collects userState, and ToggleHandler, which calls login, so both
     * use one model instance.
     */
    val viewModel by viewModels<AccountViewModel>()
    /**
     * Lazy, so whichever of createContentView or initView reads it first inflates the layout, and
     * both get the same views; if the initializer throws, Kotlin's lazy stores nothing and the
     * next access tries again.
     */
    private val binding by lazy {
        val view = layoutInflater.inflate(2131558457, null, false)
        // id of the view that is checked next; reported if it is missing
        var id = 2131361981
        val title = ViewBindings.findChildViewById<FontTextView>(view, id)
        if (title != null) {
            id = 2131362339
            val icon = ViewBindings.findChildViewById<ImageView>(view, id)
            if (icon != null) {
                id = 2131362344
                // This lookup and the later ones whose views are not kept must still succeed, or
                // building fails with that view's name.
                if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                    id = 2131362345
                    if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                        id = 2131362795
                        val divider = ViewBindings.findChildViewById<View>(view, id)
                        if (divider != null) {
                            id = 2131363105
                            val subtitle = ViewBindings.findChildViewById<FontTextView>(view, id)
                            if (subtitle != null) {
                                id = 2131363127
                                if (ViewBindings.findChildViewById<FontTextView>(view, id) != null) {
                                    id = 2131363128
                                    if (ViewBindings.findChildViewById<FontTextView>(view, id) != null) {
                                        id = 2131363129
                                        if (ViewBindings.findChildViewById<FontTextView>(view, id) != null) {
                                            id = 2131363130
                                            if (ViewBindings.findChildViewById<FontTextView>(view, id) != null) {
                                                // Only the root, title, icon, divider and subtitle
                                                // are kept in the binding.
                                                return@lazy PhotoItemBinding(
                                                    view as ConstraintLayout,
                                                    title,
                                                    icon,
                                                    divider,
                                                    subtitle
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; id still holds the view that failed, so the
        // message names it.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun createContentView(): View {
        return binding.root
    }

    override fun initView() {
        // The divider becomes a spacer exactly as tall as the status bar.
        binding.divider.layoutParams.height = getStatusBarHeight(this)
        // The lifetime price string fills the placeholder in the team payment text.
        binding.subtitle.text = getString(R.string.pay_for_team_content, getString(R.string.lifetime_price))
        binding.title.setOnClickListener(TeamIntroClickListener(2, this))
        binding.icon.setOnClickListener(CancelDialogClickListener(3, this))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection runs in lifecycleScope until the activity is destroyed. A Success whose user
        // has teamInfo opens MyTeamActivity, and a Success with null data or no teamInfo opens
        // BelnoTorActivity; either way the page finishes, so Back does not return to it. A
        // LogoutException failure only closes the page, and any other result leaves it showing.
        viewModel.userState.onEach { result ->
            if (result is ApiResult.Success<*>) {
                // The nullable cast lets a null payload through, and it is routed to the purchase
                // page.
                val info = result.data as TeamUserInfo?
                if (info?.teamInfo != null) {
                    MyTeamActivity.Launcher.start(this, false)
                } else {
                    BelnoTorActivity.start(this, false)
                }
                finish()
            } else if (result is ApiResult.Failure<*> && result.error is LogoutException) {
                finish()
            }
        }.launchIn(lifecycleScope)
    }

    override fun onStart() {
        super.onStart()
        // Sent on every start, so coming back to the foreground is reported again.
        ReportManager.reportWithParam(2, "show", "page", "team_intro_page")
    }

    /** The team login's result: log in to the team server with the phone (or Huawei) account. */
    class ToggleHandler(private val activity: TeamIntroActivity) : (Boolean) -> Unit {
        override fun invoke(isHuawei: Boolean) = activity.viewModel.login(isHuawei)
    }

    companion object {
        const val defaultFlag = 0

        fun start(context: ContextWrapper) {
            context.startActivity(Intent(context, TeamIntroActivity::class.java))
        }
    }
}
