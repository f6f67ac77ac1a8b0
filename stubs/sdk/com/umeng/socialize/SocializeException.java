// Stand-in for the UMeng share SDK (com.umeng.socialize), which no registry serves: only what the app calls. Sharing and sign-in services are not rebuilt.
package com.umeng.socialize;

public class SocializeException extends RuntimeException {
    public SocializeException(String message) {
        super(message);
    }
}
