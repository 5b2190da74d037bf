/*
 * A single full-screen button signs out. It sets "islogin" to "0", posts a LogoutEvent for
 * listeners to refresh, and closes.
 */
package com.ralvira.baike;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralvira.baike.untils.LogoutEvent;
import com.ralvira.baike.untils.MySharedPreferences;

import de.greenrobot.event.EventBus;

/**
 * 设置: signing out.
 */
public class SettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button logout = new Button(this);
        logout.setText("退出登录");
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flag is cleared; the stored name, login type and local account stay.
                MySharedPreferences.setParam(SettingActivity.this, "islogin", "0");
                EventBus.getDefault().post(new LogoutEvent());
                finish();
            }
        });
        setContentView(logout);
    }
}
