// Stand-in for Branch's BranchError (Branch deep-link SDK, not served).
package io.branch.referral;

public class BranchError {
    private final String message;

    public BranchError(String message) {
        this.message = message;
    }

    /** a() = getMessage(). */
    public String a() {
        return message;
    }
}
