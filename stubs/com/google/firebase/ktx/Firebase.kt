package com.google.firebase.ktx

/** Stand-in for the Firebase KTX entry point (Firebase is not served here; see README). */
object Firebase
