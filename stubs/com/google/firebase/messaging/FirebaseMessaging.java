/*
 * Stand-in for the push messaging SDK, a service that is not rebuilt here: there is no push
 * server, so a topic subscription reaches nobody. Only the members this app calls.
 */
package com.google.firebase.messaging;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
    }
}
