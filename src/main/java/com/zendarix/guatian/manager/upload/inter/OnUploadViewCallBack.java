/*
 * Two user actions a view passes back to whoever drives the upload: restart it or cancel it.
 */
package com.zendarix.guatian.manager.upload.inter;

public interface OnUploadViewCallBack{

    void onRestart();
    void onCancel();
}
