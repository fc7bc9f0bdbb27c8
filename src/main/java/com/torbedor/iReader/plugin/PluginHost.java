package com.torbedor.iReader.plugin;

import android.content.Context;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.Plug.IPlatform;

import java.util.HashMap;

/**
 * The contexts of the loaded plug-ins, one per id: a host made for an id reuses the context
 * already registered for it (it is then ready), or loads the plug-in's package into a new one.
 * A host made without an id serves the application itself.
 */
public class PluginHost implements IPlatform {

    private static final HashMap<String, PluginContext> sContexts = new HashMap<String, PluginContext>();

    private final String mPluginId;
    private final Context mContext;
    private final boolean mReady;

    public PluginHost() {
        mPluginId = null;
        mContext = IreaderApplication.getInstance();
        mReady = true;
    }

    public PluginHost(String pluginId) {
        mPluginId = pluginId;
        synchronized (sContexts) {
            PluginContext context = sContexts.get(pluginId);
            mReady = context != null;
            if (context == null) {
                context = new PluginContext(IreaderApplication.getInstance());
                context.loadPlugin(pluginId);
                sContexts.put(pluginId, context);
            }
            mContext = context;
        }
    }

    /** Whether the plug-in was already loaded when this host was made. */
    public boolean isReady() {
        return mReady;
    }

    public Context getAPPContext() {
        return mContext;
    }

    public String getPlugDir(String id) {
        return PluginUtil.getPlugDir(id);
    }

    public static boolean isRegistered(String pluginId) {
        synchronized (sContexts) {
            return sContexts.containsKey(pluginId);
        }
    }

    /** Forgets the loaded plug-in, so that its next use loads the installed files again. */
    public static void release(String pluginId) {
        synchronized (sContexts) {
            sContexts.remove(pluginId);
        }
    }
}
