/*
 * Hosts a report editor in which each report template is one page in a horizontal list that the
 * user cannot swipe. A strip at the bottom switches between a row of templates and a three-column
 * grid of layouts. contentItems and templateTypes are both built in ReportTemplate.values() order,
 * so index i names the same template in both lists. initView links them: selecting a template
 * scrolls the page list and highlights that page, and an edit on a page sets isEdited on the
 * matching template, which the back button checks. From onCreate to onDestroy the activity is on
 * EventBus, so a sticky PaySuccessEvent opens a bind-login dialog.
 */
package com.quarolia.truetimecamera.report

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BaseActivity
import app.permission.PermissionGroups
import app.permission.PermissionRequest
import app.puzzle.editor.ActivityClickCallback
import app.puzzle.editor.AddTextClickHandler
import app.puzzle.editor.ColumnCountHandler
import app.puzzle.editor.CloseDialogHandler
import app.puzzle.editor.CloseReportHandler
import app.puzzle.editor.ConfigActionCallback
import app.puzzle.editor.ConfigAdapter
import app.puzzle.editor.ConfigEditCallback
import app.puzzle.editor.ContentChangeCallback
import app.puzzle.editor.DateChangeHandler
import app.puzzle.editor.DialogShowCallback
import app.puzzle.editor.ItemLimitGuard
import app.puzzle.editor.PuzzlePageConfig
import app.puzzle.editor.PuzzleReportClickAction
import app.puzzle.editor.ReportContentCallbacks
import app.puzzle.editor.ReportLabelsProvider
import app.puzzle.editor.ReportItemFactory
import app.puzzle.editor.ReportTemplate
import app.puzzle.editor.ShowDialogAction
import app.puzzle.editor.SubmitReportHandler
import app.puzzle.editor.SubmitWithContentHandler
import app.puzzle.editor.TextEditDialog
import app.report.ReportManager
import app.report.form.BaseReportLayout
import app.report.form.BlankCustomLayout
import app.report.form.DailyReportView
import app.report.form.MinutesOneReportView
import app.report.form.MinutesThreeReportView
import app.report.form.MinutesTwoReportView
import app.report.form.WeeklyReportView
import app.report.form.WorkLogTwoView
import app.report.form.WorkLogView
import app.report.form.WorkReportView
import app.subscribe.ui.LoadingDialog
import app.ui.binding.ContentScreenBinding
import app.ui3.ConfirmDialog
import app.util5.bindClick
import com.product.base.ui.AppToolBar
import com.quarolia.truetimecamera.App
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.home.HomeViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.event.PaySuccessEvent
import pay.ui.BindLoginSuccessDialog

class PuzzleReportActivity : BaseActivity() {
    val binding by lazy {
        // The layout is inflated without a parent. createContentView returns it as the content.
        val root = layoutInflater.inflate(2131558449, null, false)
        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        // This view and the one at 79 are not stored, but requireChild still makes them required,
        // so a layout without them fails on first access to binding.
        requireChild<View>(2131361953)
        val recyclerView = requireChild<RecyclerView>(2131361954)
        val upperLine = requireChild<View>(2131361955)
        val lowerLine = requireChild<View>(2131361956)
        val titleText = requireChild<TextView>(2131361977)
        val listView = requireChild<RecyclerView>(2131362059)
        requireChild<View>(2131362823)
        val toolBar = requireChild<AppToolBar>(2131362949)
        val tvSelectLayout = requireChild<TextView>(2131362999)
        val tvSelectTemplate = requireChild<TextView>(2131363000)
        val footerDivider = requireChild<View>(2131363178)
        ContentScreenBinding(
            root as ConstraintLayout, recyclerView, upperLine, lowerLine, titleText,
            listView, toolBar, tvSelectLayout, tvSelectTemplate, footerDivider
        )
    }
    val contentItems by lazy {
        // Pages are built in ReportTemplate.values() order, so page i lines up with template i in
        // templateTypes. A new ReportTemplate with no branch here throws NoWhenBranchMatchedException
        // on first access.
        ReportTemplate.values().map { type ->
            val layoutView: BaseReportLayout = when (type.ordinal) {
                0 -> WorkReportView(this, null)
                1 -> WorkLogTwoView(this, null)
                2 -> WorkLogView(this, null)
                3 -> MinutesOneReportView(this, null)
                4 -> MinutesTwoReportView(this, null)
                5 -> MinutesThreeReportView(this, null)
                6 -> DailyReportView(this, null)
                7 -> WeeklyReportView(this, null)
                8 -> BlankCustomLayout(this, null)
                else -> throw NoWhenBranchMatchedException()
            }
            // The same items list goes to populateProperties and into PuzzlePageConfig, so the
            // page view and its config start from one set of items.
            val items = ReportItemFactory.itemsForType(type)
            layoutView.populateProperties(items)
            PuzzlePageConfig(type, layoutView, items, type.allowAddText)
        }
    }
    /**
     * One TemplateItem per ReportTemplate in the same order as contentItems; its mutable isEdited
     * flag is set by the page edit listeners and read by the back button.
     */
    val templateTypes by lazy {
        ReportTemplate.values().map { ReportItem.TemplateItem(it) }
    }

