// Stand-in for Fabric (a crash-report service, not rebuilt): a kit Fabric can start.
package io.fabric.sdk.android;

public abstract class Kit { }
