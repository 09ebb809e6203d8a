/*
 * Describes what is known about a caller looked up by phone: job counts and a reward as strings,
 * four boolean flags, and the matched User. Every field is tied to a JSON key by @SerializedName
 * and marked @Expose, so Gson reads and writes each one under exactly that key. The class is
 * Serializable, so Java serialization of an instance also needs the nested User to be
 * serializable.
 */
package com.galmebex.core.model.user_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CallerByPhone implements Serializable {

  /**
   * relevantJobs, totalActiveJobs and referEarnReward are kept as strings, so callers must parse
   * them before doing any arithmetic.
   */
  @SerializedName("relevantJobs") @Expose private String relevantJobs;
  @SerializedName("totalActiveJobs") @Expose private String totalActiveJobs;
  @SerializedName("referEarnReward") @Expose private String referEarnReward;
  /**
   * The JSON key is isReruiter exactly, and the accessors drop the is prefix only on the setter
   * side, e.g. setReruiter writes isReruiter and isReruiter() reads it.
   */
  @SerializedName("isReruiter") @Expose private boolean isReruiter;
  @SerializedName("isMatch") @Expose private boolean isMatch;
  @SerializedName("isVelsalixUser") @Expose private boolean isVelsalixUser;
  @SerializedName("isActiveJobs") @Expose private boolean isActiveJobs;
  @SerializedName("user") @Expose private User user;

  public String getRelevantJobs() {
    return relevantJobs;
  }

  public void setRelevantJobs(String relevantJobs) {
    this.relevantJobs = relevantJobs;
  }

  public String getTotalActiveJobs() {
    return totalActiveJobs;
  }

  public void setTotalActiveJobs(String totalActiveJobs) {
    this.totalActiveJobs = totalActiveJobs;
  }

  public String getReferEarnReward() {
    return referEarnReward;
  }

  public void setReferEarnReward(String referEarnReward) {
    this.referEarnReward = referEarnReward;
  }

  public boolean isMatch() {
    return isMatch;
  }

  public void setMatch(boolean match) {
    isMatch = match;
  }

  public boolean isReruiter() {
    return isReruiter;
  }

  public void setReruiter(boolean reruiter) {
    isReruiter = reruiter;
  }

  public boolean isVelsalixUser() {
    return isVelsalixUser;
  }

  public void setVelsalixUser(boolean velsalixUser) {
    isVelsalixUser = velsalixUser;
  }

  public boolean isActiveJobs() {
    return isActiveJobs;
  }

  public void setActiveJobs(boolean activeJobs) {
    isActiveJobs = activeJobs;
  }

  public User getUser() {
    return user;
  }

  public void setUser(User user) {
    this.user = user;
  }

  @Override public String toString() {
    return "CallerByPhone{" +
      ", relevantJobs='" + relevantJobs + '\'' +
      ", totalActiveJobs='" + totalActiveJobs + '\'' +
      ", referEarnReward='" + referEarnReward + '\'' +
      ", isReruiter=" + isReruiter +
      ", isVelsalixUser=" + isVelsalixUser +
      ", isActiveJobs=" + isActiveJobs +
      ", user=" + user +
      '}';
  }
}
