package com.ralvira.baike;

import android.content.Context;
import android.widget.Toast;

import com.ralvira.baike.untils.LoginEvent;
import com.ralvira.baike.untils.MySharedPreferences;

import de.greenrobot.event.EventBus;

/**
 * 登录: the registration form, checked against the account kept on this device.
 */
public class LoginActivitysss extends RegisterActivityss {

    @Override
    protected void submit(String name, String password) {
        if (name.equals(MySharedPreferences.getParam(this, "account", ""))
                && password.equals(MySharedPreferences.getParam(this, "password", ""))) {
            signIn(this, name, "0");
            finish();
        } else {
            Toast.makeText(this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the signed-in user, "logintype" "1" for QQ and "0" for a local account, and tells
     * the profile header.
     */
    static void signIn(Context context, String name, String logintype) {
        MySharedPreferences.setParam(context, "islogin", "1");
        MySharedPreferences.setParam(context, "uasename", name);
        MySharedPreferences.setParam(context, "logintype", logintype);
        EventBus.getDefault().post(new LoginEvent());
    }
}
