/*
 * Declares an empty class with no fields or methods.
 */
package com.galmebex.core.util.aws;

public class AwsUploadService {
}
