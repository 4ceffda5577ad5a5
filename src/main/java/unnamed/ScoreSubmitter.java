package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends one text as an SMS to sms://phone:port through the Wireless Messaging API, on its own
 * thread. status is 1 while sending, 2 once sent and 3 when the send failed; send may be called
 * again after a failure.
 */
public final class ScoreSubmitter implements Runnable {

    volatile int status;
    private final String address;
    private final String text;

    ScoreSubmitter(String phone, String port, String text) {
        address = "sms://" + phone + ":" + port;
        this.text = text;
    }

    /** Starts sending; status is 1 until the thread is done. */
    void send() {
        status = 1;
        new Thread(this).start();
    }

    public void run() {
        MessageConnection connection = null;
        try {
            connection = (MessageConnection) Connector.open(address);
            TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
            message.setPayloadText(text);
            connection.send(message);
            status = 2;
        } catch (Exception e) {
            System.out.println("Exception while sending " + address + " " + e);
            status = 3;
        } finally {
            try {
                if (connection != null) connection.close();
            } catch (Exception e) { }
        }
    }
}
