/*
 * Callback that SlideBottomLayout invokes with the touch's y position when a release ends a drag
 * shorter than its hide threshold.
 */
package com.galmebex.ui.sliderlayout;

public interface ShortSlideListener {

    void onShortSlide(float currentY);

}
