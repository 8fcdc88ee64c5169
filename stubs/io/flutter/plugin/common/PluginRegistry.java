// Stand-in for Flutter's PluginRegistry.
package io.flutter.plugin.common;

import android.content.Context;

public interface PluginRegistry {
    /**
     * Has only context and messenger; Flutter's Registrar also offers activity and more.
     */
    interface Registrar {
        Context context();

        BinaryMessenger messenger();
    }
}
