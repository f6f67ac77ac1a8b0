/*
 * Mutable binding flags for four login methods; each defaults to false until parsed or set.
 */
package zenvavik.bean;

/**
 * 账号绑定状态。
 */
public class UserBindStatus {

    private boolean mobile;
    private boolean wechat;
    private boolean qq;
    /**
     * faceId is tracked alongside the three account bindings in the same object.
     */
    private boolean faceId;

    public boolean isMobile() {
        return mobile;
    }

    public void setMobile(boolean mobile) {
        this.mobile = mobile;
    }

    public boolean isWechat() {
        return wechat;
    }

    public void setWechat(boolean wechat) {
        this.wechat = wechat;
    }

    public boolean isQq() {
        return qq;
    }

    public void setQq(boolean qq) {
        this.qq = qq;
    }

    public boolean isFaceId() {
        return faceId;
    }

    public void setFaceId(boolean faceId) {
        this.faceId = faceId;
    }
}
