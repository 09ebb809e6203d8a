package com.velsalix.ui.referral.updates.model;

import com.galmebex.core.model.user_model.UserNode;

/**
 * The person a referral went to (Content.referredTo), a node of the referral chain.
 */
public class ReferredTo extends UserNode {
}
