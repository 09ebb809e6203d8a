// Stand-in for the SMS Retriever (play-services-auth-api-phone, not served), under its obfuscated
// name a_2: a(Activity) = SmsRetriever.getClient, a() = startSmsRetriever. Nothing in this build
// sends the SMS_RETRIEVED broadcast but the app's own code or a test.
package com.google.android.gms.auth.api.a;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class a_2 {
    public static a_2 a(Activity activity) {
        return new a_2();
    }

    public Task<Void> a() {
        return Tasks.forResult(null);
    }
}
