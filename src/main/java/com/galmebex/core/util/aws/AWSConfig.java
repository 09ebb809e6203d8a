package com.galmebex.core.util.aws;

import com.amazonaws.services.s3.model.Region;

/**
 * Shared S3 settings. AWSUploader uses ACCESS_KEY, SECRET_KEY and AWS_DOMAIN as preference keys.
 */
public class AWSConfig {
    public static String DEFAULT_BUCKET = "velsalix";

    public static String ACCESS_KEY = "AccessKey";
    public static String SECRET_KEY = "SecretKey";
    public static Region DEFAULT_REGION = Region.AP_Mumbai;
    public static String AWS_DOMAIN = "AwsDomain";
    /** The S3 endpoint (e.g. "http://host:port"), where uploads go and their saved URLs point; null keeps the region's own endpoint. */
    public static String ENDPOINT = null;
}
