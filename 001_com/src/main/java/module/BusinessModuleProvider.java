/*
 * Lets an implementer report which business module name applies to it.
 */
package module;

public interface BusinessModuleProvider {

    /**
     * 获取使用业务的名称
     */
    String getBusinessModule();
}
