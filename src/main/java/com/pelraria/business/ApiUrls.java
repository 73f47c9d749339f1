package com.pelraria.business;

import com.pelraria.business.config.AppConfigStore;

/** 服务端接口地址，均取自设置的服务端地址 */
public class ApiUrls {

    private static final String BASE = AppConfigStore.getBaseUrl();

    /** 统计上报 */
    public static final String STAT = BASE + "/api/stat";
    /** 新用户奖励额度 */
    public static final String NEW_USER_BONUS_CONFIG = BASE + "/api/newuser/bonus/config";
    /** 领取新用户奖励 */
    public static final String NEW_USER_BONUS_RECEIVE = BASE + "/api/newuser/bonus/receive";
    /** 签到领取当天奖励 */
    public static final String SIGN = BASE + "/api/sign/sign";
    /** 已解锁的专辑、音频列表（分页），删除已解锁的专辑或音频，专辑详情 */
    public static final String LISTEN_UNLOCK_ALBUMS = BASE + "/api/listen/unlock/albums";
    public static final String LISTEN_UNLOCK_TRACKS = BASE + "/api/listen/unlock/tracks";
    public static final String LISTEN_UNLOCK_DELETE = BASE + "/api/listen/unlock/delete";
    public static final String LISTEN_ALBUM = BASE + "/api/listen/album";
}
