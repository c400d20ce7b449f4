/*
 * Empty class with no members; it contributes no bindings or behaviour.
 */
package com.platform.usercenter.di.module;

public class FamilyShareSubModule {
}
