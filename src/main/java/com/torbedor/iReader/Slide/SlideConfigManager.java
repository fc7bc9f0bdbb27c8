/*
 * Process-wide holder of the slide lines shown in the UI and of a PDF-plugin update flag. When
 * created, it loads a configuration, preferring XML content from MessageChannel and falling back
 * to a locale-specific asset file, and parses it with SlideConfig. Later content comes through
 * updateConfig, which parses on the caller's thread but swaps the lines in through a task posted
 * to the application handler, because getSlideLines and setSlideLines act only on the main thread.
 * checkPdfUpdate reads the loaded plugin slide to set the stored flag.
 */
package com.torbedor.iReader.Slide;

import android.os.Looper;
import android.text.TextUtils;

import com.torbedor.iReader.Platform.msg.channel.MessageChannel;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.point.PointManager;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LanguageUtil;

import logging.ErrorLogger;
import app.image.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SlideConfigManager {

    private static final String PDF_UPDATE_KEY = "pdf_update";
    private static SlideConfigManager instance;
    private String bannerUrl;
    private String locale;
    private ArrayList<SlideLine> slideLines;
    public static final String DEFAULT_CONFIG_FILE = "slide_config.xml";
    public static final String CN_CONFIG_FILE = "slide_config_cn.xml";
    public static final String HK_CONFIG_FILE = "slide_config_hk.xml";

    private SlideConfigManager() {
        loadConfig();
    }

    /**
     * Creates the singleton on first use; its constructor calls loadConfig, so the first call does
     * a full config load on the calling thread.
     */
    public static SlideConfigManager getInstance() {
        if (instance == null)
            if (instance != null)
                return instance;
            else
                synchronized (SlideConfigManager.class) {
                    instance = new SlideConfigManager();
                }
        return instance;
    }

    /**
     * Scans lines and their slides in order and returns the first slide marked as a plugin slide,
     * or null when there is none; null lines and lines without slides are skipped.
     */
    public Slide getActiveSlide() {
        Slide slide = null;
        int lineCount = slideLines == null ? 0 : slideLines.size();
        for (int i = 0; i < lineCount; i++) {
            SlideLine line = slideLines.get(i);
            int slideCount = line == null ? 0 : line.slides == null ? 0 : line.slides.size();
            for (int j = 0; j < slideCount; j++) {
                slide = line.slides.get(j);
                if (slide.isPluginSlide()) {
                    return slide;
                }
            }
        }
        return null;
    }

    /**
     * Off the main thread this returns null without touching state. On the main thread it returns
     * the cached lines while the recorded locale equals the current default language, and reloads
     * first when the language has changed or no locale is recorded yet.
     */
    public synchronized ArrayList<SlideLine> getSlideLines() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (locale != null && locale.equals(LanguageUtil.getDefaultLanguage())) {
                return slideLines;
            } else {
                loadConfig();
                return slideLines;
            }
        } else {
            return null;
        }
    }

    /**
     * Calls from other threads are silently ignored, which is why parseConfig posts a
     * ConfigUpdateTask rather than calling this directly.
     */
    public synchronized void setSlideLines(ArrayList<SlideLine> slideLines) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            this.slideLines = slideLines;
        }
    }
    
    public String getBannerUrl() {
    	return bannerUrl;
    }

    /**
     * Load order: MessageChannel content first, then the locale's asset file when that content is
     * missing, equals ok, or fails to parse. On success the previous list is cleared in place, so
     * code still holding the old list sees it empty, and bannerUrl comes from the new config.
     */
    private void loadConfig() {
        InputStream is = null;
        try {
            MessageChannel channel = MessageChannel.getInstance();
            String content = channel.getContent(String.valueOf(8));
            // Content that is empty, or equals ok in any letter case, leaves the stream null, so
            // the first parse2 returns false and the asset path runs.
            if(!StringUtils.isEmpty(content)) {
            	if (!content.equalsIgnoreCase("ok")) {
            		is = new ByteArrayInputStream(content.getBytes("UTF-8"));
            	}
            }
            SlideConfig config = new SlideConfig();
            if (config.parse2(is)) {
            	bannerUrl = config.getBannerUrl();
                if (slideLines != null) {
                    slideLines.clear();
                }
                slideLines = config.getSlideLines();
                bannerUrl = config.getBannerUrl();
            } else {
                // Also records the locale that getSlideLines compares against.
                String name = getConfigFileName();
                is = IreaderApplication.getInstance().getAssets().open(name);
                if (config.parse2(is)) {
                	bannerUrl = config.getBannerUrl();
                    if (slideLines != null) {
                        slideLines.clear();
                    }
                    slideLines = config.getSlideLines();
                    bannerUrl = config.getBannerUrl();
                }
            }
            // Reached only when no exception occurred, whether or not either parse succeeded.
            PointManager.getInstance().refresh();
        } catch (Exception e) {
            if (is == null) {
                try {
                    is = IreaderApplication.getInstance().getAssets().open(DEFAULT_CONFIG_FILE);
                } catch (IOException e1) {
                    ErrorLogger.log(e1);
                } catch (Exception e1) {
                    ErrorLogger.log(e1);
                }
            }
        } finally {
            // Closes whichever stream is current, including the asset stream opened in the catch
            // block.
            FILE.close(is);
        }
    }

    /**
     * Maps the default language to an asset name; for example, zh-tw gives slide_config_hk.xml,
     * and an unlisted value such as de-de gives slide_config.xml. The chosen language is also
     * stored in locale.
     */
    private String getConfigFileName() {
        locale = LanguageUtil.getDefaultLanguage();
        return "en-us".equals(locale) ? DEFAULT_CONFIG_FILE
                : "zh-cn".equals(locale) ? CN_CONFIG_FILE
                        : "zh-tw".equals(locale) ? HK_CONFIG_FILE
                                : "ko-kr".equals(locale) ? "slide_config_ko_kr.xml"
                                        : "ms-my".equals(locale) ? "slide_config_ms_my.xml"
                                                : "hi-in".equals(locale) ? "slide_config_hi_in.xml"
                                                        : "th-th".equals(locale) ? "slide_config_th_th.xml"
                                                                : "ar-sa".equals(locale) ? "slide_config_ar_sa.xml"
                                                                        : "in-id".equals(locale) ? "slide_config_in_id.xml"
                                                                                : "jp-jp".equals(locale) ? "slide_config_jp_jp.xml"
                                                                                        : "vi-vn".equals(locale) ? "slide_config_vi_vn.xml"
                                                                                                : "es-es".equals(locale) ? "slide_config_es_es.xml"
                                                                                                        : "fr-fr".equals(locale) ? "slide_config_fr_fr.xml"
                                                                                                                : "ru-ru".equals(locale) ? "slide_config_ru.xml"
                                                                                                                        : DEFAULT_CONFIG_FILE;
    }

    /**
     * Runs parse2 on the caller's thread. Only when that yields at least one line does it update
     * bannerUrl at once and post the lines to the application handler for the main-thread swap.
     * Empty, ok or unparseable content, and any exception, leave the current lines unchanged.
     */
    private synchronized void parseConfig(String content) {
        InputStream is = null;
        try {
            if(!StringUtils.isEmpty(content)){
            	if(!content.equalsIgnoreCase("ok")){
                    is = new ByteArrayInputStream(content.getBytes("UTF-8"));
                    final SlideConfig config = new SlideConfig();
                    if (config.parse2(is)) {
                    	bannerUrl = config.getBannerUrl();
                        IreaderApplication.getInstance().getHandler().post(new ConfigUpdateTask(this, config));
                    }
            	}
            }
        }catch (Exception e){
        }finally {
            FILE.close(is);
        }
    }

    /**
     * Entry point for newly delivered content; empty or null strings are dropped before parsing.
     */
    public void updateConfig(String content) {
        if(!TextUtils.isEmpty(content)){
            parseConfig(content);
        }
    }

    /**
     * Stored through SPHelper under the pdf_update key; isPdfUpdate reads it back, defaulting to
     * false.
     */
    public void setPdfUpdate(boolean update){
        SPHelper.getInstance().setBoolean(PDF_UPDATE_KEY,update);
    }

    public boolean isPdfUpdate(){
        boolean isPdfUpdata = SPHelper.getInstance().getBoolean(PDF_UPDATE_KEY,false);
        return isPdfUpdata;
    }

    /**
     * Looks only at the first plugin slide and its first plugin keyed pluginwebdiff_pdf, ignoring
     * case. Its version string is parsed as a float and compared with pdf_new_plug_version from
     * SPHelperTemp (default 0): version 2.1 against a stored 2.0 sets the flag true, and 2.0 or
     * lower sets it false. A missing or non-numeric version throws; the error is logged and the
     * flag stays unchanged, as it also does when there is no plugin slide.
     */
    public void checkPdfUpdate(){
        try{
            SlideConfigManager configManager = SlideConfigManager.getInstance();
            Slide slide = configManager.getActiveSlide();
            if (slide != null && slide.plugins != null )
            {
                for(SlidePlugin plugin : slide.plugins){
                    if("pluginwebdiff_pdf".equalsIgnoreCase(plugin.pluginKey)){
                        float curentVersion = SPHelperTemp.getInstance().getFloat("pdf_new_plug_version",0);
                        float nowVersion = Float.parseFloat(plugin.version);
                        if(nowVersion > curentVersion){
                            getInstance().setPdfUpdate(true);
                        }else {
                            configManager.setPdfUpdate(false);
                        }
                        return;
                    }
                }
            }
        } catch(Throwable e) {
            if(e!=null) {
                ErrorLogger.log(e);
            }
        }

    }
}
