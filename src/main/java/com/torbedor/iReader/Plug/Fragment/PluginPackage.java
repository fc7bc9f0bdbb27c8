/*
 * Holds the package name, path, context and platform that a plugin reads after attach. The
 * constructor sets the fields once, but they stay public and mutable.
 */
package com.torbedor.iReader.Plug.Fragment;

import android.content.Context;

import com.torbedor.iReader.Plug.IPlatform;

/**
 * 描述了插件和载体之间需要的数据信息
 */
public class PluginPackage {

    public String mPackageName;
    public String mPath;
    public IPlatform mPlatForm;
    public Context mContext;

    public PluginPackage(String packageName, String path, Context context, IPlatform platForm) {
        this.mPackageName = packageName;
        this.mPath = path;
        this.mContext = context;
        this.mPlatForm = platForm;
    }

}
