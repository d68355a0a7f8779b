/*
 * Shows the team invite screen by requesting share info through the view model's TeamApi. A flow
 * collector fills in the invite text and code once a successful result with the needed fields
 * arrives. The request runs in viewModelScope and stores its result in shareInfoState, which the
 * collector watches within lifecycleScope. The toolbar is styled, the code text and both buttons
 * get click listeners built with numeric ids, and each onStart reports a page show.
 */
package com.quarolia.truetimecamera.team.invite

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import binding.ActivityInviteBinding
import subscribe.ui.ClickListener4
import subscribe.ui.SwitchClickListener
import com.quarolia.truetimecamera.App
import com.quarolia.truetimecamera.R
import app.team.EventActivity
import pay.ui.ClickHandler
import app.prefs.PreferenceStore
import app.report.ReportManager
import app.team.TeamSession
import app.util5.ApiResult
import app.util5.launchForResponse
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class InviteActivity : EventActivity() {
    lateinit var binding: ActivityInviteBinding
    private val viewModel: InviteViewModel by viewModels()
    private val preferenceStore by lazy { PreferenceStore.holder.getInstance(App.application) }

    override fun createContentView(): View {
        binding = ActivityInviteBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        // Fill in the invite text and code once the share info has loaded
        viewModel.shareInfoState.onEach {
            if (it is ApiResult.Success) {
                val shareInfo = it.data
                shareInfo?.let {
                    val code = shareInfo.code
                    // A missing code, nickname or link ends the block early, so both text views
                    // keep their previous content; only these three values are required.
                    if (code == null) {
                        return@let
                    }
                    val title = TeamSession.getCurrentUser()?.userInfo?.nickname
                    if (title == null) {
                        return@let
                    }
                    val inviteLink = shareInfo.link
                    if (inviteLink == null) {
                        return@let
                    }
                    val targetTeam = TeamSession.getCurrentUser()?.teamInfo?.name
                    // The format arguments are, in order: invite code, app name, nickname, team
                    // name and link.
                    binding.inviteContentText.text = getString(R.string.invite_code_desc, code, getString(R.string.app_name), title, targetTeam, inviteLink)
                    binding.inviteCodeText.text = code;
                }
            }
        }.launchIn(lifecycleScope)
        val inviteViewModel = viewModel
        // The response is written into shareInfoState, which feeds the collector above. Because it
        // runs in viewModelScope, the request is tied to the view model rather than to the
        // activity.
        inviteViewModel.viewModelScope.launchForResponse({ inviteViewModel.api.getShareInfo() }, { inviteViewModel.shareInfoState.value = it })
        with(binding.toolbar) {
            setTitleColor(Color.BLACK)
            setTitleTypeFace(Typeface.DEFAULT_BOLD)
            setTitle(getString(R.string.invite_team))
            setup()
        }
        binding.inviteCodeText.setOnClickListener(ClickListener4(this, 5))
        binding.shareButton.setOnClickListener(ClickHandler(3, this))
        binding.inviteButton.setOnClickListener(SwitchClickListener(4, this))
    }

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, so returning to this screen reports another show.
        ReportManager.reportWithParam(2, "show", "page", "invite_page");
    }

    companion object {
        @JvmField
        val DEFAULT_ID: Int = 0
    }
}
