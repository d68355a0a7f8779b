/*
 * Checks that a TabView created with an attribute set carrying useFontName="rubik_medium" ends up
 * with that font resource as its typeface, not the default one. The attribute set is built by
 * Robolectric, so no layout file is used, and the view is created under the app theme so that
 * theme attributes can be resolved.
 */
package com.quarolia.truetimecamera.home.ui

import android.view.ContextThemeWrapper
import androidx.core.content.res.ResourcesCompat
import com.quarolia.truetimecamera.R
import android.graphics.Typeface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A tab (FontTextView) set to useFontName="rubik_medium" draws with that font. */
@RunWith(RobolectricTestRunner::class)
class TabViewFontTest {
    @Test
    fun tabTakesTheNamedFont() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App)
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.useFontName, "rubik_medium").build()
        val tab = TabView(context, attrs)
        assertNotEquals(Typeface.DEFAULT, tab.typeface)
        // The expected font is loaded through ResourcesCompat from the same context, so the
        // comparison uses the same resource the view resolves.
        assertEquals(ResourcesCompat.getFont(context, R.font.rubik_medium), tab.typeface)
    }
}
