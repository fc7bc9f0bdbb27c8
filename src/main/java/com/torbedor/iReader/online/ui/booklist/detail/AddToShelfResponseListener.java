/*
 * Handles the server reply to an add-to-shelf request. Both failure and completion close the
 * progress dialog first. On completion, the JSON body's command.Data object goes to the default JS
 * action callback's addBook with both flags false. A null body closes the dialog with no toast,
 * and a parse error shows the failure toast.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import web.bridge.JsActionHandler;

import org.json.JSONObject;

class AddToShelfResponseListener implements HttpEventListener {

  final BookListDetailAdapter adapter;

  AddToShelfResponseListener(BookListDetailAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onHttpEvent(HttpTask task, int command, Object objData) {
    switch (command) {
      case 0:// 请求失败
        APP.showToast(APP.getString(R.string.booklist_detail_add_shelf_fail));
        adapter.dismissLoading();
        break;
      case 5:// 请求完成
        adapter.dismissLoading();
        if (objData != null) {
          try {
            String _resJSON = (String) objData;

            JSONObject _obj = new JSONObject(_resJSON);
            // Each getJSONObject throws when its key is missing, so an unexpected layout ends in
            // the catch.
            _obj = _obj.getJSONObject("command");
            _obj = _obj.getJSONObject("Data");

            JsActionHandler.defaultCallback.addBook(_obj, false, false);

          } catch (Exception e) {
            APP.showToast(APP.getString(R.string.booklist_detail_add_shelf_fail));
          }
        }
        break;

      default:
        break;
    }

  }
}
