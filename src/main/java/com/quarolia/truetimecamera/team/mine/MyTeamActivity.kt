/*
 * Shows the user's team as two pager tabs, a photo list and team settings, under a subtitle with
 * the team name. initView builds the pager, the tab styling and the tab titles. When the activity
 * is launched with is_pay, initView also starts the invite load. onCreate collects inviteState: on
 * success it renames the team in TeamSession and posts TeamUpdateEvent and TeamChangedEvent
 * through EventBus, and on failure it shows a toast. updateTeamTitle handles TeamUpdateEvent by
 * re-reading the team name into the subtitle.
 */
package com.quarolia.truetimecamera.team.mine

import android.graphics.Color
import android.graphics.Typeface
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Toast

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.quarolia.truetimecamera.App
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.team.invite.InviteViewModel

import app.base.TabFragment
import app.subscribe.ui.ActionClickHandler
import app.team.EventActivity
import app.photo.PhotoListFragment
import app.photo.ShareInfoHandler
import app.photo.TeamChangedEvent
import app.photo.TeamSettingsFragment
import app.photo.TeamUpdateEvent
import app.team.TeamSession
import app.ui.binding.DualTextBinding
import app.ui.binding.TabPagerBinding
import app.report.ReportManager
import app.prefs.PreferenceStore
import app.util5.ApiResult
import app.util5.RequestException
import app.util5.StatusBarUtils.getStatusBarHeight
import app.util5.launchForResponse

import invite.LoadInviteCoroutine
import invite.SetInviteStateLambda

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MyTeamActivity : EventActivity() {
    companion object {
        const val initialTab = 0
    }

    val titles by lazy {
        arrayOf(getString(R.string.mzsyxj_app_t_r_t), getString(R.string.mzsyxj_app_t_t))
    }
    /**
     * The fragments are created once per activity instance, and the adapter hands back these same
     * objects by position, so there are exactly two pages.
     */
    private val tabFragments = arrayOf<TabFragment>(PhotoListFragment(), TeamSettingsFragment())
    private val binding by lazy { inflateBinding() }
    val inviteViewModel by viewModels<InviteViewModel>()
    private val repository by lazy { PreferenceStore.holder.getInstance(App.application) }
    /**
     * Read lazily from the extra that Launcher.start puts on the intent; it is false when the
     * extra is absent.
     */
    private val isPay by lazy { intent.getBooleanExtra("is_pay", false) }
    override fun initView() {
        binding.rightIcon.setOnClickListener(ActionClickHandler(this, 5))
        binding.leftIcon.setOnClickListener { finish() }
        // The divider's height is set to the status bar height at runtime.
        binding.divider.layoutParams.height = getStatusBarHeight(this)
        // A limit of 2 covers every page, since there are only two.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int) = tabFragments[position]
            override fun getItemCount() = tabFragments.size
        }
        val team = TeamSession.getCurrentUser()
        // If there is no current user, team info or name, the subtitle keeps the text from the
        // layout.
        team?.teamInfo?.name?.let {
            binding.subtitleText.text = it
        }

        val tabLayout: TabLayout = binding.tabLayout
        tabLayout.tabRippleColor = null
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.let {
                    // The custom view's firstText holds the label; a selected tab shows it at
                    // 15.33sp bold, and an unselected tab at 13.33sp normal, both in black.
                    val secondText = DualTextBinding.bind(it).firstText
                    secondText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.33f);
                    secondText.setTextColor(Color.BLACK)
                    val boldTypeface =
                        Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                    secondText.typeface = boldTypeface
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.let {
                    val secondText = DualTextBinding.bind(it).firstText
                    secondText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.33f);
                    secondText.setTextColor(Color.BLACK)
                    val regularTypeface =
                        Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
                    secondText.typeface = regularTypeface
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })
        // Links the tabs to the pager so that swiping and tapping stay in sync; tab titles come
        // from TabTitleStrategy.
        TabLayoutMediator(
            tabLayout,
            binding.viewPager,
            TabTitleStrategy(this)
        ).attach()

        // Only when opened with "is_pay": observe the share info and load the invite
        if (isPay) {
            // Share info updates are collected in lifecycleScope, so collection stops when the
            // activity is destroyed.
            inviteViewModel.shareInfoState.onEach { ShareInfoHandler(this).handle(it) }.launchIn(lifecycleScope)
            val viewModel = inviteViewModel
            // The load runs in the ViewModel's scope and its result is passed to
            // SetInviteStateLambda.
            viewModel.viewModelScope.launchForResponse(LoadInviteCoroutine(viewModel), SetInviteStateLambda(viewModel))
        }

    }

    override fun createContentView(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collected in lifecycleScope for the activity's lifetime; the collection starts before
        // initView is reached only if the base class calls it later.
        inviteViewModel.inviteState.onEach {
            if (it is ApiResult.Success) {
                // A null name is stored as an empty string, and the same value is sent in
                // TeamChangedEvent.
                TeamSession.renameTeam(it.data ?: "")
                EventBus.getDefault().post(TeamUpdateEvent().apply {
                    this.updated = true
                })
                EventBus.getDefault().post(TeamChangedEvent().apply {
                    this.teamName = it.data ?: ""
                })
            }else if (it is ApiResult.Failure) {
                when(it.error){
                    is RequestException -> {
                        val code = it.error?.message
                        // The error message is read as a numeric code; 9203 shows
                        // create_member_fail and any other code shows save_failed.
                        if (code?.toInt() == 9203) {
                            Toast.makeText(this, R.string.create_member_fail, Toast.LENGTH_SHORT).show()
                        }else{
                            Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show()
                        }
                    }
                    else -> {
                        Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }.launchIn(lifecycleScope)
    }

    object Launcher{
        @JvmStatic
        fun start(context: Context, isPay: Boolean){
            context.startActivity(Intent(context, MyTeamActivity::class.java).apply {
                putExtra("is_pay", isPay)
            })
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the report is sent again each time the page returns to the
        // foreground.
        ReportManager.report("my_team_page_show")
    }

    private fun inflateBinding(): TabPagerBinding {
        // Inflated without a parent; the root is attached through createContentView.
        return TabPagerBinding.bind(layoutInflater.inflate(R.layout.activity_team, null, false))
    }

    @Subscribe
    fun updateTeamTitle(event: TeamUpdateEvent) {
        if (event.updated) {
            // The name is read again from TeamSession rather than from the event; if it is
            // missing, the subtitle is cleared to empty.
            binding.subtitleText.text = TeamSession.getCurrentUser()?.teamInfo?.name?:""
        }
    }
}
