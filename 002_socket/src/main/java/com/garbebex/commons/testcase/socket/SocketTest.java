/*
 * Exercises the socket library end to end on loopback. Servers come from SocketServerFactory and
 * clients from SocketClientFactory, and each is recorded in a list so tearDown can stop them.
 * Handler queues every decoded message and optionally answers with a prefix; Heartbeat supplies
 * PING/PONG keep-alives and counts the PONGs. config applies short heartbeat settings and bounded
 * timeouts, and waitFor polls a condition for up to ten seconds so asynchronous effects such as
 * session counts can be asserted.
 */
package com.garbebex.commons.testcase.socket;

import com.garbebex.commons.socket.WDConnectException;
import com.garbebex.commons.socket.WDTimeoutException;
import com.garbebex.commons.socket.active.IActiveHandler;
import com.garbebex.commons.socket.client.ISocketClient;
import com.garbebex.commons.socket.client.PoolConfig;
import com.garbebex.commons.socket.client.SocketClientFactory;
import com.garbebex.commons.socket.client.impl.SocketClient;
import com.garbebex.commons.socket.codec.IPacketCodec;
import com.garbebex.commons.socket.codec.IPacketReceiver;
import com.garbebex.commons.socket.codec.WDPacketException;
import com.garbebex.commons.socket.codec.impl.ByteHeadPacketReceiver;
import com.garbebex.commons.socket.codec.impl.FixLengthPacketReceiver;
import com.garbebex.commons.socket.codec.impl.HexStringPacketCodec;
import com.garbebex.commons.socket.codec.impl.StringHeadPacketReceiver;
import com.garbebex.commons.socket.codec.impl.StringPacketCodec;
import com.garbebex.commons.socket.config.ConnType;
import com.garbebex.commons.socket.config.SocketConfig;
import com.garbebex.commons.socket.config.WDConfigException;
import com.garbebex.commons.socket.handler.IEventHandler;
import com.garbebex.commons.socket.handler.impl.EventHandlerAdapter;
import com.garbebex.commons.socket.server.SocketServerFactory;
import com.garbebex.commons.socket.server.impl.SocketServer;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import junit.framework.TestCase;

import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

/**
 * Servers and clients as the factories build them, on 127.0.0.1 with ports the system picks. Every
 * wait is bounded, and tearDown stops everything a test started.
 */
public class SocketTest extends TestCase {

	/**
	 * Used as both the host and the local name, so every client stays on loopback.
	 */
	private static final String LOCALHOST = "127.0.0.1";

	/** Records each message; answers reply + message, or nothing when reply is null. */
	static class Handler extends EventHandlerAdapter {
		/**
		 * A blocking queue lets the test wait with poll(timeout) for messages handled on other
		 * threads.
		 */
		final BlockingQueue<Object> received = new LinkedBlockingQueue<Object>();
		final String reply;

		Handler(String reply) {
			this.reply = reply;
		}

		@Override
		public Object messageReceived(Object message) {
			received.add(message);
			// null means no reply, which forces the receive timeout in testTimeoutAndErrors. An
			// empty reply echoes the message back unchanged, as testHexStringPacketCodec needs.
			return reply == null ? null : reply + message;
		}
	}

	/** PING/PONG heartbeats; counts the PONGs seen. */
	static class Heartbeat implements IActiveHandler {
		final AtomicInteger pongs = new AtomicInteger();

		/**
		 * The request each heartbeat sends.
		 */
		public Object getRequest() {
			return "PING";
		}

		public boolean isRequest(Object request) {
			return "PING".equals(request);
		}

		/**
		 * Any request is answered with PONG.
		 */
		public Object getResponse(Object response) {
			return "PONG";
		}

		public boolean isResponse(Object response) {
			// Only PONGs are counted; that count is how a test learns the peer answered.
			if ("PONG".equals(response)) {
				pongs.incrementAndGet();
				return true;
			}
			return false;
		}
	}

	/**
	 * Filled by startClient before start, so tearDown reaches clients whose start threw.
	 */
	private final List<ISocketClient> clients = new ArrayList<ISocketClient>();

	private final List<SocketServer> servers = new ArrayList<SocketServer>();

	/**
	 * JUnit runs tearDown after each test, even a failed one, so no server or client outlives its
	 * test.
	 */
	@Override
	protected void tearDown() {
		for (ISocketClient client : clients) {
			client.stop();
		}
		for (SocketServer server : servers) {
			server.stop();
		}
	}

