/*
 * Shows the PDF gate only when the user name starts with "i", the stored is_unstall_pdf flag is
 * unset or false, and state is true.
 */
package com.torbedor.iReader.plugin;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.account.Account;

public class PdfPluginGate {


    /**
     * 用户名以"i"开头、PDF插件未被卸载且state为true时返回true
     */
    public static boolean shouldShowPdfGate(boolean state){
        boolean isAccountIPush =  Account.getInstance().getUserName().startsWith("i");
        boolean isPdfPluginInstall = !SPHelper.getInstance().getBoolean("is_unstall_pdf",false);
        return  isAccountIPush && isPdfPluginInstall && state;
    }
}
