/*
 * Shares the request's text by opening an SMS composer with the text filled in. onShare sends
 * ACTION_SENDTO to the "smsto:" URI with the body in the "sms_body" extra. canSendSms checks
 * whether any plain-text ACTION_SEND handler has "mms" in its names.
 */
package com.torbedor.iReader.Platform.Share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.image.StringUtils;

import java.util.List;

public class SharingSMS extends ShareBase {

    public SharingSMS(Context ctx, MessageReq msg)
    {
        super(ctx, msg);
    }
    
    @Override
    public boolean isSessionValid()
    {
        return true;
    }
    
    @Override
    public void author()
    {
    }

    @Override
    public void onShare()
    {
        try
        {
            // Content is used unless blank, then summary; a null or empty result becomes "" before
            // it goes into the intent.
            String shareText = mReq.mContent;
            
            if (StringUtils.isBlank(shareText))
            {
                shareText = mReq.mSummary;
            }
            
            Uri uri = Uri.parse("smsto:");
            Intent shareIntent = new Intent(Intent.ACTION_SENDTO, uri);
            
            shareText = StringUtils.isEmpty(shareText) ? "" : shareText;
            shareIntent.putExtra("sms_body", shareText);
            mCtx.startActivity(shareIntent);

            // Success is reported as soon as the composer is started, not when a message is sent;
            // if starting fails, for example because no app handles smsto:, the catch calls onFail
            // with code 2.
            onSuccess();
        }
        catch (Exception e)
        {
            onFail(2, "短信分享失败");
        }
    }
    
    /**
     * Returns true at the first plain-text ACTION_SEND handler whose package name, activity name
     * or task affinity contains "mms", and false when none match or no handler exists.
     */
    private boolean canSendSms()
    {
    	boolean ret = false;

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        PackageManager manager = mCtx.getPackageManager();
        List<ResolveInfo> apps = manager.queryIntentActivities(shareIntent, 0);
    	if (!apps.isEmpty()) {
        	for (ResolveInfo app : apps) {
        		ActivityInfo activityInfo = app.activityInfo;
        		
        		String pkgName = activityInfo.packageName;
        		String atyName = activityInfo.name;
        		String taskAff = activityInfo.taskAffinity;
        		
        		// Mms
        		if (pkgName.contains("mms") || atyName.contains("mms")
        				|| (taskAff != null && taskAff.contains("mms"))) {
        			ret = true;
        			break;
        		}
        	}
    	}

    	return ret;
    }
}
