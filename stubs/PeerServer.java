/*
 * Stand-in for the peer server that the SDK connects to. The real server commands other machines
 * and is not rebuilt here: this one only accepts the SDK's TCP connections and prints each hello
 * line it reads and each connection that closes.
 *
 * Start: java stubs/PeerServer.java 7400
 */
package stubs;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class PeerServer implements Closeable {

    private final ServerSocket server;
    private final PrintStream out;

    public PeerServer(int port, PrintStream out) throws IOException {
        this.server = new ServerSocket(port);
        this.out = out;
        Thread acceptor = new Thread(this::accept, "peer-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread reader = new Thread(() -> serve(socket), "peer-connection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        String peer = socket.getRemoteSocketAddress().toString();
        try (socket; BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                out.println("hello from " + peer + ": " + line);
            }
        } catch (IOException ignored) {
            // a reset ends the connection like a close
        }
        out.println("closed " + peer);
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        PeerServer server = new PeerServer(Integer.parseInt(args[0]), System.out);
        System.out.println("peer stand-in listening on " + server.port());
        Thread.currentThread().join();
    }
}
