// Stand-in for Facebook Audience Network (an ad service, not rebuilt): banner sizes.
package com.facebook.ads;

public enum AdSize { BANNER_320_50 }
