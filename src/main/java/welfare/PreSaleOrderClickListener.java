/*
 * Click handler for the pre-sale order button. It logs an analytics event with the bean's id and
 * book name, then asks the view's presenter to purchase. The presenter is read at click time; it
 * is set in onViewCreated only when the fragment had arguments.
 */
package welfare;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.active.bean.PreSaleInfoBean;

class PreSaleOrderClickListener implements View.OnClickListener {
    final PreSaleView preSaleView;
    final PreSaleInfoBean bean;

    PreSaleOrderClickListener(PreSaleView preSaleView, PreSaleInfoBean bean) {
        this.preSaleView = preSaleView;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        BEvent.umEvent("activity_operation",
                UmengParams.buildParams("operation", "click_pre_sale_button",
                        "activity_id", String.valueOf(bean.getId()),
                        "activity_name", bean.getBook_name()));
        //预约
        preSaleView.presenter.purchaseBook();
    }
}
