/*
 * Fixed server API addresses built from the configured base URL. BASE is read once, when this
 * class is first used, and every constant keeps that value for the life of the process. The base
 * URL must therefore be set before any code touches these fields.
 */
package com.pelraria.business;

import com.pelraria.business.config.AppConfigStore;

/** 服务端接口地址，均取自设置的服务端地址 */
public class ApiUrls {

    /**
     * Static fields initialize in textual order, so BASE is set before the constants below use it.
     */
    private static final String BASE = AppConfigStore.getBaseUrl();

    /** 统计上报 */
    public static final String STAT = BASE + "/api/stat";
    /** 新用户奖励额度 */
    public static final String NEW_USER_BONUS_CONFIG = BASE + "/api/newuser/bonus/config";
    /** 领取新用户奖励 */
    public static final String NEW_USER_BONUS_RECEIVE = BASE + "/api/newuser/bonus/receive";
    /** 轮询配置 */
    public static final String POLLING = BASE + "/api/polling";
    /** 未读消息数 */
    public static final String MESSAGE_UNREAD = BASE + "/api/message/unread";
    /** 同步步数 */
    public static final String STEPS_SYNC = BASE + "/api/steps/sync";
    /** 签到领取当天奖励 */
    public static final String SIGN = BASE + "/api/sign/sign";
    /** 签到日历：前后三个月每天的签到状态、连续签到天数 */
    public static final String SIGN_INFO = BASE + "/api/sign/info";
    /** 用户金币总数 */
    public static final String USER_COINS = BASE + "/api/user/coins";
    /** 登录 */
    public static final String LOGIN = BASE + "/api/login";
    /** 已解锁的专辑、音频列表（分页），删除已解锁的专辑或音频，专辑详情 */
    public static final String LISTEN_UNLOCK_ALBUMS = BASE + "/api/listen/unlock/albums";
    public static final String LISTEN_UNLOCK_TRACKS = BASE + "/api/listen/unlock/tracks";
    public static final String LISTEN_UNLOCK_DELETE = BASE + "/api/listen/unlock/delete";
    public static final String LISTEN_ALBUM = BASE + "/api/listen/album";
}
