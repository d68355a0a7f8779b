/*
 * Shows a swipeable pager of image paths passed in the launching intent, with back, save and share
 * buttons. The lazy binding is built on its first access, in createContentView. initView then
 * reads the intent extras, sizes the status-bar spacer and fills the pager through ImageAdapter.
 * Save and share both look up the view of the current page and run their call in lifecycleScope.
 */
package com.quarolia.truetimecamera.image

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseActivity
import com.bumptech.glide.Glide
import com.product.base.ui.FontTextView
import com.quarolia.truetimecamera.R
import app.ui.binding.ImageBinding
import databinding.ImageDisplayBinding
import kotlinx.coroutines.launch
import app.permission.PermissionExtInfo
import app.report.ReportManager
import app.util5.findPageView
import app.util5.StatusBarUtils.getStatusBarHeight

class ImageDisplayActivity : BaseActivity() {
    /**
     * The lazy binding inflates once, on first access, so createContentView and initView use the
     * same views.
     */
    val binding: ImageDisplayBinding by lazy {
        // Inflated without a parent; the root is cast to ConstraintLayout below, so a root of
        // another type throws ClassCastException.
        val contentView = layoutInflater.inflate(R.layout.activity_image_display, null, false)
        // Every child is required; the id that was looked up last is reported when one is missing.
        var missingId = R.id.bottom_layout
        run views@{
            // bottom_layout, guideline and title_layout are only checked for presence and are not
            // stored.
            ViewBindings.findChildViewById<ConstraintLayout>(contentView, missingId) ?: return@views
            missingId = R.id.title_right
            val titleRight = ViewBindings.findChildViewById<FontTextView>(contentView, missingId) ?: return@views
            missingId = R.id.tv_share
            val tvShare = ViewBindings.findChildViewById<FontTextView>(contentView, missingId) ?: return@views
            missingId = R.id.guideline
            ViewBindings.findChildViewById<Guideline>(contentView, missingId) ?: return@views
            missingId = R.id.title_left
            val titleLeft =
                ViewBindings.findChildViewById<AppCompatImageView>(contentView, missingId) ?: return@views
            missingId = R.id.statusHeight
            val statusHeight = ViewBindings.findChildViewById<View>(contentView, missingId) ?: return@views
            missingId = R.id.title_layout
            ViewBindings.findChildViewById<ConstraintLayout>(contentView, missingId) ?: return@views
            missingId = R.id.view_pager
            val viewPager = ViewBindings.findChildViewById<ViewPager2>(contentView, missingId) ?: return@views
            // Reached only when all eight lookups succeed; return@lazy makes this binding the
            // cached value.
            return@lazy ImageDisplayBinding(
                contentView as ConstraintLayout,
                titleRight,
                tvShare,
                titleLeft,
                statusHeight,
                viewPager
            )
        }
        throw NullPointerException(
            "Missing required view with ID: " + contentView.resources.getResourceName(missingId)
        )
    }

    override fun createContentView(): View {
        return binding.root
    }

    override fun initView() {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars =
            false
        // Without the image_list extra, the method returns before the spacer size, any listener or
        // the adapter is set, so the pager stays empty and the buttons do nothing.
        val imageList = intent.getStringArrayExtra("image_list") ?: return
        // Sets the starting page, which defaults to 0 when absent; for example, index 2 with five
        // images opens on the third.
        val index = intent.getIntExtra("index", 0)
        // The spacer takes the status bar's height, so the title row starts below the bar.
        binding.statusHeight.layoutParams.height = getStatusBarHeight(this)
        binding.titleLeft.setOnClickListener {
            finish()
        }

        binding.viewPager.adapter = ImageAdapter(imageList)
        binding.viewPager.setCurrentItem(index, false)

        binding.titleRight.setOnClickListener {
            SaveImageAction(this).invoke()
        }
        binding.tvShare.setOnClickListener {
            ShareImageAction(this).invoke()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning from the background reports the page again.
        ReportManager.reportWithParam(
            2, "show", "page", "image_display_page"
        )
    }

    /**
     * Builds the title and description for a storage permission request; the requested permission
     * list does not affect the text.
     */
    inner class StoragePermissionInfo : (List<String>) -> PermissionExtInfo {
        override fun invoke(permissions: List<String>): PermissionExtInfo {
            return PermissionExtInfo(
                getString(R.string.permission_title),
                getString(R.string.permission_desc, getString(R.string.storage_permission))
            )
        }
    }

    /**
     * Produces the same title and description as StoragePermissionInfo, both built from the
     * storage_permission string.
     */
    inner class AlbumPermissionInfo : (List<String>) -> PermissionExtInfo {
        override fun invoke(permissions: List<String>): PermissionExtInfo {
            return PermissionExtInfo(
                getString(R.string.permission_title),
                getString(R.string.permission_desc, getString(R.string.storage_permission))
            )
        }
    }

    /**
     * When findPageView returns no view for the current item, the tap does nothing; otherwise
     * sharing runs in lifecycleScope and is cancelled if the activity is destroyed.
     */
    class ShareImageAction(private val activity: ImageDisplayActivity) : (() -> Unit) {
        override fun invoke() {
            val root =
                activity.binding.viewPager.findPageView(activity.binding.viewPager.currentItem)
                    ?: return
            activity.lifecycleScope.launch {
                root.shareImage(activity)
            }
        }
    }

    /**
     * Uses the same lookup as ShareImageAction, but calls saveImage on the page view it finds.
     */
    class SaveImageAction(private val activity: ImageDisplayActivity) : (() -> Unit) {
        override fun invoke() {
            val root =
                activity.binding.viewPager.findPageView(activity.binding.viewPager.currentItem)
                    ?: return
            activity.lifecycleScope.launch {
                root.saveImage(activity)
            }
        }
    }


    /**
     * Each page shows one path from images; the array is fixed at construction, so the item count
     * never changes.
     */
    class ImageAdapter(val images: Array<String>) :
        RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {
        inner class ImageViewHolder(itemView: ConstraintLayout) : RecyclerView.ViewHolder(itemView) {
            val binding = ImageBinding.bind(itemView)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            // Inflated with the parent but not attached to it, as RecyclerView requires; the
            // holder then binds the same view again.
            val binding = ImageBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_video, parent, false)
            )
            return ImageViewHolder(binding.rootView)
        }

        override fun getItemCount(): Int {
            return images.size
        }

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            val item = images[position]
            // Binding Glide to the item view ties the request to that view's lifecycle, and
            // loading into a recycled ImageView replaces its earlier request.
            Glide.with(holder.itemView)
                .load(item)
                .into(holder.binding.image)
        }

    }
}
