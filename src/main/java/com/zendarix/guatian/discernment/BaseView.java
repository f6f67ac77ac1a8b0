/*
 * Lets a view be handed its presenter; DiscernPresenter calls setPresenter from its constructor.
 */
package com.zendarix.guatian.discernment;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
