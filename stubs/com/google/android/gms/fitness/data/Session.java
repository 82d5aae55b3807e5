// Stand-in for Google Fit's Session (Google Fit is not on Maven Central in a usable form offline).
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

/** A finished workout session: name, id, description, activity and its time span in milliseconds. */
public class Session {
    /**
     * These fields are public here, whereas the API's Session exposes getters such as getName and
     * getIdentifier.
     */
    public final String name;
    public final String identifier;
    public final String description;
    public final String activity;
    public final long startMillis;
    public final long endMillis;

    private Session(Builder builder) {
        this.name = builder.name;
        this.identifier = builder.identifier;
        this.description = builder.description;
        this.activity = builder.activity;
        this.startMillis = builder.startMillis;
        this.endMillis = builder.endMillis;
    }

    public static class Builder {
        private String name;
        private String identifier;
        private String description;
        private String activity;
        private long startMillis;
        private long endMillis;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        /** The activity name, e.g. the exercise_fitness_activities value ("CALISTHENICS", "AEROBICS"). */
        public Builder setActivity(String activity) {
            this.activity = activity;
            return this;
        }

        public Builder setStartTime(long time, TimeUnit unit) {
            this.startMillis = unit.toMillis(time);
            return this;
        }

        public Builder setEndTime(long time, TimeUnit unit) {
            this.endMillis = unit.toMillis(time);
            return this;
        }

        /** Throws IllegalStateException when the start is unset or the end lies before the start. */
        public Session build() {
            if (startMillis <= 0) {
                throw new IllegalStateException("Start time must be set");
            }
            if (endMillis != 0 && endMillis < startMillis) {
                throw new IllegalStateException("End time must not be before start time");
            }
            return new Session(this);
        }
    }
}
