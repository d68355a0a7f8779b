/*
 * Base screen that builds its layout from the view a subclass returns in onCreate and then runs
 * the initView hook. One lazily created loading dialog is shared by the postUpdate and postRefresh
 * helpers, which post to the UI thread so background code can call them.
 */
package app.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.inject.ComponentTypes
import app.pay.dialog.LoadingDialog

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Created on first access and bound to this activity, so show and dismiss always act on the
     * same dialog.
     */
    val presenter: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(createContentView())
        // Runs after setContentView, so overrides can already look up views.
        initView()
    }

    /** View models with constructor arguments come from the app's component (ViewModelMapping). */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ComponentTypes.ViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    open fun initView() {

    }

    abstract fun createContentView(): View

    /** Hides the loading dialog. */
    fun postRefresh() {
        runOnUiThread { presenter.dismiss() }
    }

    /** Shows the loading dialog. */
    fun postUpdate() {
        runOnUiThread { presenter.show() }
    }
}
