package com.platform.account.third.biometric.data;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * 生物识别的参数
 */
@Keep
public class PromptInfo {
    /**
     * 标题
     */
    private String title;
    /**
     * 子标题
     */
    private String subtitle;
    /**
     * 描述
     */
    private String description;
    /**
     * 取消
     */
    private String negativeButtonText;
    /**
     * 是否需要用户确认
     */
    private boolean confirmationRequired;
    /**
     * 初始化向量
     */
    private byte[] initializationVector;
    /**
     * 允许的验证方式，默认 -1
     */
    private int allowedAuthenticators = -1;

    /**
     * 构造函数
     *
     * @param title                 标题
     * @param subtitle              子标题
     * @param description           描述
     * @param negativeButtonText    取消
     * @param confirmationRequired  是否需要用户确认
     * @param allowedAuthenticators 允许的验证方式
     * @param initializationVector  初始化向量
     */
    public PromptInfo(String title,
                       String subtitle,
                       String description,
                       String negativeButtonText,
                       boolean confirmationRequired,
                       int allowedAuthenticators,
                       byte[] initializationVector) {
        // All values are stored as given. The initializationVector array is kept by reference, not
        // copied.
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.negativeButtonText = negativeButtonText;
        this.confirmationRequired = confirmationRequired;
        // -1 is the default from both the field and the Builder, and is passed through unchanged
        // when the caller sets nothing.
        this.allowedAuthenticators = allowedAuthenticators;
        this.initializationVector = initializationVector;
    }

    /**
     * @return The allowed authenticator types.
     */
    public int getAllowedAuthenticators() {
        return allowedAuthenticators;
    }

    /**
     * @return The description to be shown on the prompt.
     */
    @Nullable
    public String getDescription() {
        return description;
    }

    /**
     * @return The initialization vector.
     */
    @Nullable
    public byte[] getInitializationVector() {
        // Returns the stored array itself, so changing it changes this PromptInfo. It is null when
        // none was set.
        return initializationVector;
    }

    /**
     * @return The negative button text to be shown on the prompt.
     */
    @Nullable
    public String getNegativeButtonText() {
        return negativeButtonText;
    }

    /**
     * @return The user visible subtitle to be shown on the prompt.
     */
    @Nullable
    public String getSubtitle() {
        return subtitle;
    }

    /**
     * @return The user visible title to be shown on the prompt.
     */
    @Nullable
    public String getTitle() {
        return title;
    }

    /**
     * @return Whether explicit user confirmation is required.
     */
    public boolean isConfirmationRequired() {
        return confirmationRequired;
    }

    /**
     * Defaults are null for all texts and the IV, false for confirmation, and -1 for
     * allowedAuthenticators. Each setter overwrites the previous value and returns this for
     * chaining.
     */
    public static class Builder {
        private String title = null;
        private String subtitle = null;
        private String description = null;
        private String negativeButtonText = null;
        private boolean confirmationRequired = false;
        private int allowedAuthenticators = -1;
        private byte[] initializationVector = null;

        /**
         * No field is checked here, so a null title or negative button text reaches PromptInfo
         * unchanged.
         */
        public PromptInfo build() {
            return new PromptInfo(
                    title,
                    subtitle,
                    description,
                    negativeButtonText,
                    confirmationRequired,
                    allowedAuthenticators,
                    initializationVector
            );
        }

        /**
         * @param allowedAuthenticators The types of authenticators the caller will allow to authenticate the
         *                              user.
         * @return This builder, for chaining calls.
         */
        public Builder setAllowedAuthenticators(int allowedAuthenticators) {
            this.allowedAuthenticators = allowedAuthenticators;
            return this;
        }

        /**
         * @param confirmationRequired Whether explicit user confirmation is required.
         * @return This builder, for chaining calls.
         */
        public Builder setConfirmationRequired(boolean confirmationRequired) {
            this.confirmationRequired = confirmationRequired;
            return this;
        }

        /**
         * @param description A description for the prompt.
         * @return This builder, for chaining calls.
         */
        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * The array is kept by reference, so later changes to it also reach any PromptInfo built
         * from this Builder.
         */
        public Builder setInitializationVector(byte[] initializationVector) {
            this.initializationVector = initializationVector;
            return this;
        }

        /**
         * @param negativeButtonText The text to display on the negative button of the prompt.
         * @return This builder, for chaining calls.
         */
        public Builder setNegativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        /**
         * @param subtitle The subtitle for the prompt.
         * @return This builder, for chaining calls.
         */
        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        /**
         * @param title The text to display as the prompt title.
         * @return This builder, for chaining calls.
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
