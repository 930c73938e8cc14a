/*
 * Adapts UDPClient to the DNSClient interface, forwarding every call to the single wrapped
 * instance.
 */
package org.xbill.DNS;

import java.io.IOException;
import java.net.SocketAddress;

/** A public constructor wrapper ontop of UDPClient. */
public final class PublicUDPClient implements DNSClient {

  private final UDPClient client;

  /**
   * endTime goes to UDPClient unchanged, and no timeout logic lives here.
   */
  public PublicUDPClient(long endTime) throws IOException {
    client = new UDPClient(endTime);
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
  public byte[] recv(int max) throws IOException {
    return client.recv(max);
  }

  @Override
  public void cleanup() throws IOException {
    client.cleanup();
  }
}
