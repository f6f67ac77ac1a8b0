package zenvavik.bean;

/**
 * 交卷后经 EventBus 发出，已测次数需要刷新。
 */
public class AlreadyExamNum {
}
