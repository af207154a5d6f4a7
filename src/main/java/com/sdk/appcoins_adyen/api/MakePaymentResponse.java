/*
 * Holds the result of a payment call: a reference, a result code, an optional redirect action, and
 * a refusal reason with its code. The fields are final and are only set in the constructor, and
 * each getter returns one field.
 */
package com.sdk.appcoins_adyen.api;

public class MakePaymentResponse {

    public final String pspReference;

    public final String resultCode;

    public final RedirectAction action;

    public final String refusalReason;

    public final String refusalReasonCode;

    /**
     * No argument is checked, so any field may be null.
     */
    public MakePaymentResponse(String pspReference, String resultCode,
                               RedirectAction action,
                               String refusalReason,
                               String refusalReasonCode) {
        this.pspReference = pspReference;
        this.resultCode = resultCode;
        this.action = action;
        this.refusalReason = refusalReason;
        this.refusalReasonCode = refusalReasonCode;
    }

    public RedirectAction getAction() {
        return action;
    }

    public String getPspReference() {
        return pspReference;
    }

    public String getRefusalReason() {
        return refusalReason;
    }

    public String getRefusalReasonCode() {
        return refusalReasonCode;
    }

    public String getResultCode() {
        return resultCode;
    }

}
