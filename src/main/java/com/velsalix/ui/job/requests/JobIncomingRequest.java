/*
 * Declares an empty public class that carries no fields or behavior.
 */
package com.velsalix.ui.job.requests;

public class JobIncomingRequest {
}
