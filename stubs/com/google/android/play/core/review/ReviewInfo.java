// Stand-in for Play In-App Review (com.google.android.play.core.review): the token a review flow is launched with.
package com.google.android.play.core.review;

public abstract class ReviewInfo {
}