	private static SocketConfig config(IPacketCodec codec, IEventHandler handler, IActiveHandler active) {
		SocketConfig config = new SocketConfig();
		config.setPacketCodec(codec);
		config.setEventHandler(handler);
		config.setActiveHandler(active);
		// Heartbeats are on exactly when an active handler is given. A server with active set but
		// no handler is rejected, as testTimeoutAndErrors checks.
		config.setActive(active != null);
		// Short heartbeat interval and timeout, so the heartbeat tests finish within seconds.
		config.setActiveInterval(1);
		config.setActiveTimeout(1);
		// Bounded timeouts make a failing exchange end the test instead of hanging it.
		config.setConnTimeout(3000);
		config.setSendTimeout(3000);
		config.setReceiveTimeout(3000);
		return config;
	}

	private static SocketConfig text(IEventHandler handler, IActiveHandler active) {
		return config(new StringPacketCodec("UTF-8"), handler, active);
	}

	/** Port 0: the system picks the port. */
	private SocketServer startServer(SocketConfig config) {
		// The cast gives access to getAcceptor and getExecutorFilter, which the tests inspect.
		SocketServer server = (SocketServer) new SocketServerFactory().createNotBlockSocketServer(config);
		// Registered before start, so tearDown still stops a server whose start threw.
		servers.add(server);
		server.start();
		return server;
	}

	/** A single client when pool is null, else a pool client. */
	private ISocketClient startClient(SocketConfig config, int port, ConnType type, PoolConfig pool) {
		// Clients always target loopback; only the port, connection type and pool vary.
		config.setHostName(LOCALHOST);
		config.setLocalName(LOCALHOST);
		config.setPort(port);
		config.setConnType(type);
		SocketClientFactory factory = new SocketClientFactory();
		ISocketClient client = pool == null ? factory.createSingleSocketClient(config)
				: factory.createdPoolSocketClient(config, pool);
		// Added before start for the same reason as servers: startClient is expected to throw in
		// testTimeoutAndErrors.
		clients.add(client);
		client.start();
		return client;
	}

	private static int port(SocketServer server) {
		// The port the system actually bound, since the server was not given one.
		return server.getAcceptor().getLocalAddress().getPort();
	}

