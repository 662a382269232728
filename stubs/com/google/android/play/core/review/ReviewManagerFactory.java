// Stand-in for Play in-app review (com.google.android.play.core.review): requestReviewFlow succeeds with a
// ReviewInfo, and launchReviewFlow completes successfully (the Task's listeners are called after a post).
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.tasks.Task;

public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return new Task<>(new ReviewInfo(), null);
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                // Shows nothing here; Play launches the review flow.
                return new Task<>(null, null);
            }
        };
    }
}
