/*
 * Checks the profile tab's entries. Signed out, the account-only entries and the header open the
 * login sheet instead of a screen; signed in, they open their screens. The settings, about,
 * feedback and name screens are checked end to end.
 */
package com.ralvira.baike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTest {

    /**
     * Entries that need a signed-in user, in the same order as the titles checked in the second
     * test.
     */
    private static final int[] NEEDS_ACCOUNT = {R.id.jlll, R.id.rl_message, R.id.rl_wdfx, R.id.rl_tx};

    private void assertSheetShows(int entry) {
        PopupWindow before = popup();
        click(entry);
        // A showing popup other than the one before the click proves this click opened the sheet,
        // and no started intent proves it opened no screen.
        assertTrue(popup() != before && popup().isShowing());
        assertNull(nextIntent());
    }

    @Test
    public void picturesAndNewCarsOpenTheirPages() {
        startApp();
        click(R.id.lslsll);
        assertEquals("http://db.m.auto.sohu.com/photo", startNext(WebviewOneActivity.class).getIntent().getStringExtra("url"));
        click(R.id.gzscll);
        assertEquals("http://db.m.auto.sohu.com/rank/newcar.shtml", nextIntent().getStringExtra("url"));
    }

    @Test
    public void entriesOpenEmptyScreensSignedInAndTheSheetSignedOut() {
        startApp();
        for (int entry : NEEDS_ACCOUNT) {
            assertSheetShows(entry);
        }
        // Only the flag is written, with no LoginEvent posted, and the clicks below still expect
        // screens.
        signIn();
        String[] titles = {"记录", "我的消息", "我的攻略", "提醒"};
        for (int i = 0; i < NEEDS_ACCOUNT.length; i++) {
            click(NEEDS_ACCOUNT[i]);
            MoreNodataActivity screen = startNext(MoreNodataActivity.class);
            assertEquals(titles[i], screen.getTitle());
            assertEquals("暂无数据", ((TextView) content(screen)).getText().toString());
        }
    }

    @Test
    public void aboutSettingsAndFeedbackOpenSignedOut() {
        startApp();
        click(R.id.rl_gywom);
        assertEquals("百科 1.0", ((TextView) content(startNext(AboutOurActivity.class))).getText().toString());
        click(R.id.rl_setup);
        startNext(SettingActivity.class);
        click(R.id.rl_yjfk);
        startNext(FeedBackActivity.class);
    }

    @Test
    public void theHeaderOpensTheProfileSignedInAndTheSheetSignedOut() {
        startApp();
        assertSheetShows(R.id.loginrl);
        signIn();
        click(R.id.loginrl);
        startNext(ComplateInfoActivity.class);
    }

    @Test
    public void signingOutShowsTheLoginPromptAgain() {
        // The flag is set before startApp, so the app starts signed in. Signing out in settings
        // must then bring back the signed-out header and sheet.
        signIn();
        startApp();
        click(R.id.rl_setup);
        SettingActivity settings = startNext(SettingActivity.class);
        content(settings).performClick();
        assertTrue(settings.isFinishing());
        assertEquals("点击登录!", header());
        assertSheetShows(R.id.rl_tx);
    }

    @Test
    public void feedbackRefusesEmptyTextAndMailsTheRest() {
        startApp();
        click(R.id.rl_yjfk);
        FeedBackActivity feedback = startNext(FeedBackActivity.class);
        submit(feedback, "");
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertNull(nextIntent());
        submit(feedback, "页面太慢");
        Intent mail = nextIntent();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("页面太慢", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aNewNameShowsInTheHeader() {
        signIn();
        startApp();
        click(R.id.loginrl);
        ComplateInfoActivity info = startNext(ComplateInfoActivity.class);
        // A single space trims to empty and is refused before the real name is saved.
        submit(info, " ");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        submit(info, "小明");
        assertEquals("小明", header());
    }
}
