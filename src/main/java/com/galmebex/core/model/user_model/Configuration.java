/*
 * Keeps one shared Configuration reachable through getInstance, holding AWS settings, two integer
 * counts, award values and the force-update texts for jobs and hiring. Setters fill it after
 * creation; until then the object fields are null and the ints are 0.
 */
package com.galmebex.core.model.user_model;

public class Configuration {
    private static Configuration config;
    private AwsConf aws;
    private int freeReferrals;
    private int pointsToMx;
    private Awards awards;
    private CandidateForceUpdate jobs;
    private HiringForceUpdate hiring;

    /**
     * Creates an empty instance on the first call and returns that same object on every later
     * call, so values set through one reference are seen through all of them.
     */
    public static Configuration getInstance() {
        if (config == null) {
            config = new Configuration();
        }
        return config;
    }


    public AwsConf getAwsconf() {
        return aws;
    }

    public void setAwsconf(AwsConf aws) {
        this.aws = aws;
    }

    public int getFreeReferrals() {
        return freeReferrals;
    }

    public void setFreeReferrals(int freeReferrals) {
        this.freeReferrals = freeReferrals;
    }

    public int getPointsToMx() {
        return pointsToMx;
    }

    public void setPointsToMx(int pointsToMx) {
        this.pointsToMx = pointsToMx;
    }

    public Awards getAwards() {
        return awards;
    }

    public void setAwards(Awards awards) {
        this.awards = awards;
    }

    public CandidateForceUpdate getJobs() {
        return jobs;
    }

    public void setJobs(CandidateForceUpdate jobs) {
        this.jobs = jobs;
    }

    public HiringForceUpdate getHiring() {
        return hiring;
    }

    public void setHiring(HiringForceUpdate hiring) {
        this.hiring = hiring;
    }
}
