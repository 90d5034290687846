package com.apple.wo.d2w.client;

import com.apple.wo.d2w.client.utils.Services;
import com.apple.wo.d2w.common.AssistantPacket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * Reader thread for the server connection. It connects and starts itself in the constructor.
 */
class AssistantClient extends Thread {
  private Socket _socket;
  private DataInputStream _in;
  private DataOutputStream _out;
  private ClientInterface _client;

  AssistantClient(ClientInterface client) {
    _client=client;
    try {
      String host=Services.resourceManager().hostName();
      int port=_client.port();
      System.out.println("Attempting to connect to "+host+" on port "+port);
      // If the connection fails, only a message is printed. The thread is not started, the
      // streams stay null and sendPacket throws IOException.
      _socket=new Socket(host, port);
      _in=new DataInputStream(_socket.getInputStream());
      _out=new DataOutputStream(_socket.getOutputStream());
      System.out.println("Connected to Live Assistant server "+_socket.getInetAddress()+" on port "+_client.port());
      start();
    } catch (IOException exception) {
      System.out.println("Could not connect "+exception);
    }
  }

  /**
   * Loops until a read throws. Unless close() ended the connection, the client is then told
   * through signalError; the socket is closed and the thread ends.
   * Non-null responses are written back from this thread.
   */
  public void run() {
    try {
      while(true) {
        AssistantPacket aPacket=AssistantPacket.readFromInputStream(_in, ClientArchivingDelegate.instance);
        AssistantPacket aResponse=_client.responseTo(aPacket);
        if (aResponse!=null) {
          sendPacket(aResponse);
        }
      }
    } catch (IOException exception) {
      if (!_socket.isClosed())
        _client.signalError("The connection with the server was interrupted, you should close this WebAssistant window ("+exception+")");
      close();
    }      
  }

  /**
   * Writes with the same archiving delegate that run uses for reading.
   */
  void sendPacket(AssistantPacket aPacket) throws IOException {
    if (_out == null)
      throw new IOException("Not connected to the server");
    aPacket.sendToOutputStream(_out, ClientArchivingDelegate.instance);
  }
  
  /**
   * Ends the connection: the blocked read returns and the thread ends without reporting an error.
   */
  void close() {
    if (_socket != null) {
      try {
        _socket.close();
      } catch (IOException ex) {
      }
    }
  }

  public void finalize() throws Throwable {
    try {
      _socket.close();
    } catch (IOException ex) {
    }
    _socket=null;
    super.finalize();
  }
}
