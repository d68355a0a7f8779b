/*
 * Suspending call that sends the user id to the repository's removeMember under the key userId.
 */
package app.photo

import com.quarolia.truetimecamera.team.mine.TeamManagerViewModel

class UserIdRequest(private val viewModel: TeamManagerViewModel, private val userId: Long) {

    suspend fun execute() =
        viewModel.repository.removeMember(mutableMapOf("userId" to userId))
}
