/*
 * Adapts TCPClient to the DNSClient interface, forwarding each call to the single wrapped
 * instance.
 */
package org.xbill.DNS;

import java.io.IOException;
import java.net.SocketAddress;

/** A public constructor wrapper ontop of TCPClient. */
public final class PublicTCPClient implements DNSClient {
  private final TCPClient client;

  /**
   * endTime is passed to TCPClient unchanged, and this class adds no timing of its own.
   */
  public PublicTCPClient(long endTime) throws IOException {
    client = new TCPClient(endTime);
  }

  @Override
  public void bind(SocketAddress addr) throws IOException {
    client.bind(addr);
  }

  @Override
  public void connect(SocketAddress addr) throws IOException {
    client.connect(addr);
  }

  @Override
  public void send(byte[] data) throws IOException {
    client.send(data);
  }

  @Override
  public byte[] recv(int unused) throws IOException {
    return client.recv();
  }

  @Override
  public void cleanup() throws IOException {
    client.cleanup();
  }
}
