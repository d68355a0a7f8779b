/*
 * Suspending call that sends the nickname to the repository's updateUser under the key
 * teamNickname.
 */
package app.photo

import com.quarolia.truetimecamera.team.mine.TeamManagerViewModel

class UpdateNicknameRequest(private val viewModel: TeamManagerViewModel, private val nickname: String) {

    suspend fun execute() =
        viewModel.repository.updateUser(mutableMapOf("teamNickname" to nickname))
}
