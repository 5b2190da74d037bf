/*
 * Shows one centered line, the app name, a space and the installed version name from the package
 * manager, as the whole screen.
 */
package com.ralvira.baike;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 关于我们: the app's name and version.
 */
public class AboutOurActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView about = new TextView(this);
        about.setGravity(Gravity.CENTER);
        try {
            about.setText(getString(R.string.app_name) + " "
                    + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is installed while it runs, so the checked exception is only
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
        setContentView(about);
    }
}
