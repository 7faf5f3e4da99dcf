import com.garbebex.commons.socket.client.ISocketClient;
import com.garbebex.commons.socket.client.SocketClientFactory;
import com.garbebex.commons.socket.codec.impl.StringPacketCodec;
import com.garbebex.commons.socket.config.ConnType;
import com.garbebex.commons.socket.config.SocketConfig;
import com.garbebex.commons.socket.handler.impl.EventHandlerAdapter;
import com.garbebex.commons.socket.server.ISocketServer;
import com.garbebex.commons.socket.server.SocketServerFactory;

/**
 * 示例：启动应答服务端，客户端发送命令行文本并打印应答，然后停止两端
 */
public class SocketExample {
	public static void main(String[] args) {
		SocketConfig serverConfig = new SocketConfig();
		serverConfig.setPort(9900);
		serverConfig.setPacketCodec(new StringPacketCodec("UTF-8"));
		serverConfig.setEventHandler(new EventHandlerAdapter() {
			@Override
			public Object messageReceived(Object message) {
				// The returned object is sent back as the reply; message arrives already decoded
				// to a String.
				return "echo: " + message;
			}
		});
		ISocketServer server = new SocketServerFactory().createNotBlockSocketServer(serverConfig);
		// The server is started first so that there is a listener when the client sends.
		server.start();

		SocketConfig clientConfig = new SocketConfig();
		clientConfig.setHostName("127.0.0.1");
		clientConfig.setLocalName("127.0.0.1");
		clientConfig.setPort(9900);
		clientConfig.setConnType(ConnType.POINT_CONNECT);
		clientConfig.setPacketCodec(new StringPacketCodec("UTF-8"));
		ISocketClient client = new SocketClientFactory().createSingleSocketClient(clientConfig);
		client.start();
		try {
			// Without arguments the text "hello" is sent, so the output is "echo: hello".
			System.out.println(client.sendReceive(args.length > 0 ? args[0] : "hello"));
		} finally {
			client.stop();
			server.stop();
		}
	}
}
