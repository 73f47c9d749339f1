/*
 * Immutable result of a sign-in claim: the coin amount is fixed when the object is built.
 */
package com.pelraria.busniess.taskcenter.bean;

/** 签到领取结果 */
public class SignedInfo {

    private int extranum;

    public SignedInfo(int extranum) {
        this.extranum = extranum;
    }

    /** 本次到账金币 */
    public int getExtranum() {
        return extranum;
    }
}
