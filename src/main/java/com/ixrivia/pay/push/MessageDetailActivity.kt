/*
 * Shows one push message in a detail screen, choosing its source from the "from" intent extra.
 * With the default value the screen shows a parcelable PushMessage at once and then launches
 * FetchMessageDetail with its id. With value 1 the screen reads only an id string and launches
 * FetchMessageById. Both view-model LiveData streams are observed before either coroutine starts.
 * On open, a page-show event goes to SubscribePricing.payCallback, and on finish Analytics is
 * notified only for the id path.
 */
package com.ixrivia.pay.push

import android.os.Bundle
import analytics.Analytics
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.appcompat.app.AppCompatActivity
import com.ixrivia.pay.R
import databinding.MessageDetailBinding
import model.PushMessage
import payment.ClickListener
import app.util5.StatusBarUtils
import app.pay.subscribe.SubscribePricing
import viewmodel.DetailRenderer
import viewmodel.FetchMessageById
import viewmodel.FetchMessageDetail
import viewmodel.LoadingHandler
import viewmodel.MessageDetailViewModel
import viewmodel.UiStateObserver

class MessageDetailActivity : AppCompatActivity() {
    private lateinit var binding: MessageDetailBinding
    private val viewModel: MessageDetailViewModel by viewModels()
    var message: PushMessage? = null
    var messageId: String? = null
    var from = DEFAULT_FROM

    companion object {
        const val DEFAULT_FROM = 0
    }

    override fun finish() {
        super.finish()
        // from == 1: opened by message id
        if (from == 1) Analytics.onFinish?.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MessageDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The spacer's height is changed in place before the first layout pass, so it takes effect
        // without a requestLayout call.
        binding.spaceStatusbar.layoutParams.height = StatusBarUtils.getStatusBarHeight(this)
        binding.titleBarBack.setOnClickListener(ClickListener(1, this))
        binding.titleBarTitle.setText(R.string.vip_message_center)

        from = intent.getIntExtra("from", DEFAULT_FROM)
        // A "from" value other than 0 or 1 (say 2) also reads the parcelable and takes its id, but
        // the second when then sends it to FetchMessageById without showing it locally.
        messageId = when (from) {
            1 -> intent.getStringExtra("id")
            else -> {
                message = intent.getParcelableExtra("message")
                message?.id()
            }
        }
        // Both observers are bound to this activity's lifecycle, so they stop delivering once it
        // is destroyed.
        viewModel.detailState.observe(this, UiStateObserver(DetailRenderer(this)))
        viewModel.loadingState.observe(this, UiStateObserver(LoadingHandler))
        when (from) {
            DEFAULT_FROM -> {
                // If the "message" extra is missing, nothing is shown and no fetch starts, so the
                // screen keeps only its title bar.
                message?.apply {
                    showMessage(this)
                    messageId?.apply {
                        viewModel.viewModelScope.launch(
                            block = FetchMessageDetail(this, viewModel)
                        )
                    }
                }
            }

            else -> {
                messageId?.apply {
                    viewModel.viewModelScope.launch(
                        block = FetchMessageById(this, viewModel)
                    )
                }
            }
        }
        // This runs on every creation, including after a configuration change, whenever
        // payCallback is set.
        SubscribePricing.payCallback?.invoke(
            "show_noti_detail_page", mapOf("noti_detail_page" to "noti_detail_page"), 2
        )
    }

    fun showMessage(message: PushMessage) {
        binding.aiMsgContent.text = message.content()
        binding.aiMsgTime.text = message.time()
        binding.aiMsgTitle.text = message.title()
    }
}
