package com.google.firebase.remoteconfig

/** Stand-in for Firebase Remote Config (see README): the local fetch is never throttled. */
class FirebaseRemoteConfigSettings {
    class Builder {
        var minimumFetchIntervalInSeconds = 43200L

        fun build() = FirebaseRemoteConfigSettings()
    }
}
