/*
 * Turns incoming push items into system notifications and also handles pushed book updates.
 * handlePush filters each item by the push-enabled setting and the network type, then builds an
 * Intent from its numeric action. showStyledNotification picks a layout and either posts a
 * notification at once or passes image URLs to PushImagePrefetcher with callback objects built
 * around this notifier. dispatchStyle, showBigPicNotification and showSmallPicNotification take
 * the already-fetched image paths or bitmaps. For book-update pushes, the pushType and bookUpdates
 * fields carry state from showStyledNotification into the later show methods, so for a given push
 * those methods must run after it. A SharedPreferences-style store keeps an accumulated summary so
 * that successive updates merge into one notification.
 */
package com.torbedor.iReader.thirdplatform.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.vellelor.iReader.ui.activity.WelcomeActivity;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.bookshelf.ui.BookshelfUrlRouter;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

import logging.ErrorLogger;
import download.DownloadManager;
import http.HttpsApiClient;
import com.jhq.fenai.R;
import app.image.BitmapUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:通知处理类
 *
 */
public class PushNotifier {

    /**
     * Single shared instance, created lazily by getInstance.
     */
    public static PushNotifier instance;

    public static PushNotifier getInstance() {
    	
        // The first null check avoids taking the lock once the instance exists. The second check,
        // inside the lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (PushNotifier.class) {
                if (instance == null) {
                    instance = new PushNotifier();
                }
            }
        }
        return instance;
    }

    private PushNotifier() {
    	// The manager comes from the application context, so the singleton never depends on
    	// whichever context a caller passes in.
    	notificationManager = (NotificationManager) APP.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Request code for every PendingIntent this class creates. It is post-incremented on each use,
     * so each pending intent is distinct and FLAG_UPDATE_CURRENT cannot overwrite the extras of an
     * earlier notification. Incrementing past Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
     */
    private static int requestCode = new Random().nextInt(Integer.MAX_VALUE);

    public NotificationManager notificationManager;

    /**
     * Maps a push id to the update items whose books are already in the local database. It is
     * filled in showStyledNotification and consumed with remove() by the show methods. It stays
     * null until the first book-update push arrives; whenever pushType is 3 this map has already
     * been created.
     */
    private Map<String, ArrayList<BookUpdateItem>> bookUpdates;

    /**
     * Type parsed from the most recent action-3 push config, where 3 means a book update. It is -1
     * when no config was parsed, and it is reset at the start of each showStyledNotification call.
     */
    private int pushType = -1;

    /**
     * 
     * description: 无网络时返回 false，否则发起请求并返回 true
     */
    public boolean fetchBookUpdate(String appkey, String cid, int pushType,
                                   String userName) {
    	
    	// A net type of -1 is treated as no connection, so no request is made.
    	if(Device.getNetType(APP.getAppContext()) == -1){
    		return false;
    	}

        // A true return only means the request was started. The reply is handled by
        // PushRegistrationListener, which receives this notifier together with the push type, cid
        // and user name.
        String url = PushUtil.buildGidInfoUrl(appkey, cid, pushType);
        
        new HttpsApiClient().request(APP.getAppContext(), URL.appendUserParams(url),
                new PushRegistrationListener(this, pushType, cid, userName));
        
        return true;
    }

    /**
     * 
     * description:根据推送数据发起请求
     */
    final void fetchPushImage(Context ctx, PushItem item) {
    	
    	// An empty or null URL means no request is made and nothing further happens.
    	String imgUrl = PushUtil.getUrlQuietly(item.data);

    	if (!TextUtils.isEmpty(imgUrl)) {
            new HttpsApiClient().request(ctx, URL.appendUserParams(imgUrl),
                    new SafeDataListener(this, ctx));
        }

    }

    /**
     * 
     * description: 推送处理接口
     */
    public void handlePush(Context ctx, PushItem item) {

        // With push disabled, the item is dropped before any network or action checks.
        if (!PushUtil.isPushEnabled()) {
            return;
        }

        // The show field gates on the network type. 2 drops the item when the type is 3, and 1
        // drops it unless the type is 3. Any other value shows on every network; for example,
        // show=1 on net type 2 returns here.
        if (item.show == 2) {
            if (Device.getNetType(ctx) == 3) {
                return;
            }
        } else if (item.show == 1) {
            if (Device.getNetType(ctx) != 3) {
                return;
            }
        }

        int action = -1;
        try {
            // The action must be an integer string. A null or non-numeric value throws, and the
            // item is silently dropped.
            action = Integer.valueOf(item.action);
        } catch (Exception e) {
            return;
        }

        Intent intent = null;
        switch (action) {

            case 1:

                // 打开链接
                Uri uri = Uri.parse(PushUtil.getUrl(item.data));
                // Action 1 opens the URL taken from data in whatever app handles ACTION_VIEW.
                intent = new Intent(Intent.ACTION_VIEW, uri);
                break;

            case 2:
            case 3:
            case 4:
            case 5:

                // Actions 2 to 5 launch WelcomeActivity, carrying the raw action and data plus the
                // push id. buildButtonIntent writes the same extra keys and data URI, so the two
                // must stay in step.
                intent = new Intent(ctx, WelcomeActivity.class);

                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                Bundle bundle = new Bundle();
                bundle.putString("action", item.action);
                bundle.putString("data", item.data);
                bundle.putString("pushId", item.id);
                bundle.putString("pushType", "anis");
                bundle.putBoolean("fromPush", true);
                intent.putExtras(bundle);

                intent.setData(Uri.parse("three://push/getui"));

                break;

            case 6:
                Random mRandom = new Random();
                // Action 6 waits a random delay from 0 up to just under 300000 ms (five minutes)
                // before DelayedNotifyTask runs. new Handler() binds to the calling thread's
                // Looper, so this path needs a thread that has one. The intent stays null here.
                int delay = mRandom.nextInt(1000 * 60 * 5);
                Handler handler = new Handler();
                DelayedNotifyTask task = new DelayedNotifyTask(this, ctx, item,
                        handler);
                handler.postDelayed(task, delay);
                break;

        }

        // Action 6 and any unknown action post nothing here. Failures while building or posting
        // the notification are logged and not rethrown.
        if (action != 6 && intent != null) {
            try {
                LOG.I("pushTest", "to showNotificationByStyle");
            	showStyledNotification(ctx, item, intent);
            }
            catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    private void showStyledNotification(final Context ctx, final PushItem pushItem, final Intent intent){

        // Cleared first so that a book-update type left by an earlier push cannot make the show
        // methods treat this push as a book update.
        pushType = -1;
    	int style, id;
		try {
			// Both showType and id must parse as integers. Any exception in this block, including
			// a null style, returns without a notification.
			style = Integer.valueOf(pushItem.style.showType);
			id = Integer.valueOf(pushItem.id);
		
			int actionType = Integer.valueOf(pushItem.action);
			if (actionType == 3) {

				// Only action 3 carries a push config in data; a config type of 3 marks a list of
				// updated books.
				PushBookInfo info = BookshelfUrlRouter.parsePushConfig(pushItem.data);
				if (info != null) {
					pushType = Integer.valueOf(info.type);
					if (pushType == 3) {
						ArrayList<BookUpdateItem> updateitems = info.books;
						if (bookUpdates == null) {
							bookUpdates = new HashMap<String, ArrayList<BookUpdateItem>>();
						}

						if (updateitems != null && updateitems.size() > 0) {

							ArrayList<BookUpdateItem> delItems = new ArrayList<BookUpdateItem>();

							Iterator<BookUpdateItem> iterator = updateitems
									.iterator();
							// Keeps only the items whose bookId is found in the database. For
							// example, with 3 items and 1 on the shelf, a list of 1 is stored.
							// When none match, nothing is shown for the push.
							while (iterator.hasNext()) {
								BookUpdateItem item = iterator.next();
								BookItem book = DBAdapter.getInstance().queryBookID(
										item.bookId);
								if (book != null) {
									delItems.add(item);
								}
							}

							if (delItems.size() == 0) {
								return;
							}

							// Stored under the push id for the show methods to consume. A later
							// push with the same id replaces the entry.
							bookUpdates.put(pushItem.id, delItems);
						}
					}
				}
			}
		} catch (Exception e) {
			return;
		}
    	
		// The daily quota is checked only after parsing. When it reports false, nothing is shown.
		if (!PushUtil.checkDailyPushQuota()) {
			LOG.I("pushTest", "isShowPushNumMax");
			return;
		}
		
    	// Style 4 and unknown styles post the plain notification straight away. Style 5 goes
    	// through the icon and style-item path.
    	switch (style) {
    	case 4:
			LOG.I("pushTest", "PushItem.STYLE_ONE");
    		showNotification(ctx, pushItem, intent,id);
    		break;
    	case 5:	
			LOG.I("pushTest", "PushItem.STYLE_TWO");
    		// Without an icon URL there is nothing to fetch, so the style is dispatched at once
    		// with no bitmap.
    		if(TextUtils.isEmpty(pushItem.iconUrl)){
    			dispatchStyle(ctx, pushItem, intent, null);
    			return;
    		}
    		HashSet<String> icon = new HashSet<String>();
    		icon.add(pushItem.iconUrl);
    		
    		// The rest of the flow continues only when the callback is invoked with the fetched
    		// icon; this method returns right after starting the prefetch.
    		PushIconCallback callback = new PushIconCallback(this, ctx, pushItem, intent);
    		PushImagePrefetcher.prefetchImages(ctx, callback, icon);
    		break;
		default:
			LOG.I("pushTest", "default");
			showNotification(ctx, pushItem, intent,id);
    	}
    }
    
    void dispatchStyle(final Context ctx, final PushItem pushItem, final Intent intent, final Bitmap bitmap){
        

    	// A missing or empty style item list falls back to the default custom layout.
    	if(pushItem.style == null || pushItem.style.items == null ||pushItem.style.items.size() <= 0){
    		showDefaultNotification(ctx, pushItem, intent, bitmap);
    		return;
    	}
    	
    	PushStyle.PushStyleItem styleItem = pushItem.style.items.get(0);
    	
    	// Only the first style item decides the layout. 0 is the default layout, 1 and 3 need one
    	// image, and 2 and 4 need two. Any other type matches no case, so nothing is shown.
    	switch(styleItem.type){
    	case 0:
    		showDefaultNotification(ctx, pushItem, intent, bitmap);
    		break;
    	case 1:
    	case 3:
    		String imgLeft = styleItem.img;
    		HashSet<String> urlList = new HashSet<String>();
    		urlList.add(imgLeft);
    		PushPendingCallback leftCallback = new PushPendingCallback(this, ctx, pushItem, styleItem, imgLeft, intent, bitmap);
    		PushImagePrefetcher.prefetchImages(ctx, leftCallback, urlList);
    		break;
    	case 2:
    	case 4:
    		
    		PushStyle.PushStyleItem itemRight = null;
    		
    		// The second item is optional. Without it, rightUrl is null and the set holds null
    		// next to the left URL. When both URLs are equal, the set keeps a single entry.
    		if(pushItem.style.items.size() > 1){
    			itemRight = pushItem.style.items.get(1);
    		}
    		
    		String leftUrl = styleItem.img;
    		String rightUrl = itemRight == null ? null : itemRight.img;
    		
    		
    		
    		HashSet<String> urlList2 = new HashSet<String>();
    		urlList2.add(leftUrl);
    		urlList2.add(rightUrl);
    		PushImageCallback callback = new PushImageCallback(this, ctx, pushItem, leftUrl, rightUrl, intent, bitmap);
    		PushImagePrefetcher.prefetchImages(ctx, callback, urlList2);
    		
    		break;
    		
    	}
    }

    private void showDefaultNotification(final Context ctx,
                                         final PushItem pushItem, final Intent intent, final Bitmap bitmap){

        int id = -1;
        try {
            // An id that does not parse as an integer drops the notification.
            id = Integer.valueOf(pushItem.id);
        } catch (Exception e) {
            return;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx,
                requestCode++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification();
        notification.icon =R.drawable.icon;
        notification.when = System.currentTimeMillis();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        String tittle = pushItem.title;
        String content = pushItem.msg;

        // This relies on pushType having been set by showStyledNotification for this same push.
        // The remove() consumes the stored list, so a second call for the same push id finds
        // nothing and returns.
        if (pushType == 3) {
            final ArrayList<BookUpdateItem> updateitems = bookUpdates
                    .remove(pushItem.id);
            if (updateitems == null || updateitems.size() == 0) {
                return;
            }
            Intent removeIntent = new Intent();
            removeIntent.setAction("com.torbedor.iReader.push.remove");
            // The broadcast uses request code 0, so all book-update notifications share one delete
            // PendingIntent with action com.torbedor.iReader.push.remove.
            notification.deleteIntent = PendingIntent.getBroadcast(ctx, 0, removeIntent, 0);
            // Every book-update notification uses the fixed id -1000, so each new one replaces the
            // previous one instead of stacking.
            id = -1000;
            // The accumulated summary text and book count are kept across pushes in SPHelperTemp.
            String oldC = SPHelperTemp.getInstance().getString("PUSH_BU_REMOVE_PF", "");
            int oldN = SPHelperTemp.getInstance().getInt("PUSH_BU_NUM_PF", 0);

            StringBuilder sb = new StringBuilder();
            Iterator<BookUpdateItem> iterator = updateitems.iterator();
            while (iterator.hasNext()) {
                BookUpdateItem item = iterator.next();
                // Builds one "name已更新至updateInfo" entry per book, separated by commas, and the
                // trailing comma is removed below.
                sb.append(item.name + "已更新至");
                sb.append(item.updateInfo);
                sb.append(",");
            }

            if(sb.length() > 0){
                sb.deleteCharAt(sb.length() - 1);
            }

            // New entries go in front of the stored text, and the count adds up. For example,
            // stored text "A已更新至12" with count 1, plus one new book B updated to 5, gives
            // "B已更新至5,A已更新至12" with title "2本书有更新". Both values are written back.
            if(!TextUtils.isEmpty(oldC)){
                content = sb.toString() + "," + oldC;
                int num = oldN + updateitems.size();
                tittle = num + "本书有更新";
                LOG.I("pushTest", "content:" + content);
                LOG.I("pushTest", "oldNum:" + num);
                SPHelperTemp.getInstance().setString("PUSH_BU_REMOVE_PF", content);
                SPHelperTemp.getInstance().setInt("PUSH_BU_NUM_PF", num);
            }else{
                content = sb.toString();
                int num = updateitems.size();
                tittle = num + "本书有更新";
                SPHelperTemp.getInstance().setString("PUSH_BU_REMOVE_PF", content);
                SPHelperTemp.getInstance().setInt("PUSH_BU_NUM_PF", num);
            }
        }

        notification.tickerText = tittle;

        // Sound is added only while isInPushWindow reports true; otherwise the notification is
        // silent.
        if (PushUtil.isInPushWindow()) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }

        RemoteViews contentView = new RemoteViews(ctx.getPackageName(),
                R.layout.push_style_one);

        contentView.setTextViewText(R.id.tvTitlePush, tittle);
        contentView.setTextViewText(R.id.tvContentPush, content);
        contentView.setTextViewText(R.id.tvTimePush,
                PushUtil.formatTime(System.currentTimeMillis()));
        // The fetched icon bitmap is used when present, otherwise the app icon.
        if(bitmap != null){
            contentView.setImageViewBitmap(R.id.ivIcon, bitmap);
        }else{
            contentView.setImageViewResource(R.id.ivIcon,R.drawable.icon);
        }

        notification.contentView = contentView;
        notification.contentIntent = pendingIntent;

        notificationManager.notify(id, notification);
    }
    
    void showBigPicNotification(final Context ctx,
            final PushItem pushItem, String bigPicUrl, String smallPicUrl,final Intent intent, final Bitmap bitmap){
    	
    	// Null arguments post nothing. A non-integer id also returns silently.
    	if(ctx == null || pushItem == null || intent == null){
    		return;
    	}

    	int id = -1;
    	try {
    		id = Integer.valueOf(pushItem.id);
    	} catch (NumberFormatException e) {
    		return;
    	}
    	
    	String tittle = pushItem.title;
    	String content = pushItem.msg;
    	
    	PushStyle.PushStyleItem itemLeft = null;
    	
    	if(pushItem.style != null && pushItem.style.items != null && pushItem.style.items.size() > 0){
    		itemLeft = pushItem.style.items.get(0);
    	}
    	
    	PushStyle.PushStyleItem itemRight = null;
    	
    	if(pushItem.style != null && pushItem.style.items != null && pushItem.style.items.size() > 1){
    		itemRight = pushItem.style.items.get(1);
    	}
    	
    	// The expanded big-picture view needs a first style item and API 16 or later. Anything
    	// else falls through to the small-picture path.
    	if(itemLeft != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
    	
    		BitmapFactory.Options opts = new BitmapFactory.Options();
    		// Both URLs are decoded as local file paths with the same options object. A decode
    		// failure is detected through isInvalid.
    		Bitmap bigPic = BitmapUtil.decodeFile(bigPicUrl, opts);
    		Bitmap smallPic = BitmapUtil.decodeFile(smallPicUrl, opts);
    		// Without a usable big picture, the small-picture notification is shown instead.
    		if(BitmapUtil.isInvalid(bigPic)){
    			showSmallPicNotification(ctx, pushItem, itemRight, smallPicUrl, intent,bitmap);
    			return;
    		}
    		
    		RemoteViews contentView = new RemoteViews(ctx.getPackageName(),
    				R.layout.push_style_bigpic);

    		contentView.setImageViewBitmap(R.id.iv_bigpic_bg, bigPic);
    		
    		// Each button appears only when its text is non-empty. Either button makes the shared
    		// button row visible, and each button gets its own pending intent and button id.
    		if(!TextUtils.isEmpty(itemLeft.leftButtonText)){
        		contentView.setInt(R.id.ll_bippic_btn, "setVisibility", View.VISIBLE);
        		contentView.setInt(R.id.tv_action_left, "setVisibility", View.VISIBLE);
            	PendingIntent pi = buildButtonIntent(ctx, pushItem, itemLeft.leftButtonLink,"push_button_02");
            	contentView.setTextViewText(R.id.tv_action_left, itemLeft.leftButtonText);
            	contentView.setOnClickPendingIntent(R.id.tv_action_left, pi);
        	}
    		
    		if(!TextUtils.isEmpty(itemLeft.rightButtonText)){
    			contentView.setInt(R.id.ll_bippic_btn, "setVisibility", View.VISIBLE);
        		contentView.setInt(R.id.tv_action_right, "setVisibility", View.VISIBLE);
            	contentView.setTextViewText(R.id.tv_action_right, itemLeft.rightButtonText);
            	PendingIntent pi = buildButtonIntent(ctx, pushItem, itemLeft.rightButtonLink,"push_button_03");
            	contentView.setOnClickPendingIntent(R.id.tv_action_right, pi);
        	}
    		
    		RemoteViews smallView = null;
    		
    		// The collapsed view follows the second item's type. Type 3 with a usable small
    		// picture gets the layout with an action button. Every other case gets the plain
    		// small-picture layout with the time.
    		if(itemRight != null){
    		
	    		switch(itemRight.type){
	    		case 3:
	    			if(!BitmapUtil.isInvalid(smallPic)){
	    				smallView = new RemoteViews(ctx.getPackageName(),
	    						R.layout.push_style_smallpic_with_btn);
	    				
	    				smallView.setTextViewText(R.id.btn_action, itemRight.rightButtonText);
	    				PendingIntent pi = buildButtonIntent(ctx, pushItem, itemRight.rightButtonLink,"push_button_01");
	    		        smallView.setOnClickPendingIntent(R.id.btn_action, pi);
	    			}else{
	    				smallView = new RemoteViews(ctx.getPackageName(),
	    						R.layout.push_style_smallpic);
	    				smallView.setTextViewText(R.id.tv_time,
						        PushUtil.formatTime(System.currentTimeMillis()));
	    			}
	    			break;
	    		case 1:
	    			smallView = new RemoteViews(ctx.getPackageName(),
    						R.layout.push_style_smallpic);
			        smallView.setTextViewText(R.id.tv_time,
					        PushUtil.formatTime(System.currentTimeMillis()));
	    			break;
	    		default:
	    			smallView = new RemoteViews(ctx.getPackageName(),
    						R.layout.push_style_smallpic);
	    			smallView.setTextViewText(R.id.tv_time,
	    					PushUtil.formatTime(System.currentTimeMillis()));
	    			break;
	    		}
    		}else{
    			smallView = new RemoteViews(ctx.getPackageName(),
						R.layout.push_style_smallpic);
    			smallView.setTextViewText(R.id.tv_time,
    					PushUtil.formatTime(System.currentTimeMillis()));
    			
    		}
    		
    		// style is non-null here because itemLeft came from it. Colours are applied only when
    		// hasCompleteColors is true, and any error while applying them is logged while the
    		// view is still used.
    		if(pushItem.style.hasCompleteColors()){
    			try{
    				smallView.setTextColor(R.id.tv_title, pushItem.style.getTitleColor());
    				smallView.setTextColor(R.id.tv_content, pushItem.style.getContentColor());
    				if(BitmapUtil.isInvalid(smallPic)){
    					smallView.setInt(R.id.iv_smallpic_bg, "setBackgroundColor",
    		    					pushItem.style.getBackgroundColor());
    				}
    				smallView.setTextColor(R.id.tv_time, pushItem.style.getContentColor());
    				smallView.setTextViewText(R.id.tv_time,
					        PushUtil.formatTime(System.currentTimeMillis()));
    			}catch(Exception e){
    				ErrorLogger.log(e);
    			}
    		}

    		// The small picture is applied only when it decoded. Title, content and the icon, or
    		// the app icon as fallback, are always set.
    		if(!BitmapUtil.isInvalid(smallPic)){
    			smallView.setImageViewBitmap(R.id.iv_smallpic_bg, smallPic);
    		}
    		smallView.setTextViewText(R.id.tv_title,tittle);
            smallView.setTextViewText(R.id.tv_content,content);
            if(!BitmapUtil.isInvalid(bitmap)){
            	smallView.setImageViewBitmap(R.id.iv_icon, bitmap);
            }else{
            	smallView.setImageViewResource(R.id.iv_icon,R.drawable.icon);
            }

				PendingIntent pendingIntent = PendingIntent.getActivity(ctx,
						requestCode++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				// PRIORITY_MAX is set on the builder.
				NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx);
				builder.setContentTitle(tittle).setContentText(content)
						.setSmallIcon(R.drawable.icon).setAutoCancel(true)
						.setPriority(Notification.PRIORITY_MAX)
						.setContentIntent(pendingIntent);

    		Notification notification = builder.build();
    		// The builder's collapsed layout is replaced by the custom small view.
    		notification.contentView = smallView;

    		try{
    			// The expanded view is installed by reflection on the private bigContentView
    			// field. If that fails, the small-picture notification is posted instead.
    			Field field = Notification.class.getDeclaredField("bigContentView");
    			field.setAccessible(true);
    			field.set(notification, contentView);
    		}catch(Exception e){
    			showSmallPicNotification(ctx, pushItem, itemRight, smallPicUrl, intent,bitmap);
    			return;
    		}
    		
    		if (PushUtil.isInPushWindow()) {
	    			notification.defaults |= Notification.DEFAULT_SOUND;
	    	}
    		
    		if(BitmapUtil.isInvalid(bigPic)){
    			showSmallPicNotification(ctx, pushItem, itemRight, smallPicUrl, intent,bitmap);
    		}else{
    			// Posted under the push id, so a later push with the same id replaces it.
    			notificationManager.notify(id, notification);
    		}

    	}else{
    		showSmallPicNotification(ctx, pushItem, itemRight, smallPicUrl, intent,bitmap);
    	}
    }
    	
    void showSmallPicNotification(final Context ctx,
    		final PushItem pushItem, PushStyle.PushStyleItem styleItem, String smallPicUrl,
    		final Intent intent, final Bitmap bitmap){
    	
    	// Any null argument or unparsable id returns without a notification.
    	if(ctx == null || pushItem == null || intent == null){
    		return;
    	}

    	int id = -1;
    	try {
    		id = Integer.valueOf(pushItem.id);
    	} catch (NumberFormatException e) {
    		return;
    	}
    	
    	String tittle = pushItem.title;
    	String content = pushItem.msg;
    	
    	BitmapFactory.Options opts = new BitmapFactory.Options();
		Bitmap smallPic = BitmapUtil.decodeFile(smallPicUrl, opts);
    	
		RemoteViews smallView = null; 
		// A missing style item or an undecodable small picture falls back to the default custom
		// layout.
		if(styleItem == null || BitmapUtil.isInvalid(smallPic)){    	
	    	showDefaultNotification(ctx, pushItem, intent, bitmap);
			return;
		}
		// Type 1 gets the plain small layout with the time, and type 3 gets the layout with an
		// action button (button id push_button_01). Other types fall back to the default layout.
		switch(styleItem.type){
		case 1: 
			smallView = new RemoteViews(ctx.getPackageName(),
					R.layout.push_style_smallpic);
			smallView.setTextViewText(R.id.tv_time,
	        PushUtil.formatTime(System.currentTimeMillis()));
			break;
		case 3:
			smallView = new RemoteViews(ctx.getPackageName(),
					R.layout.push_style_smallpic_with_btn);
			
			smallView.setTextViewText(R.id.btn_action, styleItem.rightButtonText);
			PendingIntent pi = buildButtonIntent(ctx, pushItem, styleItem.rightButtonLink,"push_button_01");
	        smallView.setOnClickPendingIntent(R.id.btn_action, pi);
			
			break;
		default:
			showDefaultNotification(ctx, pushItem, intent, bitmap);
			return;
		}
		
		// Colours are applied only when hasCompleteColors is true, and any exception there is
		// logged while the view is still posted.
		if(pushItem.style.hasCompleteColors()){
			try{
				smallView.setTextColor(R.id.tv_title, pushItem.style.getTitleColor());
				smallView.setTextColor(R.id.tv_content, pushItem.style.getContentColor());
				if(BitmapUtil.isInvalid(smallPic)){
					smallView.setInt(R.id.iv_smallpic_bg, "setBackgroundColor",
		    					pushItem.style.getBackgroundColor());
				}
				smallView.setTextColor(R.id.tv_time, pushItem.style.getContentColor());
				smallView.setTextViewText(R.id.tv_time,
				        PushUtil.formatTime(System.currentTimeMillis()));
			}catch(Exception e){
				ErrorLogger.log(e);
			}
		}

		smallView.setImageViewBitmap(R.id.iv_smallpic_bg, smallPic);
		smallView.setTextViewText(R.id.tv_title,tittle);
        smallView.setTextViewText(R.id.tv_content,content);
        
        if(!BitmapUtil.isInvalid(bitmap)){
        	smallView.setImageViewBitmap(R.id.iv_icon, bitmap);
        }else{
			smallView.setImageViewResource(R.id.iv_icon,R.drawable.icon);
		}

			PendingIntent pendingIntent = PendingIntent.getActivity(ctx,
					requestCode++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx);
			// The custom view is passed to the builder through setContent, unlike the big-picture
			// path, which assigns contentView after build().
			builder.setContent(smallView)
					.setContentTitle(tittle).setContentText(content)
					.setSmallIcon(R.drawable.icon).setAutoCancel(true)
					.setContentIntent(pendingIntent);

		Notification notification = builder.build();
		
		if (PushUtil.isInPushWindow()) {
				notification.defaults |= Notification.DEFAULT_SOUND;
		}

		// Posted under the push id.
		notificationManager.notify(id, notification);
		
    }
    
	private PendingIntent buildButtonIntent(final Context ctx,
			PushItem pushItem, String url, String buttonId) {
		// Builds the same launch intent as actions 2 to 5 in handlePush. The action is fixed to
		// "2" and data is a JSON object holding the button's link, for example {"url":"x"}. The
		// bid extra names which button was tapped.
		Intent intent = new Intent(ctx, WelcomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		Bundle bundle = new Bundle();
		bundle.putString("action", String.valueOf(2));
		JSONObject objUrl = new JSONObject();
		try {
			// JSONObject.put with a null value removes the key, so a missing link gives data "{}".
			objUrl.put("url", url);
		} catch (JSONException e) {
			ErrorLogger.log(e);
		}
		bundle.putString("data", objUrl.toString());
		bundle.putString("pushId", pushItem.id);
		bundle.putString("pushType", "anis");
		bundle.putBoolean("fromPush", true);
		bundle.putString("bid", buttonId);
		intent.putExtras(bundle);

		intent.setData(Uri.parse("three://push/getui"));

		// A fresh request code per button keeps the extras of two buttons on the same notification
		// from overwriting each other.
		PendingIntent pi = PendingIntent.getActivity(ctx, requestCode++,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		return pi;
	}
    
    /**
     * 下载推送的书籍：downloadMode 为 1 时强制下载，为 0 时仅在网络类型为 3 时强制下载，
     * 其他值不强制下载。
     */
    public void downloadBooks(PushBookInfo updateInfo) {

		// A null info or a null book list returns before the download message is sent.
		if (updateInfo == null) {
            return;
        }

        if (updateInfo.books == null) {
            return;
        }
        
        boolean isForceDown = false;
        
        if (updateInfo.autoDownload == 1) {
        	isForceDown = true;
		} else if (updateInfo.autoDownload == 0) {
			if (Device.getCurrentNetType() != 3) {
				isForceDown = false;
			} else {
				isForceDown = true;
			}
		} else {
			isForceDown = false;
		}

		ArrayList<BookUpdateItem> books = updateInfo.books;
		Iterator<BookUpdateItem> iterator = books.iterator();
		while (iterator.hasNext()) {
			BookUpdateItem item = iterator.next();
			// Books already recorded in the database under their file path are skipped entirely.
			if (DBAdapter.getInstance().queryBook(item.getFilePath()) != null) {
				// 数据库中已存在，
				continue;
			}
			// When the file is already on disk, only a database record is added and no download
			// starts.
			if (FILE.isExist(item.getFilePath())) {
				// book书籍已存在手机中，只需要插入数据库
				insertBook3(item);
				continue;
			}
			// 下载书籍
			HashMap<String, Object> extInfo = new HashMap<String, Object>();
			extInfo.put("getDRMAuth", false);
			extInfo.put("bookVersion", 0);
			extInfo.put("resourceName", item.genreName);
			extInfo.put("resourceId", item.genreId);
			extInfo.put("resourceType", item.resourceType);
			extInfo.put("resourceVersion", item.orderId);
			// Each remaining book is queued with its id, target path, URL, the force flag worked
			// out above and the resource details in extInfo.
			DownloadManager.getInstance().download(item.bookId, item.getFilePath(), 0, item.url, isForceDown,
					extInfo);
		}

		// Message 3004 is sent once after the loop, even when every book was skipped.
		Message msg = new Message();
		msg.what = 3004;
		APP.sendMessage(msg);
	}

	public void insertBook3(BookUpdateItem item) {
		if (item != null) {
			try {
				
				// The record is built from the file path: the name without its extension, the
				// cover path derived from the file, the current shelf class and type 9.
				BookItem bookItem = new BookItem();
				bookItem.mFile = item.getFilePath();
				bookItem.mName = FILE.getNameNoPostfix(item.getFilePath());
				bookItem.mCoverPath = PATH.getCoverJpgPath(item.getFilePath());
				bookItem.mBookID = item.bookId;
				bookItem.mDownStatus = 0;
				bookItem.mDownTotalSize = 0;
				bookItem.mReadTime = System.currentTimeMillis();
				bookItem.mClass = ConfigMgr.getInstance().getGeneralConfig().mBookShlefCurrClass;
				bookItem.mType = 9;

				// Any exception while building or inserting is swallowed, so a failed insert
				// leaves no trace.
				DBAdapter.getInstance().insertBook(bookItem);
			} catch (Exception e) {
			}
		}
	}

    public void updateUser() {
    	LOG.I("pushTest", "updateUser");
    	// The device id and app key come from PushUtil, and the new user name comes from the
    	// account. The stored old name is only logged here.
    	String cid = PushUtil.getYunbaDeviceId();
    	String appKey = PushUtil.getYunbaAppKey();
    	String userNameNew = Account.getInstance().getUserName();
    	String userNameOld = SPHelper.getInstance().getString("PUSH_YUNBA_USER_KEY", "");

    	LOG.I("pushTest", "yunba_cid:" + cid);
    	LOG.I("pushTest", "yunba_appid:" + appKey);
    	LOG.I("pushTest", "yunba_userNameNew:" + userNameNew);
    	LOG.I("pushTest", "yunba_userNameOld:" + userNameOld);

        // All three values must be non-empty before book-update info is requested.
        if(TextUtils.isEmpty(cid)
                || TextUtils.isEmpty(appKey)
                || TextUtils.isEmpty(userNameNew)){
            return;
        }

    	// Requests book updates with push type 3. The result is ignored, so having no network just
    	// skips the request.
    	fetchBookUpdate(appKey , cid, 3, userNameNew);
    }


    public void showNotification(final Context ctx,
            final PushItem pushItem, final Intent intent, int id){

		// pushType 3 can only have been set together with creating bookUpdates, so the map is
		// non-null in this branch. The stored list is consumed with remove(), and an absent or
		// empty list shows nothing.
		if (pushType == 3) {
			
			final ArrayList<BookUpdateItem> updateitems = bookUpdates.remove(pushItem.id);
			if (updateitems == null || updateitems.size() == 0) {
				return;
			}
			
			PendingIntent pendingIntent = PendingIntent.getActivity(ctx,
					requestCode++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			Notification notification = new Notification();
			notification.icon = R.drawable.icon;
			notification.when = System.currentTimeMillis();
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			String tittle = pushItem.title;
			String content = pushItem.msg;
			
			Intent removeIntent = new Intent();
			removeIntent.setAction("com.torbedor.iReader.push.remove");
			// The delete intent uses request code 0, so all book-update notifications share one
			// remove broadcast.
			notification.deleteIntent = PendingIntent.getBroadcast(ctx, 0, removeIntent, 0);
			// The passed-in id is overridden, so every book-update notification replaces the last
			// one under -1000.
			id = -1000;
			
			String oldC = SPHelperTemp.getInstance().getString("PUSH_BU_REMOVE_PF", "");
			int oldN = SPHelperTemp.getInstance().getInt("PUSH_BU_NUM_PF", 0);
			
			StringBuilder sb = new StringBuilder();
			Iterator<BookUpdateItem> iterator = updateitems.iterator();
	        while (iterator.hasNext()) {
	        	BookUpdateItem item = iterator.next();
	        	sb.append(item.name + "已更新至");
	        	sb.append(item.updateInfo);
	        	sb.append(",");
	        }
	        
	        if(sb.length() > 0){
	        	sb.deleteCharAt(sb.length() - 1);
	        }
			
			// Merges with the stored summary in the same way as showDefaultNotification: new
			// entries first, with the count added to the stored count.
			if(!TextUtils.isEmpty(oldC)){
				content = sb.toString() + "," + oldC;
				int num = oldN + updateitems.size();
				tittle = num + "本书有更新";
				LOG.I("pushTest", "content:" + content);
				LOG.I("pushTest", "oldNum:" + num);
				SPHelperTemp.getInstance().setString("PUSH_BU_REMOVE_PF", content);
				SPHelperTemp.getInstance().setInt("PUSH_BU_NUM_PF", num);
			}else{
				content = sb.toString();
				int num = updateitems.size();
				tittle = num + "本书有更新";
				SPHelperTemp.getInstance().setString("PUSH_BU_REMOVE_PF", content);
				SPHelperTemp.getInstance().setInt("PUSH_BU_NUM_PF", num);
			}
			
			notification.tickerText = tittle;
			
			if (PushUtil.isInPushWindow()) {
				notification.defaults |= Notification.DEFAULT_SOUND;
			}
			
			RemoteViews contentView = new RemoteViews(ctx.getPackageName(),
					R.layout.push_style_one);

			contentView.setTextViewText(R.id.tvTitlePush, tittle);
			contentView.setTextViewText(R.id.tvContentPush, content);
			contentView.setTextViewText(R.id.tvTimePush,
					PushUtil.formatTime(System.currentTimeMillis()));
			// This book-update view always uses the app icon; no bitmap is available on this path.
			contentView.setImageViewResource(R.id.ivIcon,
					R.drawable.icon);

			notification.contentView = contentView;
			notification.contentIntent = pendingIntent;

			notificationManager.notify(id, notification);
		}else {
	        // Non-book-update pushes are built with Notification.Builder and posted under the id
	        // the caller passes.
	        PendingIntent pendingIntent = PendingIntent.getActivity(ctx,
	                requestCode++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	        Notification notification = new Notification();
	        notification.icon = R.drawable.icon;
	        notification.when = System.currentTimeMillis();
	        notification.flags |= Notification.FLAG_AUTO_CANCEL;
	        String tittle = pushItem.title;
	        String content = pushItem.msg;
	
	        if (PushUtil.isInPushWindow()) {
	            notification.defaults |= Notification.DEFAULT_SOUND;
	        }
	
	        notification.tickerText = tittle;
	
        	// The flags and defaults are copied onto the built notification, which is how
        	// FLAG_AUTO_CANCEL and the sound reach it.
        	Notification.Builder builder = new Notification.Builder(ctx);
    		builder.setContentTitle(tittle);
    		builder.setContentText(content);
    		builder.setContentIntent(pendingIntent);
    		builder.setSmallIcon(notification.icon);
    		Notification mNewNotification = builder.build();
    		mNewNotification.flags = notification.flags;
    		mNewNotification.defaults = notification.defaults;

			LOG.I("pushTest", "to show notification" + tittle);

			// A notification posted earlier with the same id is replaced.
			notificationManager.notify(id, mNewNotification);

		}

	}
    
    public void cancelNotification(int pushId){
        try
        {
            if(notificationManager != null)
            {
                // Cancels by id. The merged book-update notification uses -1000, and other
                // notifications use their push id. Failures are logged, not thrown.
                notificationManager.cancel(pushId);
            }
        }
        catch ( Exception e )
        {
            ErrorLogger.log(e);
        }
    }

}
