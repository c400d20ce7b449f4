/*
 * Declares an empty class with no members and no annotations.
 */
package com.platform.usercenter.verify.di.module

class VerifySubModule
