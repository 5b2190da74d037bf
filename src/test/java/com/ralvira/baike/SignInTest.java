/*
 * Drives the login sheet. Each choice closes it. Registering then logging in with the same account
 * shows the name and the local avatar, and wrong or empty input is refused. A QQ sign-in survives
 * a restart.
 */
package com.ralvira.baike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import qqsignin.QQSignIn;

public class SignInTest extends AppTest {

    /**
     * Every sheet here is opened from the R.id.jlll entry while signed out, and any choice must
     * close the popup.
     */
    private void tapInSheet(int id) {
        click(R.id.jlll);
        popup().getContentView().findViewById(id).performClick();
        assertFalse(popup().isShowing());
    }

    private Activity fillIn(Class<? extends RegisterActivityss> type, String name, String password) {
        // The sheet's login or register item is chosen to match the screen type expected next.
        tapInSheet(type == LoginActivitysss.class ? R.id.logintv : R.id.registertv);
        Activity screen = startNext(type);
        ((TextView) screen.findViewById(R.id.password)).setText(password);
        submit(screen, name);
        return screen;
    }

    private void assertAvatar(String url) {
        SimpleDraweeView head = app.findViewById(R.id.head);
        assertTrue(head.getController().isSameImageRequest(
                Fresco.newDraweeControllerBuilder().setUri(Uri.parse(url)).build()));
    }

    @Test
    public void theSheetOpensRegisterAndLoginAndClosesOnEveryTap() {
        startApp();
        tapInSheet(R.id.registertv);
        startNext(RegisterActivityss.class);
        tapInSheet(R.id.logintv);
        startNext(LoginActivitysss.class);
        tapInSheet(R.id.wxdlll);
        assertEquals("功能还在开发中敬请期待!!", ShadowToast.getTextOfLatestToast());
        tapInSheet(R.id.outsideview);
        assertNull(nextIntent());
    }

    @Test
    public void aRegisteredAccountSignsIn() {
        startApp();
        assertTrue(fillIn(RegisterActivityss.class, "小明", "123456").isFinishing());
        assertTrue(fillIn(LoginActivitysss.class, "小明", "123456").isFinishing());
        assertEquals("小明", header());
        assertAvatar("res://com.merchant.cn/2131492911");
        click(R.id.jlll);
        startNext(MoreNodataActivity.class);
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldIsRefused() {
        startApp();
        fillIn(RegisterActivityss.class, "小明", "123456");
        assertFalse(fillIn(LoginActivitysss.class, "小明", "654321").isFinishing());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // An empty password fails the check in RegisterActivityss before LoginActivitysss.submit
        // runs, hence a different toast from the wrong password.
        assertFalse(fillIn(LoginActivitysss.class, "小明", "").isFinishing());
        assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("点击登录!", header());
    }

    @Test
    public void qqSignInShowsTheNicknameAndAvatarAlsoAfterARestart() {
        QQSignIn.setAccount("企鹅", "http://q.qlogo.cn/1/avatar.png");
        startApp();
        tapInSheet(R.id.qqdlll);
        assertEquals("企鹅", header());
        assertAvatar("http://q.qlogo.cn/1/avatar.png");
        // The profile fragment is kept so that, after destroy ends every screen, the test can
        // check it left EventBus. The second startApp must then read the name and avatar back from
        // preferences.
        Object profile = app.getSupportFragmentManager().findFragmentByTag("tab2");
        destroy();
        assertFalse(EventBus.getDefault().isRegistered(profile));
        startApp();
        assertEquals("企鹅", header());
        assertAvatar("http://q.qlogo.cn/1/avatar.png");
    }

    @Test
    public void qqSignInWithNoAccountIsRefused() {
        startApp();
        tapInSheet(R.id.qqdlll);
        // With no account given to QQSignIn (destroy clears it after each test), sign-in fails
        // with this toast and the header stays signed out.
        assertEquals("QQ登录失败", ShadowToast.getTextOfLatestToast());
        assertEquals("点击登录!", header());
    }
}
