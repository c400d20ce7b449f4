package com.heytap.usercenter.cta.common.api;

/**
 * Marks a screen whose consent state is checked again each time it resumes
 * (see ICommonCtaProviderImpl).
 */
public interface ICtaCheck {
}
