/*
 * Keeps a WebSocket connection alive and passes incoming JSON frames to a listener. The
 * constructor wraps the token and current time in a HeaderEntity, encrypts it into a "token"
 * handshake header and connects at once. If encryption fails, no header is added, no listener is
 * set and connect is never called. onOpen starts a ping timer that fires every 12 seconds, and a
 * "pong" reply sets pongReceived. Failed timer checks, sendPing on a closed socket and some closes
 * each schedule one reconnect 5 seconds later.
 */
package unnamed;

import com.elvorio.find.entity.HeaderEntity;
import com.elvorio.find.entity.WebSocketEntity;
import com.google.gson.Gson;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

public class ChatWebSocketClient extends WebSocketClient {

    /**
     * Set true in onOpen and false in onClose and onError; both ping paths require this flag as
     * well as isOpen().
     */
    public boolean connected = false;
    public WebSocketMessageListener messageListener;
    public Timer pingTimer;
    public Timer reconnectTimer;
    public boolean pongReceived;

    public ChatWebSocketClient(String serverUri, String token, WebSocketMessageListener listener) throws URISyntaxException {
        super(new URI(serverUri));
        HeaderEntity header = new HeaderEntity(token, String.valueOf(System.currentTimeMillis()));
        String encryptedToken = null;
        try {
            encryptedToken = EncryptUtil.encrypt(new Gson().toJson(header));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (encryptedToken != null) {
            addHeader("token", encryptedToken);

            this.messageListener = listener;
            connect();
        }
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        System.out.println("连接成功了一次");
        connected = true;
        startPingTimer();
        // The timer just started also fires at delay 0, so normally two pings go out right after
        // opening.
        send("ping");
    }

    @Override
    public void onMessage(String message) {
        System.out.println("webSocket :" + message);

        if (message.equals("pong")) {
            pongReceived = true;
        }
        if (messageListener != null && !message.equals("pong")) {
            // Any text other than "pong" is parsed by Gson as a WebSocketEntity; the listener is
            // null only when the constructor's encryption failed.
            messageListener.onReceive(new Gson().fromJson(message, WebSocketEntity.class));
        }
    }

    @Override
    public void onMessage(ByteBuffer bytes) {
        System.out.println("webSocket byte :" + bytes.toString());
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        System.out.println("关闭了一次连接");
        connected = false;

        stopPingTimer();
        // 本地关闭或未收到pong时尝试重连
        if (!remote || !pongReceived) {
            // pongReceived is cleared only in the ping timer's failure branch, so once any pong
            // has arrived, a server-side close does not reconnect.
            scheduleReconnect();
        }
    }

    @Override
    public void onError(Exception ex) {
        connected = false;
        System.out.println(ex.toString());
    }

    // Method to schedule a reconnect attempt
    public void scheduleReconnect() {
        System.out.println("WebSocket: 重连");
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
        }
        // Each call cancels the pending timer first, so several failures within 5 seconds still
        // produce one reconnect attempt.
        reconnectTimer = new Timer();
        reconnectTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Reconnection logic
                if (!ChatWebSocketClient.this.isOpen()) {
                    // Reinitialize the connection
                    ChatWebSocketClient.this.reconnect();
                }
            }
        }, 5000); // 5 second delay for reconnect attempt
    }

    public void sendPing() {
        // Sends a ping if connected, otherwise schedules a reconnect
        if (isOpen() && connected) {
            send("ping");
            System.out.println("发送了一次ping");
        } else {
            scheduleReconnect();
        }
    }

    public void startPingTimer() {
        // Timer for sending ping messages at regular intervals
        pingTimer = new Timer();
        pingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isOpen() && connected) {
                    sendPing();
                } else {
                    // Clearing the flag makes a later server-side close reconnect as well.
                    pongReceived = false;
                    scheduleReconnect();
                }
                System.out.println("定时ping了一次");
            }
        }, 0, 12000); // 每12秒发送一个ping消息
    }

    public void stopPingTimer() {
        // Stops the ping timer
        if (pingTimer != null) {
            pingTimer.cancel();
            pingTimer = null;
            System.out.println("停止了一次定时");
        }
    }
}
