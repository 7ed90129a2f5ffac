// Stand-in for Google Sign-In (a sign-in service, not rebuilt): receives a pending result.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
