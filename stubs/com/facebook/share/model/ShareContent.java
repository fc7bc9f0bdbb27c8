/* Stand-in for the Facebook SDK: what a share posts. */
package com.facebook.share.model;

public abstract class ShareContent {
}