	private static boolean waitFor(Callable<Boolean> condition) throws Exception {
		// Returns false instead of throwing at the ten-second deadline, so callers wrap it in
		// assertTrue.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			// Polls every 20 ms.
			Thread.sleep(20);
		}
		return true;
	}

	public void testServerAnswersAndReachesClient() throws Exception {
		final SocketServer server = startServer(text(new Handler("re:"), null));
		// No client has connected yet, so the server has no session.
		assertFalse(server.isConnected());
		ISocketClient client = startClient(text(new Handler("pong:"), null), port(server),
				ConnType.LINE_CONNECT, new PoolConfig());
		// The client goes first. The server only counts as connected once a session exists, which
		// is why the wait follows.
		assertEquals("re:hi", client.sendReceive("hi"));
		assertTrue(waitFor(() -> server.isConnected()));
		// The server can also send: its request reaches the client's handler, which answers with
		// the "pong:" prefix.
		assertEquals("pong:ping", server.sendReceive("ping"));
	}

	/**
	 * stop shuts the executors down instead of leaving their threads to idle out; started again,
	 * both work, and the server's default handler fills the queue the server lends from.
	 */
	public void testStopShutsDownExecutors() throws Exception {
		final SocketServer server = startServer(text(new Handler("re:"), null));
		SocketClient client = (SocketClient) startClient(text(null, null), port(server), ConnType.LINE_CONNECT,
				new PoolConfig());
		assertEquals("re:a", client.sendReceive("a"));
		// Captured before stop so their state can still be checked afterwards.
		ExecutorService serverPool = (ExecutorService) server.getExecutorFilter().getExecutor();
		ExecutorService clientPool = (ExecutorService) client.getExecutorFilter().getExecutor();
		client.stop();
		server.stop();
		assertTrue(serverPool.isShutdown());
		assertTrue(clientPool.isShutdown());
		server.start();
		// The restarted server may be bound to a different port, so the client is pointed at the
		// new one.
		client.getConfig().setPort(port(server));
		client.start();
		assertEquals("re:b", client.sendReceive("b"));
		assertTrue(waitFor(() -> server.isConnected()));
		// A one-way send to the client; the test only needs it not to throw.
		server.send("c");
	}

	public void testPointConnectOpensAConnectionPerCall() throws Exception {
		SocketServer server = startServer(text(new Handler("re:"), null));
		ISocketClient client = startClient(text(null, null), port(server), ConnType.POINT_CONNECT, null);
		assertEquals("re:a", client.sendReceive("a"));
		assertEquals("re:b", client.sendReceive("b"));
		final NioSocketAcceptor acceptor = server.getAcceptor();
		// Two calls opened two sessions in total.
		assertEquals(2, acceptor.getStatistics().getCumulativeManagedSessionCount());
		// Each per-call session closes after its reply, so the live count drops to zero.
		assertTrue(waitFor(() -> acceptor.getManagedSessionCount() == 0));
	}

	public void testPoolMonitorReplacesClosedSession() throws Exception {
		SocketServer server = startServer(text(new Handler("re:"), null));
		ISocketClient client = startClient(text(null, null), port(server), ConnType.LINE_CONNECT,
				new PoolConfig(2, true, 100));
		final NioSocketAcceptor acceptor = server.getAcceptor();
		// The pool has two sessions open after start.
		assertTrue(waitFor(() -> acceptor.getManagedSessionCount() == 2));
		// Closing one session from the server side stands for a dropped connection.
		acceptor.getManagedSessions().values().iterator().next().close(true);
		// Two live sessions and three accepted in total means exactly one replacement was opened.
		assertTrue(waitFor(() -> acceptor.getManagedSessionCount() == 2
				&& acceptor.getStatistics().getCumulativeManagedSessionCount() == 3));
		assertEquals("re:a", client.sendReceive("a"));
		assertEquals("re:b", client.sendReceive("b"));
	}

	/** The timed-out long connection is replaced. */
	public void testTimeoutAndErrors() throws Exception {
		// Handler(null) records messages but never answers, so the client's receive must time out.
		final SocketServer server = startServer(text(new Handler(null), null));
		SocketConfig config = text(null, null);
		// The shorter receive timeout keeps the expected failure quick.
		config.setReceiveTimeout(300);
		ISocketClient client = startClient(config, port(server), ConnType.LINE_CONNECT, new PoolConfig());
		try {
			client.sendReceive("no answer");
			fail();
		} catch (WDTimeoutException e) {
			assertEquals(WDTimeoutException.TimeoutType.RECEIVE, e.getTimeoutType());
		}
		// The timed-out session is replaced: one live session and two accepted in total.
		assertTrue(waitFor(() -> server.getAcceptor().getManagedSessionCount() == 1
				&& server.getAcceptor().getStatistics().getCumulativeManagedSessionCount() == 2));

		// The port is bound and then closed, so nothing listens on it and the connect is refused.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName(LOCALHOST));
		closed.close();
		try {
			startClient(text(null, null), closed.getLocalPort(), ConnType.LINE_CONNECT, new PoolConfig());
			fail();
		} catch (WDConnectException e) {
			// nothing listens
		}

		// Nothing accepts, so once the backlog is full a connect does not finish.
		ServerSocket full = new ServerSocket(0, 1, InetAddress.getByName(LOCALHOST));
		List<Socket> queued = new ArrayList<Socket>();
		try {
			// Up to ten connects, each bounded at 300 ms; the first timeout ends the loop. The
			// sockets are kept so the backlog stays full until the finally block.
			for (int i = 0; i < 10; i++) {
				Socket socket = new Socket();
				queued.add(socket);
				socket.connect(full.getLocalSocketAddress(), 300);
			}
		} catch (SocketTimeoutException e) {
			// the backlog is full
		}
		SocketConfig slow = text(null, null);
		slow.setConnTimeout(300);
		try {
			startClient(slow, full.getLocalPort(), ConnType.POINT_CONNECT, null).sendReceive("slow");
			fail();
		} catch (WDConnectException e) {
			// A connect timeout arrives wrapped: a WDConnectException whose cause is a
			// WDTimeoutException of type CONNECT.
			assertEquals(WDTimeoutException.TimeoutType.CONNECT, ((WDTimeoutException) e.getCause()).getTimeoutType());
		} finally {
			// Closing the queued sockets and the listener releases the port even when an assertion
			// failed.
			for (Socket socket : queued) {
				socket.close();
			}
			full.close();
		}

		SocketConfig active = text(null, null);
		// Active is set with no active handler, so starting the server must fail with a config
		// error.
		active.setActive(true);
		try {
			startServer(active);
			fail();
		} catch (WDConfigException e) {
			assertEquals("Active Handler is null!", e.getMessage());
		}
	}

	/** Two packets in one write and one packet over two writes reach the handler whole. */
	public void testReceiversFramePackets() throws Exception {
		// A four-digit decimal header "0005" plus lengthPre 4 gives 9 bytes, the whole packet.
		assertFraming(new StringHeadPacketReceiver(0, 4, 10, 4, 1024), "0005hello".getBytes("UTF-8"));
		// A two-byte length of 5 plus lengthPre 2 gives 7, the whole array.
		assertFraming(new ByteHeadPacketReceiver(0, 2, 16, 2, 1024), new byte[] { 0, 5, 'w', 'o', 'r', 'l', 'd' });
		// No header: every 5 bytes form one packet.
		assertFraming(new FixLengthPacketReceiver(5), "fixed".getBytes("UTF-8"));
	}

	private void assertFraming(IPacketReceiver receiver, byte[] packet) throws Exception {
		Handler handler = new Handler(null);
		SocketConfig config = text(handler, null);
		config.setPacketReceiver(receiver);
		Socket socket = new Socket(LOCALHOST, port(startServer(config)));
		try {
			socket.setTcpNoDelay(true);
			OutputStream out = socket.getOutputStream();
			// Two copies are sent back to back in a single write, then a third copy is split after
			// byte 3.
			byte[] two = Arrays.copyOf(packet, packet.length * 2);
			System.arraycopy(packet, 0, two, packet.length, packet.length);
			out.write(two);
			out.write(packet, 0, 3);
			out.flush();
			// The pause and setTcpNoDelay make it likely that the two halves arrive as separate
			// reads.
			Thread.sleep(100);
			out.write(packet, 3, packet.length - 3);
			for (int i = 0; i < 3; i++) {
				// Each of the three packets reaches the handler whole, header included.
				assertEquals(new String(packet, "UTF-8"), handler.received.poll(5, TimeUnit.SECONDS));
			}
		} finally {
			socket.close();
		}
	}

	/** Hex text to the handler, hex text back as bytes. */
	public void testHexStringPacketCodec() throws Exception {
		Handler handler = new Handler("");
		Socket socket = new Socket(LOCALHOST, port(startServer(config(new HexStringPacketCodec(), handler, null))));
		try {
			socket.setSoTimeout(5000);
			// Raw bytes go in. The codec gives the handler their uppercase hex and turns the
			// echoed hex back into the same four bytes.
			socket.getOutputStream().write(new byte[] { 0x01, 0x02, (byte) 0xA0, (byte) 0xFF });
			byte[] back = new byte[4];
			// readFully blocks until all four bytes arrive or the 5-second socket timeout fires.
			new DataInputStream(socket.getInputStream()).readFully(back);
			// No wait is needed here: the handler queued the message before its reply was sent and
			// read.
			assertEquals("0102A0FF", handler.received.poll());
			assertTrue(Arrays.equals(new byte[] { 0x01, 0x02, (byte) 0xA0, (byte) 0xFF }, back));
		} finally {
			socket.close();
		}
	}

	/** The head receivers: -1 until the header is in, headPre and radix, lengthPre before the maximum. */
	public void testHeadReceiverRules() throws Exception {
		StringHeadPacketReceiver string = new StringHeadPacketReceiver(2, 4, 16, 0, 300);
		// Offset 2 plus 4 digits needs 6 bytes; with only 4 available the result is -1.
		assertEquals(-1, string.getPacketLength("xx01".getBytes("US-ASCII")));
		// Hex 012C is 300, plus lengthPre 0, which equals the maximum and is allowed.
		assertEquals(300, string.getPacketLength("xx012Cyy".getBytes("US-ASCII")));
		ByteHeadPacketReceiver bytes = new ByteHeadPacketReceiver(0, 2, 16, 2, 302);
		// 0x012C is 300, plus lengthPre 2 gives 302, exactly the maximum.
		assertEquals(302, bytes.getPacketLength(new byte[] { 0x01, 0x2C }));
		try {
			// One more gives 303, which exceeds the maximum of 302.
			bytes.getPacketLength(new byte[] { 0x01, 0x2D });
			fail();
		} catch (WDPacketException e) {
			assertEquals("Packet data length is greater then maxDataLength!", e.getMessage());
		}
	}

	/** Both sides ping at once, so the 4-byte heartbeats need framing to stay apart. */
	public void testAnsweredHeartbeatsKeepSessionOpen() throws Exception {
		Heartbeat beat = new Heartbeat();
		SocketConfig serverConfig = text(null, beat);
		// Fixed 4-byte frames keep PING and PONG from merging when both arrive in one read.
		serverConfig.setPacketReceiver(new FixLengthPacketReceiver(4));
		SocketServer server = startServer(serverConfig);
		SocketConfig clientConfig = text(null, new Heartbeat());
		clientConfig.setPacketReceiver(new FixLengthPacketReceiver(4));
		startClient(clientConfig, port(server), ConnType.LINE_CONNECT, new PoolConfig());
		// Long enough for several heartbeat rounds to run.
		Thread.sleep(3500);
		assertTrue(beat.pongs.get() > 0);
		// Answered heartbeats leave the single session open.
		assertEquals(1, server.getAcceptor().getManagedSessionCount());
	}

	public void testUnansweredHeartbeatClosesSession() throws Exception {
		// Only the server sends heartbeats; the client has no active handler, so the PINGs go
		// unanswered.
		SocketServer server = startServer(text(null, new Heartbeat()));
		startClient(text(null, null), port(server), ConnType.LINE_CONNECT, new PoolConfig());
		final NioSocketAcceptor acceptor = server.getAcceptor();
		assertTrue(waitFor(() -> acceptor.getManagedSessionCount() == 1));
		// With no PONG coming back, the server closes the session and the count returns to 0.
		assertTrue(waitFor(() -> acceptor.getManagedSessionCount() == 0));
	}
}
