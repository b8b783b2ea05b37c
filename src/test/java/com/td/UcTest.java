/*
 * Robolectric tests of the UC platform adapter driven through PlatformUtils and checked against
 * the UC SDK's log, the lines sent to Lua, toasts, dialogs and restarts: login, account switch,
 * SDK logout notices, payment, role data and exits by reason.
 */
package com.td;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UcTest extends AppCase {

    @Test
    public void loginShowsTheFloatButtonAndHandsTheSessionToLua() {
        PlatformUtils.login("", "", "");
        // showFloatButton throws unless createFloatButton ran first, so this line also proves
        // creation came before showing.
        assertTrue(log("UCGameSDK").contains("float button shown"));
        assertEquals("platform_login_result {\"uid\":\"\",\"session\":\"" + UCGameSDK.defaultSDK().getSid()
                + "\",\"rid\":\"\"}\n", log("Lua"));
    }

    @Test
    public void aSwitchLogsOutAndInAgainWithANewSession() {
        PlatformUtils.login("", "", "");
        String first = UCGameSDK.defaultSDK().getSid();
        PlatformUtils.accountMgr();
        String second = UCGameSDK.defaultSDK().getSid();
        assertNotEquals(first, second);
        // If the switch left no session, second would be null and String.contains(null) throws, so
        // a logout without a new login fails here.
        assertTrue(log("Lua").contains(second));
        assertFalse(killed());
    }

    @Test
    public void sdkNoticesLogInAgainOrLogOutAndRestart() {
        UCCallbackListener<String> notices = UCGameSDK.defaultSDK().getLogoutListener();
        notices.callback(-11, "");
        assertTrue(log("Lua").contains(UCGameSDK.defaultSDK().getSid()));
        assertFalse(killed());
        notices.callback(-2, "");
        assertTrue(killed());
        assertEquals(AppActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void payIsUnpaidUnlessATestMakesTheSdkPay() {
        PlatformUtils.pay(6, "order1", "60 gems", 1);
        assertTrue(log("UCGameSDK").contains("pay amount=6.0 cpOrder=order1 info=60 gems"));
        assertEquals("充值失败！", ShadowToast.getTextOfLatestToast());
        UCGameSDK.defaultSDK().setPaysForTest(true);
        try {
            PlatformUtils.pay(30, "", "300 gems", 2);
        } finally {
            UCGameSDK.defaultSDK().setPaysForTest(false);
        }
        // The empty order id leaves cpOrder null in PaymentInfo, and 30 prints as 30.0 because the
        // amount is a float.
        assertTrue(log("UCGameSDK").contains("pay amount=30.0 cpOrder=null info=300 gems"));
        assertEquals("充值成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roleDataIsSubmittedWithItsCreateTimeAndNewLevels() {
        PlatformUtils.setRoleInfoExt("{\"roleCreate\":1500000000}");
        PlatformUtils.setRoleInfo("r1", "hero", "s1", 3, 12);
        // roleCTime carries roleCreate from the earlier setRoleInfoExt call; roleLevel goes as the
        // string "12" while zoneId stays a number.
        assertTrue(log("UCGameSDK").contains("submitExtendData loginGameRole {\"roleId\":\"r1\",\"roleName\":\"hero\","
                + "\"roleLevel\":\"12\",\"zoneId\":3,\"zoneName\":\"s1\",\"roleCTime\":1500000000}"));
        PlatformUtils.gameStatisticsLogin("u1", "hero", "s1", 12);
        PlatformUtils.gameStatisticsUpdateLv(13);
        assertTrue(log("UCGameSDK").contains("\"roleLevel\":\"13\""));
    }

    @Test
    public void exitByReasonRestartsAndExitApplicationEnds() {
        PlatformUtils.exitGameByReason(1, "ignored");
        // Reason 1 ignores the text passed and shows a fixed message; reason 2 shows the text it
        // was given.
        assertEquals("没有被修改的游戏，才是真的游戏", shadowOf(dialog()).getMessage());
        PlatformUtils.exitGameByReason(2, "server closed");
        assertEquals("server closed", shadowOf(dialog()).getMessage());
        click("确定");
        assertTrue(killed());
        assertEquals(AppActivity.class.getName(), started().getComponent().getClassName());
        PlatformUtils.exitGameApplication();
        assertTrue(controller.get().isFinishing());
    }
}
