/*
 * Loader created by PluginContext.createDelegateClassLoader. It asks the context's
 * PluginClassLoader first, reading it from the context on every call, then asks the parent when
 * that returns null. It throws ClassNotFoundException when both return null.
 */
package com.torbedor.iReader.plugin;

class PluginLoaderFallback extends ClassLoader {
    final PluginContext owner;

    PluginLoaderFallback(PluginContext ctx, ClassLoader parent) {
        super(parent);
        this.owner = ctx;
    }

    @Override
    public Class<?> loadClass(String className) throws ClassNotFoundException {
        Class<?> cls = this.owner.pluginClassLoader.loadClass(className);
        if (cls == null) {
            cls = getParent().loadClass(className);
        }
        if (cls != null) {
            return cls;
        }
        throw new ClassNotFoundException(className);
    }
}
