// Stand-in for Flutter's FlutterEngine: the application context and the messenger to Dart.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;

public class FlutterEngine {
    private final Context context;
    private final BinaryMessenger dartExecutor = new BinaryMessenger();

    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getApplicationContext() {
        return context;
    }

    public BinaryMessenger getDartExecutor() {
        return dartExecutor;
    }
}
