/*
 * Read-only recognition hit. To place a category-1 hit, multiply posX and posY by the image width
 * and height: 0.5 on an 800-pixel-wide image gives x = 400.
 */
package zenvavik.bean;

/**
 * 识别结果的一项：category 1 标在图片上（posX/posY 为相对位置 0-1），score 为可信度百分数。
 */
public class CloudInfo {

    private String name;
    private int category;
    private double score;
    private double posX;
    private double posY;

    public String getName() {
        return name;
    }

    public int getCategory() {
        return category;
    }

    public double getScore() {
        return score;
    }

    public double getPosX() {
        return posX;
    }

    public double getPosY() {
        return posY;
    }
}
