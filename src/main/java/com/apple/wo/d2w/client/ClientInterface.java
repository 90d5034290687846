package com.apple.wo.d2w.client;

import com.apple.wo.d2w.common.AssistantPacket;

interface ClientInterface {

	/** returns the session id for the active session */
	public String sessionId();  
  /**
   * Receives the packets sent by the server for processing.
   * @param incoming AssistantPacket that needs processing.
   * @return AssistantPacket response if immediate processing is needed,
   *         <code>null</code> otherwise.
   */
  AssistantPacket responseTo(AssistantPacket incoming);
  /**
   * The port used to reach the assistant server.
   */
  int port();
  /**
   * Receives error text meant for the user.
   */
  void signalError(String s);
	
}
