// Stand-in for Google Sign-In (a sign-in service, not rebuilt): the sign-in screen is an Intent with action
// com.google.android.gms.auth.GOOGLE_SIGN_IN; its result carries the account in extras "id", "email", "displayName", "photoUrl".
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;

public class GoogleSignInApi {
    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) return null;
        return new GoogleSignInResult(data.hasExtra("email") ? new GoogleSignInAccount(data) : null);
    }

    public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        return new OptionalPendingResult<GoogleSignInResult>(new GoogleSignInResult(null));
    }
}