    /**
     * Three fixed layout options, shown as one row in the three-span grid that switchBottomMode
     * installs.
     */
    private val layoutTypes: List<ReportItem.LayoutItem> by lazy {
        listOf(
            ReportItem.LayoutItem.FIRST_ITEM,
            ReportItem.LayoutItem.SECOND_ITEM,
            ReportItem.LayoutItem.THIRD_ITEM,
        )
    }

    /**
     * Index into templateTypes and contentItems; it starts at 0 to match the first page, which
     * initView highlights.
     */
    private var selectedTemplate: Int = DEFAULT_POSITION
    var selectedLayout: Int = DEFAULT_POSITION
    private lateinit var templateAdapter: TemplateAdapter
    lateinit var layoutAdapter: TemplateAdapter
    /**
     * False shows the template strip and true shows the layout grid; it changes only in
     * switchBottomMode, which compares before it acts.
     */
    private var bottomMode: Boolean = false
    private var pendingModeHint: Boolean = false
    // Set once the bind-login prompt has started its automatic bind-login.
    var agreementShown = false
    val shareHelper: LoadingDialog by lazy { LoadingDialog(this) }

    override fun createContentView(): View {
        return binding.root
    }

    override fun initView() {
        binding.toolBar.setTitle(R.string.puzzle_report_name)
        // Closing asks for confirmation only when some template has edits; otherwise the activity
        // finishes at once.
        binding.toolBar.setBackListener {
            val hasEdit = templateTypes.any { it.isEdited }
            if (hasEdit) {
                val confirm = ConfirmDialog(this)
                confirm.setMessageText(R.string.giveup_camera_msg)
                confirm.setCancelText(R.string.common_cancel)
                confirm.setConfirmText(R.string.giveup)
                confirm.confirmListener = CloseDialogHandler(this)
                confirm.show()
            } else {
                finish()
            }
        }
        binding.titleText.paint.isFakeBoldText = true
        binding.titleText.bindClick(PuzzleReportClickAction(binding.titleText, this))
        // The lambda reads the lateinit templateAdapter; this works because it runs only on clicks
        // made after this assignment.
        templateAdapter = TemplateAdapter(templateTypes, selectedTemplate, { position ->
            selectedTemplate = position
            // The old index is read before it is overwritten so both rows redraw; moving from 2 to
            // 5 refreshes rows 2 and 5, and choosing the same row refreshes it twice.
            val oldSelected = templateAdapter.selectedPosition
            templateAdapter.selectedPosition = position
            templateAdapter.notifyItemChanged(oldSelected)
            templateAdapter.notifyItemChanged(templateAdapter.selectedPosition)
            // User drags cannot scroll listView, so pages change through this call.
            binding.listView.scrollToPosition(position)
            val type = templateTypes[position].type
            // Sends an analytics "click" event keyed by the template's reporterKey; the last
            // argument is passed as given.
            ReportManager.report(
                "click",
                mapOf("puzzle_model_type" to type.reporterKey),
                2
            )
            // Both lists come from ReportTemplate.values() and so have the same size; the check
            // keeps a bad index from throwing.
            if (position in contentItems.indices) {
                contentItems[position].styleView.showHighlight()
            }
        })
        layoutAdapter = TemplateAdapter(layoutTypes, selectedLayout, ColumnCountHandler(this))
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = templateAdapter
        binding.tvSelectTemplate.bindClick(CloseReportHandler(this))
        binding.tvSelectLayout.bindClick(ActivityClickCallback(this))
        // The tab states mirror bottomMode, which is false here, so the template tab starts
        // selected.
        binding.tvSelectTemplate.isSelected = !bottomMode
        binding.tvSelectLayout.isSelected = bottomMode
        // Returning false blocks horizontal drags, so the user cannot swipe between pages and
        // leave them out of step with the selected template.
        binding.listView.layoutManager = object : LinearLayoutManager(binding.listView.context, LinearLayoutManager.HORIZONTAL, false) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        binding.listView.adapter = ConfigAdapter(
            contentItems,
            ConfigEditCallback(binding.listView),
            ConfigActionCallback(this),
            AddTextClickHandler(binding.listView, this)
        )
        // The index i ties each page to templateTypes[i]; the listener captures it.
        for ((i, config) in contentItems.withIndex()) {
            val layoutView = config.styleView
            layoutView.onEditListener = { update ->
                val item = templateTypes.getOrNull(i)
                if (item != null && item.isEdited != update) {
                    item.isEdited = update
                    if (!bottomMode) {
                        templateAdapter.notifyItemChanged(i)
                    }
                }
                if (layoutView is ReportContentCallbacks) {
                    layoutView.onWorkContentClickListener = SubmitReportHandler(this, layoutView)
                    layoutView.onPlanContentClickListener = SubmitWithContentHandler(this, layoutView)
                }
            }
            // Clearing modified and firing the listener once with false leaves isEdited false and
            // attaches the content click handlers before the user edits anything.
            layoutView.modified = false
            layoutView.onEditListener?.invoke(false)
        }
        // Highlights page 0 to match selectedTemplate's starting value.
        if (contentItems.isNotEmpty()) {
            contentItems[0].styleView.showHighlight()
        }
        // DateChangeHandler receives the shared time value for as long as this activity's
        // lifecycle is active.
        HomeViewModel.get().time.observe(this, DateChangeHandler(this))
    }


