/*
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
package zenvavik.bean;

public class RefreshMyConnectionBean {
}
