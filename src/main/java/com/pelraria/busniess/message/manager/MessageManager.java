/*
 * Fetches the unread message count from the server and saves it to preferences under
 * message_unread_count. Nothing is returned to the caller.
 */
package com.pelraria.busniess.message.manager;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.common.storage.sp.SpHelper;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpManager;

import org.json.JSONObject;

import java.util.HashMap;

/** 消息：同步未读消息数 */
public class MessageManager {

    private static final MessageManager instance = new MessageManager();

    public static MessageManager getInstance() {
        return instance;
    }

    public void sync() {
        HttpManager.request(ApiUrls.MESSAGE_UNREAD, new HashMap<String, String>(), new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A missing data or unread field throws, the trace is printed and the stored
                    // count keeps its earlier value. Network failures are ignored in the same way.
                    SpHelper.putInt("message_unread_count", new JSONObject(result).getJSONObject("data").getInt("unread"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }
}
