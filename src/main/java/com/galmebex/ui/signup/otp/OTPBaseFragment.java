package com.galmebex.ui.signup.otp;

import com.galmebex.core.util.bus.BusProvider;
import com.galmebex.ui.base.fragment.BaseFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base of the OTP screen: it is on the bus while resumed, so the SMS text that
 * MySMSBroadcastReceiver posts reaches the subclass's @Subscribe handler.
 */
public abstract class OTPBaseFragment extends BaseFragment {

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * The first 6-digit group of the SMS text.
     */
    public String getOTPFromSMSBody(String smsBody) {
        Matcher m = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)").matcher(smsBody);
        if (!m.find()) throw new IllegalArgumentException("no OTP in SMS");
        return m.group();
    }
}
