// The start: plays the Flutter engine and its Dart caller, under Robolectric.
package io.flutter.plugins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs under Robolectric so the plugin gets a real application, a built Activity and a main Looper
 * that call() can drain. The host serves as both the plugin binding and the messenger, so the
 * plugin's channel reports straight back into this object.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadExample implements FlutterPluginBinding, BinaryMessenger {
    /**
     * Keyed by channel name; registering a null handler stores null, so get() then returns null,
     * which is what the detach test checks.
     */
    final Map<String, MethodCallHandler> handlers = new HashMap<>();
    /**
     * Each message the plugin sends toward Dart, as "method: arguments"; a 3-byte upload gives
     * "onProgress: 3====run====3".
     */
    final List<String> toDart = new ArrayList<>();
    final CosFlutterPlugin plugin = new CosFlutterPlugin();
    /**
     * Set by the Result callbacks and never cleared by call(), so a call that answers nothing
     * returns the previous answer, or null on the first call.
     */
    private String answer;

    @Override
    public Context getApplicationContext() {
        return RuntimeEnvironment.getApplication();
    }

    @Override
    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMessageHandler(String channel, MethodCallHandler handler) {
        // A later registration on the same channel replaces the earlier one.
        handlers.put(channel, handler);
    }

    @Override
    public void send(String channel, MethodCall call) {
        toDart.add(call.method + ": " + call.arguments);
    }

    /**
     * Must run before call(): until the plugin registers, handlers has no "tencent_cos" entry, and
     * call() would throw a NullPointerException on it.
     */
    void attach() {
        plugin.onAttachedToEngine(this);
        // setup() takes the Activity through create, start and resume before the plugin receives
        // it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The lambda acts as the ActivityPluginBinding, because that interface has getActivity()
        // as its only method.
        plugin.onAttachedToActivity(() -> activity);
    }

    String call(String method, String localPath, String way) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("localPath", localPath);
        arguments.put("way", way);
        handlers.get("tencent_cos").onMethodCall(new MethodCall(method, arguments), new Result() {
            @Override
            public void success(Object result) {
                answer = (String) result;
            }

            @Override
            public void notImplemented() {
                answer = "not implemented";
            }
        });
        // The stub TransferManager posts the copy and its listener calls to the main looper;
        // draining it here runs them, so answer holds the result before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    @Test
    public void run() {
        attach();
        // The method defaults to TencentCos.uploadFile; localPath and way are null when those
        // properties are not set.
        String answer = call(System.getProperty("method", "TencentCos.uploadFile"),
                System.getProperty("localPath"), System.getProperty("way"));
        // Prints the messages sent to Dart first, then the final answer.
        toDart.forEach(System.out::println);
        System.out.println(answer);
    }
}
