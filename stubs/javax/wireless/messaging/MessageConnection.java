// Stand-in for the J2ME API's (WMA) javax.wireless.messaging.MessageConnection: a plain replacement, not an emulator.
package javax.wireless.messaging;

/**
 * Empty in this stub, unlike WMA, where it extends Connection and declares newMessage, send and
 * receive.
 */
public interface MessageConnection {
}
