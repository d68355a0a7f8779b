package com.xhroi.report.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.quarolia.truetimecamera.R;

import app.report2.UpgradeClickListener;

/**
 * The report SDK's upgrade screen: started with the path of a downloaded APK (extra "apk_path"),
 * it offers to install it.
 */
public class AppUpgradeActivity extends Activity {

    public static int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button install = new Button(this);
        install.setText(R.string.xh_upgrade_install);
        install.setOnClickListener(new UpgradeClickListener(this, getIntent().getStringExtra("apk_path")));
        setContentView(install);
    }
}
