/*
 * Checks that the UDP and TCP DNS clients each send a TXT query and read back a reply larger than
 * 512 bytes, served by a responder thread on the loopback address. The responder handles exactly
 * one UDP query and then one TCP connection, so the test must ask over UDP before TCP. ask takes a
 * client through bind, connect, send and recv, answer builds the oversized reply, and checkanswer
 * compares the question and the number of answers.
 */
package com.eldetec;

import org.junit.Test;
import org.xbill.DNS.DClass;
import org.xbill.DNS.DNSClient;
import org.xbill.DNS.Flags;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.PublicTCPClient;
import org.xbill.DNS.PublicUDPClient;
import org.xbill.DNS.Record;
import org.xbill.DNS.Section;
import org.xbill.DNS.TXTRecord;
import org.xbill.DNS.Type;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The DNS clients against a responder on this machine; no app start is needed. */
public class dnsclienttest {
    private static final InetAddress here = InetAddress.getLoopbackAddress();
    private static final Name name = Name.fromConstantString("phone.example.");

    @Test
    public void theudpandtcpclientsreadawholereplyfromaresponderhere() throws Exception {
        // Port 0 lets the system pick free ports; a backlog of 1 is enough for the single TCP
        // connection.
        try (DatagramSocket udp = new DatagramSocket(0, here); ServerSocket tcp = new ServerSocket(0, 1, here)) {
            // The ten-second timeouts make receive and accept throw instead of blocking the
            // responder forever.
            udp.setSoTimeout(10000);
            tcp.setSoTimeout(10000);
            Thread responder = new Thread(() -> {
                try {
                    DatagramPacket query = new DatagramPacket(new byte[512], 512);
                    udp.receive(query);
                    // Copying only getLength bytes drops the unused rest of the 512-byte buffer
                    // before the query is parsed.
                    byte[] reply = answer(Arrays.copyOf(query.getData(), query.getLength()));
                    udp.send(new DatagramPacket(reply, reply.length, query.getSocketAddress()));
                    try (Socket s = tcp.accept()) {
                        DataInputStream in = new DataInputStream(s.getInputStream());
                        // DNS over TCP puts a two-byte length before each message, read unsigned
                        // so lengths up to 65535 work; writeShort below frames the reply the same
                        // way.
                        byte[] asked = new byte[in.readUnsignedShort()];
                        in.readFully(asked);
                        reply = answer(asked);
                        DataOutputStream out = new DataOutputStream(s.getOutputStream());
                        out.writeShort(reply.length);
                        out.write(reply);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
            responder.start();
            long end = System.currentTimeMillis() + 10000;
            checkanswer(ask(new PublicUDPClient(end), udp.getLocalSocketAddress()));
            checkanswer(ask(new PublicTCPClient(end), tcp.getLocalSocketAddress()));
            // Waits at most ten seconds for the responder to finish.
            responder.join(10000);
        }
    }

    private static Message ask(DNSClient client, SocketAddress server) throws IOException {
        try {
            // Binding to an ephemeral loopback port fixes the local end before connecting; cleanup
            // in finally releases the client even when recv throws.
            client.bind(new InetSocketAddress(here, 0));
            client.connect(server);
            client.send(Message.newQuery(Record.newRecord(name, Type.TXT, DClass.IN)).toWire());
            // 65535 is the largest DNS message size, so the whole reply fits.
            return new Message(client.recv(65535));
        } finally {
            client.cleanup();
        }
    }

    /** The reply: the question and 20 TXT records, well over the 512 bytes of a plain UDP answer. */
    private static byte[] answer(byte[] asked) throws IOException {
        Message query = new Message(asked);
        // Copying the query's ID and setting QR makes this a response to that exact query.
        Message reply = new Message(query.getHeader().getID());
        reply.getHeader().setFlag(Flags.QR);
        reply.addRecord(query.getQuestion(), Section.QUESTION);
        for (int i = 0; i < 20; i++) {
            reply.addRecord(new TXTRecord(name, DClass.IN, 60, "answer " + i + " of a reply read whole"), Section.ANSWER);
        }
        return reply.toWire();
    }

    private static void checkanswer(Message reply) {
        assertEquals(name, reply.getQuestion().getName());
        assertEquals(20, reply.getSectionArray(Section.ANSWER).length);
    }
}
