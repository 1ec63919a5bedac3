package dsn;

/**
 * Empty marker class; the EventManager ignores FlushEvents.
 *
 */

class FlushEvent
{
}
