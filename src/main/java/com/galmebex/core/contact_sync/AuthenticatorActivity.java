/*
 * Account-authenticator activity whose onCreate only runs the superclass setup and then shows the
 * activity_authenticator layout; it reads no intent data and sets no result.
 */
package com.galmebex.core.contact_sync;

import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.os.Bundle;

import com.galmebex.R;

public class AuthenticatorActivity extends AccountAuthenticatorActivity {

    private AccountManager mAccountManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticator);
    }
}
