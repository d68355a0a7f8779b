package com.base.subscribe.module.login

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import app.subscribe.ActionClickListener
import app.subscribe.LoginClickListener
import app.subscribe.RouterClickListener
import com.base.subscribe.R

/**
 * The Alipay login page of the VIP pages: login with Alipay once the agreement box is ticked
 * (else the consent dialog, LoginAlterDialog, asks first), and close. A login that went through
 * updates the user (AliLoginCallback).
 */
class ALiLoginActivity : AppCompatActivity() {

    lateinit var binding: Binding

    /** The page's views (layout activity_ali_login). */
    class Binding(root: View) {
        val closeButton: View = root.findViewById(R.id.ali_login_close)
        val loginButton: View = root.findViewById(R.id.ali_login_button)
        val agreementCheckBox: AppCompatCheckBox = root.findViewById(R.id.ali_login_agreement_check)
        val agreementView: View = root.findViewById(R.id.ali_login_agreement)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ali_login)
        binding = Binding(window.decorView)
        binding.closeButton.setOnClickListener(RouterClickListener(0, this))
        binding.loginButton.setOnClickListener(LoginClickListener(0, this))
        binding.agreementView.setOnClickListener(ActionClickListener(0, this))
    }
}
