/*
 * Builds the discover tab, a column of entries that each open a native screen or a web page
 * through Online.openOnline and then log analytics events, plus a switch that toggles night mode.
 * The fragment itself is the click listener for every entry and dispatches on view id in onClick.
 * The switch is driven by a NightModeListener that acts on the current config, not on the switch's
 * own state. onResume re-syncs the switch from ConfigMgr, and onResume, onPause and
 * onLoadStateChanged report page start and end for "discover_home_page".
 */
package app.bookshelf;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import app.bookdetail2.BaseBackFragment;
import app.usage.UseTimeTracker;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Entrance.ActivityLauncher;
import com.torbedor.iReader.Entrance.CloudLauncher;
import com.torbedor.iReader.Entrance.Online;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.Platform.Share.MessageReqLink;
import com.torbedor.iReader.Platform.Share.Share;
import com.torbedor.iReader.Platform.Share.ShareEnum;
import com.torbedor.iReader.Platform.Share.ShareUtil;
import com.torbedor.iReader.Slide.FacebookHelper;
import com.torbedor.iReader.ad.AdManager;
import com.torbedor.iReader.active.welfare.ActivityUserWelfare;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.bookclub.ActivityCourtyard;
import com.torbedor.iReader.nativeBookStore.activity.ActivitySign;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.LanguageUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYSwitch;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

