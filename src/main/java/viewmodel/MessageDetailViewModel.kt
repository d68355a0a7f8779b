package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tools.pay.net.Request
import kotlinx.coroutines.CoroutineScope
import model.PushMessage

/**
 * The message detail page's state: the message from the pay server ([detailState]; null when it
 * could not be loaded) and whether a load runs ([loadingState]).
 */
class MessageDetailViewModel : ViewModel() {
    val detailState = MutableLiveData<PushMessage?>()
    val loadingState = MutableLiveData<Boolean>()

    /** Loads the message (the server marks it read) and publishes it. */
    suspend fun loadDetail(id: String) {
        detailState.value = Request.queryMessage(id)
    }
}

/** The page already shows the message it was given: its detail is loaded without a loading state. */
class FetchMessageDetail(
    private val id: String,
    private val viewModel: MessageDetailViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadDetail(id)
    }
}

/** The page has only the message id: it loads while the loading state is on. */
class FetchMessageById(
    private val id: String,
    private val viewModel: MessageDetailViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadingState.value = true
        viewModel.loadDetail(id)
        viewModel.loadingState.value = false
    }
}
