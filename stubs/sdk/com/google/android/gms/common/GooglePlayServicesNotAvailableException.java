// Stand-in for Play services (not rebuilt): thrown because Play services are not available.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception { }
