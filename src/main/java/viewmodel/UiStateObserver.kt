package viewmodel

import androidx.lifecycle.Observer
import com.ixrivia.pay.push.MessageDetailActivity
import com.tools.pay.utils.Logger
import model.PushMessage

/** Hands each new value of a page's state to [handler]. */
class UiStateObserver<T>(private val handler: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        handler(value)
    }
}

/** Shows a loaded message on the detail page; a message that could not be loaded leaves it as it is. */
class DetailRenderer(private val activity: MessageDetailActivity) : (PushMessage?) -> Unit {
    override fun invoke(message: PushMessage?) {
        message?.let { activity.showMessage(it) }
    }
}

/** The detail page has no loading view: the loading state is only logged. */
object LoadingHandler : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) {
        Logger.d("message detail loading: $loading")
    }
}
