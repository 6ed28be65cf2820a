/*
 * Plain holder with package-private fields, set together by its one constructor.
 */
package app.push;

/**
 * One event: its name, its value (may be null) and when it happened, in ms since the epoch.
 */
class EventData {
    String name;
    String value;
    long time;

    EventData(String name, String value, long time) {
        this.name = name;
        this.value = value;
        this.time = time;
    }
}
