// Stand-in for the Facebook SDK share (com.facebook.share.model): something a share dialog can share.
package com.facebook.share.model;

public abstract class ShareContent {
}
