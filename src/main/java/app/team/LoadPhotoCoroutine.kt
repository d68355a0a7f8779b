/*
 * Suspend helper on PhotoViewModel that fetches one page of a team's photos through its api, ten
 * per page.
 */
package app.team

import com.quarolia.truetimecamera.team.PhotoViewModel

suspend fun PhotoViewModel.loadPhotoCoroutine(teamId: Long, page: Int) =
    api.listPhotos(teamId, page, 10)
