/*
 * Base class for the tests. Before each test it clears PlatformAndroid's static adapter field and
 * current platform, clears Robolectric's log, then builds and resumes AppActivity, so every test
 * starts from its own launch. Helpers read log messages by tag, find the latest dialog and click
 * its buttons, press back, and read started activities and whether the process was killed. click
 * and back drain the main looper, so posted work has run before the test checks.
 */
package com.td;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.Button;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

/** Launches the app as Android does, in a fresh process state, and reads what it showed. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected ActivityController<AppActivity> controller;

    @Before
    public void launch() {
        // Static fields outlive a single test, so platform and currPlatform are reset before the
        // activity is launched again.
        ReflectionHelpers.setStaticField(PlatformAndroid.class, "platform", null);
        PlatformAndroid.currPlatform = "";
        ShadowLog.clear();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
    }

    protected static String log(String tag) {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Each message ends with a newline, so tests can match "text\n" exactly and compare
            // whole logs.
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static void click(String text) {
        // Only the positive and negative buttons are searched; the label must match in full.
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            Button button = dialog().getButton(which);
            if (button != null && text.contentEquals(button.getText())) {
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no button " + text);
    }

    protected void back() {
        // Sends a full press, down then up, as Start does.
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent started() {
        // Each call consumes one started intent; null means none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static boolean killed() {
        return ShadowProcess.wasKilled(Process.myPid());
    }
}
