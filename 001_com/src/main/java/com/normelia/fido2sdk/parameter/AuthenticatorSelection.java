/*
 * Holds the selection preferences of one credential request: attachment, two resident-key settings
 * (a nullable Boolean and an enum) and user verification. Every field is public and also has a
 * getter and setter, so direct writes and setter calls change the same state; nothing is validated
 * or defaulted, and an unset field stays null.
 */
package com.normelia.fido2sdk.parameter;

public class AuthenticatorSelection {
    public Attachment authenticatorAttachment;
    public Boolean requireResidentKey;
    public ResidentKeyRequirement residentKey;
    public UserVerificationRequirement userVerification;

    public AuthenticatorSelection() {
    }

    public Attachment getAuthenticatorAttachment() {
        return this.authenticatorAttachment;
    }

    public Boolean getRequireResidentKey() {
        return this.requireResidentKey;
    }

    public ResidentKeyRequirement getResidentKey() {
        return this.residentKey;
    }

    public UserVerificationRequirement getUserVerification() {
        return this.userVerification;
    }

    public void setAuthenticatorAttachment(Attachment authenticatorAttachment) {
        this.authenticatorAttachment = authenticatorAttachment;
    }

    public void setRequireResidentKey(Boolean requireResidentKey) {
        this.requireResidentKey = requireResidentKey;
    }

    public void setResidentKey(ResidentKeyRequirement residentKey) {
        this.residentKey = residentKey;
    }

    public void setUserVerification(UserVerificationRequirement userVerification) {
        this.userVerification = userVerification;
    }

    /**
     * Parameter order (attachment, residentKey, requireResidentKey, userVerification) differs from
     * field order; residentKey and requireResidentKey have different types, so swapping them fails
     * to compile instead of passing silently.
     */
    public AuthenticatorSelection(Attachment authenticatorAttachment, ResidentKeyRequirement residentKey, Boolean requireResidentKey, UserVerificationRequirement userVerification) {
        this.authenticatorAttachment = authenticatorAttachment;
        this.residentKey = residentKey;
        this.requireResidentKey = requireResidentKey;
        this.userVerification = userVerification;
    }

}
