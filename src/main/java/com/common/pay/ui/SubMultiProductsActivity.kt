/*
 * Hosts the multi-product subscription page as a bare container, with the page's UI in a fragment,
 * and offers a loading dialog for that fragment to show and hide. Starter.start stores an optional
 * finish callback in FinishCallbacks and launches the activity with a source tag. onCreate reads
 * that tag, marks the window secure and reports a pay_show event through
 * SubscribePricing.payCallback. onDestroy dismisses the dialog and, unless the activity is being
 * recreated, runs and clears the stored callback.
 */
package com.common.pay.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import app.subscribe.ui.LoadingDialog
import app.ui3.BaseSubActivity
import com.common.pay.R
import config.FinishCallbacks
import app.pay.subscribe.SubscribePricing

/**
 * 多商品支持Ui.
 * 只做为纯容器，具体的Ui实现在Fragment中实现
 */
class SubMultiProductsActivity : BaseSubActivity() {

    companion object {
        /**
         * Passed as the last argument of the pay_show callback.
         */
        private const val DEFAULT_VALUE = 0
    }

    /**
     * Set in onCreate from the extra_source extra, falling back to unknown when the extra is
     * absent.
     */
    var source: String = "unknown"
        private set

    /**
     * Created on the first showLoading and reused after that; dismissed by hideLoading and again
     * in onDestroy.
     */
    private var loadingDialog: LoadingDialog? = null

    /** Shown while the page's products load (none are at hand yet). */
    fun showLoading() {
        if (isFinishing || isDestroyed) return
        (loadingDialog ?: LoadingDialog(this).also { loadingDialog = it }).show()
    }

    /** Once the products are there, or failed to come. */
    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the page out of screenshots and off non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        val view = layoutInflater.inflate(R.layout.activity_sub_multi_productes_layout, null, false)
        // Only the fragment container is checked; if it is missing, the exception names its
        // resource.
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.subMultiProductsContainer) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.subMultiProductsContainer)
            )
        }
        setContentView(view as ConstraintLayout)
        source = intent.getStringExtra("extra_source") ?: "unknown"
        // Fires on every onCreate, so a recreated activity reports pay_show again.
        SubscribePricing.payCallback?.invoke(
            "pay_show", mapOf(
                "source" to source,
                "page" to "sub_page"
            ), DEFAULT_VALUE
        )
    }

    override fun onDestroy() {
        loadingDialog?.dismiss()
        super.onDestroy()
        // Invoked and then cleared, so it fires at most once. Skipped on recreation, which also calls onDestroy.
        if (isChangingConfigurations) return
        FinishCallbacks.onActivityFinish?.invoke()
        FinishCallbacks.onActivityFinish = null
    }

    object Starter {
        @JvmStatic
        fun start(context: Context, source: String, finishCallback: (() -> Unit)?) {
            // Overwrites any callback already stored, so only the most recently started page's
            // callback runs.
            FinishCallbacks.onActivityFinish = finishCallback
            val intent = Intent(context, SubMultiProductsActivity::class.java)
            intent.putExtra("extra_source", source)
            // Starting from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
