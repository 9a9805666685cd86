// Stand-in for the Flutter engine.
package io.flutter.embedding.engine.plugins;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;

public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    /**
     * An interface here, whereas Flutter's FlutterPluginBinding is a class.
     */
    interface FlutterPluginBinding {
        Context getApplicationContext();

        BinaryMessenger getBinaryMessenger();
    }
}
