/*
 * Declares the two lifecycle hooks, onCreate and onDestroy, that every presenter implementation
 * must supply.
 */
package com.zalvatra.anzenbokusu.base;

/**
 * A presenter that follows the creation and destruction of its screen.
 */
public interface LifecyclePresenter {
    void onCreate();

    void onDestroy();
}
