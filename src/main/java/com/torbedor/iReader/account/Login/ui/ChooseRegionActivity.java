/*
 * Shows a list of calling regions built from RegionRegistry, and highlights the entry whose code
 * matches the region_code extra, which defaults to +886. Item clicks go to a
 * RegionItemClickListener that is given this activity, and the regions list holds exactly the
 * items the adapter shows.
 */
package com.torbedor.iReader.account.Login.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import language.RegionAdapterBase;
import language.RegionItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChooseRegionActivity extends ActivityBase {
	private ListView regionListView;
	private ZYTitleBar titleBar;
    private RegionAdapter adapter;
    List<RegionItem> regions;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.choose_region_layout);
		regionListView = (ListView) findViewById(R.id.region_list);
		titleBar = ((ZYTitleBar) findViewById(R.id.top_view));
		titleBar.setTitleRes(R.string.region_title);

		// Must run before the adapter is built, because both the adapter and the selection loop
		// below use the list it fills.
		loadRegions();
        adapter = new RegionAdapter(this, regions);
		regionListView.setAdapter(adapter);

		regionListView.setOnItemClickListener(new RegionItemClickListener(this));

		String regionCode = getIntent().getStringExtra("region_code");
        if (TextUtils.isEmpty(regionCode)) {
            regionCode = "+886";
        }
		// Selects the first item whose code equals the requested one, and selects nothing if no
		// item matches. For example, with no extra, the item coded +886 is highlighted.
		for (int i = 0; i < regions.size(); i++) {
            RegionItem item = regions.get(i);
            if (item.getCode().equals(regionCode)) {
                adapter.setSelectedPosition(i);
                break;
            }
        }
	}

    private void loadRegions() {
        regions = new ArrayList<RegionItem>();
        Map<String, RegionInfo> codes = RegionRegistry.getRegions();
        // Items follow the registry map's key iteration order, and each title is the region's
        // localized name.
        for (String code : codes.keySet()) {
            RegionItem item = new RegionItem();
            item.setCode(code);
            item.setTitle(codes.get(code).getLocalizedName());
            regions.add(item);
        }
    }

    @Override
	protected void onResume() {
		super.onResume();
		BEvent.gaSendScreen("ChooseRegionActivity");
	}

    @Override
	public void finish() {
		// The slide animation is set right after super.finish, so it replaces the default exit
		// transition.
		super.finish();
		Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
	}

    private static class RegionAdapter extends RegionAdapterBase {
        public RegionAdapter(Context context, List<RegionItem> items) {
            super(context, items);
        }
    }
}
