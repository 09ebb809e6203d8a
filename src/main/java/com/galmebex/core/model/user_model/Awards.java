/*
 * Carries five integer award values, one per upper-case event name, each with a getter and setter;
 * nothing here computes or checks them. The fields are primitive ints, so an unset value reads 0
 * and cannot be told apart from a real zero.
 */
package com.galmebex.core.model.user_model;

public class Awards {
    /**
     * Each field's accessors repeat its upper-case name verbatim, e.g. REFERRAL_REQUEST_APPROVED
     * pairs with getREFERRAL_REQUEST_APPROVED and setREFERRAL_REQUEST_APPROVED.
     */
    private int REFERRAL_REQUEST_APPROVED;
    private int REFERRAL_REQUEST_RESPONSE;
    private int APP_INVITATION_CONVERTED;
    private int TO_REFER_MORE;
    private int REFERRAL_REQUEST_RECEIVED;

    public int getAPP_INVITATION_CONVERTED() {
        return APP_INVITATION_CONVERTED;
    }

    public void setAPP_INVITATION_CONVERTED(int APP_INVITATION_CONVERTED) {
        this.APP_INVITATION_CONVERTED = APP_INVITATION_CONVERTED;
    }

    public int getTO_REFER_MORE() {
        return TO_REFER_MORE;
    }

    public void setTO_REFER_MORE(int TO_REFER_MORE) {
        this.TO_REFER_MORE = TO_REFER_MORE;
    }

    public int getREFERRAL_REQUEST_RECEIVED() {
        return REFERRAL_REQUEST_RECEIVED;
    }

    public void setREFERRAL_REQUEST_RECEIVED(int REFERRAL_REQUEST_RECEIVED) {
        this.REFERRAL_REQUEST_RECEIVED = REFERRAL_REQUEST_RECEIVED;
    }

    public int getREFERRAL_REQUEST_APPROVED() {
        return REFERRAL_REQUEST_APPROVED;
    }

    public void setREFERRAL_REQUEST_APPROVED(int REFERRAL_REQUEST_APPROVED) {
        this.REFERRAL_REQUEST_APPROVED = REFERRAL_REQUEST_APPROVED;
    }

    public int getREFERRAL_REQUEST_RESPONSE() {
        return REFERRAL_REQUEST_RESPONSE;
    }

    public void setREFERRAL_REQUEST_RESPONSE(int REFERRAL_REQUEST_RESPONSE) {
        this.REFERRAL_REQUEST_RESPONSE = REFERRAL_REQUEST_RESPONSE;
    }
}
