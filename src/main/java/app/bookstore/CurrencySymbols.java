/*
 * Static lookup from three-letter currency codes to display symbols, filled once when the class
 * loads; a code that isn't listed gives null from get.
 */
package app.bookstore;

import java.util.HashMap;
import java.util.Map;

public class CurrencySymbols {

    /**
     * Public and non-final, so any caller can add or replace entries. Several codes share a symbol
     * (USD, SGD, HKD, AUD and NZD all map to $, CNY and JPY to ¥), so a symbol alone can't
     * identify its currency.
     */
    public static Map<String, String> symbolsByCode = new HashMap<>();

    static {
        symbolsByCode.put("USD", "$");
        symbolsByCode.put("TWD", "NT$");
        symbolsByCode.put("KRW", "₩");
        symbolsByCode.put("NGN", "₦");
        symbolsByCode.put("IDR", "Rp");
        symbolsByCode.put("ETB", "");
        symbolsByCode.put("GBP", "£");
        symbolsByCode.put("KSH", "");
        symbolsByCode.put("VND", "₫");
        symbolsByCode.put("MYR", "RM");
        symbolsByCode.put("SGD", "$");
        symbolsByCode.put("HKD", "$");
        symbolsByCode.put("AUD", "$");
        symbolsByCode.put("IRR", "﷼");
        symbolsByCode.put("CNY", "¥");
        symbolsByCode.put("NZD", "$");
        symbolsByCode.put("THB", "฿");
        symbolsByCode.put("EUR", "€");
        symbolsByCode.put("RUB", "\u0440.");
        symbolsByCode.put("INR", "₨");
        symbolsByCode.put("JPY", "¥");
        symbolsByCode.put("BRL", "R$");
        symbolsByCode.put("PHP", "₱");
        symbolsByCode.put("KES", "Sh");
    }

}
