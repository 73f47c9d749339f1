/*
 * One shared Observable that every part of the app posts to and observes.
 */
package com.pelraria.business.app.event;

import java.util.Observable;

/** 应用内事件中心，事件以 int 编号通知观察者 */
public class AppEventHub extends Observable {

    private static final AppEventHub instance = new AppEventHub();

    public static AppEventHub getInstance() {
        return instance;
    }

    public void post(int event) {
        // Observable notifies only after setChanged, so each post marks a change; the int arrives
        // at observers boxed as an Integer.
        setChanged();
        notifyObservers(event);
    }
}
