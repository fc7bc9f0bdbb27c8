/*
 * Runs the network diagnosis page: when the result page is shown and no run has started yet, it
 * resets the result rows, starts the radar and, after baseDelay ms, builds a ping checker, two
 * host checkers and two URL loaders and hands them to a CheckRunner in that order. Checker
 * callbacks arrive in small listener objects that post to mHandler. They come back through the
 * static access$ helpers or through the package fields pingTime, pingSucceeded and netNormal,
 * which the row-updating methods read. When the runner reports completion, checksDone is set, so
 * the next onResume shows the screenshot and customer-service buttons instead of starting again. A
 * device code of -1 replaces the page with an error view whose button leads to the system
 * settings.
 */
package com.torbedor.iReader.networkDiagnose;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import checker.CheckRunner;
import checker.HostChecker;
import checker.PingChecker;
import checker.UrlLoader;
import util.NetTypeUtil;

public class ActivityNetworkDiagnose extends ActivityBase implements View.OnClickListener
{
    public static final String TAG = ActivityNetworkDiagnose.class.getSimpleName();

    /**
     * 距离resume后定义的基础间隔，UI相关
     */
    int baseDelay = 1000;

    /**
     * 截图后记录时间，防止频繁重复截图
     */
    private long lastScreenshotTime;

    /**
     * 是否执行完毕全部检测
     */
    private boolean checksDone;

    /**
     * Set when the first run is scheduled; a later resume leaves that run going instead of starting
     * another.
     */
    private boolean checksStarted;

    /**
     * Filled from errorViewStub on the first error-branch onStart and reused on later ones.
     */
    private View errorView;
    ShaderRotateView radarView;
    DiagnoseScrollView scrollView;
    private ViewStub errorViewStub;
    private ZYTitleBar titleBar;
    TextView resultText;
    private TextView netTypeText;
    private TextView checkingText1;
    TextView checkingText2, checkingText3;
    private TextView dnsResultText;
    TextView linkResultText, cdnResultText;
    private TextView phoneBrandText, phoneOsText, userNameText;
    TextView customerText, screenshotText;
    private TextView linkErrorText, cdnErrorText;

    /**
     * Created on the first run and kept for later runs; each run gives it fresh checker and loader
     * instances.
     */
    CheckRunner checkRunner;
    private PingChecker pingChecker;
    HostChecker linkChecker;
    HostChecker cdnChecker;
    UrlLoader pageLoader;
    UrlLoader fileLoader;

    /**
     * 非阻塞检测时，标志结果是否正常
     */
    boolean netNormal = true;

    /**
     * ping的最终时长
     */
    long pingTime = 0;

    /**
     * ping是否成功
     */
    boolean pingSucceeded = true;

    /**
     * Forwards to the private showIpResult; IpResultRunnable calls it with the stored pingTime and
     * with the item's detail string, which is shown as the IP.
     */
    static void showPingResult(ActivityNetworkDiagnose diagnose, long time, String ip)
    {
        diagnose.showIpResult(time, ip);
    }

    /**
     * The CDN file's speed result when it is not normal: forwards to showCdnAbnormal, which also
     * sets netNormal to false.
     */
    static void showSpeedResult(ActivityNetworkDiagnose diagnose, long time)
    {
        diagnose.showCdnAbnormal(time);
    }

    /**
     * The page's speed result when it is not normal: forwards to showLinkAbnormal, which also sets
     * netNormal to false.
     */
    static void showSecondSpeedResult(ActivityNetworkDiagnose diagnose, long time)
    {
        diagnose.showLinkAbnormal(time);
    }

