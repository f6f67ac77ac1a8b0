/*
 * Immutable event carrying one flag, fixed in the constructor since there is no setter.
 */
package zenvavik.bean;

/**
 * 用户信息刷新后经 EventBus 发出：是否专业用户。
 */
public class BottomBean {

    private boolean professional;

    public BottomBean(boolean professional) {
        this.professional = professional;
    }

    public boolean isProfessional() {
        return professional;
    }
}
