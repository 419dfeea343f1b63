// Stand-in for pub.devrel.easypermissions.AppSettingsDialog (not served for the support library), written from this
// app's callers: a dialog whose button opens this app's page in the system settings.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

/**
 * A dialog with fixed text whose OK button opens this app's system settings page for a result.
 * Unlike the library's Builder, this one offers no setters for title, rationale or request code.
 */
public class AppSettingsDialog {

    private static final int SETTINGS_REQUEST_CODE = 16061;

    private final Object host;
    private final Activity activity;

    private AppSettingsDialog(Object host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    public void show() {
        new AlertDialog.Builder(activity).setTitle("需要权限").setMessage("请在应用设置中打开所需的权限")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        if (host instanceof Fragment) {
                            ((Fragment) host).startActivityForResult(intent, SETTINGS_REQUEST_CODE);
                        } else {
                            activity.startActivityForResult(intent, SETTINGS_REQUEST_CODE);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    public static class Builder {

        private final Object host;
        private final Activity activity;

        public Builder(Activity activity) {
            this.host = activity;
            this.activity = activity;
        }

        public Builder(Fragment fragment) {
            this.host = fragment;
            this.activity = fragment.getActivity();
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(host, activity);
        }
    }
}
