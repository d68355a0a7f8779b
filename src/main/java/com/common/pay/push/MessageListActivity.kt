/*
 * Pads the top by the status bar height, then fetches messages with Request.queryMessages in a
 * coroutine and hands them to the inner adapter. The adapter fills each row's title, time and
 * content, and sends taps to openMessage. openMessage starts MessageDetailActivity with the
 * message, and with MessageDetailActivity.DEFAULT_FROM as "from". The empty view is shown only
 * when the returned list is empty.
 */
package com.common.pay.push

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util5.StatusBarUtils
import com.common.pay.R
import com.ixrivia.pay.push.MessageDetailActivity
import com.tools.pay.net.Request
import kotlinx.coroutines.launch
import model.PushMessage

/**
 * The message centre (opened from Settings): the pay server's messages, newest first; a tap opens
 * the message's detail page. With no messages (or no answer) it says the list is empty.
 */
class MessageListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_msg_list)
        // The spacer takes the status bar's height so that the title bar sits below it.
        findViewById<View>(R.id.space_statusbar).layoutParams.height = StatusBarUtils.getStatusBarHeight(this)
        findViewById<View>(R.id.title_bar_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.title_bar_title).setText(R.string.vip_message_center)
        val list = findViewById<RecyclerView>(R.id.msg_list)
        val empty = findViewById<View>(R.id.msg_empty)
        list.layoutManager = LinearLayoutManager(this)
        // lifecycleScope runs on the main thread and is cancelled with the activity; the adapter
        // and the empty view are set only after the query returns.
        lifecycleScope.launch {
            val messages = Request.queryMessages()
            list.adapter = MessageListAdapter(messages)
            empty.visibility = if (messages.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    fun openMessage(message: PushMessage) {
        startActivity(
            Intent(this, MessageDetailActivity::class.java)
                .putExtra("from", MessageDetailActivity.DEFAULT_FROM)
                .putExtra("message", message)
        )
    }

    private inner class MessageListAdapter(private val messages: List<PushMessage>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Each row uses a plain holder, and its views are looked up by id on every bind.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_message_tx, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val message = messages[position]
            holder.itemView.findViewById<TextView>(R.id.msg_title).text = message.title()
            holder.itemView.findViewById<TextView>(R.id.msg_time).text = message.time()
            holder.itemView.findViewById<TextView>(R.id.msg_content).text = message.content()
            // The listener is set on every bind, so a recycled row opens the message it now shows.
            holder.itemView.setOnClickListener { openMessage(message) }
        }

        override fun getItemCount(): Int = messages.size
    }
}
