/*
 * Decides whether an interstitial-style ad may be shown and shows it, either as a full-screen
 * big-image view placed in a caller's container or as a mediation interstitial. The ad type,
 * minimum gap between shows and daily show cap come from a JSON config in shared preferences. The
 * show count and last-show time are also persisted there. Callers should run preloadAds first,
 * because showAd only displays material already cached in the bigImageAd or insertAd fields and
 * never loads any. Both methods gate on canShow, and a close clears the cached material so the
 * next preload fetches fresh material.
 */
package com.pelraria.common.notify;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.pelraria.business.common.storage.sp.SpHelper;
import com.pelraria.common.view.widget.dialog.rewarddialog.FullScreenRewardDialogMaterialView3;
import com.pelraria.common.view.widget.dialog.rewarddialog.DialogActionListener;
import com.pelraria.lib.common.utils.TimeUtils;
import com.xinmeng.shadow.mediation.MediationManager;
import com.xinmeng.shadow.mediation.api.AdInteractionListener;
import com.xinmeng.shadow.mediation.api.MaterialLoadListener;
import com.xinmeng.shadow.mediation.source.BigImageMaterial;
import com.xinmeng.shadow.mediation.source.InterstitialMaterial;
import com.xinmeng.shadow.mediation.source.LoadMaterialError;
import com.xinmeng.shadow.mediation.source.LoadRequest;
import com.xinmeng.shadow.render.MaterialBinder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 插屏广告管理器
 */
public class InsertAdManager {

    private static InsertAdManager instance;
    private boolean enabled;
    private int intervalSeconds;
    private int showCap;
    /**
     * Persisted under a preference key so the daily cap survives process restarts; canShow resets
     * it to 0 once the last show is no longer today.
     */
    private int showCount; // 当前展示次数
    /**
     * Either "openbigimage" or "openimageinsert" selects a material path; any other value makes
     * showAd close without showing.
     */
    private String adType; // 当前配置的广告类型
    private BigImageMaterial bigImageAd;
    private InterstitialMaterial insertAd;

    private InsertAdManager() {
        // Config is read before the count so that canShow sees interval, cap and type from the
        // first call.
        loadConfig();
        showCount = SpHelper.getInt("key_insert_screen_ad_show_count_cache", 0);
    }

    public static InsertAdManager getInstance() {
        if (instance == null) {
            synchronized (InsertAdManager.class) {
                if (instance == null) {
                    instance = new InsertAdManager();
                }
            }
        }
        return instance;
    }

