// Stand-in for Firebase ktx (com.google.firebase.ktx.Firebase): the receiver of the `messaging` and `analytics`
// extension properties.
package com.google.firebase.ktx

object Firebase
