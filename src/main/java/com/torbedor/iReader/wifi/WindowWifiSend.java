/*
 * Window for Wi-Fi book transfer. build inflates the layout and wires the cancel button.
 * handleState either shows the local HTTP address and starts the transfer server, or closes and
 * prompts the user to turn on Wi-Fi. showUploadSuccess updates the upload count line. The address
 * comes from the WifiManager connection info with port 10123, the same value as WifiSendMgr.PORT.
 * build must run before handleState or showUploadSuccess, because they use the views it looks up.
 */
package com.torbedor.iReader.wifi;

import android.content.Context;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.window.WindowBase;

import app.image.StringUtils;
import logging.ErrorLogger;

import java.net.SocketException;

public class WindowWifiSend extends WindowBase
{
    public LayoutInflater inflater;
    public LinearLayout connectLayout;
    public Button cancelButton;
    public TextView httpIpView;

    public Context context;
    public static final int STATE_CLOSE = 0;
    public static final int STATE_SHOW = 1;
    private SingleLineTextViewEx successTextView;
    private int receivedCount;


    /**
     * Needs the context field, so each constructor assigns context before calling this.
     */
    private void initInflater()
    {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public WindowWifiSend(Context context)
    {
        super(context);
        this.context = context;
        initInflater();

    }


    public WindowWifiSend(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        initInflater();
    }


    public WindowWifiSend(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initInflater();
    }


    @Override
    public void build(int mwinPosition)
    {
        // Translucent black backdrop: alpha 0x99 out of 0xFF, about 60% opaque.
        setBackgroundColor(Color.argb(0x99, 0x00, 0x00, 0x00));
        setButtomBackground(R.drawable.wifi_bg);

        super.build(mwinPosition);

        enableAnimation();

        LinearLayout body = (LinearLayout) inflater.inflate(R.layout.wifi_sendbook, null);
        addButtom(body);

        connectLayout = (LinearLayout) body.findViewById(R.id.linWifiConnect);
        cancelButton = (Button) body.findViewById(R.id.btnCancelOne);

        httpIpView = (TextView) body.findViewById(R.id.httpip);

        // Holds this default text until showUploadSuccess gives it a prefix, count and suffix.
        successTextView = (SingleLineTextViewEx) body.findViewById(R.id.book_shelf__wifi_transfer_window__upload_success);
        successTextView.setText(getContext().getResources().getString(R.string.book_shelf__wifi_transfer_window_text));

        cancelButton.setOnClickListener(new CloseClickListener(this));
    }


    /**
     * 
     * 显示已经成功上传了几本数据
     *
     * @param book  数量
     */
    public void showUploadSuccess(String book)
    {
        // Prefix and suffix must be set before setContent, which joins all three immediately.
        successTextView.setPrevText(getContext().getResources().getString(R.string.book_shelf__wifi_transfer_window__upload_success_prev));
        successTextView.setPostText(getContext().getResources().getString(R.string.book_shelf__wifi_transfer_window__upload_success_post));
        successTextView.setContent(StringUtils.formatText(book));
    }


    /** A book arrived over Wi-Fi: the count line shows how many came while the window is open. */
    public void onFileReceived(String fileName)
    {
        receivedCount++;
        showUploadSuccess(String.valueOf(receivedCount));
    }

    public void handleState(int state)
    {
        String httpip = getHttpIp();

        switch (state)
        {
            case STATE_CLOSE:
                close();
                showNoConnectDialog();
                break;
            case STATE_SHOW:

                // With no Wi-Fi address there is nothing to show, so the STATE_SHOW request falls
                // through to the STATE_CLOSE branch, which closes the window and shows the
                // no-connection dialog.
                if (StringUtils.isEmpty(httpip))
                {
                    handleState(STATE_CLOSE);
                }
                else
                {
                    connectLayout.setVisibility(View.VISIBLE);
                    httpIpView.setVisibility(View.VISIBLE);
                    httpIpView.setText(getHttpIp());

                    // Each call builds and starts a new server on port 10123.
                    WifiSendMgr.getInstance().start();
                }

                break;
            default:
                break;
        }
    }


    public static void showNoConnectDialog()
    {
        APP.showTypedTwoLineDialog(APP.getString(R.string.tts_dlg_restmind_title),
                APP.getString(R.string.book_shelf__wifi_transfer_window__wifi_getNot), R.array.wifisend_noconnect_tip,
                new WifiSettingsDialogListener(), null);
    }


    private String getLocalIPAddress() throws SocketException
    {
        WifiManager wifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);

        // Returns "" when Wi-Fi is off or has no address yet (getIpAddress gives 0), and the
        // caller treats "" as no connection.
        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED)
        {
            int i_ipAddress = wifiManager.getConnectionInfo().getIpAddress();
            if (i_ipAddress != 0)
                return Util.intToInet(i_ipAddress).getHostAddress();
        }

        return "";
    }


    private String getHttpIp()
    {
        String httpIp = "";

        try
        {
            if (StringUtils.isEmpty(getLocalIPAddress()) == false)
                httpIp = "http://" + getLocalIPAddress() + ":10123";
        }
        catch (SocketException e)
        {
            ErrorLogger.log(e);
        }

        return httpIp;
    }
}
