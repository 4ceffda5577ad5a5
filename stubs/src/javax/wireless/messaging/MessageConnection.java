/*
 * Stand-in for the JSR-120 Wireless Messaging API (javax.wireless.messaging.MessageConnection):
 * only the members the game and the SMS centre stand-in use. The device provides the real one.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

/** A connection opened with Connector.open("sms://address:port") that sends messages. */
public interface MessageConnection extends Connection {

    /** The type of a message whose payload is text. */
    String TEXT_MESSAGE = "text";

    /** A new message of the type, addressed to this connection's address. */
    Message newMessage(String type);

    /** Sends the message; IOException when it cannot be delivered. */
    void send(Message message) throws IOException;
}
