/*
 * A plain mutable record of one call log entry: contact name, phone number, call date, duration,
 * call type, an int for the call-type picture, an image string and a SIM card number. One
 * constructor fills everything except the SIM card and the other fills all eight fields. Bean
 * getters and setters read and change each field afterwards, and toString lists every field for
 * logging.
 */
package com.galmebex.core.model;

/**
 * Holds the details of one call history entry.
 */
public class CallHistory {
    private String name;
    private String phoneNumber;
    /**
     * Date and duration are kept as already-formatted strings; nothing here parses or checks them,
     * so any sorting by time or summing of durations has to convert them first.
     */
    private String callDate;
    private String duration;
    private String callType;
    private int callTypeImage;
    private String image;
    /**
     * Stays 0 when the seven-argument constructor is used, because only the eight-argument one
     * assigns it.
     */
    private int simCard;


    public CallHistory(String name, String phoneNumber, String callDate, String duration, String callType, int callTypeImage, String image) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.callDate = callDate;
        this.duration = duration;
        this.callType = callType;
        this.callTypeImage = callTypeImage;
        this.image = image;
    }

    public CallHistory(String name, String phoneNumber, String callDate, String duration, String callType, int callTypeImage, String image, int simCard) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.callDate = callDate;
        this.duration = duration;
        this.callType = callType;
        this.callTypeImage = callTypeImage;
        this.image = image;
        this.simCard = simCard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCallDate() {
        return callDate;
    }

    public void setCallDate(String callDate) {
        this.callDate = callDate;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public int getCallTypeImage() {
        return callTypeImage;
    }

    public void setCallTypeImage(int callTypeImage) {
        this.callTypeImage = callTypeImage;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSimCard() {
        return simCard;
    }

    public void setSimCard(int simCard) {
        this.simCard = simCard;
    }

    @Override
    public String toString() {
        // simCard is printed inside single quotes like the string fields even though it is an int,
        // so an entry built without it shows simCard='0'.
        return "CallHistory{" +
                "name='" + name + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", callDate='" + callDate + '\'' +
                ", duration='" + duration + '\'' +
                ", callType='" + callType + '\'' +
                ", callTypeImage=" + callTypeImage +
                ", image='" + image + '\'' +
                ", simCard='" + simCard + '\'' +
                '}';
    }
}