    /**
     * Only binds views and click listeners; onStart chooses which page is visible and onResume
     * starts the checks.
     */
    @SuppressWarnings("deprecation")
    @Override
	protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diagnose_activity);

        titleBar = (ZYTitleBar) findViewById(R.id.topbar_title);
        titleBar.setTitleRes(R.string.diagnose_network_button);

        scrollView = (DiagnoseScrollView) findViewById(R.id.diagnose_sv_network);
        errorViewStub = (ViewStub) findViewById(R.id.diagnose_viewstub_net_error);
        resultText = (TextView) findViewById(R.id.diagnose_tv_result);

        netTypeText = (TextView) findViewById(R.id.diagnose_tv_net_type);

        checkingText1 = (TextView) findViewById(R.id.dignose_tv_checking_1);
        checkingText2 = (TextView) findViewById(R.id.dignose_tv_checking_2);
        checkingText3 = (TextView) findViewById(R.id.dignose_tv_checking_3);

        dnsResultText = (TextView) findViewById(R.id.diagnose_tv_dns_result);
        linkResultText = (TextView) findViewById(R.id.diagnose_tv_link_result);
        cdnResultText = (TextView) findViewById(R.id.diagnose_tv_cdn_result);

        phoneBrandText = (TextView) findViewById(R.id.diagnose_tv_phone_brand);
        phoneOsText = (TextView) findViewById(R.id.diagnose_tv_phone_os);
        userNameText = (TextView) findViewById(R.id.diagnose_tv_username);

        screenshotText = (TextView) findViewById(R.id.diagnose_tv_screenshot);
        customerText = (TextView) findViewById(R.id.diagnose_tv_customer);

        linkErrorText = (TextView) findViewById(R.id.dignose_tv_checking_link_error);
        cdnErrorText = (TextView) findViewById(R.id.dignose_tv_checking_cdn_error);

        radarView = (ShaderRotateView) findViewById(R.id.diagnose_radar);

        screenshotText.setOnClickListener(this);
        customerText.setOnClickListener(this);
    }

    /**
     * 断网时显示错误页，否则显示检测页并更新设备信息
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        // A device code of -1 takes the error branch: the result page is hidden and the error view
        // with its settings button is shown.
        if (Device.getDeviceCode() == -1)
        {
            scrollView.setVisibility(View.GONE);
            // A ViewStub can inflate only once, so an error view kept from an earlier onStart is
            // shown again instead of inflating the stub.
            if (errorView != null)
            {
                errorView.setVisibility(View.VISIBLE);

                Button openNetButton = (Button) errorView.findViewById(R.id.bt_net_error);
                openNetButton.setOnClickListener(this);
            } else
            {
                try
                {
                    errorView = errorViewStub.inflate();

                    Button openNetButton = (Button) errorView.findViewById(R.id.bt_net_error);
                    openNetButton.setOnClickListener(this);
                } catch (Exception e)
                {
                    // If inflation throws, the stub itself is made visible and the failure is
                    // logged.
                    errorViewStub.setVisibility(View.VISIBLE);
                    Log.e(TAG, "[ErrorViewStub.inflate()]:: ", e);
                }
            }
        } else
        {
            // Both the stub and any inflated error view are hidden, since an earlier error-branch
            // onStart may have shown either.
            if (errorViewStub != null)
            {
                errorViewStub.setVisibility(View.GONE);
            }
            if (errorView != null)
            {
                errorView.setVisibility(View.GONE);
            }
            scrollView.setVisibility(View.VISIBLE);
            // The per-host error notes start hidden; showLinkAbnormal and showCdnAbnormal reveal
            // them only when their checker reports an error.
            linkErrorText.setVisibility(View.GONE);
            cdnErrorText.setVisibility(View.GONE);
            // Lets the scroll view pause the radar animation while the radar is scrolled out of
            // sight.
            scrollView.setShaderRotateView(radarView);
            updateDeviceInfo();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // onStart has already set scrollView's visibility, so a run starts only when the result
        // page is showing and no run has completed; a run already under way is left running.
        if (!checksDone && scrollView.getVisibility() == View.VISIBLE)
        {
            // INVISIBLE keeps the buttons' space in the layout while they stay hidden until the
            // run completes.
            screenshotText.setVisibility(View.INVISIBLE);
            customerText.setVisibility(View.INVISIBLE);
            if (!checksStarted)
            {
                checksStarted = true;
                clearCurrentActivity();
            }
        } else
        {
            if (screenshotText != null)
            {
                screenshotText.setVisibility(View.VISIBLE);
                customerText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /**
     * 清空当前页面
     */
    private void clearCurrentActivity()
    {
        // Every row goes back to its pending text and colour, so a rerun never shows results from
        // a previous run.
        netNormal = true;
        checkingText1.setText(APP.getString(R.string.diagnose_checking));
        checkingText1.setTextColor(getResources().getColor(R.color.diagnose_text_99999));

        checkingText2.setText(APP.getString(R.string.diagnose_checking));
        checkingText2.setTextColor(getResources().getColor(R.color.diagnose_text_99999));

        checkingText3.setText(APP.getString(R.string.diagnose_checking));
        checkingText3.setTextColor(getResources().getColor(R.color.diagnose_text_99999));

        dnsResultText.setText(APP.getString(R.string.diagnose_result_tip));
        dnsResultText.setTextColor(getResources().getColor(R.color.diagnose_text_1d79ec));

        linkResultText.setText(APP.getString(R.string.diagnose_result_tip));
        linkResultText.setTextColor(getResources().getColor(R.color.diagnose_text_1d79ec));

        cdnResultText.setText(APP.getString(R.string.diagnose_result_tip));
        cdnResultText.setTextColor(getResources().getColor(R.color.diagnose_text_1d79ec));

        resultText.setText(APP.getString(R.string.diagnose_result_tip));
        resultText.setTextColor(getResources().getColor(R.color.diagnose_text_666666));

        // The radar spins at once, but the checks begin only baseDelay (1000 ms) later, through a
        // posted StartChecksRunnable.
        radarView.startRotation();
        mHandler.postDelayed(new StartChecksRunnable(this), baseDelay);
    }

    /**
     * 更新设备信息
     */
    private void updateDeviceInfo()
    {
        // A null or empty net type name shows the unknown-type text; otherwise the prefix string
        // is joined with the name.
        String netTypeName = NetTypeUtil.getNetType(this);
        netTypeText.setText(TextUtils.isEmpty(netTypeName) ? APP.getString(R.string.diagnose_unknown_net_type) :
                APP.getString(R.string.diagnose_net_type_prefix) + netTypeName);

        phoneBrandText.setText(APP.getString(R.string.diagnose_phone_brand) + DeviceInfor.model);
        phoneOsText.setText(APP.getString(R.string.diagnose_phone_os) + Build.VERSION.RELEASE);

        // A null or empty user name falls back to the default user name text.
        String name = Account.getInstance().getUserName();
        userNameText.setText(APP.getString(R.string.diagnose_username_tip)
                + (TextUtils.isEmpty(name) ? APP.getString(R.string.diagnose_default_username) : name));
    }

    /**
     * 执行全部检测
     */
    final void startChecks()
    {
        // New checker and loader objects, each with a new listener bound to this activity, are
        // built on every run.
        createPingChecker();
        createLinkChecker();
        createCdnChecker();
        createPageLoader();
        createFileLoader();

        if (checkRunner == null)
        {
            checkRunner = new CheckRunner();
        }
        // Steps are added in the order ping, link host, CDN host, page, file; a new
        // ResultUpdateHelper receives the completion callback.
        checkRunner.setCallback(new ResultUpdateHelper())
                .addStep(pingChecker)
                .addStep(linkChecker)
                .addStep(cdnChecker)
                .addStep(pageLoader)
                .addStep(fileLoader)
                .start();
    }

    /**
     * dns ping 检测
     */
    private void createPingChecker()
    {
        // Its results and errors reach pingSucceeded and pingTime through NetworkCheckListener.
        pingChecker = new PingChecker(new NetworkCheckListener(this));
    }

    /**
     * 显示ip结果
     */
    private void showIpResult(long pingTime, String ip)
    {
        // The IP detail string is shown in parentheses after the tip text.
        checkingText1.setText(APP.getString(R.string.diagnose_ip_tip) + "(" + ip + ")");
        // The shown time is the ping time plus baseDelay / 3 (integer 333). The two numbers are
        // added before the string is joined, so a 120 ms ping shows "453/ms ".
        dnsResultText.setText(pingTime + baseDelay / 3 + "/ms " + APP.getString(R.string.diagnose_normal));
        checkingText1.setTextColor(getResources().getColor(R.color.diagnose_text_99999));
        dnsResultText.setTextColor(getResources().getColor(R.color.diagnose_text_8bb900));
    }

    /**
     * 显示dns异常
     */
    final void showDnsAbnormal()
    {
        // Unlike showIpResult, this reads the pingTime field: whatever the last ping result or
        // error stored, or 0 if neither arrived.
        checkingText1.setText(APP.getString(R.string.diagnose_dns_abnormal_tip));
        checkingText1.setTextColor(getResources().getColor(R.color.diagnose_btn_e8554d));
        dnsResultText.setText(pingTime + baseDelay / 3 + "/ms " + APP.getString(R.string.diagnose_abnormal));
        dnsResultText.setTextColor(getResources().getColor(R.color.diagnose_btn_e8554d));
    }

    /**
     * 速度测试用文件
     */
    private void createFileLoader()
    {
        // Results and errors of this download come back through DiagnoseOwner.
        fileLoader = new UrlLoader(new DiagnoseOwner(this),
                "http://cdn.example/group1/M00/77/AD/wKgHPVVa2CWEV2TCAAAAAHkj3Uc317259337.txt");
    }

    /**
     * 显示CDN异常
     */
    private void showCdnAbnormal(long time)
    {
        // netNormal only ever goes from true to false in this class.
        netNormal = false;
        cdnResultText.setText(time + baseDelay / 3 + "/ms " + APP.getString(R.string.diagnose_abnormal));
        cdnResultText.setTextColor(getResources().getColor(R.color.diagnose_btn_e8554d));
        // The extra note appears only when the checker itself reports an error; otherwise only the
        // abnormal time is shown and the note stays hidden.
        if (cdnChecker.hasError())
        {
            cdnErrorText.setVisibility(View.VISIBLE);
            cdnErrorText.setText(APP.getString(R.string.diagnose_cdn_abnormal));
        } else
        {
            cdnErrorText.setVisibility(View.GONE);
        }
    }

    /**
     * 网页用于下载
     */
    private void createPageLoader()
    {
        // Results of the page download go to a SpeedResultListener, unlike the file loader, which
        // uses DiagnoseOwner.
        pageLoader = new UrlLoader(new SpeedResultListener(this), "http://api.example/network.html");
    }

    /**
     * 显示Link异常
     */
    private void showLinkAbnormal(long time)
    {
        netNormal = false;
        linkResultText.setText(time + baseDelay / 3 + "/ms " + APP.getString(R.string.diagnose_abnormal));
        linkResultText.setTextColor(getResources().getColor(R.color.diagnose_btn_e8554d));
        // Same rule as for the CDN row: the note is shown only if the link checker reports an
        // error.
        if (linkChecker.hasError())
        {
            linkErrorText.setVisibility(View.VISIBLE);
            linkErrorText.setText(APP.getString(R.string.diagnose_link_abnormal));
        } else
        {
            linkErrorText.setVisibility(View.GONE);
        }
    }

    /**
     * cdn 域名
     */
    private void createCdnChecker()
    {
        // CDN host results arrive through IpInfoListener.
        cdnChecker = new HostChecker(new IpInfoListener(this), "cdn.example");
    }

    /**
     * link 域名
     */
    private void createLinkChecker()
    {
        // Link host results arrive through LinkInfoListener.
        linkChecker = new HostChecker(new LinkInfoListener(this), "api.example");
    }

    /**
     * 跳转至系统设置
     */
    public void openNetSettings()
    {
        try
        {
            // Opens the general system settings page in a new task. The activity finishes whether
            // or not the launch worked, and a failure is only logged.
            Intent intent = new Intent("android.settings.SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e)
        {
            Log.e(TAG, "jumpToNetSetting fail::", e);
        }
        finish();
    }

    /**
     * 截图
     */
    private void takeScreenshot()
    {
        new SaveReportTask(this).execute();
    }

    @Override
    public void finish()
    {
        // The push-right transition follows every finish, including the one from openNetSettings.
        super.finish();
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onDestroy()
    {
        // Stops the radar, the host checks and the URL loads. Each may still be null if no run
        // ever started, as in the error branch.
        if (radarView != null)
        {
            radarView.stopRotation();
        }
        if (linkChecker != null)
        {
            linkChecker.stop();
        }
        if (cdnChecker != null)
        {
            cdnChecker.stop();
        }
        if (pageLoader != null)
        {
            pageLoader.cancel();
        }
        if (fileLoader != null)
        {
            fileLoader.cancel();
        }
        super.onDestroy();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onClick(View v)
    {
        // bt_net_error exists only inside the inflated error view.
        if (R.id.bt_net_error == v.getId())
        {
            openNetSettings();
        } else
        {
            // Screenshots are throttled: a tap counts only if more than 3 * baseDelay = 3000 ms
            // have passed since the last accepted one, so taps at 0 and 2500 ms save one report.
            // lastScreenshotTime starts at 0, so the first tap always counts.
            if (R.id.diagnose_tv_screenshot == v.getId())
                if (System.currentTimeMillis() - lastScreenshotTime > (3 * baseDelay))
                {
                    lastScreenshotTime = System.currentTimeMillis();
                    takeScreenshot();
                }
            // Not chained with else, but the ids differ, so at most one of these branches acts on
            // a tap.
            if (R.id.diagnose_tv_customer == v.getId())
            {
                try
                {
                    // ACTION_DIAL opens the dialer with the about_telphone number filled in rather
                    // than placing the call; if starting it throws, a toast is shown instead.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + APP.getString(R.string.about_telphone)));
                    startActivity(intent);
                    Util.overridePendingTransition(this, R.anim.push_left_in, R.anim.push_left_out);
                } catch (Exception e)
                {
                    APP.showToast(R.string.telphone_null);
                }
            }
        }
    }

    /**
     * 用于检测完成后，更新结果显示の辅助类
     */
    class ResultUpdateHelper implements CheckRunner.Callback
    {
        final ActivityNetworkDiagnose activity = ActivityNetworkDiagnose.this;

        private ResultUpdateHelper()
        {
        }

        @Override
        public void onFinish()
        {
            // checksDone is set before the ResultViewUpdater is posted, so a resume after
            // completion shows the buttons instead of starting another run.
            checksDone = true;
            mHandler.post(new ResultViewUpdater(this));
        }
    }

}
