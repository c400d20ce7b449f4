/*
 * Empty abstract base type that result classes such as CreditSignInBean extend.
 */
package com.platform.usercenter.components.proxy.entity.credit;

public abstract class BaseResultDto {

}
