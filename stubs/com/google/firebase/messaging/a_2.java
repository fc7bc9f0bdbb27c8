/*
 * Stand-in for Firebase Cloud Messaging's entry point, under the obfuscated name the code calls:
 * a() the instance, a(topic) subscribes to a topic. No messaging server reaches this machine; the
 * subscribed topics are kept here.
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static a_2 a() {
        return INSTANCE;
    }

    public void a(String topic) {
        topics.add(topic);
    }
}
