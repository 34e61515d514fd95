package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK (not served here; see README). */
public interface MaxError {
}
