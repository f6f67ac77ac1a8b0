/*
 * Contract for a view that shows an upload: it displays an image by URL and exposes an UploadState
 * that can be read and set.
 */
package com.zendarix.guatian.manager.upload.inter;

import com.zendarix.guatian.manager.upload.UploadState;

public interface UploadViewInter {

    public void setImage(String url);

    public UploadState getState();

    public void setState(UploadState state);
}
