/*
 * Stand-in for Firebase JobDispatcher's job and its builder (b: recurring, a: replace current).
 */
package com.firebase.jobdispatcher;

import android.os.Bundle;

public class Job {
    final Class<? extends JobService> service;
    final String tag;
    final Bundle extras;

    Job(Builder b) {
        service = b.service;
        tag = b.tag;
        extras = b.extras;
    }

    public static class Builder {
        Class<? extends JobService> service;
        String tag;
        Bundle extras;

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder b(boolean recurring) {
            return this;
        }

        public Builder setLifetime(int lifetime) {
            return this;
        }

        public Builder setTrigger(Trigger trigger) {
            return this;
        }

        public Builder a(boolean replaceCurrent) {
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy strategy) {
            return this;
        }

        public Builder setConstraints(int[] constraints) {
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Job build() {
            return new Job(this);
        }
    }
}
