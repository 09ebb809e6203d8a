/*
 * Hosts the chat-with-us form as a single fragment inside a generic container layout, with an up
 * button that closes the screen. onCreate sets the layout before adding the fragment, because
 * R.id.container must exist when the fragment is placed. The static start method is the entry
 * point other activities use to open it.
 */
package com.velsalix.ui.chat_with_us;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.velsalix.R;
import com.galmebex.ui.base.activity.BaseActivity;

public class ChatWithUsActivity extends BaseActivity {
    ChatWithUsFragment chatWithUsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addFragment();
    }

    private void addFragment() {
        chatWithUsFragment  = new ChatWithUsFragment();
        replaceFragmentInActivity(chatWithUsFragment, R.id.container, null, false);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public static void start(Activity context) {
        context.startActivity(new Intent(context, ChatWithUsActivity.class));
    }
}
