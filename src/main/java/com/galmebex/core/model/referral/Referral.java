/*
 * Holds one referral record (ids, the users involved, a status string and a time value) and offers
 * it to list widgets through ListOrder. getDate hands those widgets referralMadeOn. showDate and
 * isShowDate store and return a per-item display flag that nothing else in the class reads. The
 * fields are package-private, so code in the same package can set them directly without going
 * through the setters.
 */
package com.galmebex.core.model.referral;

import com.galmebex.core.model.user_model.User;
import com.galmebex.ui.widget.listitem.ListOrder;

public class Referral implements ListOrder {
  /**
   * objectId is a primitive long, so an unset record reads 0, while postId and referralMadeOn are
   * Long and stay null until set.
   */
  long objectId;
  String postedBy;
  Long postId;
  User jobPostedBy;
  User currentUser;
  User notifyTo;
  User referralOne;
  User referralTwo;
  String referralStatus;
  Long referralMadeOn;
  boolean showDate;

  public String getPostedBy() {
    return postedBy;
  }

  public void setPostedBy(String postedBy) {
    this.postedBy = postedBy;
  }

  public Long getPostId() {
    return postId;
  }

  public void setPostId(Long postId) {
    this.postId = postId;
  }

  public User getJobPostedBy() {
    return jobPostedBy;
  }

  public void setJobPostedBy(User jobPostedBy) {
    this.jobPostedBy = jobPostedBy;
  }

  public User getCurrentUser() {
    return currentUser;
  }

  public void setCurrentUser(User currentUser) {
    this.currentUser = currentUser;
  }

  public User getNotifyTo() {
    return notifyTo;
  }

  public void setNotifyTo(User notifyTo) {
    this.notifyTo = notifyTo;
  }

  public User getReferralOne() {
    return referralOne;
  }

  public void setReferralOne(User referralOne) {
    this.referralOne = referralOne;
  }

  public User getReferralTwo() {
    return referralTwo;
  }

  public void setReferralTwo(User referralTwo) {
    this.referralTwo = referralTwo;
  }

  public String getReferralStatus() {
    return referralStatus;
  }

  public void setReferralStatus(String referralStatus) {
    this.referralStatus = referralStatus;
  }

  public long getObjectId() {
    return objectId;
  }

  public void setObjectId(long objectId) {
    this.objectId = objectId;
  }

  public Long getReferralMadeOn() {
    return referralMadeOn;
  }

  public void setReferralMadeOn(Long referralMadeOn) {
    this.referralMadeOn = referralMadeOn;
  }

  /**
   * Leaves showDate out, so the printed form reflects only the stored referral data and not the
   * display flag.
   */
  @Override public String toString() {
    return "Referral{" +
        "objectId=" + objectId +
        ", postedBy='" + postedBy + '\'' +
        ", postId=" + postId +
        ", jobPostedBy=" + jobPostedBy +
        ", currentUser=" + currentUser +
        ", notifyTo=" + notifyTo +
        ", referralOne=" + referralOne +
        ", referralTwo=" + referralTwo +
        ", referralStatus='" + referralStatus + '\'' +
        ", referralMadeOn=" + referralMadeOn +
        '}';
  }

  /**
   * Returns referralMadeOn unchanged, so a record whose time was never set reports a null date.
   */
  @Override
  public Long getDate() {
    return getReferralMadeOn();
  }

  @Override
  public void showDate(boolean showDate) {
    this.showDate = showDate;
  }

  @Override
  public boolean isShowDate() {
    return showDate;
  }
}
