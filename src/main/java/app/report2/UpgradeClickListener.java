package app.report2;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.xhroi.report.sdk.AppUpgradeActivity;

import java.io.File;

public final class UpgradeClickListener implements View.OnClickListener {
    public final AppUpgradeActivity activity;
    public final String apkPath;

    public UpgradeClickListener(AppUpgradeActivity activity, String apkPath) {
        this.activity = activity;
        this.apkPath = apkPath;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int i = AppUpgradeActivity.state;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android N a file URI cannot be shared with the installer, so a FileProvider content
        // URI with read permission is used; the authority must match a provider declared as
        // packageName + ".IxriviaFileProvider".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".IxriviaFileProvider", new File(apkPath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(new File(apkPath));
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
        // Reports xh_ubc after the installer intent has been started.
        SdkCore.onEvent("xh_ubc", null, false);
    }
}
