/*
 * Application callbacks for errors, received messages and sent messages, invoked by the session
 * handlers.
 */
package com.garbebex.commons.socket.handler;

public interface IEventHandler {

	void exceptionCaught(Throwable cause) throws Exception;
	
	Object messageReceived(Object message) throws Exception;

	void messageSent(Object message) throws Exception;

}
