package com.base.subscribe.module.notice

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.ui.click.ActionClickListener
import com.base.subscribe.R
import com.base.subscribe.SubInitManager

/**
 * The member notice: the VIP service agreement at the address of the subscribe theme
 * (SubscribeTheme vipServiceProtocol), with a back button.
 */
class MemberNoticeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_notice)
        findViewById<View>(R.id.member_notice_back).setOnClickListener(ActionClickListener(0, this))
        val ta = theme.obtainStyledAttributes(SubInitManager.subConfig.themeRes, R.styleable.SubscribeTheme)
        val url = ta.getString(R.styleable.SubscribeTheme_vipServiceProtocol) ?: ""
        ta.recycle()
        if (url.isNotEmpty()) {
            findViewById<WebView>(R.id.member_notice_web).loadUrl(url)
        }
    }
}
