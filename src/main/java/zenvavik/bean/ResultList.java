/*
 * Generic recognition result holding a record id, the saved image name and path, and a list of
 * candidates of type T.
 */
package zenvavik.bean;

import java.util.List;

/**
 * 识别结果：id 为本次识别记录，image/imagePath 为服务器保存的图片文件名与地址。
 */
public class ResultList<T> {

    /**
     * Boxed, so it is null when absent rather than 0.
     */
    private Long id;
    private String image;
    private String imagePath;
    private List<T> list;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Prints id, image and the list through each element's own toString; imagePath is not
        // included.
        return "ResultList{id=" + id + ", image=" + image + ", list=" + list + "}";
    }
}
