// Stand-in for Google Sign-In (a sign-in service, not rebuilt): a connection failure, never reported.
package com.google.android.gms.common;

public class ConnectionResult { }
