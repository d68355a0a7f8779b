package app.photo

import com.quarolia.truetimecamera.team.mine.TeamManagerViewModel

/**
 * Runs the repository's logout and returns its result untyped.
 */
suspend fun loadTeamInfo(model: TeamManagerViewModel): Any? {
    return TeamManagerViewModel.getRepository(model).logout()
}
