/*
 * Holds a requested amount and its currency, which Gson reads and writes under the "amount" and
 * "currency" keys; being Serializable, it can be Java-serialised along with the object that holds
 * it.
 */
package com.galmebex.core.model.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Salary a candidate asks for in a job request, in lakhs.
 */
public class ExpectedSalary implements Serializable {

    /**
     * A primitive float, so a reply without "amount" reads as 0 rather than null.
     */
    @Expose
    @SerializedName("amount")
    private float amount;
    @Expose
    @SerializedName("currency")
    private String currency;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
