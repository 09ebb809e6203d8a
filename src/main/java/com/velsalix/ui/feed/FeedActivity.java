/*
 * Subclasses the shared feed screen for this app, leaving onCreate to the base class and making
 * editProfile do nothing.
 */
package com.velsalix.ui.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class FeedActivity extends com.galmebex.ui.feed.FeedActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void editProfile() {

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedActivity.class);
        // NEW_TASK lets start be called with a non-activity context, and CLEAR_TOP removes any
        // activities above an existing feed instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
