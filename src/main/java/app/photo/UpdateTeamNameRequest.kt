/*
 * Suspending call that sends the team name to the repository's updateTeam under the key name.
 */
package app.photo

import com.quarolia.truetimecamera.team.mine.TeamManagerViewModel

class UpdateTeamNameRequest(private val viewModel: TeamManagerViewModel, private val teamName: String) {

    suspend fun execute() =
        viewModel.repository.updateTeam(mutableMapOf("name" to teamName))
}
