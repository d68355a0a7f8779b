/*
 * Shows paged team photo records in a RecyclerView, asking PhotoViewModel for pages and rendering
 * the results collected from its scope flow. initView sets up the list, a scroll listener that
 * loads further pages and the result collector, then requests page 1. isLoading stops further
 * requests until a non-empty page arrives. currentPage and lastRefreshTime are shared by the
 * scroll listener and the refresh event handler, which restarts at page 1 with a new timestamp. A
 * failure shows the stub view, whose inflated content gets a click listener, and an empty first
 * page shows the panel.
 */
package app.photo

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.TabFragment
import app.ui.binding.ListStubBinding
import app.ui.binding.ToolbarContainerBinding
import app.util5.ApiResult
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.image.ImageDisplayActivity
import com.quarolia.truetimecamera.team.PhotoViewModel
import com.quarolia.truetimecamera.team.PhotosInfo
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Fragment showing the team's photo records.
 */
class PhotoListFragment : TabFragment() {
    /** Binding of main view */
    private val binding: ListStubBinding by lazy {
        // Inflated without a parent; the lookups below run in order, and missingId names the first
        // absent child in the thrown exception.
        val rootView = layoutInflater.inflate(R.layout.list_stub_layout, null, false)
        // Id of the child view that is checked last, reported when it is missing
        var missingId = 2131362530
        val stubView = ViewBindings.findChildViewById<ViewStub>(rootView, 2131362530)
        if (stubView != null) {
            missingId = 2131362725
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, 2131362725)
            if (recyclerView != null) {
                missingId = 2131363229
                val panelView = ViewBindings.findChildViewById<View>(rootView, 2131363229)
                if (panelView != null) {
                    // The panel view must be a LinearLayoutCompat and the root a ConstraintLayout,
                    // or the casts throw.
                    val panel = ToolbarContainerBinding(panelView as LinearLayoutCompat)
                    return@lazy ListStubBinding(rootView as ConstraintLayout, stubView, recyclerView, panel)
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
    }

    /** View model */
    val viewModel by viewModels<PhotoViewModel>()

    /** Flag of loading */
    var isLoading = false

    /** Adapter for team list */
    private var adapter: PhotoRecordAdapter? = null

    /** Last time refresh of team, used for paging */
    var lastRefreshTime: Long = System.currentTimeMillis()

    /** Current page */
    var currentPage = 1

    /**
     * Root view of the fragment.
     *
     * @return
     */
    override fun createRootView() = binding.rootView

    /**
     * Initialize view.
     */
    override fun initView() {
        // Set before the first request so the scroll listener cannot start a second load while
        // page 1 is pending.
        isLoading = true

        // Setup recycler view list
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL
                )
            )
            // The adapter is also stored in the fragment field so the result collector can update
            // its photos list.
            adapter = PhotoRecordAdapter().apply {
                this@PhotoListFragment.adapter = this
                // Collects each photo's url in order and opens ImageDisplayActivity with that
                // array and the tapped index.
                photoSelectionListener = { index, items ->
                    val uriList = ArrayList<String>(items.size)
                    items.forEach { photo -> uriList.apply { add(photo.url) } }
                    val intent = Intent(context, ImageDisplayActivity::class.java)
                    intent.putExtra("image_list", uriList.toTypedArray<String>())
                    intent.putExtra("index", index)
                    context.startActivity(intent)
                }
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val orderManagerListSize = layoutManager.itemCount
                    val activeViewTab = layoutManager.findLastVisibleItemPosition()
                    if (!isLoading) {
                        // Requests the next page once the last visible item is within two of the
                        // end; with 20 items, position 18 gives 20 <= 20 and loads, position 17
                        // gives 20 <= 19 and does not.
                        if (orderManagerListSize <= activeViewTab + 2) {
                            isLoading = true
                            // Pre-increment, so currentPage names the page being requested;
                            // lastRefreshTime stays the same across these pages.
                            ++currentPage
                            viewModel.loadPhotos(currentPage, lastRefreshTime)
                        }
                    }
                }
            })
        }

        // Stub view inflate listener
        binding.stubView.setOnInflateListener(InflateClickListener(this))

        // Coroutine to get photo result
        viewModel.scope.onEach { result ->
            when (result) {
                is ApiResult.Success<*> -> {
                    // Any success hides the stub view, including one shown by an earlier failure.
                    binding.stubView.setVisibility(View.GONE)
                    ((result as ApiResult.Success<*>).data as PhotosInfo?)?.also { photosInfo ->
                        val photoList = photosInfo.data
                        // An empty page leaves isLoading true, so scrolling requests no more
                        // pages; on page 1 the panel is shown and the list is cleared.
                        if (photoList.isEmpty()) {
                            if (photosInfo.curPage == 1) {
                                binding.panel.root.visibility = View.VISIBLE
                                adapter?.apply {
                                    photos.clear()
                                    notifyDataSetChanged()
                                }
                            }
                        } else {
                            isLoading = false
                            binding.panel.root.visibility = View.GONE

                            // Page 1, from the first load or a refresh, replaces the list, while
                            // later pages are appended to it.
                            if (photosInfo.curPage == 1) {
                                adapter?.apply {
                                    val newPhotos = photoList.toMutableList()
                                    photos.run {
                                        clear()
                                        addAll(newPhotos)
                                    }
                                    notifyDataSetChanged()
                                }
                            } else {
                                adapter?.apply {
                                    val addPhotos = photoList.toMutableList()
                                    photos.addAll(addPhotos)
                                    notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
                is ApiResult.Failure -> {
                    // Making a ViewStub visible inflates it the first time, which triggers
                    // InflateClickListener; isLoading is not cleared here.
                    binding.stubView.visibility = View.VISIBLE
                    binding.panel.root.visibility = View.GONE
                }
                else -> {}
            }
        }.launchIn(lifecycleScope)


        // Get photos when init
        viewModel.loadPhotos(currentPage, lastRefreshTime)
    }

    /**
     * Registers for events.
     *
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Registering here and unregistering in onDestroy lets TeamUpdateEvent reach the fragment
        // for its whole lifetime.
        super.onCreate(savedInstanceState)

        // Register events
        EventBus.getDefault().register(this)
    }

    /**
     * Unregisters from events.
     */
    override fun onDestroy() {
        super.onDestroy()

        // Unregister event
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reloads the first page when a refresh is requested.
     *
     * @param event
     */
    @Subscribe
    fun refreshPhotoRecords(event: TeamUpdateEvent) {
        // Only refresh events restart paging: a new timestamp and page 1 are requested, and the
        // collector's page-1 branch replaces the list.
        if (event.refresh) {
            lastRefreshTime = System.currentTimeMillis()
            currentPage = 1
            viewModel.loadPhotos(currentPage, lastRefreshTime)
        }
    }

    companion object {
        private val DEFAULT_INDEX = 0
    }
}
