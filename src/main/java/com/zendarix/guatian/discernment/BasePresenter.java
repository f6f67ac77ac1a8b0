/*
 * Declares the start hook that DiscernContract.Presenter inherits.
 */
package com.zendarix.guatian.discernment;

public interface BasePresenter {

    void start();
}
