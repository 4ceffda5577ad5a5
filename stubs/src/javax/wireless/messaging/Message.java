/*
 * Stand-in for the JSR-120 Wireless Messaging API (javax.wireless.messaging.Message): the base
 * of every message type. The device provides the real one.
 */
package javax.wireless.messaging;

/** A message made by MessageConnection.newMessage. */
public interface Message {
}
