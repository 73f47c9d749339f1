package com.pelraria.busniess.walkmatch.view.activity;

import com.pelraria.busniess.nativeh5.view.activity.CommonH5Activity;

/** 步数挑战赛 H5 页面 */
public class WalkMatchActivity extends CommonH5Activity {
}
