/*
 * Stand-in for an SMS centre, in the place of MicroEmulator's handler for the "sms" protocol
 * (its Connector opens "sms://..." through the class org.microemu.cldc.sms.Connection). Each
 * message sent is delivered as one line "address port text" appended to the outbox file named
 * by the system property sms.outbox (default sms-outbox.txt in the working directory).
 * It delivers only to numbers of the form + and digits that are not listed in the system
 * property sms.refuse (numbers separated by commas); send refuses any other address with an
 * IOException.
 */
package org.microemu.cldc.sms;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

/** A client connection to sms://address:port that delivers its messages into the outbox. */
public class Connection implements ConnectionImplementation, MessageConnection {

    private String address, port;

    /** Opens sms://address:port; the emulator makes a new instance for each open. */
    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
        int colon = name.indexOf(':', "sms://".length());
        address = name.substring("sms://".length(), colon);
        port = name.substring(colon + 1);
        return this;
    }

    public Message newMessage(String type) {
        return new Text();
    }

    /** Appends the message to the outbox, or refuses an address it cannot deliver to. */
    public void send(Message message) throws IOException {
        String refused = "," + System.getProperty("sms.refuse", "") + ",";
        if (!address.matches("\\+[0-9]+") || refused.indexOf("," + address + ",") >= 0) {
            throw new IOException("SMS centre cannot deliver to " + address);
        }
        synchronized (Connection.class) {
            Writer out = new OutputStreamWriter(
                    new FileOutputStream(System.getProperty("sms.outbox", "sms-outbox.txt"), true), "UTF-8");
            try {
                out.write(address + " " + port + " " + ((TextMessage) message).getPayloadText() + "\n");
            } finally {
                out.close();
            }
        }
    }

    public void close() { }

    /** A text message of this connection. */
    static final class Text implements TextMessage {

        private String text;

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}
