package com.torbedor.iReader.nativeBookStore.fee.bean;

/**
 * The price of chapters the reader is about to buy (fee reply "fee_info"): the range, the price
 * and the original one when the book is discounted, and what vouchers may pay.
 */
public class FeeInfoBean {
    public int start_chapter_id;
    public int end_chapter_id;
    public int price;
    public int original_price;
    public boolean is_book_discounted;
    public boolean is_vouchers_allowed;
    public int vouchers_balance;
    public boolean is_recharging_needed;
}
