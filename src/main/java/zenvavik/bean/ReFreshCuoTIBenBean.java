package zenvavik.bean;

/**
 * 专项/错题练习结束后经 EventBus 发出，错题本需要刷新。
 */
public class ReFreshCuoTIBenBean {
}
