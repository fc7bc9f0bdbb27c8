/*
 * When the certification button is clicked, it sets owner.flagPending, opens the certification
 * wait page through Online.openOnlineWithOptions with URL.appendUserParams applied, and then
 * dismisses the nineteenForbidDialog.
 */
package app.bookdetail2;

import android.view.View;

import com.torbedor.iReader.Entrance.Online;
import com.torbedor.iReader.app.URL;

class CertificationClickListener implements View.OnClickListener {

    final BookDetailFragment owner;

    CertificationClickListener(BookDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.flagPending = true;
        Online.openOnlineWithOptions(URL.appendUserParams("http://abs.bookstore.example/app/app.php?ca=User_Certification.WaitPage"), -1, null, false);
        owner.nineteenForbidDialog.dismiss();
    }
}
