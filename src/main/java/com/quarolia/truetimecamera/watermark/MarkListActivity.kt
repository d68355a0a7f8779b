/*
 * Shows a two-column grid of watermark templates and hands the chosen template's type back to
 * whoever launched the screen. The view binding is built lazily on first access, which happens in
 * createContentView; initView then configures the toolbar, the grid spacing and the adapter.
 * Tapping an item reports a click event, puts the item's type into a RESULT_OK intent and closes
 * the activity. WatermarkListLauncher starts the screen through an ActivityResultLauncher, so the
 * caller's registered callback receives that intent.
 */
package com.quarolia.truetimecamera.watermark

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.watermark.callbacks.MarkListAdapter
import app.watermark.callbacks.WatermarkItem
import app.base.BaseActivity
import com.product.base.ui.AppToolBar
import com.quarolia.truetimecamera.R
import app.ui.binding.ToolbarRecyclerListBinding
import app.helper.GridSpacingDecorationBuilder
import ui.divider.GridDividerSize
import app.report.ReportManager
import kotlin.math.roundToInt

class MarkListActivity : BaseActivity() {

    /**
     * Inflates the layout without a parent and checks that both the recycler view and the toolbar
     * are present before building the binding. If either is absent, it throws a
     * NullPointerException whose message names the resource of the first view that was not found.
     */
    val binding: ToolbarRecyclerListBinding by lazy {
        val view = layoutInflater.inflate(2131558439, null, false)
        // id of the child view that is checked next, reported if it is missing
        var missingId = 2131362682
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362682)
        if (recyclerView != null) {
            // missingId is moved on before the toolbar lookup, so a failure from here on names the
            // toolbar instead of the recycler view.
            missingId = 2131362949
            val toolBar = ViewBindings.findChildViewById<AppToolBar>(view, 2131362949)
            if (toolBar != null) {
                return@lazy ToolbarRecyclerListBinding(view as ConstraintLayout, recyclerView, toolBar)
            }
        }
        // This is reached only when one of the lookups returned null, and missingId still holds
        // the id of that view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun createContentView(): View {
        // Reading binding here is what triggers the lazy inflation, so it happens when the base
        // class asks for the content view.
        return binding.rootView
    }

    override fun initView() {

        binding.toolBar.apply {
            setup()
            setTitleTypeFace(Typeface.defaultFromStyle(Typeface.BOLD))
            setTitle(R.string.app_food_logo)
        }

        binding.recyclerView.apply {
            // With two columns, the fourteen items below fill seven rows.
            layoutManager = GridLayoutManager(this@MarkListActivity, 2)
            val decoration = GridSpacingDecorationBuilder(this@MarkListActivity).apply {
                includeEdge = true
                // The 16 dp gap is converted to pixels with the display density and rounded. For
                // example, at a density of 2.0 it becomes 32 px; at 2.625 it becomes 42 px.
                divider = GridDividerSize(
                    context,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics
                    ).roundToInt()
                )
            }.build()
            removeItemDecoration(decoration)
            addItemDecoration(decoration)
            // The third argument of each item is the type that is reported and returned, not its
            // grid position. The last two entries carry 13 and then 12, so the handler reads
            // it.type instead of relying on the adapter position.
            adapter = MarkListAdapter(
                listOf(
                    WatermarkItem(
                        R.drawable.waermark_cert,
                        R.string.cp_food_watermark_cert,
                        0
                    ),
                    WatermarkItem(
                        R.drawable.waermark_imported,
                        R.string.cp_food_watermark_imported,
                        1
                    ),
                    WatermarkItem(
                        R.drawable.waermark_custom,
                        R.string.cp_food_watermark_custom,
                        2
                    ),
                    WatermarkItem(
                        R.drawable.waermark_logistics,
                        R.string.cp_food_watermark_logistics,
                        3
                    ),
                    WatermarkItem(
                        R.drawable.waermark_patrol,
                        R.string.cp_food_watermark_patrol,
                        4
                    ),
                    WatermarkItem(
                        R.drawable.waermark_project,
                        R.string.cp_food_watermark_project,
                        5
                    ),
                    WatermarkItem(
                        R.drawable.waermark_conf,
                        R.string.cp_food_watermark_conf,
                        6
                    ),
                    WatermarkItem(
                        R.drawable.waermark_course,
                        R.string.cp_food_watermark_course,
                        7
                    ),
                    WatermarkItem(
                        R.drawable.waermark_school,
                        R.string.cp_food_watermark_school,
                        8
                    ),
                    WatermarkItem(
                        R.drawable.waermark_enterprise,
                        R.string.cp_food_watermark_enterprise,
                        9
                    ),
                    WatermarkItem(
                        R.drawable.waermark_nursing,
                        R.string.cp_food_watermark_nursing,
                        10
                    ),
                    WatermarkItem(
                        R.drawable.waermark_clockon,
                        R.string.cp_food_watermark_clockon,
                        11
                    ),
                    WatermarkItem(
                        R.drawable.waermark_shipment,
                        R.string.cp_food_watermark_shipment,
                        13
                    ),
                    WatermarkItem(
                        R.drawable.waermark_trash,
                        R.string.cp_food_watermark_trash,
                        12
                    )
                )
            ).apply {
                // Maps the tapped item's type to an analytics event name, reports it and returns
                // the type. A type outside 0 to 13 is reported as "unknown", but it is still
                // placed in the result unchanged.
                onItemClick = {
                    val type = it.type
                    val eventName = when (type) {
                        0 -> "click_model_attendance"
                        1 -> "click_model_engineering"
                        2 -> "click_model_custom"
                        3 -> "click_model_property"
                        4 -> "click_model_patrol"
                        5 -> "click_model_altitude"
                        6 -> "click_model_meeting"
                        7 -> "click_model_coordinate"
                        8 -> "click_model_scene"
                        9 -> "click_model_brand"
                        10 -> "click_model_test"
                        11 -> "click_model_clock"
                        12 -> "click_model_cleaning"
                        13 -> "click_model_delivered"
                        else -> {
                            "unknown"
                        }
                    }
                    ReportManager.reportWithParam(2, "click", "btn", eventName)

                    Intent().apply {
                        // The caller reads the selected type from the result intent under the
                        // "watermark_type" key.
                        putExtra("watermark_type", type)
                    }.let {
                        // The result has to be set before finish() so that it is delivered to the
                        // launcher's callback.
                        setResult(RESULT_OK, it)
                    }
                    finish()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This fires on every resume, including a return from the background, so the page-show
        // event can be counted more than once per visit.
        ReportManager.reportWithParam(2, "show", "page", "watermark_page")
    }

    object WatermarkListLauncher {
        @JvmStatic
        fun start(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
            // Launching through the caller's ActivityResultLauncher is what routes the RESULT_OK
            // intent from the item click back to that caller.
            launcher.launch(
                Intent(activity, MarkListActivity::class.java)
            )
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
