/*
 * Builds the profile tab. It inflates the layout, fills the header from login state kept in
 * MySharedPreferences, and wires each row to a web page, an info activity or a login gate. Rows
 * that need an account reread "islogin" on every tap, then either open their screen or show the
 * bottom login popup built in showPopwindow. The fragment subscribes to EventBus while its view
 * exists, so LoginEvent and LogoutEvent rerun logintinfo and the header follows login changes made
 * in other screens.
 */
package com.ralvira.baike;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvira.baike.untils.FrescoLoadUntil;
import com.ralvira.baike.untils.LoginEvent;
import com.ralvira.baike.untils.LogoutEvent;
import com.ralvira.baike.untils.MySharedPreferences;

import de.greenrobot.event.EventBus;

public class HomeFiveFragment extends Fragment {

    LinearLayout gzscll;
    LinearLayout jlll, lslsll;
    RelativeLayout rl_setup, rl_gywom, rl_message, rl_wdfx, rl_tx, rl_yjfk;
    /**
     * Cache of the "islogin" preference. Every check below reloads it before reading, so a stale
     * value here never decides anything. "1" means logged in; any other value, including the "0"
     * default, means logged out.
     */
    String islogin = "0";        //islogin
    String usernames = "0";        //用户名
    SimpleDraweeView head;
    TextView uasename;
    RelativeLayout loginrl;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homefivelayout, container, false);
        // Registration here is paired with the unregister in onDestroyView, so each created view
        // subscribes once and a recreated view registers again after the old one has unregistered.
        EventBus.getDefault().register(this);


        head = view.findViewById(R.id.head);
        lslsll = view.findViewById(R.id.lslsll);
        gzscll = view.findViewById(R.id.gzscll);
        jlll = view.findViewById(R.id.jlll);
        rl_message = view.findViewById(R.id.rl_message);
        rl_wdfx = view.findViewById(R.id.rl_wdfx);
        rl_tx = view.findViewById(R.id.rl_tx);
        rl_gywom = view.findViewById(R.id.rl_gywom);
        rl_setup = view.findViewById(R.id.rl_setup);
        uasename = view.findViewById(R.id.uasename);
        loginrl = view.findViewById(R.id.loginrl);
        rl_yjfk = view.findViewById(R.id.rl_yjfk);

        // Must run after every findViewById above, because logintinfo writes into uasename and
        // head.
        logintinfo();//登录状态

        // This row and the next open public pages in WebviewOneActivity through the "url" extra,
        // with no login check.
        lslsll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebviewOneActivity.class);
                intent.putExtra("url", "http://db.m.auto.sohu.com/photo");
                startActivity(intent);
            }
        });

        gzscll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebviewOneActivity.class);
                intent.putExtra("url", "http://db.m.auto.sohu.com/rank/newcar.shtml");
                startActivity(intent);
            }
        });

        // These four rows go through jumpNodata, so each one is gated on login and passes its
        // label as the destination title.
        jlll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               jumpNodata("记录");
            }
        });

        rl_message.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               jumpNodata("我的消息");
            }
        });

        rl_wdfx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               jumpNodata("我的攻略");
            }
        });

        rl_tx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                jumpNodata("提醒");
            }
        });


        // The about, settings and feedback rows open their activities directly, with no login
        // check.
        rl_gywom.setOnClickListener(new OnClickListener() {//关于我们
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AboutOurActivity.class));

            }
        });


        rl_setup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingActivity.class));

            }
        });

        rl_yjfk.setOnClickListener(new OnClickListener() {//意见反馈
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FeedBackActivity.class));

            }
        });

        loginrl.setOnClickListener(new OnClickListener() {//点击区域是否登录
            @Override
            public void onClick(View v) {
                // Reread on each tap, so a login finished elsewhere takes effect without
                // rebuilding the view.
                islogin = (String) MySharedPreferences.getParam(getActivity(), "islogin", "0");
                if (islogin.equals("1")) {
                    startActivity(new Intent(getActivity(), ComplateInfoActivity.class));
                } else {
                    showPopwindow();
                }
            }
        });


        return view;
    }

    /**
     * Fills the header from preferences. When logged in it shows the stored name, then the stored
     * avatar URL if "logintype" is "1", otherwise a bundled resource image. When logged out it
     * shows a prompt text and the bundled avatar.
     */
    private void logintinfo() {
        // Keys read here are "uasename" for the name, "logintype" to pick the avatar source and
        // "avtarurl" for the remote avatar. Each falls back to "0" when absent, so a logged-in
        // user with no stored name shows "0". The casts assume each stored value is a String.
        islogin = (String) MySharedPreferences.getParam(getActivity(), "islogin", "0");
        if (islogin.equals("1")) {
            usernames = (String) MySharedPreferences.getParam(getActivity(), "uasename", "0");
            uasename.setText(usernames);

            String logintype = (String) MySharedPreferences.getParam(getActivity(), "logintype", "0");
            if (logintype.equals("1")) {
                String avtar_url = (String) MySharedPreferences.getParam(getActivity(), "avtarurl", "0");
                // Both avatar branches use the round options from FrescoLoadUntil, so remote and
                // bundled images render in the same shape.
                FrescoLoadUntil.displayImage(head, avtar_url, FrescoLoadUntil.getRoundOptions(getActivity()));

            } else {
                FrescoLoadUntil.displayImage(head, "res://com.merchant.cn/" + R.drawable.default_head, FrescoLoadUntil.getRoundOptions(getActivity()));
            }
        } else {
            uasename.setText("点击登录!");
            FrescoLoadUntil.displayImage(head, "res://com.merchant.cn/" + R.drawable.default_head, FrescoLoadUntil.getRoundOptions(getActivity()));
        }
    }

    /**
     * 未登录情况处理
     */
    private void jumpNodata(String type) {
        // Example: tapping the messages row while "islogin" is "1" starts MoreNodataActivity with
        // title "我的消息". With "0", or with no stored value, it opens the login popup and starts
        // nothing.
        islogin = (String) MySharedPreferences.getParam(getActivity(), "islogin", "0");
        if (islogin.equals("1")) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), MoreNodataActivity.class);
            intent.putExtra("title", type);
            startActivity(intent);
        } else {
            showPopwindow();
        }
    }

    /**
     * 登录回调更新
     */
    public void onEventMainThread(LoginEvent event) {
        logintinfo();
    }

    public void onEventMainThread(LogoutEvent event) {
        logintinfo();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering when the view goes away stops events from reaching views that are no
        // longer shown.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 底部弹出框
     */
    private void showPopwindow() {
        // The first child of the activity's content frame serves only as the anchor that
        // showAtLocation needs to attach the popup window.
        View parent = ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
        View view = View.inflate(getActivity(), R.layout.loginpopwid, null);
        TextView registertv = view.findViewById(R.id.registertv);
        TextView logintv = view.findViewById(R.id.logintv);
        LinearLayout qqdl = view.findViewById(R.id.qqdlll);
        LinearLayout wxdl = view.findViewById(R.id.wxdlll);
        View outview = view.findViewById(R.id.outsideview);

        // The popup spans the full screen width in pixels and wraps its content height. For
        // example, it is 1080 wide on a 1080-pixel-wide display.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        final PopupWindow popWindow = new PopupWindow(view, widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        // Focusable lets the popup receive key events such as back while it is shown.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        // One listener handles every popup button. After the switch runs, dismiss is always
        // called, so every tap closes the popup, including a tap on outsideview that does nothing
        // else.
        OnClickListener listener = new OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.outsideview:
                        break;
                    case R.id.registertv:
                        startActivity(new Intent(getActivity(), RegisterActivityss.class));
                        break;
                    case R.id.logintv:
                        startActivity(new Intent(getActivity(), LoginActivitysss.class));
                        break;
                    case R.id.qqdlll:
                        ((NewMainActivity) getActivity()).gainUserQQData();
                        break;
                    case R.id.wxdlll:
                        Toast.makeText(getActivity(), "功能还在开发中敬请期待!!", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.wbdlll:
                        Toast.makeText(getActivity(), "功能还在开发中敬请期待!!", Toast.LENGTH_SHORT).show();
                        break;

                }
                popWindow.dismiss();
            }
        };
        outview.setOnClickListener(listener);
        registertv.setOnClickListener(listener);
        logintv.setOnClickListener(listener);
        qqdl.setOnClickListener(listener);
        wxdl.setOnClickListener(listener);
        // 0x30000000 is black at alpha 0x30, which is 48 of 255 or about 19 percent, drawn behind
        // the popup content.
        ColorDrawable cd = new ColorDrawable(0x30000000);
        // 产生背景变暗效果
        popWindow.setBackgroundDrawable(cd);
        // Anchored at the bottom and centred horizontally with zero offsets, so at full width it
        // sits flush along the bottom edge.
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
