/*
 * Builds PreSaleApi calls. Each method copies its arguments into a string map under the parameter
 * names the interface sends and passes the map to RequestHeaderFactory.createHeader. It then
 * forwards the returned sign, baseUrl and timestamp as the three header arguments, followed by the
 * same arguments.
 */
package app.activity.api;

import com.torbedor.iReader.active.bean.PreSaleInfoBean;
import com.torbedor.iReader.nativeBookStore.model.Result;

import app.net.api.ApiHolder;
import app.net.api.RequestHeader;
import app.net.api.RequestHeaderFactory;

import app.net.ActivityBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class PreSaleClient extends ApiHolder<PreSaleApi> {

    @Override
    public Class<PreSaleApi> getApiClass() {
        return PreSaleApi.class;
    }

    public Call<ActivityBean> fetchPreSaleList(int current_page, int page_size) {
        Map<String, String> forms = new HashMap<String, String>();
        // The map holds only strings, so the ints become text; page 2 of size 20 gives
        // {current_page=2, page_size=20}.
        forms.put("current_page", String.valueOf(current_page));
        forms.put("page_size", String.valueOf(page_size));
        RequestHeader requestHeader = RequestHeaderFactory.createHeader(false, forms);
        // requestHeader.baseUrl fills the X-ZY-Client header slot.
        return getApi().getPreSaleList(requestHeader.sign, requestHeader.baseUrl, requestHeader.timestamp, current_page, page_size);
    }

    public Call<Result<PreSaleInfoBean>> fetchPreSaleInfo(String id, String book_id) {
        Map<String, String> forms = new HashMap<String, String>();
        forms.put("id", String.valueOf(id));
        forms.put("book_id", String.valueOf(book_id));
        RequestHeader requestHeader = RequestHeaderFactory.createHeader(false, forms);
        return getApi().getPreSaleInfo(requestHeader.sign, requestHeader.baseUrl, requestHeader.timestamp, id, book_id);
    }

    public Call<ActivityBean> preOrder(String book_id, String book_name,String voucher) {
        Map<String, String> forms = new HashMap<String, String>();
        forms.put("book_id", String.valueOf(book_id));
        forms.put("book_name", String.valueOf(book_name));
        // voucher is stored without String.valueOf, so a null voucher stays null, while a null
        // book_id or book_name becomes the text "null".
        forms.put("voucher", voucher);
        RequestHeader requestHeader = RequestHeaderFactory.createHeader(false, forms);
        return getApi().preOrder(requestHeader.sign, requestHeader.baseUrl, requestHeader.timestamp, book_id, book_name,voucher);
    }
}
