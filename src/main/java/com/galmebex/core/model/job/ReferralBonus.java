package com.galmebex.core.model.job;

import java.io.Serializable;

/**
 * Bonus a job post offers for a referral. The app reads none of its fields; it only travels with
 * the post.
 */
public class ReferralBonus implements Serializable {
}
