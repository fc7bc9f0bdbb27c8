/*
 * Holds the state shared by the mission gift callbacks: the API client, the task being shown, the
 * view to notify, and a running flag for batch claims. loadDetail and claimGift enqueue
 * asynchronous calls, and their callbacks read these fields back. claimGifts runs a blocking batch
 * on a new thread. detach clears the view, so results that arrive later are dropped.
 */
package app.mission;

import app.activity.client.MissionClient;
import logging.ErrorLogger;
import app.mission.callback.MissionRefreshListener;

import com.torbedor.iReader.active.bean.MissionDetailBean;
import com.torbedor.iReader.active.bean.MissionRewardTaskBean;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MissionGiftClaimer {

    MissionClient api;
    /**
     * GiftClaimTask sets and clears this flag; claimGifts only reads it.
     */
    AtomicBoolean running = new AtomicBoolean(false);
    MissionRefreshListener view;
    MissionRewardTaskBean task;

    public MissionGiftClaimer(MissionRefreshListener view, MissionRewardTaskBean task) {
        this.view = view;
        this.task = task;
        this.api = new MissionClient();
    }

    public void loadDetail(String id) {
        api.fetchMissionDetail(id).enqueue(new MissionDetailCallback(this));
    }

    public void claimGift(int index, MissionDetailBean.GiftItem gift) {
        api.fetchMissionReward(String.valueOf(task.id), String.valueOf(gift.id)).enqueue(new GiftClaimCallback(this, index));
    }

    /**
     * Returns without doing anything while the running flag is set. index is passed on as the
     * group id and position as the page index, and both come back through onLayoutChanged.
     */
    public void claimGifts(int index, int position, List<MissionDetailBean.GiftItem> gifts) {
        if (running.get()) {
            return;
        }
        try {
            new Thread(new GiftClaimTask(this, gifts, index, position)).start();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void detach() {
        view = null;
    }

}
