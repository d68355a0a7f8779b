/*
 * Binds three Photos rows, one each from today, from earlier this year and from 2001, to new view
 * holders under a FrameLayout parent. It then checks the time text each row shows and that the row
 * with an empty location hides it.
 */
package app.photo

import android.view.View
import android.widget.FrameLayout
import com.quarolia.truetimecamera.team.MemberInfo
import com.quarolia.truetimecamera.team.PhotoList
import com.quarolia.truetimecamera.team.Photos
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Date

/** The feed's rows: today shows the time only, this year "MM/dd time", older years the full date. */
@RunWith(RobolectricTestRunner::class)
class PhotoRecordAdapterTest {
    @Test
    fun dateShownByAge() {
        // Today is formatted in the same yyyy-MM-dd form the rows carry, so the first row counts
        // as today.
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        val year = today.substring(0, 4)
        val adapter = PhotoRecordAdapter()
        adapter.photos.addAll(listOf(
            Photos(today, "09:30", "", listOf(PhotoList("u")), MemberInfo("Ann", "")),
            Photos("$year-01-01".let { if (it == today) "$year-12-31" else it }, "10:00", "Main st", emptyList(), null),
            Photos("2001-02-03", "11:00", "", emptyList(), null),
        ))
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val texts = (0 until 3).map { i ->
            val holder = adapter.onCreateViewHolder(parent, 0)
            adapter.onBindViewHolder(holder, i)
            holder.binding
        }
        assertEquals("09:30", texts[0].time.text.toString())
        assertEquals(View.GONE, texts[0].location.visibility)
        assertEquals(if (today.endsWith("01-01")) "12/31 10:00" else "01/01 10:00", texts[1].time.text.toString())
        // 2001 is never the current year, so the full date is shown.
        assertEquals("2001/02/03 11:00", texts[2].time.text.toString())
    }
}
