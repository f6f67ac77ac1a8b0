/*
 * Profile update body with every field nullable, so an unset field can be left out of the request.
 */
package zenvavik.bean.post;

/**
 * 修改用户信息：只发送已设置的字段（Gson 不写 null）。
 */
public class BaseUserInfo {

    private String nickname;
    private String signature;
    /**
     * Boxed, so an unset gender is null and stays distinct from the value 0.
     */
    private Integer gender;
    private String avatar;
    private String regionCode;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
