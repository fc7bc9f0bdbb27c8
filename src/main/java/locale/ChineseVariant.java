/*
 * Classifies the device's configured locale as simplified Chinese, traditional Chinese or anything
 * else, and reduces that to a single yes-or-no check for traditional text.
 */
package locale;

import android.content.res.Configuration;

import com.torbedor.iReader.app.IreaderApplication;

import java.util.Locale;

public class ChineseVariant {
    public static final int VARIANT_SIMPLIFIED   = 1;
    public static final int VARIANT_TRADITIONAL  = 2;
    public static final int VARIANT_OTHER        = 3;
    
    
    /**
     * Locale.equals compares language, country and variant exactly, so only zh_CN gives simplified
     * and only zh_TW gives traditional, while zh_HK or a bare zh fall to VARIANT_OTHER; the
     * starting value is always overwritten.
     */
    public static int detectVariant(){
        int result = VARIANT_TRADITIONAL;
        
        Configuration config = IreaderApplication.getInstance().getResources().getConfiguration();
        
        if (config.locale.equals(Locale.SIMPLIFIED_CHINESE)) {
            result = VARIANT_SIMPLIFIED;
        } else if (config.locale.equals(Locale.TRADITIONAL_CHINESE)
                || config.locale.equals(Locale.TAIWAN)
                ) {
            result = VARIANT_TRADITIONAL;
        } else{
            result = VARIANT_OTHER;
        }
        
        return result;
    }
    
    
    /**
     * Returns true only for zh_TW, because every other locale, Chinese or not, ends up counted as
     * simplified.
     */
    public static boolean isTraditional(){
        int variant = detectVariant();
        // 非中文环境按简体处理
        if(variant == VARIANT_OTHER){
            variant = VARIANT_SIMPLIFIED;
        }
        return variant == VARIANT_TRADITIONAL;
    }
}
