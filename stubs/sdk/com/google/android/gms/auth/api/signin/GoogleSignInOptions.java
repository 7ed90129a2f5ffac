// Stand-in for Google Sign-In (a sign-in service, not rebuilt): options that change nothing.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public String[] getScopeArray() { return new String[0]; }

    public static class Builder {
        public Builder(GoogleSignInOptions options) { }
        public Builder requestEmail() { return this; }
        public GoogleSignInOptions build() { return new GoogleSignInOptions(); }
    }
}
