/*
 * Represents one link in a referral chain for a job: who notified whom, up to two people referred
 * onward as UserNode objects, timestamps and two role flags. JSON fields are bound by
 * @SerializedName and @Expose, while showDate and the visibility flag are local view state.
 * ListOrder is implemented so lists can date the link by createdAt and toggle whether that date is
 * shown.
 */
package com.galmebex.core.model.user_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.ui.widget.listitem.ListOrder;

import java.io.Serializable;

public class ReferralLink implements ListOrder, Serializable {

  @SerializedName("jobId") @Expose private Long jobId;
  @SerializedName("notifiedBy") @Expose private UserNode notifiedBy;
  @SerializedName("notifiedTo") @Expose private UserNode notifiedTo;
  @SerializedName("firstReferredTo") @Expose private UserNode firstReferredTo;
  @SerializedName("secondReferredTo") @Expose private UserNode secondReferredTo;
  @SerializedName("createdAt") @Expose private Long createdAt;
  @SerializedName("updatedAt") @Expose private Long updatedAt;
  @SerializedName("userManager") @Expose private boolean userManager;
  @SerializedName("userCandidate") @Expose private boolean userCandidate;
  public boolean showDate;

  /**
   * Read and written through getStatusVisibility and setStatusVisibility; it starts false, but as
   * a Boolean it can still be set to null, which throws if unboxed.
   */
  private Boolean visibility = false;

  public Boolean getStatusVisibility() {
    return visibility;
  }

  public void setStatusVisibility(Boolean visibility) {
    this.visibility = visibility;
  }

  public Long getJobId() {
    return jobId;
  }

  public void setJobId(Long jobId) {
    this.jobId = jobId;
  }

  public UserNode getNotifiedBy() {
    return notifiedBy;
  }

  public void setNotifiedBy(UserNode notifiedBy) {
    this.notifiedBy = notifiedBy;
  }

  public UserNode getNotifiedTo() {
    return notifiedTo;
  }

  public void setNotifiedTo(UserNode notifiedTo) {
    this.notifiedTo = notifiedTo;
  }

  public UserNode getFirstReferredTo() {
    return firstReferredTo;
  }

  public void setFirstReferredTo(UserNode firstReferredTo) {
    this.firstReferredTo = firstReferredTo;
  }

  public UserNode getSecondReferredTo() {
    return secondReferredTo;
  }

  public void setSecondReferredTo(UserNode secondReferredTo) {
    this.secondReferredTo = secondReferredTo;
  }

  public Long getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(Long createdAt) {
    this.createdAt = createdAt;
  }

  public Long getUpdatedAt() {
    return updatedAt;
  }

  public void setUpdatedAt(Long updatedAt) {
    this.updatedAt = updatedAt;
  }

  /**
   * Returns createdAt, not updatedAt, so editing a link does not change the date it reports.
   */
  @Override public Long getDate() {
    return createdAt;
  }

  @Override public void showDate(boolean showDate) {
    this.showDate = showDate;
  }

  @Override public boolean isShowDate() {
    return showDate;
  }

  public boolean isUserManager() {
    return userManager;
  }

  public void setUserManager(boolean userManager) {
    this.userManager = userManager;
  }

  public boolean isUserCandidate() {
    return userCandidate;
  }

  public void setUserCandidate(boolean userCandidate) {
    this.userCandidate = userCandidate;
  }
}
