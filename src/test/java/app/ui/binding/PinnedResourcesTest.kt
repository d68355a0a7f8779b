/*
 * Checks that resource ids written into code still point at the intended resources. A view binding
 * inflates by a literal layout id, and every WorkType's title, icon and optional layout ids must
 * each resolve to a resource of the right type.
 */
package app.ui.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import app.common.WorkType
import com.quarolia.truetimecamera.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Numbers that the code uses for resources resolve to the resources pinned under them. */
@RunWith(RobolectricTestRunner::class)
class PinnedResourcesTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App)

    @Test
    fun bindingInflatesLayoutByNumber() {
        val binding = EditFrameBinding.inflate(LayoutInflater.from(context))
        assertTrue(binding.root is FrameLayout)
        // The literal id must keep naming layout_text_edit; if the resources were renumbered, this
        // check would fail before the binding quietly inflated another layout.
        assertEquals("com.quarolia.truetimecamera:layout/layout_text_edit", context.resources.getResourceName(2131558604))
        assertEquals(R.id.edit_input, binding.input.id)
    }

    @Test
    fun workTypeTitlesAndLayoutsResolve() {
        for (type in WorkType.values()) {
            assertTrue(context.getString(type.titleRes).isNotBlank())
            assertEquals("drawable", context.resources.getResourceTypeName(type.iconRes))
            // A layoutRes of 0 means the type has no layout, so it is skipped.
            if (type.layoutRes != 0) assertEquals("layout", context.resources.getResourceTypeName(type.layoutRes))
        }
    }
}
