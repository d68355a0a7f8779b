package app.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.pay.dialog.LoadingDialog

abstract class BaseActivity : AppCompatActivity() {
    val presenter: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(createContentView())
        initView()
    }

    open fun initView() {

    }

    abstract fun createContentView(): View

    fun postRefresh() {
        runOnUiThread { presenter.show() }
    }

    fun postUpdate() {
        runOnUiThread { presenter.dismiss() }
    }
}
