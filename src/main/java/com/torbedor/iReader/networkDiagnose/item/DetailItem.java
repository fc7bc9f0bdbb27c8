/*
 * Serializable diagnostic record that adds a text detail to the duration inherited from
 * DurationItem.
 */
package com.torbedor.iReader.networkDiagnose.item;

public class DetailItem extends DurationItem {

    private static final long serialVersionUID = 2326480369944042677L;
    private String mDetail;

    public String getDetail() {
        return mDetail;
    }

    public void setDetail(String detail) {
        this.mDetail = detail;
    }

}
