// Stand-in for Play services (not rebuilt): never thrown.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception { }
