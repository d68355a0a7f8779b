/*
 * Builds the My team tab from TeamSession's current user, then keeps it in step with
 * TeamManagerViewModel. resultState redraws the list or closes the page. leaveState carries a
 * rename, which is stored in TeamSession and posted on EventBus. removeState triggers a team
 * refresh. Each OptionListener callback from the rows only starts the matching view-model call,
 * and its outcome arrives on one of those flows. render replaces the whole adapter on every update
 * instead of changing single rows.
 */
package app.photo

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.TabFragment
import app.event.TokenExpiredEvent
import app.team.TeamSession
import app.ui.action.DialogClickListener
import app.util5.ApiResult
import app.util5.LogoutException
import app.util5.RequestException
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.network.entity.TeamUserInfo
import com.quarolia.truetimecamera.team.TeamIntroActivity
import com.quarolia.truetimecamera.team.mine.TeamManagerViewModel
import com.quarolia.truetimecamera.team.pay.BelnoTorActivity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.greenrobot.eventbus.EventBus

/**
 * Tab 1 of My team: the team header (name, role, expiry), the user's own nickname, the members,
 * and the invite button. The rows' actions come back through [OptionListener].
 */
class TeamSettingsFragment : TabFragment(), OptionListener {
    /**
     * Taken from the view model's shared factory on first use, which is in initView.
     */
    private val viewModel by lazy { TeamManagerViewModel.factory.value }
    /**
     * Inflated once for each fragment instance, with no parent; createRootView returns this same
     * view.
     */
    private val rootView by lazy { layoutInflater.inflate(R.layout.fragment_team_settings, null, false) }
    private val recyclerView by lazy { rootView.findViewById<RecyclerView>(R.id.rv_members) }

    override fun createRootView(): View = rootView

    override fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        rootView.findViewById<View>(R.id.btn_invite).setOnClickListener(DialogClickListener(3, this))
        // Draws the cached user at once, before the result of refreshTeam arrives.
        render(TeamSession.getCurrentUser())
        // The collectors run in the view lifecycle's scope, so they stop when the view is
        // destroyed.
        val scope = viewLifecycleOwner.lifecycleScope
        viewModel.resultState.onEach { result ->
            when (result) {
                is ApiResult.Success -> {
                    // Left the team: the page has nothing more to show.
                    if (result.data?.teamInfo == null) activity?.finish() else render(result.data)
                }
                is ApiResult.Failure -> if (result.error is LogoutException) {
                    // A LogoutException sends the user to the team intro and tells listeners that
                    // the token expired.
                    TeamIntroActivity.start(requireActivity())
                    EventBus.getDefault().post(TokenExpiredEvent())
                } else {
                    // Any other failure becomes a toast.
                    showFailure(result.error)
                }
                else -> {}
            }
        }.launchIn(scope)
        // The team rename reports to leaveState.
        viewModel.leaveState.onEach { result ->
            if (result is ApiResult.Success) {
                // The success data is taken as the new team name; data that is not a String throws
                // ClassCastException.
                val name = result.data as String
                // Stores the name first, so the render below reads the new name back from
                // TeamSession.
                TeamSession.renameTeam(name)
                EventBus.getDefault().post(TeamUpdateEvent().apply { updated = true })
                EventBus.getDefault().post(TeamChangedEvent().apply { teamName = name })
                render(TeamSession.getCurrentUser())
            } else if (result is ApiResult.Failure) {
                showFailure(result.error)
            }
        }.launchIn(scope)
        // A removal reloads the team, and that result redraws the list through resultState.
        viewModel.removeState.onEach { result ->
            if (result is ApiResult.Success) viewModel.refreshTeam()
            else if (result is ApiResult.Failure) showFailure(result.error)
        }.launchIn(scope)
        // Requested after all three collectors are set up; its result comes through resultState.
        viewModel.refreshTeam()
    }

    private fun showFailure(error: Throwable?) {
        // Only a RequestException whose message is exactly "9203" picks create_member_fail; for
        // example, a RequestException("500") or a null error shows save_failed.
        val msg = if (error is RequestException && error.message == "9203") R.string.create_member_fail else R.string.save_failed
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }

    /** Rows: 0 the team header, 1 the user's nickname, then one row a member. */
    private fun render(info: TeamUserInfo?) {
        // Without team info nothing is drawn, so a null user or null team leaves the current list
        // as it is.
        val teamInfo = info?.teamInfo ?: return
        val userInfo = info.userInfo
        // Only isOwner equal to 1 marks the user as owner; any other value means member.
        val isOwner = teamInfo.isOwner == 1
        val items = ArrayList<BaseClickListener>()
        // Header row: the user's id and avatar with the team name, and the team VIP expiry, which
        // is 0 when unknown.
        items.add(BaseClickListener(
            TeamItem(userInfo?.id ?: 0L, teamInfo.name ?: "", isOwner, userInfo?.avatar ?: "", false),
            OptionItem(teamInfo.name ?: "", 0, 0, userInfo?.teamVipExpireTime ?: 0L)
        ))
        // The nickname row has no team item, so it gives a remove nothing to act on.
        items.add(BaseClickListener(null, OptionItem(userInfo?.teamNickname ?: "", 0, 1, 0L)))
        teamInfo.members?.forEachIndexed { index, member ->
            val memberIsOwner = member.id != null && member.id == teamInfo.owner?.id
            // The OptionItem carries the member's index in members; for example, the third member
            // gets 2.
            items.add(BaseClickListener(
                TeamItem(member.id ?: 0L, member.teamNickname ?: "", memberIsOwner, member.avatar ?: "", false),
                OptionItem(member.teamNickname ?: "", 0, index, 0L)
            ))
        }
        // A new adapter on each render, told whether the current user owns the team.
        recyclerView.adapter = TeamMemberAdapter(this, isOwner, items)
    }

    /**
     * The outcome arrives on removeState.
     */
    override fun onDelete(item: TeamItem) = viewModel.removeMember(item.id)

    override fun logout() = viewModel.logout()

    override fun onNameConfirm(name: String) = viewModel.renameTeam(name)

    /** The owner renews the team VIP on the team pay page, which comes back here. */
    override fun onRenameClick() = BelnoTorActivity.start(requireContext(), true)

    override fun onLeaveConfirm() = viewModel.leaveTeam()

    override fun onRename(name: String) = viewModel.updateNickname(name)
}
