// Stand-in for the two-stage rating library's feedback listener (not served here).
package com.morsebyte.shailesh.twostagerating;

public interface FeedbackWithRatingReceivedListener {
    void onFeedbackReceived(float rating, String feedback);
}
