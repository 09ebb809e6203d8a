/*
 * Fills the inherited onboarding screen with a fixed list of pages and moves on to sign-up when
 * the user finishes them. start copies the caller's bundle into the intent, and onComplete passes
 * getIntent().getExtras() to SignUpActivity, so those extras travel through unchanged.
 */
package com.velsalix.ui.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velsalix.R;
import com.velsalix.ui.signup.SignUpActivity;
import com.galmebex.ui.onboarding.OnBoardingPage;

import java.util.ArrayList;
import java.util.List;

public class OnBoardingActivity extends com.galmebex.ui.onboarding.OnBoardingActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Display pages on onboarding screen by passing list of OnBoardingPages.
        List<OnBoardingPage> pageList = getOnBoardingMessage();
        displayOnBoardingPages(pageList);
    }

    public List<OnBoardingPage> getOnBoardingMessage() {
        List<OnBoardingPage> onBoardingMessageList = new ArrayList<>();
        // List order is display order: page_2, page_5, page_4, page_1, then page_3. The local
        // variable numbers do not follow it. The first three pages put their message below the
        // image, and the last two put it above.
        OnBoardingPage page1 = new OnBoardingPage(getResources().getString(R.string.page_2), R.drawable.ic_onboarding_page2, OnBoardingPage.MessageLocation.BELOW_IMAGE);
        onBoardingMessageList.add(page1);
        OnBoardingPage page4 = new OnBoardingPage(getResources().getString(R.string.page_5), R.drawable.ic_onboarding_page5, OnBoardingPage.MessageLocation.BELOW_IMAGE);
        onBoardingMessageList.add(page4);
        OnBoardingPage page5 = new OnBoardingPage(getResources().getString(R.string.page_4), R.drawable.ic_onboarding_page4, OnBoardingPage.MessageLocation.BELOW_IMAGE);
        onBoardingMessageList.add(page5);
        OnBoardingPage page2 = new OnBoardingPage(getResources().getString(R.string.page_1), R.drawable.ic_onboarding_page1, OnBoardingPage.MessageLocation.ABOVE_IMAGE);
        onBoardingMessageList.add(page2);
        OnBoardingPage page3 = new OnBoardingPage(getResources().getString(R.string.page_3), R.drawable.ic_onboarding_page3, OnBoardingPage.MessageLocation.ABOVE_IMAGE);
        onBoardingMessageList.add(page3);
        return onBoardingMessageList;
    }

    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, OnBoardingActivity.class);
        // The bundle put here is what onComplete later forwards to sign-up.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    // Moves on to sign-up once the onboarding pages are done
    @Override
    public void onComplete() {
        SignUpActivity.start(OnBoardingActivity.this, getIntent().getExtras());
        // Finishing removes onboarding from the back stack, so pressing back in sign-up does not
        // return here.
        finish();
    }
}
