/*
 * Hosts the three main tabs. On a fresh start it adds one fragment per tab under the tags "tab0"
 * to "tab2". Each RadioGroup change then shows the fragment whose index matches the checked
 * button's position and hides the rest, so the tag numbers must follow the order of the group's
 * children. It also runs the QQ sign-in, storing the avatar URL and handing the nickname to
 * LoginActivitysss.signIn.
 */
package com.ralvira.baike;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ralvira.baike.untils.MySharedPreferences;

import qqsignin.QQSignIn;

/**
 * The launcher: three tabs, each fragment added once and switched with show and hide.
 */
public class NewMainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores the three tagged fragments, so adding them
        // again would duplicate them.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_content, new HomePageFragment(), "tab0")
                    .add(R.id.main_content, new HomeNightFragment(), "tab1")
                    .add(R.id.main_content, new HomeFiveFragment(), "tab2")
                    .commitNow();
        }
        RadioGroup tabs = findViewById(R.id.tabs);
        tabs.setOnCheckedChangeListener(this);
        // Applies the initially checked button once, because setting the listener does not fire
        // it; commitNow above makes the fragments findable by tag here.
        onCheckedChanged(tabs, tabs.getCheckedRadioButtonId());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < group.getChildCount(); i++) {
            Fragment tab = manager.findFragmentByTag("tab" + i);
            // Child i pairs with tag "tab" + i: with the second button checked, tab1 is shown and
            // tab0 and tab2 are hidden.
            transaction = group.getChildAt(i).getId() == checkedId ? transaction.show(tab) : transaction.hide(tab);
        }
        transaction.commitNow();
    }

    /**
     * QQ登录: signs in the QQ account of this device, with its nickname and avatar.
     */
    public void gainUserQQData() {
        QQSignIn.login(new QQSignIn.Listener() {
            @Override
            public void onComplete(String nickname, String avatarUrl) {
                MySharedPreferences.setParam(NewMainActivity.this, "avtarurl", avatarUrl);
                LoginActivitysss.signIn(NewMainActivity.this, nickname, "1");
            }

            @Override
            public void onError() {
                Toast.makeText(NewMainActivity.this, "QQ登录失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
