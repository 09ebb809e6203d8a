/*
 * A value for one onboarding page: the constructor sets the message, the image resource id and
 * where the message goes, and the getters return them unchanged, since all three fields are final.
 */
package com.galmebex.ui.onboarding;

import java.io.Serializable;

/**
 * One onboarding page: its message, its image and where the message stands beside the image.
 */
public class OnBoardingPage implements Serializable {

    public enum MessageLocation {
        ABOVE_IMAGE, BELOW_IMAGE
    }

    private final String message;
    /**
     * A drawable resource id, not the image itself.
     */
    private final int imageResource;
    private final MessageLocation messageLocation;

    public OnBoardingPage(String message, int imageResource, MessageLocation messageLocation) {
        this.message = message;
        this.imageResource = imageResource;
        this.messageLocation = messageLocation;
    }

    public String getMessage() {
        return message;
    }

    public int getImageResource() {
        return imageResource;
    }

    public MessageLocation getMessageLocation() {
        return messageLocation;
    }
}
