/*
 * Stand-in for the JSR-120 Wireless Messaging API (javax.wireless.messaging.TextMessage): only
 * the members the game and the SMS centre stand-in use. The device provides the real one.
 */
package javax.wireless.messaging;

/** A message whose payload is text. */
public interface TextMessage extends Message {

    String getPayloadText();

    void setPayloadText(String text);
}
