// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: keeps the topics the app subscribes to.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = new LinkedHashSet<String>();

    private FirebaseMessaging() {}

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        if (topic == null || topic.isEmpty()) throw new IllegalArgumentException("Invalid topic: " + topic);
        synchronized (topics) {
            topics.add(topic);
        }
    }

    /**
     * The real FirebaseMessaging has no such method; here it returns a copy of the topics
     * subscribed in this process.
     */
    public Set<String> getSubscribedTopics() {
        synchronized (topics) {
            return Collections.unmodifiableSet(new LinkedHashSet<String>(topics));
        }
    }
}
