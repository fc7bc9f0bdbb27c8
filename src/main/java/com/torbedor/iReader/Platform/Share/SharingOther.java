/*
 * Offers the share through the system chooser, limited to apps that accept plain-text ACTION_SEND
 * and leaving out Bluetooth and MMS handlers. onShare builds one package-targeted intent per
 * remaining app, with the title as subject and the request text as body. The first becomes the
 * chooser's target and the rest its initial intents. Failures are reported through onFail with
 * code 2, and the Share singleton is recycled at the end.
 */
package com.torbedor.iReader.Platform.Share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;

import com.jhq.fenai.R;

import app.image.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SharingOther extends ShareBase {

    public SharingOther(Context ctx, MessageReq msg) {
        super(ctx, msg);
    }

    @Override
    public boolean isSessionValid() {
        return true;
    }

    @Override
    public void author() {
    }

    @Override
    public void onShare() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
        shareIntent.setType("text/plain");

        PackageManager manager = mCtx.getPackageManager();
        // Lists the installed activities that take a plain-text ACTION_SEND; if there are none,
        // nothing opens and the method goes straight to recycle.
        List<ResolveInfo> apps = manager.queryIntentActivities(shareIntent, 0);

        String title = "";

        try {
            // An empty request title falls back to the app_name string, used as both the subject
            // and the chooser title.
            if (StringUtils.isEmpty(mReq.mTitle)) {
                title = mCtx.getString(R.string.app_name);
            } else {
                title = mReq.mTitle;
            }

            if (!apps.isEmpty()) {
                List<Intent> targetedShareIntents = new ArrayList<Intent>();
                for (ResolveInfo app : apps) {
                    Intent targeted = new Intent(Intent.ACTION_SEND);
                    targeted.setType("text/plain");
                    ActivityInfo activityInfo = app.activityInfo;

                    targeted.putExtra(Intent.EXTRA_SUBJECT, title);
                    // An app is skipped when "bluetooth" or "mms" appears in its package name,
                    // activity name or task affinity; taskAffinity can be null, hence the null
                    // checks.
                    if (activityInfo.packageName.contains("bluetooth")
                            || activityInfo.name.contains("bluetooth")
                            || (activityInfo.taskAffinity != null && activityInfo.taskAffinity.contains("bluetooth"))) {
                        continue;
                    }
                    // Mms
                    if (activityInfo.packageName.contains("mms")
                            || activityInfo.name.contains("mms")
                            || (activityInfo.taskAffinity != null && activityInfo.taskAffinity.contains("mms"))) {
                        continue;
                    }

                    String shareText = StringUtils.isEmpty(mReq.mContent) ? mReq.mSummary : mReq.mContent;

                    StringBuilder textDtr = new StringBuilder();
                    textDtr.append(shareText);

                    if (mReq != null && mReq instanceof MessageReqBook) {
                        textDtr.append(((MessageReqBook) mReq).mLinkURL);
                    }

                    textDtr.append(" ");

                    targeted.putExtra(Intent.EXTRA_TEXT, textDtr.toString());
                    targeted.setPackage(activityInfo.packageName);
                    targetedShareIntents.add(targeted);
                }
                // If every app was filtered out the list is empty, remove(0) throws, and the catch
                // reports onFail; otherwise the first intent is the target and the others are
                // shown alongside it.
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), title);
                if (chooserIntent != null) {
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                            targetedShareIntents.toArray(new Parcelable[]{}));
                    mCtx.startActivity(chooserIntent);
                } else {
                    onFail(2, "不支持第三方应用分享");
                }
            }
        } catch (Exception e) {
            onFail(2, "不支持第三方应用分享");
        }
        // Runs whether the chooser opened, onFail ran or no app matched.
        Share.getInstance().recycle();
    }
}
