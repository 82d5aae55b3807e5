// Stand-in for the measurement SDK's service, which MultiTypeHelper's kind 7 holds (the SDK is not on Maven Central).
package com.google.android.gms.measurement.internal;

public class AppMeasurementDynamiteService {
}
