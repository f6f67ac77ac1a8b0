/*
 * Read-only province code and name pair.
 */
package zenvavik.bean;

/**
 * 省份。
 */
public class Province {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
