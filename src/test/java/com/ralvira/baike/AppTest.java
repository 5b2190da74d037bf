/*
 * Shared base for the Robolectric tests. It starts activities through controllers it records and
 * reads the next started intent and the latest popup from the shadow application. It drives clicks
 * and the main looper. After each test it tears down every recorded activity and clears the QQ
 * account, so tests do not leak into each other.
 */
package com.ralvira.baike;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvira.baike.untils.MySharedPreferences;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import qqsignin.QQSignIn;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private final List<ActivityController<?>> started = new ArrayList<>();
    NewMainActivity app;

    void startApp() {
        app = start(NewMainActivity.class, null);
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start, resume and visible, so its views exist
        // before a test touches them.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    <T extends Activity> T startNext(Class<T> type) {
        Intent intent = nextIntent();
        // Consumes the next started intent and checks it targets type, then builds that activity
        // from it, so the intent's extras reach the new screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void signIn() {
        MySharedPreferences.setParam(RuntimeEnvironment.getApplication(), "islogin", "1");
    }

    void click(int id) {
        app.findViewById(id).performClick();
        // Clicks can post work to the main looper, so the looper is drained before the test looks
        // at the result.
        idle();
    }

    String header() {
        return ((TextView) app.findViewById(R.id.uasename)).getText().toString();
    }

    static View content(Activity screen) {
        return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    static void submit(Activity screen, String text) {
        ((TextView) screen.findViewById(R.id.input)).setText(text);
        screen.findViewById(R.id.submit).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ends every screen, as when the app is left. */
    @After
    public void destroy() {
        for (ActivityController<?> controller : started) {
            // SignInTest also calls this mid-test, then checks the profile tab is no longer
            // registered on EventBus.
            controller.pause().stop().destroy();
        }
        started.clear();
        QQSignIn.setAccount(null, null);
    }
}
