/*
 * Wraps a context but answers getResources with the application context's resources and
 * getClassLoader with the base context's loader, both captured at construction.
 */
package com.torbedor.iReader.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

public class ContextWrapperWithResources extends ContextWrapper{

    public ContextWrapperWithResources(Context base) {
        super(base);
        // Field initializers run after super() and before this body, so these assignments are not
        // reset to null.
        resources=base.getApplicationContext().getResources();
        classLoader = base.getClassLoader();
    }

    public  Resources  resources = null;

    public  ClassLoader classLoader = null;

    @Override
    public Resources getResources(){
        return resources;
    }
    
    @Override
    public ClassLoader  getClassLoader(){
        return classLoader;
    }
}
