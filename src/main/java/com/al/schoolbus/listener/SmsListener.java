package com.al.schoolbus.listener;

/**
 * SmsListener callback for a received SMS message.
 */
public interface SmsListener {
    /**
     * messageText holds the received message body; implementations extract any content they need
     * themselves.
     */
    void messageReceived(String messageText);
}
