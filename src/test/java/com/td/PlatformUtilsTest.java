/*
 * Exercises PlatformUtils' static entry points against the launched uc build. Effects are read
 * from log tags, the charge file, shared preferences, the clipboard, started intents and the
 * shadowed connectivity service, not from return values alone. Areas covered are analytics,
 * encrypted charge records, device facts, URLs, notices to Lua, pad events and account fields.
 */
package com.td;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.obvotor.cocos.GamepadBridge;
import com.obvotor.pad.PadKeyEvent;
import com.obvotor.pad.PadServiceBinder;
import com.obvotor.pad.PadStateEvent;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import td.json.JsonMap;
import td.json.JsonUtils;

public class PlatformUtilsTest extends AppCase {

    @Test
    public void analyticsReachTalkingDataWithTheirValues() {
        // The expected log shows "item#sword#odd" as {item=sword}: only the first name and value
        // pair appears.
        PlatformUtils.sendComplexEvent("shop", "item#sword#odd");
        PlatformUtils.customEvent("battle", "{\"stage\":3,\"boss\":{\"hp\":0}}");
        PlatformUtils.adTrackingEvent(3);
        PlatformUtils.gameStatisticsCharge("o1", "gems", 6, "uc", 60, 1);
        String log = log("TalkingData");
        assertTrue(log.contains("onEvent shop {item=sword}\n"));
        // The nested object logs as a nested map; map order is not fixed, so each part is checked
        // on its own.
        assertTrue(log.contains("boss={hp=0}") && log.contains("stage=3"));
        assertTrue(log.contains("cpa onCustEvent3\n"));
        assertTrue(log.contains("onChargeSuccess o1\n"));
    }

    @Test
    public void analyticsAreSkippedOnZhinei() {
        // Switching to zhinei first means none of these calls writes under the analytics tag.
        PlatformUtils.setPlatform("zhinei");
        PlatformUtils.sendEvent("x");
        PlatformUtils.customEvent("battle", "{\"stage\":3}");
        PlatformUtils.adTrackingEvent(1);
        assertEquals("", log("TalkingData"));
    }

    @Test
    public void chargeRecordsKeepEveryOrderEncrypted() throws Exception {
        // Before any order is inserted, the charge string is empty.
        assertEquals("", PlatformUtils.getChargeString());
        PlatformUtils.insertNewOrder("o1", 6, "60", "uc");
        PlatformUtils.insertNewOrder("o2", 30, "300", "uc");
        // The charge string parses to an object keyed by order id, each entry holding fields such
        // as goods.
        JsonMap orders = (JsonMap) JsonUtils.parse(PlatformUtils.getChargeString());
        assertEquals(2, orders.size());
        assertEquals("300", ((JsonMap) orders.get("o2")).get("goods"));
        byte[] raw = Files.readAllBytes(Paths.get(PlatformUtils.getChargeFile()));
        // The file length is a multiple of 16, and the order id does not appear in the bytes read
        // one character per byte, as block encryption gives.
        assertEquals(0, raw.length % 16);
        assertFalse(new String(raw, StandardCharsets.ISO_8859_1).contains("o1"));
        // Exactly 16 characters fill one block with no padding, so the string comes back
        // unchanged.
        PlatformUtils.setChargeString("0123456789abcdef");
        assertEquals("0123456789abcdef", PlatformUtils.getChargeString());
    }

