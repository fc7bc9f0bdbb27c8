/*
 * Loads classes, native libraries and resources for one plugin from a colon-separated list of APK
 * or JAR paths, asking the parent loader first. The constructor opens nothing. ensureInit lazily
 * opens each path as a ZipFile for resources and as an optimized DexFile for classes, and builds
 * the native library search list. findClass, findLibrary and findResource each call it before
 * reading that state. mFiles, mZips and mDexs are parallel by index, and a slot left null by a
 * failed open is skipped by the class and resource lookups.
 */
package com.torbedor.iReader.plugin;

import android.text.TextUtils;

import com.torbedor.iReader.tools.FILE;

import dalvik.system.DexFile;

import logging.ErrorLogger;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PluginClassLoader extends ClassLoader
{
    /**
     * Indexed by position in mRawDexPath; a slot stays null when that path is not a regular file
     * or could not be opened.
     */
    private File[] mFiles;
    private ZipFile[] mZips;
    private DexFile[] mDexs;
    
    /**
     * Library directories, each ending in the file separator, with mRawLibPath entries ahead of
     * java.library.path; filled by generateLibPath.
     */
    private String mLibPaths[];

    private final String mRawDexPath;//dex path
    private final String mDexOutputPath;
    private String mRawLibPath;//library path
    private final String mPluginId;
    private boolean mInitialized;
    
    private String mPathInfos = null;

    public PluginClassLoader(String pluginId,
                               String dexPath, String dexOutputPath, String libPath,String pathInfos,
                               ClassLoader parent)
    {
        super(parent);
        // Both paths are needed later by ensureInit and generateOutputName, so a missing one fails
        // here rather than at the first class lookup.
        if (dexPath == null || dexOutputPath == null)
            throw new NullPointerException();
        this.mPluginId = pluginId;
        this.mRawDexPath = dexPath;
        this.mDexOutputPath = dexOutputPath;
        this.mRawLibPath = libPath;
        this.mPathInfos = pathInfos;
    }

    public String getPluginId(){
    	return mPluginId;
    }
    
    /**
     * Synchronized and guarded by mInitialized, so the arrays are built once even when several
     * threads load classes at the same time.
     */
    public synchronized void ensureInit()
    {
        if (!mInitialized) {
            // The flag is set before the work, so a path that fails to open is not retried on
            // later calls; its slot just stays null.
            mInitialized = true;
            String[] dexPaths = mRawDexPath.split(":");
            int length = dexPaths.length;
            int i;

            mFiles = new File[length];
            mZips = new ZipFile[length];
            mDexs = new DexFile[length];

            for (i = 0; i < length; i++) {
                File pathFile = new File(dexPaths[i]);
                mFiles[i] = pathFile;

                if (pathFile.isFile()) {
                    try {
                        mZips[i] = new ZipFile(pathFile);
                    } catch (IOException ioe) {
                        System.out.println("Failed opening '"+ pathFile + "': " + ioe);
                    }
                    
                    try{
                    	// Each dex gets its own optimized file in mDexOutputPath, named after its
                    	// source file.
                    	String outputName = generateOutputName(dexPaths[i],mDexOutputPath);
                    	mDexs[i] = DexFile.loadDex(dexPaths[i], outputName,0);
                    }catch(IOException ex){
                    	ErrorLogger.log(ex);
                    }
                }
            }
            generateLibPath();
        }
    }

    /**
     * Puts mRawLibPath ahead of the system library path. Example: "/p/lib" and "/system/lib" join
     * to "/p/lib:/system/lib", which splits into "/p/lib/" and "/system/lib/".
     */
    private void generateLibPath() {
        String javaPath = System.getProperty("java.library.path", ".");
        String delim = System.getProperty("path.separator", ":");
        String sep = System.getProperty("file.separator", "/");
        if (mRawLibPath != null) {
            if (javaPath.length() > 0) {
                // Avoids an empty element between the two lists when the plugin path already ends
                // with the delimiter.
                if (mRawLibPath.endsWith(delim)) {
                    javaPath = mRawLibPath + javaPath;
                } else {
                    javaPath = mRawLibPath + delim + javaPath;
                }
            } else {
                javaPath = mRawLibPath;
            }
        }
        mLibPaths = javaPath.split(delim);
        int len = mLibPaths.length;
        for (int i = 0; i < len; i++) {
            // The trailing separator lets findLibrary append the mapped library name directly.
            if (!mLibPaths[i].endsWith(sep)) {
                mLibPaths[i] += sep;
            }
        }
    }

    /**
     * Example: dexPath "/sdcard/x/a.apk" with outputPath "/data/dex" gives "/data/dex/a.dex"; a
     * name with no dot, such as "classes", becomes "classes.dex".
     */
    private static String generateOutputName(String dexPath, String outputPath) {
        StringBuilder sb = new StringBuilder(80);
        sb.append(outputPath);
        if (!outputPath.endsWith("/")) {
            sb.append("/");
        }
        int slash = dexPath.lastIndexOf("/");
        String name = dexPath;
        if (slash >= 0) {
            name = dexPath.substring(slash + 1);
        }
        int dot = name.lastIndexOf(".");
        if (dot < 0) {
            sb.append(name);
        } else {
            sb.append(name, 0, dot);
        }
        sb.append(".dex");
        return sb.toString();
    }
    
    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException
    {
        ensureInit();
        int length = mFiles.length;
        // DexFile.loadClass takes the slash-separated form, so "a.b.C" is looked up as "a/b/C".
        String path = name.replace('.', '/');
        for (int i = 0; i < length; i++) {
            if (mDexs[i] != null) {
                // Passing this loader makes it the defining loader, so classes the plugin class
                // refers to resolve through loadClass here. The first dex that holds the class
                // wins.
                Class ic = mDexs[i].loadClass(path, this);
                if (ic != null) {
                    return ic;
                }
            }
        }
        throw new ClassNotFoundException(name + " in loader " + this);
    }

    @Override
    public Class<?> loadClass(String name) throws ClassNotFoundException
    {
        return loadClass(name, false);
    }

    /**
     * Checks classes this loader already loaded, then the parent, then this plugin's dex files.
     * The parent's ClassNotFoundException is swallowed so the plugin gets its turn; only
     * findClass's exception reaches the caller.
     */
    @Override
    public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException
    {
        Class c = findLoadedClass(name);
        if (c == null) {
            try {
                c = getParent().loadClass(name);
            } catch (ClassNotFoundException ignored) {}

            if (c == null) {
                c = findClass(name);
            }
        }
        return c;
    }
    
    /**
     * Skips the parent, so a class present in both the host and the plugin is taken from the
     * plugin's dex files.
     */
    public Class<?> loadClassByself(String name) throws ClassNotFoundException {
    	 
    	 Class c = findLoadedClass(name);
         if (c == null) {
           c = findClass(name);
         }
         return c;
    	
    }

    @Override
    protected String findLibrary(String name) {
        ensureInit();
        String libName = System.mapLibraryName(name);
        String fullPath;
        int len = mLibPaths.length;
        for (int i = 0; i < len; i++) {
            fullPath = mLibPaths[i] + libName;
            if (new File(fullPath).exists()) {
                return fullPath;
            }
            if(TextUtils.isEmpty(mPathInfos)){
            	fullPath = null;
            	break;
            }else{
            	// With path info set, PluginUtil.getFinalSoName derives a second candidate from
            	// the plain path, and that candidate is checked too.
            	fullPath = PluginUtil.getFinalSoName(fullPath,mPathInfos);
            	if (FILE.isExist(fullPath)) {
            		return fullPath;
            	}
            }
        }
        return null;

    }
    @Override
    protected URL findResource(String name) {
        ensureInit();
        int length = mFiles.length;
        for (int i = 0; i < length; i++) {
            File pathFile = mFiles[i];
            ZipFile zipFile = mZips[i];
            // Resources come from the zips opened in ensureInit; a null zip means that path is not
            // searched.
            ZipEntry entry = zipFile == null ? null : zipFile.getEntry(name);
            if (entry != null) {
                try {
                    // Builds a URL such as "jar:file:/data/p.apk!/assets/x". A malformed URL is
                    // rethrown unchecked because findResource cannot throw checked exceptions.
                    return new URL("jar:" + pathFile.toURL() + "!/" + name);
                } catch (MalformedURLException mue) {
                    throw new RuntimeException(mue);
                }
            }
        }
        return null;
    }
    /**
     * Returns null for a null or empty name. Otherwise, the first time a package is requested it
     * defines a placeholder with "Unknown" and "0.0" attributes. The lock stops two threads from
     * defining the same package, which definePackage would reject.
     */
    @Override
    protected Package getPackage(String name) {
        if (name == null || "".equals(name))
            return null;

        synchronized(this) {
            Package pack = super.getPackage(name);

            if (pack == null) {
                pack = definePackage(name, "Unknown", "0.0", "Unknown",
                "Unknown", "0.0", "Unknown", null);
            }
            return pack;
        }
    }
}