    companion object {
        private const val DEFAULT_POSITION = 0
        /**
         * Does nothing when the mode is unchanged; otherwise it slides the divider under the
         * chosen tab, flips the tab states and swaps both the layout manager and the adapter of
         * recyclerView.
         */
        fun switchBottomMode(activity: PuzzleReportActivity, mode: Boolean) {
            if (activity.bottomMode != mode) {
                activity.bottomMode = mode
                val target = if (mode) activity.binding.tvSelectLayout else activity.binding.tvSelectTemplate
                activity.binding.footerDivider.animate().translationX(target.x).setDuration(250).start()
                activity.binding.tvSelectTemplate.isSelected = !mode
                activity.binding.tvSelectLayout.isSelected = mode
                if (mode) {
                    // Three spans fit the three layout items in one row; vertical scrolling is
                    // turned off so the grid does not move.
                    activity.binding.recyclerView.layoutManager = object : GridLayoutManager(activity, 3) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                    activity.binding.recyclerView.adapter = activity.layoutAdapter
                } else {
                    activity.binding.recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                    activity.binding.recyclerView.adapter = activity.templateAdapter
                }
            }
        }

        /**
         * Requests the required permission group; the ItemLimitGuard built from the view and the
         * listener goes with the request, and the false flag is passed as given.
         */
        fun openEditor(activity: PuzzleReportActivity, view: BaseReportLayout, listener: (Int) -> Unit) {
            PermissionGroups.request(
                activity,
                PermissionRequest(
                    PermissionGroups.requiredPermissions,
                    ItemLimitGuard(view, listener)
                ),
                ReportLabelsProvider(activity),
                false
            )
        }

        /**
         * Opens a text editor dialog whose hint is the title inserted into the str_input_prefix
         * string; ContentChangeCallback passes the text on to listener.
         */
        fun showInputDialog(activity: PuzzleReportActivity, title: String, content: String, listener: (String) -> Unit) {
            val dialog = TextEditDialog(activity)
            dialog.setupEditor(
                title,
                content,
                App.application.getString(R.string.str_input_prefix, title),
                500,
                ContentChangeCallback(listener)
            )
            // The window is set up before show so the dialog opens at the bottom, full width and
            // over a transparent background; with no window this step is skipped.
            dialog.window?.apply {
                setGravity(Gravity.BOTTOM)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setBackgroundDrawableResource(android.R.color.transparent)
            }
            dialog.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check keeps a second register from throwing; sticky events already posted are
        // delivered while register runs.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here ends the subscription that onCreate started, so no events reach a
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    /**
     * Because the subscription is sticky, a PaySuccessEvent posted before this activity registered
     * still arrives; priority 1 puts this subscriber ahead of default-priority subscribers in the
     * same post.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1, sticky = true)
    fun onPaySuccessWithoutLoginEvent(event: PaySuccessEvent) {
        val result = event.result
        val dialog = BindLoginSuccessDialog(this)
        // Callbacks are set before show so that onShow receives the payment result when the dialog
        // appears.
        dialog.onConfirm = ShowDialogAction(this, dialog)
        dialog.onShow = DialogShowCallback(this, result)
        dialog.show()
        try {
            EventBus.getDefault().cancelEventDelivery(event)
        } catch (e: EventBusException) {
            // Sticky delivery during registration has no active post to cancel.
        }
        // Removing the sticky copy means the event is handled once and not delivered again to
        // activities that register later.
        EventBus.getDefault().removeStickyEvent(event)
    }

}