    @Test
    public void deviceFacts() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        String uuid = PlatformUtils.getDeviceUUID();
        // The ID ends with the channel name and is the same on a second call.
        assertTrue(uuid.endsWith("uc"));
        assertEquals(uuid, PlatformUtils.getDeviceUUID());
        // The stored device_token is the MD5 of the ID with "_td_game" appended.
        assertEquals(PlatformUtils.getMD5(uuid + "_td_game"),
                app.getSharedPreferences("device_id.xml", 0).getString("device_token", null));
        // Checks that getMD5 returns upper-case hex for a known input.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", PlatformUtils.getMD5("abc"));
        assertEquals("com.evdenex.hdyx.uc", PlatformUtils.getPackageName());
        assertEquals(1, PlatformUtils.getVersionCode());
        assertTrue(PlatformUtils.getDeviceInfo().contains("&sdk=35&"));
        assertTrue(PlatformUtils.isAppOnForeground());

        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // With Robolectric's default networks the status is 2; a connected wifi info makes it 1,
        // and with neither wifi nor mobile info it is -1.
        assertEquals(2, PlatformUtils.getNetStatus());
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, PlatformUtils.getNetStatus());
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertEquals(-1, PlatformUtils.getNetStatus());
    }

    @Test
    public void urlsOpenOnlyWithABrowserAndTextGoesToTheClipboard() {
        // With no activity able to view http links, openUrl starts nothing; once a handler is
        // registered, the started intent carries the URL.
        PlatformUtils.openUrl("http://example.org/news");
        assertNull(started());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.parse("http://")), browser);
        PlatformUtils.openUrl("http://example.org/news");
        assertEquals(Uri.parse("http://example.org/news"), started().getData());

        // The copied text is trimmed.
        PlatformUtils.copyGameStr(" code42 ");
        ClipboardManager clipboard = controller.get().getSystemService(ClipboardManager.class);
        assertEquals("code42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        PlatformUtils.setMultiTouch(false);
        // setMultiTouch reports its flag under the Cocos2dx tag.
        assertEquals("multi touch false\n", log("Cocos2dx"));
    }

    @Test
    public void luaNoticesCarryTheirJson() {
        PlatformUtils.notifyChargeFailed("no money", 6, "c1");
        PlatformUtils.nativeSwitchAccount("u1", "r1", "s1");
        PlatformUtils.notifyNewChargeIncoming();
        String lua = log("Lua");
        // Each Lua notice logs the event name followed by its JSON; the switch-account payload
        // lists uid, session and rid in that order.
        assertTrue(lua.contains("charge_notify_failed {") && lua.contains("\"failedMsg\":\"no money\""));
        assertTrue(lua.contains("platform_switch_account {\"uid\":\"u1\",\"session\":\"s1\",\"rid\":\"r1\"}"));
        assertTrue(lua.contains("notify_newcharge_incoming {}"));
    }

    @Test
    public void padEventsReachTheNativeSideWithTheirController() {
        // The listener is the one GamepadBridge registered during onCreate. The native log gets
        // the key or state and the controller id; the launch's nativeSetPlatform line is removed
        // before comparing.
        PadServiceBinder pads = PadServiceBinder.getInstance(controller.get());
        pads.getListener().onKeyDown(96, new PadKeyEvent(2));
        pads.getListener().onStateEvent(new PadStateEvent(1, 3));
        assertEquals("onKeyDown 96 2\nonStateEvent 1 3\n", log("native").replace("nativeSetPlatform uc\n", ""));
        GamepadBridge bridge = GamepadBridge.getInstance();
        // With no pads connected, no key reads as down and the pad list is empty; setVibrate
        // reaches the pad service log with the controller and both strengths.
        assertFalse(bridge.isKeyDown(2, new int[] {96}));
        assertEquals(0, bridge.getPadList().length);
        bridge.setVibrate(2, 0.5f, 0.25f);
        assertEquals("vibrate 2 0.5 0.25\n", log("PadService"));
    }

    @Test
    public void accountFieldsReachTheAdapter() {
        // serPlatformUserId is called by its own name. setAccount lands in the adapter's account
        // field, and IsExistLogout is true for uc.
        PlatformUtils.serPlatformUserId("p1");
        assertEquals("p1", PlatformUtils.getPlatformUserId());
        PlatformUtils.setRoleInfo("r1", "hero", "s1", 3, 12);
        PlatformUtils.setAccount("acc");
        assertEquals("acc", PlatformAndroid.sharePlatform().account);
        assertTrue(PlatformUtils.IsExistLogout());
    }
}
