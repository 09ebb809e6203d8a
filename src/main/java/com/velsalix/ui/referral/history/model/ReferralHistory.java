/*
 * A Gson-mapped record of one referral, shown as a card in a paginated, date-ordered list. The
 * serialized fields come from the server response. getMessage turns them into the card text.
 * getDate and the showDate flag let list code order items and decide whether to draw a date
 * header. The pagination data comes from the PaginationInfo parent, so one object carries both the
 * item and its page info.
 */
package com.velsalix.ui.referral.history.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.core.model.job.PostedBy;
import com.galmebex.core.network.model.response.PaginationInfo;
import com.galmebex.ui.cards.CardMessage;
import com.galmebex.ui.cards.Messages;
import com.galmebex.ui.widget.listitem.ListOrder;

/**
 * Implements CardMessage through getMessage, and ListOrder through getDate, showDate and
 * isShowDate.
 */
public class ReferralHistory
        extends PaginationInfo
        implements CardMessage, ListOrder {
    /**
     * Identifies this item type as a string key; used outside this class.
     */
    public static final String KEY = "referral_history";
    /**
     * The postType value for a referral made on a candidate's job request; isCandidateJobRequest
     * compares against it.
     */
    public static final String CANDIDATE_JOB_REQUEST = "BY_CANDIDATE";
    /**
     * The postType value for a referral made on a manager's job post; isManagerJobPost compares
     * against it.
     */
    public static final String MANAGER_JOB_POST = "BY_MANAGER";
    @SerializedName("decoratedClass")
    @Expose
    private String decoratedClass;
    @SerializedName("postedBy")
    @Expose
    private PostedBy postedBy;
    @SerializedName("postType")
    @Expose
    private String postType;
    @SerializedName("postId")
    @Expose
    private Long postId;
    @SerializedName("referredTo")
    @Expose
    private String referredTo;
    @SerializedName("active")
    @Expose
    private boolean active;
    @SerializedName("referredToId")
    @Expose
    private String referredToId;
    @SerializedName("jobTitle")
    @Expose
    private String jobTitle;
    @SerializedName("referredOn")
    @Expose
    private Long referredOn;
    @SerializedName("count")
    @Expose
    private Integer count;
    /**
     * A display flag for the list, not a server field: it has no serialization annotations and is
     * set through showDate or setShowDate.
     */
    boolean showDate;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getDecoratedClass() {
        return decoratedClass;
    }

    public void setDecoratedClass(String decoratedClass) {
        this.decoratedClass = decoratedClass;
    }

    public PostedBy getPostedBy() {
        return postedBy;
    }

    public void setPostedBy(PostedBy postedBy) {
        this.postedBy = postedBy;
    }

    public String getReferredTo() {
        return referredTo;
    }

    public void setReferredTo(String referredTo) {
        this.referredTo = referredTo;
    }

    public Long getPostId() {
        return postId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    public String getReferredToId() {
        return referredToId;
    }

    public void setReferredToId(String referredToId) {
        this.referredToId = referredToId;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public Long getReferredOn() {
        return referredOn;
    }

    public void setReferredOn(Long referredOn) {
        this.referredOn = referredOn;
    }

    /**
     * Ordering for the list uses the referral timestamp, so items sort by when the referral was
     * made.
     */
    @Override
    public Long getDate() {
        return getReferredOn();
    }

    /**
     * Stores the flag that isShowDate returns; does the same as setShowDate.
     */
    @Override
    public void showDate(boolean shouldDateBeDisplayed) {
        this.showDate = shouldDateBeDisplayed;
    }

    @Override
    public boolean isShowDate() {
        return showDate;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    /**
     * Calls equals on postType, so postType must be set before this or isManagerJobPost is called;
     * getMessage calls both.
     */
    public boolean isCandidateJobRequest() {
        return getPostType().equals(CANDIDATE_JOB_REQUEST);
    }

    public boolean isManagerJobPost() {
        return getPostType().equals(MANAGER_JOB_POST);
    }

    /**
     * Builds the card text from the poster's name, the job title and, if set, the referral target
     * and count. postedBy must be non-null.
     */
    @Override
    public String getMessage() {
        String name;
        // Uses the first name when it is non-null and non-empty, and falls back to the full name
        // otherwise, e.g. an empty first name gives the full name.
        if (postedBy.getFirstName() != null && !postedBy.getFirstName().isEmpty())
            name = postedBy.getFirstName();
        else
            name = postedBy.getFullName();
        // A missing referredToId selects the "can't help" message, which needs only the name and
        // the job title.
        if (referredToId == null) {
            return Messages.getCantHelpReferralMessage(name, getJobTitle());
        }
        // Passes both post-type checks so Messages can word the text for a job request or a job
        // post.
        return Messages.getReferredByYouMessage(name, getReferredTo(), getJobTitle(), getCount(), isCandidateJobRequest(), isManagerJobPost());
    }

}
