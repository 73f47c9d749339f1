/*
 * A global flag; nothing in this class sets, clears or synchronises it.
 */
package com.pelraria.business.utils;

/** 当前是否有弹窗正在展示或即将展示 */
public class DialogStatus {

    public static boolean isDialogShowing;
}
