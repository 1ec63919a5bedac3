package dsn;

/**
 * Marker interface for painting events.
 *
 */

interface PaintEvent
extends Event
{
}
