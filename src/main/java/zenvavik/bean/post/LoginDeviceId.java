/*
 * Holds a device login request as three strings, built empty or with all three at once; nothing
 * here computes pwdDigest from the other two fields, so the caller must set it.
 */
package zenvavik.bean.post;

/**
 * 设备登录：pwdDigest 为 MD5(deviceId + privateKey)。
 */
public class LoginDeviceId {

    private String deviceId;
    private String pwdDigest;
    private String privateKey;

    public LoginDeviceId() {
    }

    /**
     * Takes the digest ready-made and does not check it against deviceId and privateKey.
     */
    public LoginDeviceId(String deviceId, String pwdDigest, String privateKey) {
        this.deviceId = deviceId;
        this.pwdDigest = pwdDigest;
        this.privateKey = privateKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPwdDigest() {
        return pwdDigest;
    }

    public void setPwdDigest(String pwdDigest) {
        this.pwdDigest = pwdDigest;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }
}
