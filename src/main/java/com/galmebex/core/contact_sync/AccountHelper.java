package com.galmebex.core.contact_sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public class AccountHelper {

    /**
     * Adds the account through AccountManager; any exception is printed and swallowed, so callers
     * never see a failure.
     */
    public static void createAccountIfRequired(Account account,
                                               Context context) {

        try {
            AccountManager accountManager = AccountManager.get(context);

            // Add the account with no password or user data; an existing account is left as is
            accountManager.addAccountExplicitly(account, null, null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
