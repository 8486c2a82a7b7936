// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): a load error.
package com.facebook.ads;

public interface AdError {
    int getErrorCode();

    String getErrorMessage();
}
