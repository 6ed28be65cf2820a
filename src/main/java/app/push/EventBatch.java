/*
 * Plain holder of a list of events with no logic of its own.
 */
package app.push;

import java.util.List;

/**
 * The events of one post to the event server.
 */
class EventBatch {
    List<EventData> events;
}
