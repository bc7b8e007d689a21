package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The fields are public and start as null; no method here assigns them.
 */
public class ActivityHolder {
    public Activity activity;
    public String name;
    public String apkPath;

    /**
     * Opens the system installer on the APK at apkPath, handed over as a content Uri through the
     * app's FileProvider (file Uris are refused from Android N on).
     */
    public final void installPackage() {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(apkPath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    // 调用时总是抛出NullPointerException
    public final void release() {
        throw null;
    }

}
