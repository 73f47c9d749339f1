/*
 * Singleton that loads the sign-in calendar and the user's coin total. requestSignInfo rebuilds a
 * date-keyed map of SignCalendarBean and the previous-month flag, then reports dayCount and
 * firstDate. Callers read that state through getSignBean and hasPreviousMonth. Each request keeps
 * only the latest listener, and release clears the map and both listeners so that late responses
 * are dropped.
 */
package com.pelraria.busniess.taskcenter.manager;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpManager;
import com.pelraria.busniess.taskcenter.bean.DateInfo;
import com.pelraria.busniess.taskcenter.bean.SignCalendarBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** 签到日历数据：每天的签到状态按日期保存，连续签到天数与金币总数回调给页面 */
public class SignCalendarManager {

    public interface SignDataListener {
        void onSignInfoLoaded(int dayCount, String firstDate);

        void onRequestFailed();
    }

    public interface CoinsListener {
        void onCoinsUpdated(int totalCoins);
    }

    private static final SignCalendarManager instance = new SignCalendarManager();
    /**
     * Keyed by the date text from the response, which must equal DateInfo.getFormatTime for a
     * lookup to find it.
     */
    private final Map<String, SignCalendarBean> beans = new HashMap<>();
    private boolean previousMonth;
    private SignDataListener signDataListener;
    private CoinsListener coinsListener;

    public static SignCalendarManager getInstance() {
        return instance;
    }

    public void requestSignInfo(SignDataListener listener) {
        // Only one listener is kept: a second call replaces it, so an earlier response still in
        // flight reports to the newer listener.
        signDataListener = listener;
        HttpManager.request(ApiUrls.SIGN_INFO, new HashMap<String, String>(), new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The listener is null after release, so a response that arrives after the page is
                // gone is dropped without touching beans.
                if (signDataListener == null) {
                    return;
                }
                try {
                    JSONObject data = new JSONObject(result).getJSONObject("data");
                    String firstDate = data.optString("firstDate");
                    // 有早于 firstDate 所在月的日期，即有上个月
                    String monthStart = firstDate.isEmpty() ? "" : firstDate.substring(0, 8) + "01";
                    JSONArray days = data.getJSONArray("days");
                    // Old data is cleared before parsing, so a failure partway through leaves only
                    // the days read so far.
                    beans.clear();
                    previousMonth = false;
                    for (int i = 0; i < days.length(); i++) {
                        JSONObject day = days.getJSONObject(i);
                        SignCalendarBean bean = new SignCalendarBean();
                        bean.setType(day.getInt("type"));
                        bean.setGoal(day.optInt("goal"));
                        bean.setBox(day.optBoolean("isBox"));
                        bean.setSignver(day.optString("signver"));
                        String date = day.getString("date");
                        beans.put(date, bean);
                        // Plain text comparison works because both sides are zero-padded
                        // yyyy-MM-dd, so YYYY-04-30 sorts before YYYY-05-01 and sets the flag.
                        // When monthStart is empty no date compares below it, so the flag stays
                        // false.
                        previousMonth |= date.compareTo(monthStart) < 0;
                    }
                    // dayCount is required. If it is missing, the beans are already filled but the
                    // listener gets onRequestFailed instead.
                    signDataListener.onSignInfoLoaded(data.getInt("dayCount"), firstDate);
                } catch (Exception e) {
                    // Any parse error ends here, including a missing data, days, type or date
                    // field.
                    signDataListener.onRequestFailed();
                }
            }

            @Override
            public void onFailure(String msg) {
                if (signDataListener != null) {
                    signDataListener.onRequestFailed();
                }
            }
        });
    }

    public void requestCoins(CoinsListener listener) {
        // The same single-listener rule as requestSignInfo applies. The null check below drops
        // results that arrive after release.
        coinsListener = listener;
        HttpManager.request(ApiUrls.USER_COINS, new HashMap<String, String>(), new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    int coins = new JSONObject(result).getJSONObject("data").getInt("coins");
                    if (coinsListener != null) {
                        coinsListener.onCoinsUpdated(coins);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network failures are not reported to the coins listener.
            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /** 该日的签到状态，没有数据时为 null */
    public SignCalendarBean getSignBean(DateInfo date) {
        return beans.get(date.getFormatTime());
    }

    /**
     * Reflects the last successful parse of the days list, and is false before any request.
     */
    public boolean hasPreviousMonth() {
        return previousMonth;
    }

    /** 页面销毁时清空数据，之后到达的结果不再回调 */
    public void release() {
        beans.clear();
        signDataListener = null;
        coinsListener = null;
    }
}
