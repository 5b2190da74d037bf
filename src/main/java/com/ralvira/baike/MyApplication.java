package com.ralvira.baike;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // A host without native libraries (Robolectric) has no nativeLibraryDir; SoLoader then
        // loads from the class path.
        if (getApplicationInfo().nativeLibraryDir == null) {
            SoLoader.setInTestMode();
        }
        // SimpleDraweeView needs Fresco before any layout inflates.
        Fresco.initialize(this);
    }
}
