/*
 * Immutable event description assembled with a fluent Builder; each setter returns the builder,
 * and build copies its current values into a new EventInfo.
 */
package app.push;

/**
 * An event a module wants to show: its module, function and event name.
 */
public class EventInfo {
    private final String module;
    private final String function;
    private final String event;

    /**
     * Fields never set on the builder stay null; nothing here checks them.
     */
    private EventInfo(Builder builder) {
        module = builder.module;
        function = builder.function;
        event = builder.event;
    }

    public String getModule() {
        return module;
    }

    public String getFunction() {
        return function;
    }

    public String getEvent() {
        return event;
    }

    /**
     * Builds an {@link EventInfo}.
     */
    public static class Builder {
        private String module;
        private String function;
        private String event;

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder setModule(String module) {
            this.module = module;
            return this;
        }

        public Builder setFunction(String function) {
            this.function = function;
            return this;
        }

        public Builder setEvent(String event) {
            this.event = event;
            return this;
        }

        /**
         * The builder can be changed and built again; instances already built keep the values they
         * were given.
         */
        public EventInfo build() {
            return new EventInfo(this);
        }
    }
}
