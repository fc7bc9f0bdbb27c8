package com.torbedor.iReader.plugin;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.torbedor.iReader.app.PATH;

import java.io.File;

/**
 * The app's resources in a reader skin: an image the skin folder holds under a drawable's name
 * (e.g. skins/Night/bookshelf_bg.png) replaces that drawable; everything else is the app's own.
 */
public class IreaderResource extends Resources {

    private final String skinName;

    public IreaderResource(AssetManager assets, android.util.DisplayMetrics metrics, Configuration config,
                           String skinName) {
        super(assets, metrics, config);
        this.skinName = skinName;
    }

    public String getSkinName() {
        return skinName;
    }

    @Override
    public Drawable getDrawable(int id) throws NotFoundException {
        File file = new File(PATH.getSkinsDir() + skinName, getResourceEntryName(id) + ".png");
        if (file.isFile()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null) {
                return new BitmapDrawable(this, bitmap);
            }
        }
        return super.getDrawable(id);
    }
}
