/*
 * Lists recharge records in a ListView with pinned date headers. setItems regroups the flat record
 * list so each date appears once as a header record of type 1, followed by that date's records of
 * type 0. getView inflates and fills the layout that matches each record's type and reuses the
 * holders stored in view tags. PinnedSectionListView pins the header type.
 */
package app.bookdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.nativeBookStore.model.RechargeRecord;
import com.torbedor.iReader.ui.extension.view.CustomFontTextView;
import com.torbedor.iReader.ui.extension.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class ChargeRecordAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    private Context context;
    /**
     * Starts empty so getCount returns 0 before setItems is called.
     */
    private List<RechargeRecord> items = new ArrayList();

    public ChargeRecordAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<RechargeRecord> list) {
        this.items = groupByDate(list);
        notifyDataSetChanged();
    }

    // Groups the records by date, each group headed by a date record of type 1
    private List<RechargeRecord> groupByDate(List<RechargeRecord> list) {
        // Insertion order keeps dates in the order they first appear: records dated A, B, A become
        // [header A, A1, A2, header B, B1]. The list must not be null, since it is iterated
        // directly.
        LinkedHashMap recordsByDate = new LinkedHashMap();
        for (RechargeRecord rechargeRecord : list) {
            List dateRecords = (List) recordsByDate.get(rechargeRecord.getDate());
            if (dateRecords != null) {
                dateRecords.add(rechargeRecord);
            } else {
                ArrayList newDateRecords = new ArrayList();
                newDateRecords.add(rechargeRecord);
                recordsByDate.put(rechargeRecord.getDate(), newDateRecords);
            }
        }
        // The extra capacity only presizes the array for the added headers; the list still grows
        // if there are more dates.
        ArrayList grouped = new ArrayList(list.size() + 10);
        for (String date : (Set<String>) recordsByDate.keySet()) {
            RechargeRecord header = new RechargeRecord();
            header.setRecordType(1);
            header.setDate(date);
            List dateRecords = (List) recordsByDate.get(date);
            // Inserting at index 0 of the per-date list puts the header ahead of that date's
            // records in the result.
            dateRecords.add(0, header);
            grouped.addAll(dateRecords);
        }
        return grouped;
    }

    private class RecordHolder {
        private TextView dateView;
        private TextView nameView;
        private CustomFontTextView valueView;

        public RecordHolder(View view) {
            this.nameView = (TextView) view.findViewById(R.id.tv_charge_name);
            this.dateView = (TextView) view.findViewById(R.id.tv_charge_date);
            this.valueView = (CustomFontTextView) view.findViewById(R.id.tv_charge_value);
            this.valueView.setTextGravity(5);
            this.valueView.setFontSizes(23, 21);
        }
    }

    private class DateHolder {
        private TextView dateLabel;

        public DateHolder(View view) {
            this.dateLabel = (TextView) view.findViewById(R.id.tv_label_recoder_date);
        }
    }

    @Override
    public boolean isItemViewTypePinned(int i) {
        // Only view type 1, the date headers, stays pinned at the top while scrolling.
        return i == 1;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    public RechargeRecord getItemAt(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, 0 for records and 1 for headers. getItemViewType returns the record type, and
        // ListView requires it to be below this count.
        return 2;
    }

    @Override
    public int getItemViewType(int i) {
        return this.items.get(i).getRecordType();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RecordHolder recordHolder;
        RechargeRecord rechargeRecord = this.items.get(i);
        View itemView = view;
        // Holders are created only for freshly inflated views. A recycled view already carries the
        // holder for its type, because ListView hands back views of the same item type.
        if (view == null) {
            switch (rechargeRecord.getRecordType()) {
                case 0:
                    itemView = LayoutInflater.from(this.context).inflate(R.layout.charge_record_item_layout, viewGroup, false);
                    itemView.setTag(new RecordHolder(itemView));
                    break;
                case 1:
                    View dateView = LayoutInflater.from(this.context).inflate(R.layout.charge_record_item_date_layout, viewGroup, false);
                    dateView.setTag(new DateHolder(dateView));
                    itemView = dateView;
                    break;
            }
        }
        switch (rechargeRecord.getRecordType()) {
            case 0:
                RecordHolder recordHolder2 = (RecordHolder) itemView.getTag();
                recordHolder2.dateView.setText(rechargeRecord.getReceiveTime());
                // Recharging type 36 gets the charge-record label; every other type gets the
                // generic "other" label.
                if (rechargeRecord.getRechargingType() == 36) {
                    recordHolder = recordHolder2;
                    recordHolder.nameView.setText(this.context.getResources().getString(R.string.charge_recoder));
                } else {
                    recordHolder = recordHolder2;
                    recordHolder.nameView.setText(this.context.getResources().getString(R.string.setting_title_group_other));
                }
                recordHolder.valueView.setText(rechargeRecord.getSpans());
                return itemView;
            case 1:
                // Headers leave the switch here so the date label is set below.
                break;
            default:
                return itemView;
        }
        ((DateHolder) itemView.getTag()).dateLabel.setText(rechargeRecord.getDate());
        return itemView;
    }
}
