// Stand-in for the ads SDK's custom event adapter, which MultiTypeHelper's kind 2 holds (the ads SDK is not on Maven Central).
package com.google.ads.mediation.customevent;

public class CustomEventAdapter {
}
