package unnamed;

import com.elvorio.find.entity.WebSocketEntity;

/**
 * Receives each message of ChatWebSocketClient other than "pong", on the socket's thread.
 */
public interface WebSocketMessageListener {
    void onReceive(WebSocketEntity webSocketEntity);
}
