/*
 * Loads the pre-sale details for one book and voucher, then places a pre-order from them.
 * loadPreSale must have succeeded before purchaseBook is called. The order reads the book id, name
 * and voucher from the preSale bean that PreSaleCallback stores. The constructor's bookId and
 * voucher are used only for the first fetch.
 */
package app.mission;

import com.jhq.fenai.R;
import com.torbedor.iReader.active.bean.PreSaleInfoBean;
import com.torbedor.iReader.app.APP;

import app.activity.api.PreSaleClient;
import app.bookstore.list.BasePresenter;

import welfare.PreSaleView;

public class PreSalePresenter extends BasePresenter {

    private String bookId;
    PreSaleView view3;
    PreSaleInfoBean preSale;
    private String voucher;

    public PreSalePresenter(PreSaleView view, String bookId, String voucher) {
        super(view);
        view3 = view;
        this.bookId = bookId;
        this.voucher = voucher;
    }

    public void loadPreSale() {
        view3.showProgress();
        PreSaleClient api = new PreSaleClient();
        api.fetchPreSaleInfo(this.bookId, this.voucher).enqueue(new PreSaleCallback(this));
    }

    public void purchaseBook() {
        // PreSalePurchaseCallback closes this progress dialog on every outcome.
        APP.showProgressDialog(APP.getString(R.string.progressing));
        PreSaleClient api = new PreSaleClient();
        api.preOrder(String.valueOf(preSale.getBook_id()), preSale.getBook_name(), preSale.getVoucher()).enqueue(new PreSalePurchaseCallback(this));
    }

}
