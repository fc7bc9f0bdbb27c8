/*
 * Loader set up by PluginContext.getClassLoader. Each lookup asks the context's current
 * PluginClassLoader first and asks the parent only when that returns null. It throws
 * ClassNotFoundException only when both return null.
 */
package com.torbedor.iReader.plugin;

class PluginDelegatingClassLoader extends ClassLoader {
    final PluginContext owner;

    PluginDelegatingClassLoader(PluginContext ctx, ClassLoader parent) {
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
