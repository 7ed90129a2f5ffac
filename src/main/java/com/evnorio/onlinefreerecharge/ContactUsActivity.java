/*
 * Inflates the contact layout, installs its toolbar as the action bar and titles that bar from the
 * launching intent.
 */
package com.evnorio.onlinefreerecharge;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

/**
 * The drawer's "About us" screen, titled with the "title" extra.
 */
public class ContactUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        setSupportActionBar((Toolbar) findViewById(R.id.app_bar));
        // Relies on setSupportActionBar having run first, since getSupportActionBar has no bar to
        // return before it; a missing extra passes a null title.
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
    }
}
