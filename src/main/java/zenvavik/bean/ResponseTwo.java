/*
 * Generic reply wrapper holding a status code, a message and a payload of type T. When it is
 * parsed with Gson, the full parameterized type must be given, or obj is built as a map.
 */
package zenvavik.bean;

/**
 * 旧瓜田天气接口（OldGuaTian）的返回外壳：code、msg 与数据 obj。
 */
public class ResponseTwo<T> {

    private int code;
    private String msg;
    private T obj;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }
}
