/*
 * Wraps a Java-WebSocket client so that callbacks from the library's own socket thread are run on
 * the LooperExecutor instead, one after another. The state goes to NEW on connect, CONNECTED on
 * open, CLOSED on close or disconnect, and ERROR when the URI can't be parsed. Channel.post holds
 * each event until it runs on the executor, then drops it unless the socket that raised it is
 * still the current ws; that identity check silences old sockets.
 */
package com.evnelor.multivideo;

import android.util.Log;

import java.net.URI;
import java.net.URISyntaxException;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import unnamed.ServerAddress;

/**
 * One WebSocket channel for WebSocketRTCClient; connect, send and disconnect are called on the
 * executor thread, and every socket event reaches the events there. connect opens a new socket
 * each time, and a socket replaced by connect or closed by disconnect reports nothing more.
 */
public class WebSocketChannelClient {
  public static enum WebSocketConnectionState {
    NEW, CONNECTED, CLOSED, ERROR
  };

  public static interface WebSocketChannelEvents {
    public void onWebSocketOpen();
    public void onWebSocketClose();
    public void onWebSocketMessage(String message);
    public void onWebSocketError(String description);
  }

  private static final String TAG = "WSChannelRTCClient";
  private final LooperExecutor executor;
  private final WebSocketChannelEvents events;
  private WebSocketClient ws;
  private WebSocketConnectionState state = WebSocketConnectionState.NEW;

  public WebSocketChannelClient(LooperExecutor executor, WebSocketChannelEvents events) {
    this.executor = executor;
    this.events = events;
  }

  public WebSocketConnectionState getState() {
    return state;
  }

  public void connect(String wsUrl) {
    // Closing the earlier socket sets ws to null, so its events still in the queue fail the check
    // in post.
    disconnect();
    try {
      // The address goes through ServerAddress.url before parsing; on a URISyntaxException ws
      // stays null and state stays ERROR.
      ws = new Channel(new URI(ServerAddress.url(wsUrl)));
    } catch (URISyntaxException e) {
      state = WebSocketConnectionState.ERROR;
      events.onWebSocketError("URI error: " + e.getMessage());
      return;
    }
    state = WebSocketConnectionState.NEW;
    Log.d(TAG, "Connecting to " + ws.getURI());
    // Returns at once; the handshake runs on the library's thread and ends in onOpen or onClose.
    ws.connect();
  }

  public void send(String message) {
    // state only changes on the executor, while isOpen reads the socket now, so a message sent
    // after a drop but before the queued onClose is logged, not sent. With ws null the state is
    // never CONNECTED, so ws isn't dereferenced.
    if (state == WebSocketConnectionState.CONNECTED && ws.isOpen()) {
      ws.send(message);
    } else {
      Log.e(TAG, "WebSocket send() in state " + state + ": " + message);
    }
  }

  public void disconnect() {
    if (ws != null) {
      ws.close();
      ws = null;
    }
    // Set even when there was no socket, so getState reads CLOSED after any disconnect.
    state = WebSocketConnectionState.CLOSED;
  }

  private class Channel extends WebSocketClient {
    Channel(URI uri) {
      super(uri);
      // Daemon threads, so an open socket doesn't keep the process alive.
      setDaemon(true);
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
      post(new Runnable() {
        @Override
        public void run() {
          state = WebSocketConnectionState.CONNECTED;
          events.onWebSocketOpen();
        }
      });
    }

    @Override
    public void onMessage(final String message) {
      post(new Runnable() {
        @Override
        public void run() {
          events.onWebSocketMessage(message);
        }
      });
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
      post(new Runnable() {
        @Override
        public void run() {
          state = WebSocketConnectionState.CLOSED;
          events.onWebSocketClose();
        }
      });
    }

    /**
     * A failed connect or a broken connection is followed by onClose, which reports it.
     */
    @Override
    public void onError(Exception ex) {
      Log.e(TAG, "WebSocket error: " + ex);
    }

    private void post(final Runnable event) {
      executor.execute(new Runnable() {
        @Override
        public void run() {
          // Runs only if this socket is still the current one; after a reconnect or disconnect the
          // event is dropped.
          if (ws == Channel.this) {
            event.run();
          }
        }
      });
    }
  }
}
