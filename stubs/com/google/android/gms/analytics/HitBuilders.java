// Stand-in for Google Analytics' HitBuilders (play-services-analytics, not served); a() = build().
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds hit maps keyed by plain names such as "type", "description" and "category", where the
 * Google Analytics SDK keys them by its "&"-prefixed parameters.
 */
public class HitBuilders {
    static class HitBuilder {
        final Map<String, String> hit = new HashMap<>();

        HitBuilder(String type) {
            hit.put("type", type);
        }

        public Map<String, String> a() {
            return new HashMap<>(hit);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder {
        public ScreenViewBuilder() {
            super("screenview");
        }
    }

    public static class ExceptionBuilder extends HitBuilder {
        public ExceptionBuilder() {
            super("exception");
        }

        /** setDescription */
        public ExceptionBuilder a(String description) {
            hit.put("description", description);
            return this;
        }

        /** setFatal */
        public ExceptionBuilder a(boolean fatal) {
            hit.put("fatal", String.valueOf(fatal));
            return this;
        }
    }

    public static class EventBuilder extends HitBuilder {
        public EventBuilder() {
            super("event");
        }

        /** setCategory */
        public EventBuilder a(String category) {
            hit.put("category", category);
            return this;
        }

        /** setAction */
        public EventBuilder b(String action) {
            hit.put("action", action);
            return this;
        }

        /** setLabel */
        public EventBuilder c(String label) {
            hit.put("label", label);
            return this;
        }
    }
}
