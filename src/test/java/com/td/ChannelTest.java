/*
 * Checks how the channel name is chosen and what follows from it. It covers the manifest's "uc"
 * channel and its download and background flags, the names returned for an empty name, for "x" and
 * for "yijie", and the default adapter built for an unknown name.
 */
package com.td;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class ChannelTest extends AppCase {

    @Test
    public void theManifestNamesTheUcChannel() {
        assertEquals("uc", PlatformUtils.getPlatform());
        assertFalse(PlatformAndroid.isNeedDownload());
        assertTrue(PlatformAndroid.isNeedShowBg());
    }

    @Test
    public void unsetShortAndYijieChannelsFallBack() {
        PlatformUtils.setPlatform("");
        assertEquals("uc", PlatformAndroid.getCurrentPlatform());
        PlatformUtils.setPlatform("x");
        assertEquals("zhinei", PlatformAndroid.getCurrentPlatform());
        Application app = RuntimeEnvironment.getApplication();
        // The meta-data is written into the shadowed package info before setPlatform("yijie"), and
        // getPlatform then returns its value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("TD_CHANNEL_ID", "yj42");
        PlatformUtils.setPlatform("yijie");
        assertEquals("yj42", PlatformUtils.getPlatform());
    }

    @Test
    public void anUnknownChannelGetsTheDefaultAdapterAndBackLeaves() {
        // Clears the adapter built at launch, so sharePlatform builds one for "nochannel" instead.
        ReflectionHelpers.setStaticField(PlatformAndroid.class, "platform", null);
        PlatformUtils.setPlatform("nochannel");
        PlatformBase platform = PlatformAndroid.sharePlatform();
        assertFalse(platform instanceof PlatformUC);
        assertTrue(log("native").contains("nativeSetPlatform nochannel"));
        assertFalse(platform.accountLogin("a", "p", "s"));
        // With this adapter the back press is not consumed, so the activity finishes.
        back();
        assertTrue(controller.get().isFinishing());
    }
}
