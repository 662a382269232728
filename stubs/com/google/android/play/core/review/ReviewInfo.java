// Stand-in for Play in-app review (com.google.android.play.core.review): the ticket a review flow is launched with.
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
