package com.velsalix.ui.referral.updates.model;

import com.galmebex.core.model.job.JobPost;

/**
 * The "jobPostDetails" object of JobPostDetail: the same job post that ReferralCandidate reads
 * under that key.
 */
public class PostDetail extends JobPost {
}
