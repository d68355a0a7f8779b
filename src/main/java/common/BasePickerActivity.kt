package common

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/** Base of the picker page: its content view, then its views set up. */
abstract class BasePickerActivity : AppCompatActivity() {
    abstract fun inflateContentView(): View

    abstract fun setupViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateContentView())
        setupViews()
    }
}