    public void loadConfig() {
        // Cleared first so an empty or unparsable config leaves the manager disabled; interval,
        // cap and type keep their previous values but are ignored while disabled.
        enabled = false;
        String config = SpHelper.getString("polling_insert_screen_ad", "");
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONArray jsonArray = new JSONArray(config);
                int size = jsonArray.length();
                if (size > 0) {
                    // 选择index最小的配置
                    int minIndex = -1;
                    JSONObject json = null;
                    // Keeps the object with the smallest "index" and skips non-object entries; for
                    // indexes 3, 1, 2 the entry with 1 wins, and an entry without "index" counts
                    // as 0.
                    for (int i = 0; i < size; i++) {
                        JSONObject item = jsonArray.optJSONObject(i);
                        if (item != null) {
                            int index = item.optInt("index");
                            if (minIndex < 0 || minIndex > index) {
                                json = item;
                                minIndex = index;
                            }
                        }
                    }
                    if (json != null) {
                        intervalSeconds = json.optInt("interval");
                        // A missing "cap" reads as 0, so canShow's showCount < showCap never holds
                        // and nothing is shown.
                        showCap = json.optInt("cap");
                        adType = json.optString("type");
                        enabled = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called when an ad actually appears: it raises the daily count and stamps the time that the
     * interval is measured from.
     */
    public void recordShow() {
        showCount++;
        SpHelper.putInt("key_insert_screen_ad_show_count_cache", showCount);
        SpHelper.putLong("key_last_ad_show_time_cache", System.currentTimeMillis());
    }

    /**
     * Called on close so the interval counts from when the user dismissed the ad, not from when it
     * appeared.
     */
    public void recordLastShowTime() {
        SpHelper.putLong("key_last_ad_show_time_cache", System.currentTimeMillis());
    }

    /**
     * Routes to onTypeSelected with the configured type when canShow passes, otherwise to onNoAd;
     * a null callback does nothing, and canShow is not evaluated.
     */
    public void requestAd(AdCallback callback) {
        if (callback != null) {
            if (canShow()) {
                callback.onTypeSelected(adType);
            } else {
                callback.onNoAd();
            }
        }
    }

    public boolean canShow() {
        if (enabled) {
            long last = SpHelper.getLong("key_last_ad_show_time_cache", 0L);
            // Day rollover is judged from the last show time, so the first check on a new day
            // zeroes and persists the count.
            if (!TimeUtils.isToday(last)) {
                showCount = 0;
                SpHelper.putInt("key_insert_screen_ad_show_count_cache", showCount);
            }
            if (showCount < showCap) {
                // Elapsed whole seconds since the last show must strictly exceed the interval:
                // with interval 60, a show 60.9 s ago gives t = 60 and is refused, while 61 s
                // gives true.
                long t = (System.currentTimeMillis() - last) / 1000;
                if (t > intervalSeconds) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Loads material only for the type canShow currently allows; each loader returns early if
     * material is already cached, so repeated calls do not stack requests.
     */
    public void preloadAds() {
        requestAd(new AdCallback() {
            @Override
            public void onTypeSelected(String type) {
                if ("openbigimage".equals(type)) {
                    loadBigImageAd();
                } else if ("openimageinsert".equals(type)) {
                    loadInsertAd();
                }
            }

            @Override
            public void onNoAd() {

            }
        });
    }

    private void loadInsertAd() {
        if (insertAd != null) {
            return;
        }
        String name = "openimageinsert";
        LoadRequest request = new LoadRequest();
        request.setSlotName(name);
        MediationManager.getInstance().loadInterstitialMaterial(name, false, request, new MaterialLoadListener<InterstitialMaterial>() {
            @Override
            public boolean onLoaded(InterstitialMaterial material) {
                // Stored for showAd to pick up later; it stays cached until that ad is closed.
                insertAd = material;
                return true;
            }

            @Override
            public void onError(LoadMaterialError loadMaterialError) {

            }
        });
    }

    private void loadBigImageAd() {
        if (bigImageAd != null) {
            return;
        }
        String name = "openbigimage";
        LoadRequest request = new LoadRequest();
        request.setSlotName(name);
        request.setAdCount(1);
        MediationManager.getInstance().loadBigImageMaterial(name, false, request, new MaterialLoadListener<BigImageMaterial>() {
            @Override
            public boolean onLoaded(BigImageMaterial material) {
                bigImageAd = material;
                return true;
            }

            @Override
            public void onError(LoadMaterialError loadMaterialError) {

            }
        });
    }


    /**
     * Each path ends in callback.onClose when nothing can be shown, so a caller waiting on the
     * callback can always continue.
     */
    public void showAd(final Activity activity, final ViewGroup container, final AdInteractionListener callback) {
        if (activity == null || activity.isFinishing() || container == null) {
            if (callback != null) {
                callback.onClose();
            }
            return;
        }
        requestAd(new AdCallback() {
            @Override
            public void onTypeSelected(String type) {
                if ("openbigimage".equals(type)) {
                    if (bigImageAd != null) {
                        // Clears the container so only this material view is present before
                        // binding the cached big-image material to it.
                        container.removeAllViews();
                        FullScreenRewardDialogMaterialView3 materialView = new FullScreenRewardDialogMaterialView3(activity);
                        container.addView(materialView);

                        MaterialBinder.bind(activity, materialView, bigImageAd, 0, true, null);
                        materialView.bindAction(bigImageAd, new DialogActionListener() {
                            @Override
                            public void onClose() {
                                recordLastShowTime();
                                // Dropping the material after close lets the next preloadAds call
                                // load a new one.
                                bigImageAd = null;
                                if (callback != null) {
                                    callback.onClose();
                                }
                            }

                            @Override
                            public void onShow() {
                            }
                        });
                        // For the big-image path the show is counted as soon as the view is bound,
                        // not on a callback from the view.
                        recordShow();
                        if (callback != null) {
                            callback.onShow();
                        }
                    } else {
                        if (callback != null) {
                            callback.onClose();
                        }
                    }
                } else if ("openimageinsert".equals(type)) {
                    if (insertAd != null) {
                        insertAd.show(activity, new AdInteractionListener() {
                            @Override
                            public void onShow() {
                                // For the interstitial path counting waits until the mediation SDK
                                // reports the ad is on screen.
                                recordShow();
                                if (callback != null) {
                                    callback.onShow();
                                }
                            }

                            @Override
                            public void onClose() {
                                recordLastShowTime();
                                insertAd = null;
                                if (callback != null) {
                                    callback.onClose();
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onClose();
                        }
                    }
                } else {
                    // 无广告
                    if (callback != null) {
                        callback.onClose();
                    }
                }
            }

            @Override
            public void onNoAd() {
                if (callback != null) {
                    callback.onClose();
                }
            }
        });

    }


    public interface AdCallback {

        void onTypeSelected(String type);

        void onNoAd();
    }

}