public class FoundFragment extends BaseBackFragment implements View.OnClickListener{
    private ZYTitleBar titleView;
    private LinearLayout signLayout, giftLayout, taskLayout, shareLayout, facebookLayout, cloudLayout, pluginLayout, hotLayout,courtyardLayout,welfareLayout;
    private ZYSwitch nightSwitch;
    /**
     * Created once per fragment and kept, so onResume can detach and reattach this same listener
     * around its programmatic setChecked.
     */
    private CompoundButton.OnCheckedChangeListener nightCheckedListener = new NightModeListener(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new layout is inflated when nothing is cached or the cached view still has a parent;
        // otherwise the cached view, which has no parent, is returned again.
        if (rootView == null || rootView.getParent() != null){
            rootView = inflater.inflate(R.layout.home_found_layout,  null);
        } else {
        ViewParent parent = rootView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup grandParent = (ViewGroup) parent;
                grandParent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before the title bar lines below, because it is what assigns
        // titleView.
        initViews();
        BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "discover_home_page"));
        titleView.getLeftIconView().setVisibility(View.GONE);
        titleView.getTitleView().setPadding(getActivity().getResources().getDimensionPixelOffset(R.dimen.home_title_padding), 0, 0, 0);
        titleView.setTitleRes(R.string.home_bottom_found);
    }

    /**
     * Looks up every entry, registers this fragment as their click listener, and primes the night
     * switch from the config.
     */
    private void initViews(){
        titleView = (ZYTitleBar) findView(R.id.public_title);

        courtyardLayout = (LinearLayout) findView(R.id.found_courtyard);
        signLayout = (LinearLayout) findView(R.id.found_sign);
        taskLayout = (LinearLayout) findView(R.id.found_task);
        giftLayout = (LinearLayout) findView(R.id.found_gift);
        shareLayout = (LinearLayout) findView(R.id.found_share);
        facebookLayout = (LinearLayout) findView(R.id.found_facebook);
        cloudLayout = (LinearLayout) findView(R.id.found_cloud);
        pluginLayout = (LinearLayout) findView(R.id.found_plugin);
        hotLayout = (LinearLayout) findView(R.id.found_hot);
        welfareLayout = (LinearLayout) findView(R.id.found_welfare);
        nightSwitch = (ZYSwitch) findView(R.id.found_night);

        signLayout.setOnClickListener(this);
        taskLayout.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        facebookLayout.setOnClickListener(this);
        cloudLayout.setOnClickListener(this);
        pluginLayout.setOnClickListener(this);
        hotLayout.setOnClickListener(this);
        courtyardLayout.setOnClickListener(this);
        welfareLayout.setOnClickListener(this);

        titleView.setTitleRes(R.string.home_bottom_found);
         
        // The checked state is set from the general config before the listener is attached, so
        // this first setChecked does not reach NightModeListener and toggle night mode.
        nightSwitch.setChecked(ConfigMgr.getInstance().getGeneralConfig().mEnableNight);
        nightSwitch.setOnCheckedChangeListener(nightCheckedListener);
        
        //判断是否中文
      	String language  =  LanguageUtil.detectLanguage();
        // Only language tags starting with "zh-" keep the community entry; for any other tag, for
        // example "en-US", it is hidden and so can't be clicked.
        if (!language.startsWith("zh-")) {     //入口是否显示
        	courtyardLayout.setVisibility(View.GONE);     //社区
  		}
    }

	@Override
	public void onClick(View v) {
    	// Each branch opens its destination and then logs analytics; an id that matches no branch
    	// does nothing.
    	int viewId = v.getId();
    	if(viewId == R.id.found_sign){
            // The "nativeSign" preference defaults to true, so the native sign screen opens unless
            // false was stored, in which case the sign page is loaded as a web page instead.
            if (SPHelper.getInstance().getBoolean("nativeSign", true)) {
                ActivitySign.start((Context) getActivity());
            } else {
                String url = URL.appendURLParam("http://abs.bookapp.example/zyhw/app/app.php?ca=Sign.Index");
                int WAP_TYPE = -1;
                Online.openOnline(url, WAP_TYPE, "");
            }

            BEvent.umEvent("discover_operation", UmengParams.buildParams("operation", "click_sign"));
            BEvent.gaEvent("homepage", "discover", "sign", null);
    	} else if(viewId == R.id.found_task){
            String ad_loaded;
            // hasAd is checked first, so adCache.get is only reached when a task ad is registered;
            // the page gets ad_loaded=true only if that cached ad also reports itself available,
            // and false in every other case.
            if (AdManager.hasAd(AdManager.TYPE_TASK) && AdManager.adCache.get(AdManager.TYPE_TASK).isAvailable()) {
                ad_loaded = "true";
            } else {
                ad_loaded = "false";
            }
            // The ad_loaded flag is already part of the URL when URL.appendURLParam processes it.
            String url = URL.appendURLParam("http://abs.bookapp.example/zyhw/app/app.php?ca=Task.Index" + "&ad_loaded=" + ad_loaded);
            int WAP_TYPE = -1;
            Online.openOnline(url, WAP_TYPE, "");
            BEvent.gaEvent("homepage", "discover", "task", null);
            BEvent.umEvent("discover_operation", UmengParams.buildParams("operation", "click_task"));
            BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "discover_task_page"));
    	} else if(viewId == R.id.found_share){
            Share s = Share.getInstance();
            // The share content string is passed twice, together with position and type values
            // from ShareUtil, a store link and an image link.
            MessageReqLink req = new MessageReqLink("Share BookApp", APP.getString(R.string.share_app_content), APP.getString(R.string.share_app_content)
                    , ShareUtil.getPosExp(), ShareUtil.getTypeExp(),
                    "https://play.google.com/store/apps/details?id=com.example.bookapp",
                    "http://abs.bookapp.example/zyhw/app/static/i/sign-in.jpg");
            // ShareEnum.NONE is passed as the target, and the outcome is delivered to a
            // ShareStatusCallback bound to this fragment.
            s.onShare(APP.getCurrActivity(), ShareEnum.NONE, req, new ShareStatusCallback(this));
            BEvent.gaEvent("homepage", "discover", "share", null);
            BEvent.umEvent("discover_operation", UmengParams.buildParams("operation", "click_share"));
    	} else if(viewId == R.id.found_gift){
            String url = URL.appendURLParam("http://abs.bookapp.example/zyhw/app/app.php?ca=User_GiftCenter.Index");
            int WAP_TYPE = -1;
            Online.openOnline(url, WAP_TYPE, "");
            BEvent.gaEvent("homepage", "discover", "gift", null);
            BEvent.umEvent("discover_operation", UmengParams.buildParams("operation", "click_gift"));
            BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "discover_gift_page"));
    	} else if(viewId == R.id.found_plugin){
            ActivityLauncher.openPluginMainDefault(APP.getCurrActivity());
            BEvent.gaEvent("homepage", "discover", "plugins", null);
            BEvent.umEvent("discover_operation", UmengParams.buildParams("operation", "click_plug-in"));
    	} else if(viewId == R.id.found_hot){
            String url = URL.appendURLParam("http://abs.bookapp.example/zyhw/app/app.php?ca=AppDownload.index&hideRicon=1");
            int WAP_TYPE = -1;
            Online.openOnline(url, WAP_TYPE, "");
            BEvent.gaEvent("homepage", "discover", "apps", null);
            BEvent.umEvent("discover_operation", UmengParams.buildParams("operation", "click_hot_apps"));
    	} else if(viewId == R.id.found_facebook){
            FacebookHelper.launchFacebook(getActivity());
            BEvent.gaEvent("homepage", "discover", "fb", null);
            BEvent.umEvent("discover_operation", UmengParams.buildParams("operation", "click_fb"));
	    } else if(viewId == R.id.found_cloud){
            CloudLauncher.openCloud(APP.getCurrActivity());
            // The slide transition is applied to the current activity right after the cloud screen
            // is started from it.
            Util.overridePendingTransition(APP.getCurrActivity(), R.anim.anim_slide_item_in, R.anim.anim_slide_item_out);
            BEvent.gaEvent("homepage", "discover", "cloud", null);
            BEvent.umEvent("discover_operation", UmengParams.buildParams("operation", "click_cloud"));
        }else if(viewId == R.id.found_courtyard){
            BEvent.gaEvent("bookgroup", "discover", null, null);
            BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "discover_community_detail_page"));
            ActivityCourtyard.start(getActivity());
            BEvent.umEvent("discover_operation", UmengParams.buildParams("operation", "click_community"));
        }else if(viewId == R.id.found_welfare){
			BEvent.umEvent("activity_operation", UmengParams.buildParams("operation", "click_discover_welfare"));
			ActivityUserWelfare.launch(getActivity());
		}
	}
    
	@Override
	public void onResume() {
		super.onResume();
        // Page timing start is logged only while the fragment is not hidden.
        if(!isHidden()){
            BEvent.umOnPageStart(getPageId());
        }
        // The listener is removed while the switch is resynced, because NightModeListener toggles
        // night mode on every callback. If night mode changed elsewhere while this page was away,
        // setChecked would fire the listener and flip the mode straight back.
        nightSwitch.setOnCheckedChangeListener(null);
        nightSwitch.setChecked(ConfigMgr.getInstance().getGeneralConfig().mEnableNight);
        nightSwitch.setOnCheckedChangeListener(nightCheckedListener);
	}
	
	@Override
    public void onPause() {
        super.onPause();
        if(!isHidden()){
            BEvent.umOnPageEnd(getPageId());
        }
    }
    
    @Override
    public void onLoadStateChanged(boolean hidden) {
        // resumed holds the hidden value from the previous call, so an event is sent only when the
        // value changes: true after false reports start, false after true reports end, and a
        // repeated value reports nothing.
        if (hidden && !resumed) {
            BEvent.umOnPageStart(getPageId());
        } else if (!hidden && resumed) {
            BEvent.umOnPageEnd(getPageId());
        }
        if(hidden){
        	// Each time the page becomes hidden, UseTimeTracker is asked to upload, with true as
        	// its argument.
        	UseTimeTracker.getInstance().upload(true);
		}
        resumed = hidden;
    }

	@Override
	public String getPageId() {
		return "discover_home_page";
	}

}
