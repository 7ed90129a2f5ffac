// Stand-in for Google Sign-In (a sign-in service, not rebuilt): an account read from the result Intent's extras.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

public class GoogleSignInAccount {
    private final Intent data;

    GoogleSignInAccount(Intent data) { this.data = data; }
    public String getId() { return data.getStringExtra("id"); }
    public String getEmail() { return data.getStringExtra("email"); }
    public String getDisplayName() { return data.getStringExtra("displayName"); }

    public Uri getPhotoUrl() {
        String url = data.getStringExtra("photoUrl");
        return url == null ? null : Uri.parse(url);
    }
}
