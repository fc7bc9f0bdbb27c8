/*
 * Contract for applying and managing skins by name, with the default skin name and a flag key
 * shared by implementations.
 */
package com.torbedor.iReader.theme;

public interface ITheme {
    public static final String DEFAULT_SKIN_NAME = "经典木纹";
    public static final String FLAG_APPLY_SKIN = "apply_skin_flag";

    void addThemeByThemeName(String str);

    void deleteThemeByThemeName(String str);

    void doSkin(String str);

    boolean isCurrDefaultSkin(String str);

    boolean loadThemeCheckXML(int i);

    void updateThemeByThemeName(String str);
}
