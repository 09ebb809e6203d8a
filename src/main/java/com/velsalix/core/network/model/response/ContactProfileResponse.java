/*
 * Gives Candidate a separate, Serializable type for contact-profile responses, adding no fields.
 */
package com.velsalix.core.network.model.response;

import com.galmebex.core.model.user_model.Candidate;

import java.io.Serializable;

public class ContactProfileResponse extends Candidate implements Serializable{
}
