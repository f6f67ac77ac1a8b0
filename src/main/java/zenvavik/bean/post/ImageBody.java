/*
 * Carries one image-recognition request as plain mutable fields, filled either by the six-argument
 * constructor or by the empty constructor followed by setters, and sent as the POST body of
 * FlowerService.getImageInfo.
 */
package zenvavik.bean.post;

/**
 * 图片识别请求：image 为 base64 编码的图片，position 为 "经度,纬度"。
 */
public class ImageBody {

    private String userName;
    private String userId;
    private String position;
    private String image;
    /**
     * An int, so a body built without setting it carries 0 rather than null.
     */
    private int src;
    /**
     * The array is stored and returned by reference, not copied, so a caller that changes it
     * afterwards also changes this body.
     */
    private int[] targetDirection;

    public ImageBody() {
    }

    public ImageBody(String userName, String userId, String position, String image, int src, int[] targetDirection) {
        this.userName = userName;
        this.userId = userId;
        this.position = position;
        this.image = image;
        this.src = src;
        this.targetDirection = targetDirection;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public int[] getTargetDirection() {
        return targetDirection;
    }

    public void setTargetDirection(int[] targetDirection) {
        this.targetDirection = targetDirection;
    }
}
