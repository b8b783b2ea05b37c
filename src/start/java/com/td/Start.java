/*
 * Runs as a single JUnit test under Robolectric. main drives JUnitCore. run() prepares the
 * shadowed application (permissions, a browser handler, a package signature), then builds and
 * resumes AppActivity. For each input line it echoes the line, dispatches it through act, drains
 * the main looper and reports new toasts, dialogs, clipboard text, started activities, finishing
 * and a killed process. The fields dialog, toasts, clip, finishing and killed remember what has
 * already been printed, so each event is reported once. Any word that is not a built-in command is
 * resolved by reflection against PlatformUtils, PlatformBase, PlatformAndroid and GamepadBridge.
 */
package com.td;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.Button;

import cn.uc.gamesdk.UCGameSDK;

import com.obvotor.cocos.GamepadBridge;
import com.obvotor.pad.ControllerListener;
import com.obvotor.pad.PadKeyEvent;
import com.obvotor.pad.PadMotionEvent;
import com.obvotor.pad.PadServiceBinder;
import com.obvotor.pad.PadStateEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import td.json.JsonUtils;

/**
 * The start: launches AppActivity under Robolectric as Android would, then reads lines from
 * standard input and acts as the game's host (see README.md), printing what each line brought.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * The order in which click searches buttons and idleAndReport lists them.
     */
    private static final int[] BUTTONS = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL};

    private Application app;
    private ActivityController<AppActivity> controller;
    /**
     * A snapshot of the active, wifi and mobile network infos, taken on the first net call so that
     * "net on" can put the originals back.
     */
    private NetworkInfo[] network;
    /**
     * The last AlertDialog reported; click acts on this one.
     */
    private Dialog dialog;
    /**
     * How many toasts have already been reported.
     */
    private int toasts;
    private ClipData clip;
    private boolean killed;
    private boolean finishing;

    public static void main(String[] args) {
        // Failure traces are printed, and the exit status is 0 whether or not the test failed.
        for (Failure failure : JUnitCore.runClasses(Start.class).getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(0);
    }

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output to standard output, so log lines appear among the reports.
        ShadowLog.stream = System.out;
        app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, so permission checks in the app pass
        // without prompting.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // A VIEW intent in the BROWSABLE category with an http URI now resolves to this fake
        // activity; PlatformUtilsTest shows openUrl starts nothing when no such handler exists.
        Intent browse = new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.parse("http://"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(browse, browser);
        // Gives the package a signature made from its own name's bytes, so code that reads
        // signatures finds one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(app.getPackageName().getBytes(StandardCharsets.UTF_8))};

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line = in.readLine();
        // Only the first line can be this; it is applied before setup, so the activity is created
        // already offline. A later "net off" goes through act instead.
        if ("net off".equals(line)) {
            System.out.println("> " + line);
            net("off");
            line = in.readLine();
        }
        // setup() runs the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        idleAndReport();
        for (; line != null; line = in.readLine()) {
            System.out.println("> " + line);
            try {
                act(line.trim());
                idleAndReport();
            } catch (Throwable e) {
                // Method.invoke wraps the called method's own exception, so it is unwrapped for
                // printing. A failing line skips idleAndReport; what it posted is drained after
                // the next line that succeeds.
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                System.out.println("exception: " + cause);
            }
        }
    }

    private void act(String line) throws Exception {
        // Splits at the first run of whitespace; for example "net off" gives command "net" and
        // rest "off", while "pause" gives rest "".
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            // A blank line does nothing, but it still drains the looper and reports.
            case "":
                break;
            case "pause":
                controller.pause();
                break;
            case "resume":
                controller.resume();
                break;
            case "stop":
                controller.stop();
                break;
            case "restart":
                controller.restart();
                break;
            case "destroy":
                controller.destroy();
                break;
            case "back":
                // Both the down and the up event are sent, so the activity sees a full key press;
                // AppActivity acts on the down event.
                controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "click":
                click(rest);
                break;
            case "net":
                net(rest);
                break;
            case "pad":
                pad(rest.split("\\s+"));
                break;
            case "uc":
                notice(rest.split("\\s+"));
                break;
            default:
                // Any other first word is taken as a method name.
                call(words[0], rest);
        }
    }

    /**
     * Calls the PlatformUtils static method of that name as the Lua side does, or else the channel
     * adapter's method, as its SDK's callbacks do, or else PlatformAndroid's static method, or else
     * the GamepadBridge method, as the game's native side does.
     */
    private void call(String name, String rest) throws Exception {
        // The list order sets precedence: the first method matching both the name and the argument
        // count wins. Within one class, getMethods returns methods in no defined order.
        List<Method> methods = new ArrayList<Method>(Arrays.asList(PlatformUtils.class.getMethods()));
        methods.addAll(Arrays.asList(PlatformBase.class.getMethods()));
        methods.addAll(Arrays.asList(PlatformAndroid.class.getMethods()));
        methods.addAll(Arrays.asList(GamepadBridge.class.getMethods()));
        for (Method method : methods) {
            Class<?>[] types = method.getParameterTypes();
            // The limit lets the last parameter take the rest of the line, spaces included; with
            // two parameters, "a b c" becomes "a" and "b c". Too few words changes the count, so
            // the method is skipped. For methods without parameters, extra words are ignored.
            String[] args = types.length == 0 ? new String[0] : rest.split("\\s+", types.length);
            if (!method.getName().equals(name) || args.length != types.length) {
                continue;
            }
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // A word made of two double quotes is passed as the empty string, since an empty
                // word cannot otherwise be given between spaces.
                values[i] = convert(types[i], "\"\"".equals(args[i]) ? "" : args[i]);
            }
            // GamepadBridge methods run on its singleton. Every other method gets the platform
            // object as its target, which invoke ignores for static methods such as those of
            // PlatformUtils.
            Object target = method.getDeclaringClass() == GamepadBridge.class ? GamepadBridge.getInstance() : PlatformAndroid.sharePlatform();
            Object result = method.invoke(target, values);
            if (method.getReturnType() != void.class) {
                // Object arrays print by content; other results print through string
                // concatenation.
                System.out.println("returned: " + (result instanceof Object[] ? Arrays.toString((Object[]) result) : result));
            }
            return;
        }
        throw new IllegalArgumentException("no method " + name + " with those arguments");
    }

    /**
     * Numbers use the standard parsers, which throw NumberFormatException on bad text. A boolean
     * is true only for "true", ignoring case. Types not listed here receive the raw text.
     */
    private static Object convert(Class<?> type, String text) {
        if (type == int.class) {
            return Integer.parseInt(text);
        } else if (type == long.class) {
            return Long.parseLong(text);
        } else if (type == float.class) {
            return Float.parseFloat(text);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(text);
        } else if (type == byte[].class) {
            return text.getBytes(StandardCharsets.UTF_8);
        } else if (type == int[].class) {
            // Comma-separated values, for example "1,2" gives {1, 2}.
            return Arrays.stream(text.split(",")).mapToInt(Integer::parseInt).toArray();
        } else if (type == HashMap.class) {
            // A JSON object parses to a JsonMap, which is a HashMap; other JSON text gives a value
            // of another type, and invoke then rejects it.
            return JsonUtils.parse(text);
        }
        return text;
    }

    /** The pad service delivering an event to the listener that GamepadBridge set. */
    private void pad(final String[] args) {
        PadServiceBinder service = PadServiceBinder.getInstance(app);
        final ControllerListener listener = service.getListener();
        // The controller id is always the last word; for example "pad left 0.5 -1 3" calls
        // onLeftStick(0.5, -1) for controller 3.
        final int id = Integer.parseInt(args[args.length - 1]);
        // The event is posted to the pad service's handler, as the service would deliver it,
        // rather than called directly on this thread.
        service.getHandler().post(new Runnable() {
            @Override
            public void run() {
                switch (args[0]) {
                    case "keydown":
                        listener.onKeyDown(Integer.parseInt(args[1]), new PadKeyEvent(id));
                        break;
                    case "keyup":
                        listener.onKeyUp(Integer.parseInt(args[1]), new PadKeyEvent(id));
                        break;
                    case "pressure":
                        listener.onKeyPressure(Integer.parseInt(args[1]), Float.parseFloat(args[2]), new PadKeyEvent(id));
                        break;
                    case "left":
                        listener.onLeftStick(Float.parseFloat(args[1]), Float.parseFloat(args[2]), new PadMotionEvent(id));
                        break;
                    case "right":
                        listener.onRightStick(Float.parseFloat(args[1]), Float.parseFloat(args[2]), new PadMotionEvent(id));
                        break;
                    // Any other first word becomes a state event, with the second word as the
                    // state, as in "pad state 1 3".
                    default:
                        listener.onStateEvent(new PadStateEvent(Integer.parseInt(args[1]), id));
                }
            }
        });
    }

    /** The UC SDK giving its own logout notice (uc notice <code>) to the listener that the game set. */
    private void notice(String[] args) {
        // Accepts exactly "notice" followed by one integer code.
        if (args.length != 2 || !"notice".equals(args[0])) {
            throw new IllegalArgumentException("uc notice <code>");
        }
        // Delivers the code, with the message "notice", to the logout listener registered with the
        // SDK's default instance.
        UCGameSDK.defaultSDK().getLogoutListener().callback(Integer.parseInt(args[1]), "notice");
    }

    /**
     * The label must equal the whole rest of the line, so labels containing spaces work. Before
     * any dialog has been reported, dialog is null and getButton throws, which run prints.
     */
    private void click(String text) {
        for (int which : BUTTONS) {
            Button button = ((AlertDialog) dialog).getButton(which);
            if (button != null && text.equals(button.getText().toString())) {
                button.performClick();
                return;
            }
        }
        throw new IllegalArgumentException("no button " + text);
    }

    /** Takes the network away, or gives back what there was. */
    private void net(String state) {
        // Any state other than "on" takes the network away.
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager shadow = shadowOf(manager);
        if (network == null) {
            network = new NetworkInfo[] {manager.getActiveNetworkInfo(),
                    manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI), manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)};
        }
        // Going offline leaves no active network and marks wifi and mobile as disconnected, so
        // APNUtil.isNetworkAvailable returns false.
        boolean on = "on".equals(state);
        shadow.setActiveNetworkInfo(on ? network[0] : null);
        shadow.setNetworkInfo(ConnectivityManager.TYPE_WIFI, on ? network[1] : offline(ConnectivityManager.TYPE_WIFI));
        shadow.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, on ? network[2] : offline(ConnectivityManager.TYPE_MOBILE));
    }

    private static NetworkInfo offline(int type) {
        // Builds a disconnected but available info of the given type with subtype 0.
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED);
    }

    /** Runs what the line posted, then prints what the screen and the system got from it. */
    private void idleAndReport() {
        // Runs everything posted to the main looper, such as dialog shows, before anything is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the latest toast's text is printed, even if one line showed several.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        // Compared by identity, so each dialog is reported once; dialogs that are not AlertDialogs
        // are ignored.
        if (latest != dialog && latest instanceof AlertDialog) {
            dialog = latest;
            StringBuilder buttons = new StringBuilder();
            for (int which : BUTTONS) {
                Button button = ((AlertDialog) dialog).getButton(which);
                // Buttons with empty labels are left out of the list.
                if (button != null && button.getText().length() > 0) {
                    buttons.append(" [").append(button.getText()).append(']');
                }
            }
            System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " / "
                    + shadowOf((AlertDialog) dialog).getMessage() + buttons);
        }
        ClipData copied = app.getSystemService(ClipboardManager.class).getPrimaryClip();
        // Each copy installs a new ClipData, so an identity check finds new clipboard text.
        if (copied != clip) {
            clip = copied;
            System.out.println("clipboard: " + clip.getItemAt(0).getText());
        }
        // Drains the queue of started intents, so each one is printed once.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + started);
        }
        // finishing and killed latch, so each of these messages appears at most once.
        if (!finishing && controller.get().isFinishing()) {
            finishing = true;
            System.out.println("activity finishing");
        }
        if (!killed && ShadowProcess.wasKilled(Process.myPid())) {
            killed = true;
            System.out.println("process killed");
        }
    }
}
